package com.lanvino.voip;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.rendator.bria";
    public static final String BUILD_TYPE = "releaseUnsigned";
    public static final String FLAVOR = "branded";
    public static final int VERSION_CODE = 633;
    public static final String VERSION_NAME = "5.7.2";
    public static final int SVN_VERSION = 115303;
    public static final String SVN_BRANCH = "brace_v5_7";
    public static final String MODULE_NAME = "sip_client";
}
