package com.zenvovio.sendtonavigation;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;

import app.callbacks.p_2;

import java.util.Locale;

import app.navi.ButtonClickListener;

public class WebviewActivity extends p_2 {
    public Button okButton;
    public WebView webView;
    public String page;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zenvovio.sendtonavigation.R.layout.activity_webview);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        okButton = findViewById(R.id.btn_ok);

        if (I() != null) {
            I().H(true);
            I().I();
        }

        // The "page" extra must be present, or equals throws. Values other than "help" and
        // "privacy" load no page and set no title. Without an action bar no title is set.
        page = getIntent().getStringExtra("page");
        if (page.equals("help")) {
            if (I() != null) {
                I().M(R.string.menu_tvHelp);
            }
            // Only a Turkish default locale gets the Turkish help file; every other language gets
            // English.
            if (Locale.getDefault().getLanguage().equals("tr")) {
                webView.loadUrl("file:///android_asset/help_tr.html");
            } else {
                webView.loadUrl("file:///android_asset/help_en.html");
            }
        } else if (page.equals("privacy")) {
            if (I() != null) {
                I().M(R.string.menu_tvPrivacy);
            }
            webView.loadUrl("file:///android_asset/privacy_policy_stn.html");
        }
        okButton.setOnClickListener(new ButtonClickListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {//the action bar's home button acts as the back button
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
