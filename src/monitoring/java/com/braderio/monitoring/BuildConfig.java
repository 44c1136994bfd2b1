package com.braderio.monitoring;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.braderio.monitoring";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "monitoring";
  public static final int VERSION_CODE = 46000000;
  public static final String VERSION_NAME = "46.0.0";
  public static final String BASE_URL = "https://monitor.example/";
  public static final String API_BASE_URL = "https://monitor.example/";
  public static final String CERT_PIN = "kIdp6NNEd8wsugYyyIYFsi1ylMCED3hZbSR8ZFsa/A4=";
  public static final String DETECTOR_PUBLIC_URL = "https://www.monitor.example/detector";
  public static final String GOOGLE_WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
  public static final boolean IS_BRADERIO_MOBILE = false;
}
