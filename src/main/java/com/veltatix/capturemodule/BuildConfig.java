package com.veltatix.capturemodule;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.veltatix.capturemodule";
  public static final String BUILD_TYPE = "release";
  // Fields from build type: release
  public static final String HAS_LOG = "true";
}
