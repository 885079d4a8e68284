package com.zenrevan.corfire.resources;

public final class BuildConfig
{
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "";
  public static final String PACKAGE_NAME = "com.zenrevan.corfire.dd";
  public static final String BUILD_TYPE = "release";
}
