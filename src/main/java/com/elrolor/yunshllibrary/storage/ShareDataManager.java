/*
 * A singleton whose preferences handle is set only by save(). Until some save() has run in this
 * process, getPara returns an empty string for every key, even if data was stored earlier.
 */
package com.elrolor.yunshllibrary.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value data kept in the app's SharedPreferences. getPara reads the preferences of the
 * context last given to save.
 */
public class ShareDataManager {

    private static final ShareDataManager instance = new ShareDataManager();

    private SharedPreferences preferences;

    public static ShareDataManager getInstance() {
        return instance;
    }

    public void save(Context context, String key, String value) {
        preferences = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // apply writes to disk later, but getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public String getPara(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }
}
