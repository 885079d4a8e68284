// Stand-in for Google Play services' MaskedWalletRequest (play-services-wallet, not served): what
// a wallet should be asked for. a() gives the builder: d(String) merchant name, a(boolean) phone
// number required, b(boolean) shipping address required, c(String) currency code, d(boolean) and
// e(boolean) two more yes/no options, a() build. The stand-in wallet reads none of them.
package com.google.android.gms.wallet;

public final class MaskedWalletRequest {
    private MaskedWalletRequest() {
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        public a_2 d(String merchantName) {
            return this;
        }

        public a_2 a(boolean phoneNumberRequired) {
            return this;
        }

        public a_2 b(boolean shippingAddressRequired) {
            return this;
        }

        public a_2 c(String currencyCode) {
            return this;
        }

        public a_2 d(boolean value) {
            return this;
        }

        public a_2 e(boolean value) {
            return this;
        }

        public MaskedWalletRequest a() {
            return new MaskedWalletRequest();
        }
    }
}
