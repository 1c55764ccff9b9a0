/*
 * Builds StartActivity through create, start and resume. It then walks the view tree of the newest
 * dialog, or of the activity window when no dialog was created, printing the text of every visible
 * TextView depth-first. Buttons and checkboxes print too, since they are TextView subclasses.
 */
package com.elrolor.ysdinghuo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android's launcher does, with Robolectric as the host, and prints the texts
 * that the screen then shows: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        print((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView());
    }

    private static void print(View view) {
        // isShown requires the view and all its ancestors to be visible, so hidden branches print
        // nothing even though the recursion still enters them.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
