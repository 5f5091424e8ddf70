package com.dallevio.apps.utilities.clashroyale.tournaments;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dallevio.apps.utilities.clashroyale.tournaments";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100408;
  public static final String VERSION_NAME = "1.4.8";
}
