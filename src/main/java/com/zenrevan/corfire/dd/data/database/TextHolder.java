/*
 * Mutable holder for one string value, which starts as an empty string rather than null.
 */
package com.zenrevan.corfire.dd.data.database;

public class TextHolder {
  private String value = "";

  public String getValue() {
    return value;
  }
  public void setValue(String value) {
    this.value = value;
  } 
}
