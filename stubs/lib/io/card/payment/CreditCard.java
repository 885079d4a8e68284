// Stand-in for the card scanner library's scanned-card result, with the obfuscated member names the checkout SDK
// reads: b (cardholder name), c (expiry month), d (expiry year), e_3 (card number), b() and e()
// (expiry valid), and c() (the card type, whose field j is the brand code).
package io.card.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCard implements Parcelable {

    /** The card type; j is its brand code. */
    public static class CardType {
        public String j;

        public CardType(String code) {
            j = code;
        }
    }

    public String b;
    public int c;
    public int d;
    public String e_3;
    private String type;

    public CreditCard(String cardNumber, int expiryMonth, int expiryYear, String holder, String typeCode) {
        e_3 = cardNumber;
        c = expiryMonth;
        d = expiryYear;
        b = holder;
        type = typeCode;
    }

    public String b() {
        return b;
    }

    public CardType c() {
        return new CardType(type);
    }

    public boolean e() {
        return c >= 1 && c <= 12 && d > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(e_3);
        out.writeInt(c);
        out.writeInt(d);
        out.writeString(b);
        out.writeString(type);
    }

    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in.readString(), in.readInt(), in.readInt(), in.readString(), in.readString());
        }

        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
