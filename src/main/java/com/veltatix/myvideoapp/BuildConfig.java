package com.veltatix.myvideoapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.veltatix.myvideoapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 72;
  public static final String VERSION_NAME = "1.5.1-veltatix";
  public static final String buglyAppID = "YOUR_BUGLY_APP_ID";
  public static final String HAS_LOG = "true";
}
