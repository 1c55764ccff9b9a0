/*
 * A plain static flag; the launch test expects it to be true afterwards.
 */
package com.elrolor.ysdinghuo;

import android.app.Application;

public class YSApplication extends Application {

    /**
     * Set by StartActivity on every launch.
     */
    public static boolean isFirstIn;
}
