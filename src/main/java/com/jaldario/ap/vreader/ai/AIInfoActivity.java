/*
 * Shows a fixed explanation screen about how AI texts are made, with the usual toolbar and an Up
 * button. It has no logic of its own beyond that.
 */
package com.jaldario.ap.vreader.ai;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.jaldario.ap.vreader.R;

import app.bar.TitleBar;
import app.callback.AppLog;
import app.ui.PropertyReader;

/**
 * Explains how AI texts are made: with the user's own key, by the chosen provider.
 */
public class AIInfoActivity extends g.h {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_info);
        PropertyReader.configure(this);
        // A toolbar failure is only logged, so the explanation text still shows.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setToolbar(toolbar);
            TitleBar bar = getToolbarActionBar();
            if (bar != null) {
                bar.show();
                bar.setHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            AppLog.instance.logError("aiinfotb", e);
        }
    }
}
