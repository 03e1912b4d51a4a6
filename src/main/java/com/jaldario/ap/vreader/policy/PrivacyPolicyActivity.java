package com.jaldario.ap.vreader.policy;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import b.b.k.k;

import c.c.a.a.i0.d_2;
import c.c.a.a.q;

import com.jaldario.ap.vreader.R;

public class PrivacyPolicyActivity extends k {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        w(toolbar);

        b.b.k.b_2 actionBar = t();
        // If t() returns null, the icon setup is skipped and the screen still loads.
        if(actionBar != null) {
            actionBar.n(R.mipmap.ic_launcher);
            actionBar.m(true);
        }

        // Kept in a local so both callbacks can capture it; it must not be reassigned.
        q logger = q.b;
        try {
            d_2 policyHelper = new d_2(c.c.a.a.i0.b_2.d, this,
                new d_2.f() {
                    @Override
                    public void a() {
                        PrivacyPolicyActivity.this.finish();
                    }
                    @Override
                    public void b(String message, Exception ex) {
                        logger.b(PrivacyPolicyActivity.this, message, true, ex);
                        // Errors are logged, then the screen closes, the same as after a().
                        PrivacyPolicyActivity.this.finish();
                    }
                });
            policyHelper.a();
            policyHelper.b();
        } catch (Exception ex) {
            logger.b(this, "privacy policy on create", true, ex);
        }
    }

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
