/*
 * Adds a LinkedItem, a label and a description to the ServiceResult it inherits from
 * ResultContainer. All fields start null and are set independently.
 */
package com.pelvinex.checkout.walletservices.external.common;

public class LinkedResult extends ResultContainer {
  private LinkedItem linkedItem;
  private String label;
  private String description;

  public final LinkedItem getLinkedItem() {
    return linkedItem;
  }

  public final void setLinkedItem(LinkedItem linkedItem) {
    this.linkedItem = linkedItem;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return label;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  public final String getDescription() {
    return description;
  }
}
