/*
 * Same as WebNoTitleActivity but a separate class, so intents can target it; the user-agreement
 * span opens it.
 */
package com.elrolor.ysdinghuo.webapp;

import android.content.Context;

import com.elrolor.ysdinghuo.home.WebActivity;

/**
 * A web screen without a title bar (its theme in the manifest).
 */
public class WebNoTitleActivity1 extends WebActivity {

    public static void start(Context context, String url) {
        open(context, WebNoTitleActivity1.class, url);
    }
}
