package com.telrolio.zywl.boat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telrolio.zywl.boat";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1400;
  public static final String VERSION_NAME = "1.4.0";
}
