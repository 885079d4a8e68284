// Stand-in for Google Play services' wallet entry point (obfuscated Wallet, play-services-wallet,
// not served). a = the wallet API token, a(g, MaskedWalletRequest, int) = loadMaskedWallet.
// There is no wallet on this machine: a request is logged and never answered, so no masked
// wallet ever comes back to the caller.
package com.google.android.gms.wallet;

import android.util.Log;

import com.google.android.gms.common.api.g;

public final class d {
    public static final com.google.android.gms.common.api.a<a_2> a = new com.google.android.gms.common.api.a<a_2>();

    private d() {
    }

    public static void a(g client, MaskedWalletRequest request, int requestCode) {
        Log.i("Wallet", "loadMaskedWallet(" + requestCode + "): no wallet service, no answer");
    }

    // WalletOptions, built by a_3: a(int) environment, b(int) theme, a() build. The stand-in
    // wallet reads neither.
    public static final class a_2 {
        private a_2() {
        }

        public static final class a_3 {
            public a_3 a(int environment) {
                return this;
            }

            public a_3 b(int theme) {
                return this;
            }

            public a_2 a() {
                return new a_2();
            }
        }
    }
}
