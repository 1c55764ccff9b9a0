/*
 * Another WebActivity subclass, told apart only by the class its intents name.
 */
package com.elrolor.ysdinghuo.home;

import android.content.Context;

public class YinsiWebActivity extends WebActivity {

    public static void start(Context context, String url) {
        open(context, YinsiWebActivity.class, url);
    }
}
