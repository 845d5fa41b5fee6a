package com.dravavel.suite;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dravavel.suite";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.1.l.091123";
  public static final int VERSION_CODE = 2;
}
