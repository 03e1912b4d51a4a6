/*
 * Shows the confirmation screen opened after a completed purchase, enabling edge-to-edge layout
 * and calling PropertyReader.configure as the paywall does, and gives the close button a j_2
 * listener built with 3 and this activity. Any failure during setup is logged, not thrown.
 */
package com.jaldario.ap.vreader;

import app.ui.PropertyReader;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;

import com.google.android.material.datepicker.j_2;

import g.h;

import app.callback.AppLog;

public class PaywallSuccessActivity extends h {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            EdgeToEdge.enable(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_paywall_success);
            PropertyReader.configure(this);

            findViewById(R.id.pw_bills_close).setOnClickListener(new j_2(3, this/*Activity*/));

        } catch (Exception e) {
            AppLog.instance.logError("bills on create", e);
        }

    }
}
