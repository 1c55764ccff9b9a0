/*
 * Creates the log folder under internal files storage; the mkdirs result is ignored, so failure
 * goes unnoticed.
 */
package com.elrolor.yunshllibrary.storage;

import android.content.Context;

import java.io.File;

/**
 * The app's log folder.
 */
public class LogManager {

    public static void init(Context context) {
        new File(context.getFilesDir(), "log").mkdirs();
    }
}
