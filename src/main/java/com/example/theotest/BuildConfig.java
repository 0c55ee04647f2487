package com.example.theotest;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.example.theotest";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "minApi19";

  public static final int VERSION_CODE = 1610;

  public static final String VERSION_NAME = "1.0";
}
