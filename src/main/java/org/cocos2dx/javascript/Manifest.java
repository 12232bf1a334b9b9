/*
 * Holds string constants that name custom Android permissions, each qualified by the app's package
 * name, for code to read as static fields.
 */
package org.cocos2dx.javascript;

public final class Manifest {

    /**
     * Nesting the constants here lets callers write them as Manifest.permission.NAME, in the same
     * form as the platform's own permission constants.
     */
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.phoneu.goldtoadfish.huawei.permission.MIPUSH_RECEIVE";
        public static final String MESSAGE = "com.phoneu.goldtoadfish.huawei.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.phoneu.goldtoadfish.huawei.permission.C2D_MESSAGE";
        public static final String PUSH_PROVIDER = "com.phoneu.goldtoadfish.huawei.permission.PUSH_PROVIDER";
        public static final String PROCESS_PUSH_MSG = "com.phoneu.goldtoadfish.huawei.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_WRITE_PROVIDER = "com.phoneu.goldtoadfish.huawei.permission.PUSH_WRITE_PROVIDER";
        /**
         * Unlike the other constants, this value puts the package name at the end, after a service
         * prefix, rather than at the start.
         */
        public static final String huawei = "getui.permission.GetuiService.com.phoneu.goldtoadfish.huawei";
    }
}
