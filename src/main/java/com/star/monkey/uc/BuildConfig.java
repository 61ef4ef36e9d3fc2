package com.star.monkey.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
