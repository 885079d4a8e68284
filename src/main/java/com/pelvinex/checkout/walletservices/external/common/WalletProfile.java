/*
 * Pairs an AccountInfo with a nullable enabled flag through plain accessors.
 */
package com.pelvinex.checkout.walletservices.external.common;

public final class WalletProfile {
  private Boolean enabled;
  private AccountInfo account;

  public final Boolean getEnabled() {
    return enabled;
  }

  public final void setAccount(AccountInfo account) {
    this.account = account;
  }

  public final void setEnabled(Boolean enabled) {
    this.enabled = enabled;
  }

  public final AccountInfo getAccount() {
    return account;
  }
}
