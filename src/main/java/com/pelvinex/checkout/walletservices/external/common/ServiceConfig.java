package com.pelvinex.checkout.walletservices.external.common;

/**
 * Request settings with a title and one Option, plus the common fields from BaseRequest.
 */
public final class ServiceConfig extends BaseRequest {
  private String title;
  private Option option;

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final Option getOption() {
    return option;
  }

  public final void setOption(Option option) {
    this.option = option;
  }

  // The members below are the ones the card form and the card JSON writer use on this bean (a
  // card being added or edited). The title is the cardholder name and the request's auth entry
  // is the expiry; the writer reads the number, nickname, code and preferred flag as name,
  // subtitle, note and footer.
  private String cardNumber;
  private String nickname;
  private String cvv;
  private Boolean preferred;

  public final String getCardholderName() {
    return getTitle();
  }

  public final void setCardholderName(String cardholderName) {
    setTitle(cardholderName);
  }

  public final void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  public final String getNickname() {
    return nickname;
  }

  public final void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public final void setCvv(String cvv) {
    this.cvv = cvv;
  }

  public final void setPreferred(boolean preferred) {
    this.preferred = preferred;
  }

  public final ExpiryDate getExpiry() {
    return getAuth();
  }

  public final void setExpiry(ExpiryDate expiry) {
    setAuth(expiry);
  }

  public final void setExpiryDate(ExpiryDate expiry) {
    setAuth(expiry);
  }

  public final String getName() {
    return cardNumber;
  }

  public final String getSubtitle() {
    return nickname;
  }

  public final String getNote() {
    return cvv;
  }

  public final Boolean getFooter() {
    return preferred;
  }

  // The id of the billing address saved for this card.
  private String id;

  public final void setId(String id) {
    this.id = id;
  }
}
