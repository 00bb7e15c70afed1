/*
 * Shows the page at the URL passed in the intent, in a WebView that fills the screen.
 */
package com.pelvovik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

/**
 * 云音乐的授权说明页 (网页)
 */
public class MusicSignActivity extends BaseActivity {

    private static final String EXTRA_URL = "extra_url";

    public static void onSign(Context context, String url) {
        context.startActivity(new Intent(context, MusicSignActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is created in code and used as the whole content view, with its default
        // settings.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
