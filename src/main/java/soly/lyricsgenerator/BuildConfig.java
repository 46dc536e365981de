package soly.lyricsgenerator;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "soly.lyricsgenerator";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 49;

  public static final String VERSION_NAME = "2.0.49";

  public static final String OPENAI_API_KEY = "";
}
