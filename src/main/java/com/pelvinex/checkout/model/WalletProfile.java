/*
 * Holds a wallet's id, name and token, four typed parts and a CredentialType contact. The four
 * parts are status (Channel), details (ApiOperation), payment info (ClientType) and address info
 * (Channel2). getPrimaryType, getSecondaryType, getTertiaryRef and getQuaternaryRef return the
 * same fields as getWalletDetails, getWalletStatus, getPaymentInfo and getAddressInfo, under the
 * names the challenge codec and request builder use. A single setter therefore feeds both getters
 * of each pair.
 */
package com.pelvinex.checkout.model;

public final class WalletProfile {

	private String walletId;

	private String walletName;

	private Channel walletStatus;

	private ApiOperation walletDetails;

	private ClientType paymentInfo;

	private Channel2 addressInfo;

    private CredentialType contactInfo;

	public WalletProfile() {
	}

	/**
	 * @return the walletId
	 */
	public final String getWalletId() {
		return walletId;
	}

	/**
	 * @param walletId
	 *            the walletId to set
	 */
	public final void setWalletId(String walletId) {
		this.walletId = walletId;
	}

     public final String getWalletName() {
         return walletName;
     }

     public final void setWalletStatus(Channel walletStatus) {
             this.walletStatus = walletStatus;
     }

    public final void setPaymentInfo(ClientType paymentInfo) {

           this.paymentInfo = paymentInfo;
    }

   public final void setWalletDetails(ApiOperation walletDetails) {

          this.walletDetails = walletDetails;
   }

   public final void setContactInfo(CredentialType info) {
       this.contactInfo = info;
   }

    /**
     * Sets the addressInfo attribute
     * @param address
     */
     public final void setAddressInfo(Channel2 address) {
         this.addressInfo = address;
     }

     public final void setWalletName(String name) {
            this.walletName = name;
     }

    public final Channel getWalletStatus() {
        return walletStatus;
    }

    public final ClientType getPaymentInfo() {
          return paymentInfo;
    }

    public final Channel2 getAddressInfo() {
           return addressInfo;
    }

    public final CredentialType getContactInfo() {
        return contactInfo;
    }

    public final ApiOperation getWalletDetails() {
        return this.walletDetails;
    }

    // The members below are the ones the challenge JSON codec and the request builder use.
    private String walletToken;

    /**
     * Stores the token. This class exposes no getter for it.
     */
    public final void setWalletToken(String walletToken) {
        this.walletToken = walletToken;
    }

    /**
     * Alias of getWalletDetails, reading the same field, so setWalletDetails changes what both
     * return.
     */
    public final ApiOperation getPrimaryType() {
        return walletDetails;
    }

    /**
     * Alias of getWalletStatus over the same field.
     */
    public final Channel getSecondaryType() {
        return walletStatus;
    }

    /**
     * Alias of getPaymentInfo over the same field.
     */
    public final ClientType getTertiaryRef() {
        return paymentInfo;
    }

    /**
     * Alias of getAddressInfo over the same field.
     */
    public final Channel2 getQuaternaryRef() {
        return addressInfo;
    }
}
