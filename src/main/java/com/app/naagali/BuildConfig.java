package com.app.naagali;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.app.naagali";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final boolean IS_QA = false;
    public static final int VERSION_CODE = 51;
    public static final String VERSION_NAME = "1.51";
    public static final int VERSION_QA_CODE = 1;
}
