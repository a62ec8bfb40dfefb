package com.garrono.djb;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
