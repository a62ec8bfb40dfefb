/*
 * Exposes the app's custom JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.garrono.djb;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.garrono.djb.permission.JPUSH_MESSAGE";
    }
}
