/*
 * Takes a clickable text span, wraps its URL string in a new LinkUrl and returns it, also keeping
 * that object as the latest resolved link.
 */
package com.pelvinex.checkout.utils;

import android.text.style.URLSpan;

public final class LinkUrlResolver
{
  private static final byte[] encodedData = { 80, -66, 49, -104, -34, -21, -30, -5, -35, -24, 36, 4 };
  private LinkUrl lastLink;
  
  public final LinkUrl resolveUrl(URLSpan urlSpan)
  {
    // decode a string from the encoded table
    byte[] data = encodedData;
    byte[] decoded = new byte[9];
    int value = 99;
    int index = 4;
    for (int position = 0; ; position++) {
      decoded[position] = (byte) value;
      if (position == 8) {
        break;
      }
      value = value - data[index] - 22;
      index++;
    }
    new String(decoded, 0).intern();
    
    String url = urlSpan.getURL();
    
    // Each call replaces the previously kept link, and the returned object is the same one kept in
    // the field.
    lastLink = new LinkUrl(url);
    return lastLink;
  }
}
