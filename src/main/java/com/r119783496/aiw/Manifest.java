/*
 * Holds permission name strings as constants in a nested permission class: one platform permission
 * and two named under this app's package.
 */
package com.r119783496.aiw;

public final class Manifest {

    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String JPUSH_MESSAGE = "com.r119783496.aiw.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.r119783496.aiw.permission.MIPUSH_RECEIVE";
    }
}
