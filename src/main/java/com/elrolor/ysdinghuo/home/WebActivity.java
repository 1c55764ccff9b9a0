/*
 * start() and every subclass's start() go through open(), which puts the address in the "url"
 * extra. onCreate then loads whatever getUrl returns, so a subclass can override getUrl to ignore
 * the extra.
 */
package com.elrolor.ysdinghuo.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a page in a WebView. The other web screens reuse it, each opened by its own start().
 */
public class WebActivity extends AppCompatActivity {

    public static void start(Context context, String url) {
        open(context, WebActivity.class, url);
    }

    protected static void open(Context context, Class<?> screen, String url) {
        context.startActivity(new Intent(context, screen).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // JavaScript is on for web-app pages; the plain WebViewClient keeps clicked links inside
        // this view instead of an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getUrl());
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
