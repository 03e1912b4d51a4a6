/*
 * Builds the general settings screen. onCreate first asks the ads helper, with placement 2,
 * whether to show a banner, and picks the layout to match. It then installs the toolbar as the
 * action bar with an up arrow. Only in the banner case does it fill the ad space and keep the
 * returned AdController. The switch states come from the SpeechSettings that AppCallbacks
 * supplies, and onDestroy hands the same adController back to AdsHelper for teardown. Any
 * exception in either callback is logged through AppLog instead of thrown, so a failure part way
 * through leaves the screen partly set up.
 */
package com.jaldario.ap.vreader;

import app.ui.PropertyReader;

import app.ads.AdsHelper;

import app.services.Services;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;

import app.callback.AppCallbacks;
import app.callback.AppLog;
import app.callback.EngagementPrefs;
import app.callback.SpeechSettings;
import app.callback.SettingsCheckedListener;

import com.google.android.material.datepicker.j_2;

import g.h;

import adcallbacks.AdController;

import app.bar.TitleBar;

/**
 * Settings screen that binds five switches to SpeechSettings and hides the layout pieces that are
 * not in use. Each switch gets a SettingsCheckedListener carrying its own index.
 */
public class SettingsActivity extends h {

    /**
     * Written once in onCreate and read in onDestroy, so the banner's lifetime is tied to this
     * activity through this field.
     */
    public AdController adController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            EdgeToEdge.enable(this);
            super.onCreate(savedInstanceState);

            // The same placement number 2 is passed to adaptBanner below, so the layout choice and
            // the banner request agree.
            boolean showBanner = Services.getAdsHelper().shouldShowMainBanner(this, 2);

            // The ad layout must contain the adSpace FrameLayout that is looked up when showBanner
            // is true; the plain layout is never searched for it.
            setContentView(showBanner ? R.layout.activity_settings_ad : R.layout.activity_settings);
            PropertyReader.configure(this);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setToolbar(toolbar);
            // Read after setToolbar so the bar wraps the toolbar just installed; a null bar skips
            // the show and up-arrow calls.
            TitleBar bar = getToolbarActionBar();
            if (bar != null) {
                bar.show();
                bar.setHomeAsUpEnabled(true);
            }

            if (showBanner) {
                FrameLayout adSpace = findViewById(R.id.adSpace);
                adController = Services.getAdsHelper().adaptBanner(this, adSpace, 2);
            }
            // The settings object is read once here; the switches show its values as they were
            // when the screen was created.
            AppCallbacks appCallbacks = AppCallbacks.getInstance();
            SpeechSettings settings = appCallbacks.getSettings(this);

            // Listener indexes come from declaration order: 0 default engine, 1 reload web
            // pages, 2 loop, 3 keep screen on, 4 night mode. Reordering these blocks
            // changes which setting each index refers to.
            int idx = 0;
            CompoundButton defaultEngineSwitch = findViewById(R.id.settings_default_engine_cb);
            defaultEngineSwitch.setChecked(settings.useDefaultEngine);
            // setChecked runs before the listener is attached, so loading the stored value does
            // not call SettingsCheckedListener; the same order holds for each switch below.
            defaultEngineSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, idx++));

            CompoundButton reloadWebPagesSwitch = findViewById(R.id.settings_show_hl);
            reloadWebPagesSwitch.setChecked(settings.reloadWebPages);
            reloadWebPagesSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, idx++));

            CompoundButton loopSwitch = findViewById(R.id.settings_ignore_af);
            loopSwitch.setChecked(settings.loopToStart);
            loopSwitch.setOnCheckedChangeListener(
                    new SettingsCheckedListener(this, idx++));

            CompoundButton keepScreenOnSwitch = findViewById(R.id.settings_auto_scroll_cb);
            keepScreenOnSwitch.setChecked(settings.keepScreenOn);
            keepScreenOnSwitch.setOnCheckedChangeListener(
                    new SettingsCheckedListener(this, idx++));

            CompoundButton nightModeSwitch = findViewById(R.id.settings_auto_play_cb);
            // This switch is driven by an int: it shows as checked only when nightMode equals 2.
            nightModeSwitch.setChecked(settings.nightMode == 2);
            nightModeSwitch.setOnCheckedChangeListener(
                    new SettingsCheckedListener(this, idx++));

            View banks = findViewById(R.id.settings_banks_item);
            if (1 == 0 && EngagementPrefs.getInstance(this).reserved) {
                banks.setOnClickListener(new j_2(4, this));
            } else {
                banks.setVisibility(View.GONE);
            }

            if (1 != 0) {
                setTitle(R.string.menu_settings);
            }
        } catch (Exception e) {
            AppLog.instance.logError("settings activity on create", e);
        }
    }

    @Override
    public final void onDestroy() {

        try {
            // adController stays null when no banner was shown.
            AdsHelper.destroyBanner(this, adController);
        } catch (Exception e) {
            AppLog.instance.logError("destr", e);
        }

        // The base onDestroy runs after the banner teardown and outside the try, so it is reached
        // even when teardown throws.
        super.onDestroy();
    }

}
