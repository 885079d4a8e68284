/*
 * Holds per-session wallet state: the card token, the user id, an int step, a ThreeDSSetup, the
 * profile, the card container, an ItemCollection and shipping info. Each field stays null, or 0
 * for step, until its setter runs. Nothing here links the fields or checks the order in which they
 * are set.
 */
package com.pelvinex.checkout.walletservices.external.common;

public class WalletSessionData {
  private String cardToken;
  private String userId;
  /**
   * Has a setter but no getter in this class, and starts at 0.
   */
  private int step;
  private ThreeDSSetup threeDsSetup;

  private WalletProfile profile;

  private CardContainer wallet;
  /**
   * An ItemCollection stored here must have its items set before hasOptionNamed is called on it.
   */
  private ItemCollection itemCollection;
  private ShippingInfo shippingInfo;

  public final ShippingInfo getShippingInfo() {
    return shippingInfo;
  }

  public final String getCardToken() {
    return cardToken;
  }

  public final String getUserId() {
    return userId;
  }

  public final void setStep(int step) {
    this.step = step;
  }

  public final void setThreeDsSetup(ThreeDSSetup threeDsSetup) {
    this.threeDsSetup = threeDsSetup;
  }

  public final void setShippingInfo(ShippingInfo shippingInfo) {
    this.shippingInfo = shippingInfo;
  }

  public final void setWallet(CardContainer wallet) {
    this.wallet = wallet;
  }

  public final void setItemCollection(ItemCollection itemCollection) {
    this.itemCollection = itemCollection;
  }

  public final void setProfile(WalletProfile profile) {
    this.profile = profile;
  }

  public final void setUserId(String userId) {
    this.userId = userId;
  }

  public final ThreeDSSetup getThreeDsSetup() {
    return threeDsSetup;
  }

  public final void setCardToken(String cardToken) {
    this.cardToken = cardToken;
  }

  public final WalletProfile getProfile() {
    return profile;
  }

  public final CardContainer getWallet() {
    return wallet;
  }

  public final ItemCollection getItemCollection() {
    return itemCollection;
  }
}
