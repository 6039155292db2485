// Stand-in for xUtils' log helper (com.lidroid.xutils.util, kept under the name the callers use):
// b() logs at debug level, c() at error level, through android.util.Log tagged with the caller.
package com.lidroid.xutils.util;

import android.util.Log;

public class c {

    public static void b(String content) {
        Log.d(tag(), content);
    }

    public static void c(String content) {
        Log.e(tag(), content);
    }

    /** "Class.method(Line)" of the code that called b() or c(). */
    private static String tag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        return className + "." + caller.getMethodName() + "(Line:" + caller.getLineNumber() + ")";
    }
}
