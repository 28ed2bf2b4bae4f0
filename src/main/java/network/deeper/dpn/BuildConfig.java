package network.deeper.dpn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "network.deeper.dpn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20000;
  public static final String VERSION_NAME = "2.0.0";
}
