package com.pelderio.roadcompanion;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelderio.roadcompanion";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vendor";
  public static final int VERSION_CODE = 517;
  public static final String VERSION_NAME = "2.5.3";
  public static final String APP_CENTER_ID = "YOUR_APP_CENTER_ID";
  public static final String FONT_PATH = "fonts/Read-Regular_V3000.ttf";
  public static final boolean DETECT_LEAKS = false;
  public static final boolean REPORT_CRASHES = true;
  public static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";
  public static final String GIT_SHA = "422732b7";
  public static final String GIT_TAG = "release/vendor_2.4.2-415-273-g422732b7";
}
