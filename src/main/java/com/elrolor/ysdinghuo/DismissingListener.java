/*
 * Dialog button listener that first dismisses the dialog. It then continues startup through
 * start(preferences) on the positive button, or finishes the activity on any other button,
 * including neutral.
 */
package com.elrolor.ysdinghuo;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DismissingListener implements DialogInterface.OnClickListener {

    final StartActivity activity;
    final SharedPreferences preferences;

    DismissingListener(StartActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        di.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.start(preferences);
        } else {
            activity.finish();
        }
    }
}
