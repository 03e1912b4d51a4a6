/*
 * A click listener whose behaviour depends on kind. Kind 3 finishes the Activity held in k; every
 * other kind starts a ConsentActionHandler built with this listener. Any exception is logged with
 * the kind in its tag, so a click never crashes the screen.
 */
package com.google.android.material.datepicker;

import android.app.Activity;
import android.view.View;

import app.callback.AppLog;
import app.callback.ConsentActionHandler;

/**
 * An app click listener in a Material package. Kind 3 closes its screen
 * (the purchase confirmation, PaywallSuccessActivity); kind 4 runs the settings' consent action
 * (ConsentActionHandler mode 0, which reads the SettingsActivity from k).
 */
public final class j_2 implements View.OnClickListener {
    public final int kind;
    public final Object k;

    public j_2(int kind, Object k) {
        this.kind = kind;
        this.k = k;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (kind == 3) {
                ((Activity) k).finish();
            } else {
                new ConsentActionHandler(0, this).execute();
            }
        } catch (Exception e) {
            AppLog.instance.logError("clk" + kind, e);
        }
    }
}
