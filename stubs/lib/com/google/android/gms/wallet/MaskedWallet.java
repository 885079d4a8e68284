// Stand-in for Google Play services' MaskedWallet (play-services-wallet, not served): the wallet's
// answer, passed between screens as a Parcelable. h() = the billing address, whose b() is the
// holder's name. The stand-in wallet never answers, so nothing here is made but by unparcelling.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class MaskedWallet implements Parcelable {
    private final Address billingAddress;

    private MaskedWallet(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public Address h() {
        return billingAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(billingAddress.name);
    }

    public static final Parcelable.Creator<MaskedWallet> CREATOR = new Parcelable.Creator<MaskedWallet>() {
        @Override
        public MaskedWallet createFromParcel(Parcel in) {
            return new MaskedWallet(new Address(in.readString()));
        }

        @Override
        public MaskedWallet[] newArray(int size) {
            return new MaskedWallet[size];
        }
    };

    public static final class Address {
        private final String name;

        Address(String name) {
            this.name = name;
        }

        public String b() {
            return name;
        }
    }
}
