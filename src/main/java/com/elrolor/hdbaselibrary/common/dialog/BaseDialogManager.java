/*
 * Singleton factory: each getBuilder call returns a fresh YunBaseDialog.Builder, so dialogs never
 * share builder settings.
 */
package com.elrolor.hdbaselibrary.common.dialog;

import android.content.Context;

/**
 * Hands out builders for the app's dialogs.
 */
public class BaseDialogManager {

    private static final BaseDialogManager instance = new BaseDialogManager();

    public static BaseDialogManager getInstance() {
        return instance;
    }

    public YunBaseDialog.Builder getBuilder(Context context) {
        return new YunBaseDialog.Builder(context);
    }
}
