/*
 * Sets up the support screen: its content view, the shared window settings, a toolbar with an up
 * button, and one SupportClickHandler per button, each with its own kind. The toolbar and the
 * buttons are set up in separate try blocks, so a toolbar failure still leaves the buttons wired.
 */
package com.jaldario.ap.vreader;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.bar.TitleBar;
import app.callback.AppLog;
import app.callback.SupportClickHandler;
import app.ui.PropertyReader;

/**
 * Customer support: write to support (optionally with the diagnostic log), get Google's speech
 * engine, read the policy and the feed help, see the other app, and check the background settings.
 * Each button is a SupportClickHandler kind.
 */
public class CustomerSupportActivity extends g.h {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_support);
        // Runs after setContentView because it adjusts the window of a screen that already has its
        // content.
        PropertyReader.configure(this);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setToolbar(toolbar);
            TitleBar bar = getToolbarActionBar();
            // The action bar can be null, so the up button is only set when one exists.
            if (bar != null) {
                bar.show();
                bar.setHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            AppLog.instance.logError("suptb", e);
        }
        try {
            // All six buttons share one try block, so a failed lookup leaves that button and every
            // button after it without a listener.
            findViewById(R.id.customer_support_send).setOnClickListener(new SupportClickHandler(this, 0));
            findViewById(R.id.customer_support_google_tts).setOnClickListener(new SupportClickHandler(this, 1));
            findViewById(R.id.customer_support_policy).setOnClickListener(new SupportClickHandler(this, 3));
            findViewById(R.id.customer_support_other_app).setOnClickListener(new SupportClickHandler(this, 4));
            findViewById(R.id.customer_support_rss_info).setOnClickListener(new SupportClickHandler(this, 6));
            findViewById(R.id.customer_support_background).setOnClickListener(new SupportClickHandler(this, 7));
        } catch (Exception e) {
            AppLog.instance.logError("supbtn", e);
        }
    }
}
