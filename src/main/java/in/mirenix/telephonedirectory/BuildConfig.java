package in.mirenix.telephonedirectory;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "in.mirenix.telephonedirectory";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "config";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";
}
