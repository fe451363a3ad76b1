package com.brameria.horseman.widget.timepicker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.qqtheme.framework";
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.1.3";
  public static final int VERSION_CODE = 113;
  public static final String BUILD_TYPE = "debug";
}
