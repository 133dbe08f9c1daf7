package com.belvitor.game.llpoker;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belvitor.game.llpoker.huawei";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 245;
  public static final String VERSION_NAME = "1.44";
}
