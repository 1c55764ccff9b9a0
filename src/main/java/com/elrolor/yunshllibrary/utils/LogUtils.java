/*
 * A thin pass-through to android.util.Log at the warn and error levels.
 */
package com.elrolor.yunshllibrary.utils;

import android.util.Log;

public class LogUtils {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
