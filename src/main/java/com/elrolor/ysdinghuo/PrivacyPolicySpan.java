/*
 * Clickable text span that opens a fixed privacy policy page in WebNoTitleActivity1, started from
 * the held StartActivity.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity1;

class PrivacyPolicySpan extends ClickableSpan {

    final StartActivity activity;

    PrivacyPolicySpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebNoTitleActivity1.start(activity, "https://img.partner-b2b.example/user_Privacy_Policy_only.html");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
