/*
 * Creates one org.a.a.c when its single shared instance is built, returns that same object from
 * every a() call, and reports its class name from b().
 */
package org.alvanex.android;

public class MdcBinder implements org.a.c.d {

  public final static MdcBinder INSTANCE = new MdcBinder();

  private final org.a.b_2 mdcAdapter;

  private MdcBinder() {
    mdcAdapter = new org.a.a.c();
  }

  @Override
  public org.a.b_2 a() {
    return mdcAdapter;
  }

  @Override
  public String b() {
    return org.a.a.c.class.getName();
  }
}
