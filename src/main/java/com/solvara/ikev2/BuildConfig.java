package com.solvara.ikev2;

public final class BuildConfig {
    public static final String APPLICATION_ID = "free.vpn.turbo.proxy.safetyx";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "2.1";
}
