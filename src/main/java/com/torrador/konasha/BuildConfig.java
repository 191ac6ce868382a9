package com.torrador.konasha;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torrador.konasha";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "2.0";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.torrador.konasha.WhatsAppLicensedCode.StickerContentProvider";
}
