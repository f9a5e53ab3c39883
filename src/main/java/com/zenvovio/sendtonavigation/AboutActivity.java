package com.zenvovio.sendtonavigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import app.callbacks.p_2;

/**
 * About screen: a short text and the help and privacy pages, which open in WebviewActivity.
 */
public class AboutActivity extends p_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        if (I() != null) {
            I().M(R.string.menu_nav_drawer_about);
            I().H(true);
        }
        findViewById(R.id.btnHelp).setOnClickListener(v -> openPage("help"));
        findViewById(R.id.btnPrivacy).setOnClickListener(v -> openPage("privacy"));
    }

    /**
     * WebviewActivity's OK button starts this screen again, so this one closes.
     */
    public final void openPage(String page) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("page", page);
        startActivity(intent);
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
