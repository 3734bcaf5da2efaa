package com.dravezo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.privelor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "privelor";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.2.4";
  public static final String API_I = "18186";
  public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
}
