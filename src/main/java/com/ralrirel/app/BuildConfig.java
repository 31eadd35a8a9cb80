package com.ralrirel.app;

/**
 * Automatically generated file. DO NOT MODIFY.
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.ralrirel.app";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "wandoujia";
  public final static int VERSION_CODE = 401;
  public final static String VERSION_NAME = "4.0.1";
}
