/*
 * WebActivity under its own class, so intents can target this screen.
 */
package com.elrolor.ysdinghuo.home;

import android.content.Context;

public class PrivacyWebActivity extends WebActivity {

    public static void start(Context context, String url) {
        open(context, PrivacyWebActivity.class, url);
    }
}
