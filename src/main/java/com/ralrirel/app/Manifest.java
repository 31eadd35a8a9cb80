/*
 * Holds the app's custom push-receive permission name as a string constant.
 */
package com.ralrirel.app;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MIPUSH_RECEIVE="com.ralrirel.app.permission.MIPUSH_RECEIVE";
    }

}
