/*
 * Bundles four payment parts, each set on its own: card (LoginType), wallet (ClientType2), payment
 * info (ClientType) and address info (Channel2). The members after the ordinary accessors
 * re-expose the same fields under the names the login JSON builder reads, so each alias and its
 * ordinary getter return one shared value.
 */
package com.pelvinex.checkout.model;

public final class PaymentMethod {

	private LoginType card;

	private ClientType2 wallet;

	private ClientType paymentInfo;

	private Channel2 addressInfo;

	/**
	 * Creates a new instance of this class.
	 */
    public PaymentMethod() {
    }

    public final void setPaymentInfo(ClientType paymentInfo) {

           this.paymentInfo = paymentInfo;
    }

    public final void setCard(LoginType card) {

           this.card = card;
    }

    public final void setWallet(ClientType2 d) {
        this.wallet = d;
    }

    public final void setAddressInfo(Channel2 i) {
            this.addressInfo = i;
    }

    public final ClientType2 getWallet() {
          return this.wallet;
     }

    public final ClientType getPaymentInfo() {
          return this.paymentInfo;
     }

    public final Channel2 getAddressInfo() {
           return this.addressInfo;
    }

    public final LoginType getCard()
    {
    	return this.card;
    }

    /** The members below are the ones the login JSON builder reads. */
    public final String getId() {
        // Yields null when no address info is set. Otherwise it returns whatever Channel2.getValue
        // gives.
        return this.addressInfo != null ? this.addressInfo.getValue() : null;
    }

    public final LoginType getType() {
        return this.card;
    }

    public final ClientType2 getPrimaryInfo() {
        return this.wallet;
    }

    public final ClientType getSecondaryInfo() {
        return this.paymentInfo;
    }
}
