/*
 * Sets up the privacy policy screen from its layout and toolbar, then builds a helper whose
 * callback closes the activity either way: directly through one method, or after logging the
 * message and exception through the other.
 */
package com.jaldario.ap.vreader.policy;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import g.h;

import c.c.a.a.i0.d_2;
import app.callback.AppLog;

import com.jaldario.ap.vreader.R;

public class PrivacyPolicyActivity extends h {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);

        app.bar.TitleBar actionBar = getToolbarActionBar();
        // Without an action bar the icon setup is skipped and the screen still loads.
        if(actionBar != null) {
            actionBar.n(R.mipmap.ic_launcher);
            actionBar.setHomeAsUpEnabled(true);
        }

        // Captured once so the callback and the catch block both log through the same instance.
        AppLog logger = AppLog.instance;
        try {
            d_2 policyHelper = new d_2(c.c.a.a.i0.b_2.d, this,
                new d_2.f() {
                    @Override
                    public void a() {
                        PrivacyPolicyActivity.this.finish();
                    }
                    @Override
                    public void b(String message, Exception ex) {
                        logger.logError(message, ex);
                        PrivacyPolicyActivity.this.finish();
                    }
                });
            // Both calls run in order inside the try; if either throws, the catch only logs and
            // does not finish the activity itself.
            policyHelper.a();
            policyHelper.b();
        } catch (Exception ex) {
            logger.logError("privacy policy on create", ex);
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
