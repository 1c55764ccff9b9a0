/*
 * Clickable text span that opens a fixed document page in WebActivity, started from the held
 * StartActivity.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class PartnerFSpanOne extends ClickableSpan {

    final StartActivity activity;

    PartnerFSpanOne(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebActivity.start(activity, "https://www.order-app.example/doc/partner_f.html");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
