/*
 * Clickable text span that opens a fixed document page in WebNoTitleActivity1, started from the
 * held StartActivity.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity1;

class PartnerASpanOne extends ClickableSpan {

    final StartActivity activity;

    PartnerASpanOne(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebNoTitleActivity1.start(activity, "http://www.order-app.example/doc/partner_a.html");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
