/*
 * Stand-in for the push SDK's JPushInterface, which no registry here serves. It does on the
 * device what the app asks of a push client: it keeps the tags set for this app in the app's
 * SharedPreferences ("jpush", key "tags"). It reaches no push server.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty here, unlike the real SDK's init, which starts its push service.
     */
    public static void init(Context context) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
                .putStringSet("tags", new HashSet<>(tags)).apply();
    }
}
