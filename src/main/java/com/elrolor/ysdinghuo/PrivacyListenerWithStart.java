/*
 * Dialog listener that continues startup with start(preferences) on the positive button and
 * finishes the activity on any other. Unlike DismissingListener it does not dismiss the dialog
 * itself, and it checks no checkbox.
 */
package com.elrolor.ysdinghuo;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class PrivacyListenerWithStart implements DialogInterface.OnClickListener {

    final StartActivity activity;
    final SharedPreferences preferences;

    PrivacyListenerWithStart(StartActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.start(preferences);
        } else {
            activity.finish();
        }
    }
}
