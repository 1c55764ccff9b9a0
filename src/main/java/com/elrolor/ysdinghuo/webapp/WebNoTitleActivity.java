/*
 * Opened by start() with the address in the url extra; launch uses it for the buyer and manager
 * web apps.
 */
package com.elrolor.ysdinghuo.webapp;

import android.content.Context;

import com.elrolor.ysdinghuo.home.WebActivity;

/**
 * A web screen without a title bar (its theme in the manifest).
 */
public class WebNoTitleActivity extends WebActivity {

    public static void start(Context context, String url) {
        open(context, WebNoTitleActivity.class, url);
    }
}
