package com.tencent.news.sports;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tencent.news.sports";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 69870;
  public static final String VERSION_NAME = "6.9.87.0";
}
