/*
 * Holds the app's custom permission names as constants, each one the package name followed by
 * ".permission." and a push-related suffix.
 */
package com.jalnovo.vii;

public final class Manifest {

    public static final class permission {
        public static final String PROCESS_PUSH_MSG = "com.jalnovo.vii.permission.PROCESS_PUSH_MSG";
        public static final String JPUSH_MESSAGE = "com.jalnovo.vii.permission.JPUSH_MESSAGE";
        // 此处的包名为本项目的包名(权限名的规则是：包名.permission.MIPUSH_RECEIVE)
        public static final String MIPUSH_RECEIVE = "com.jalnovo.vii.permission.MIPUSH_RECEIVE";
    }
}
