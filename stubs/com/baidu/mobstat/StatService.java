/*
 * Stand-in for the statistics SDK's StatService, which no registry here serves. start() notes in
 * the app's SharedPreferences ("mobstat", key "started") that statistics started for this app. It
 * reaches no statistics server.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void start(Context context) {
        context.getSharedPreferences("mobstat", Context.MODE_PRIVATE).edit().putBoolean("started", true).apply();
    }
}
