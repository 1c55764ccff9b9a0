/*
 * Consent dialog listener: startup continues through start(preferences) only when the positive
 * button is pressed and the checkbox is checked. A positive press with the box unchecked shows a
 * short toast and does not start anything. Any other button finishes the activity.
 */
package com.elrolor.ysdinghuo;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Toast;

class PrivacyAgreeListenerTwo implements DialogInterface.OnClickListener {

    final StartActivity activity;
    final CheckBox checkboxRemember;
    final SharedPreferences preferences;

    PrivacyAgreeListenerTwo(StartActivity activity, CheckBox checkboxRemember, SharedPreferences preferences) {
        this.activity = activity;
        this.checkboxRemember = checkboxRemember;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checkbox state is read at click time, so the user can tick it after the dialog
        // opens.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (checkboxRemember.isChecked()) {
                activity.start(preferences);
            } else {
                Toast.makeText(activity, "您未同意隐私协议", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.finish();
        }
    }
}
