package com.elrolor.yunshllibrary.storage;

import android.content.Context;

import java.io.File;

/**
 * The app's log folder.
 */
public class LogManager {

    public static File logPath;

    public static void init(Context context) {
        logPath = new File(context.getFilesDir(), "log");
        logPath.mkdirs();
    }
}
