/*
 * Wraps an ItemList of options together with a sort key and a completion flag, and answers whether
 * an option of a given name is present.
 */
package com.pelvinex.checkout.walletservices.external.common;

import com.pelvinex.checkout.walletservices.external.common.ServiceRequest.ItemList;

public final class ItemCollection {
  private String sortKey;

  private Boolean complete;
  private ItemList items;

  public final ItemList getItems() {
    return items;
  }

  public final void setItems(ItemList items) {
    this.items = items;
  }

  public final void setComplete(Boolean complete) {
    this.complete = complete;
  }

  public final void setSortKey(String sortKey) {
    this.sortKey = sortKey;
  }

  public final String getSortKey() {
    return sortKey;
  }

  /**
   * Scans items' entries without regard to case, casting each one to Option: "visa" matches an
   * option named "VISA". items must be set before this is called, and an empty list returns false.
   */
  public final boolean hasOptionNamed(String optionName) {
    for (Object option : items.getEntries()) {
      if (((Option) option).getName().equalsIgnoreCase(optionName)) return true;
    }
    return false;
  }
  
  public final Boolean getComplete() {
    return complete;
  }
}
