/*
 * Creates the named folder, with any missing parents, under internal files storage.
 */
package com.elrolor.yunshllibrary.storage;

import android.content.Context;

import java.io.File;

/**
 * The app's file folder.
 */
public class StorageManager {

    public static void initFilePath(Context context, String name) {
        new File(context.getFilesDir(), name).mkdirs();
    }
}
