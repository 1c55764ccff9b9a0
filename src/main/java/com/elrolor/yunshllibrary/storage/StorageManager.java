package com.elrolor.yunshllibrary.storage;

import android.content.Context;

import java.io.File;

/**
 * The app's file folder.
 */
public class StorageManager {

    public static File filePath;

    public static void initFilePath(Context context, String name) {
        filePath = new File(context.getFilesDir(), name);
        filePath.mkdirs();
    }
}
