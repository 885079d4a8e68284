package com.pelvinex.checkout.walletservices.external.common;

/**
 * A named option with extras. ItemCollection.hasOptionNamed compares the name ignoring case.
 */
public final class Option {
	private String name;
	private OptionExtras extras;

	public final String getName() {
    return name;
  }

  public final void setExtras(OptionExtras extras) {
    this.extras = extras;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final OptionExtras getExtras() {
    return extras;
  }

  // The members below are the ones the card carousel and the card JSON writer use: the brand
  // code (the option's name) and the option's value.
  private String value;

  public final String getCardNumber() {
    return getName();
  }

  public final String getValue() {
    return value;
  }
}
