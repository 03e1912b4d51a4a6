/*
 * Screen where the user enters an API key or skips that step. onCreate inflates the layout, sets
 * up a toolbar with an up button and looks up the input and button views. setupViews then attaches
 * the click handlers and picks the consent text by device country. An exception in either step is
 * caught and logged under a short tag, leaving the screen partly set up.
 */
package com.jaldario.ap.vreader.ai;

import app.ui.PropertyReader;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaldario.ap.vreader.R;

import g.h;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Pattern;

import app.callback.AppLog;

import aiui.ApiKeyGClickListener;

import app.bar.TitleBar;

public class ApiKeyGActivity extends h {

    public TextInputLayout apiKeyLayout;

    public TextInputEditText apiKeyInput;

    public Button confirmButton;

    public Button skipButton;

    public TextView consentText;

    /* Country codes of the EU member states; users there get the GDPR consent text. */
    public static final HashSet<String> EU_COUNTRY_CODES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GR", "HR", "HU",
            "IE", "IT", "LT", "LU", "LV", "MT", "NL", "PL", "PT", "RO", "SE", "SI", "SK"
    ));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            EdgeToEdge.enable(this);

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_api_key_g);

            PropertyReader.configure(this);

            Toolbar toolbar = findViewById(R.id.topAppBar);
            setToolbar(toolbar);
            TitleBar actionBar = getToolbarActionBar();
            if (actionBar != null) {
                actionBar.show();
                actionBar.setHomeAsUpEnabled(true);
            }

            // These fields must be assigned before setupViews dereferences them; a missing view id
            // leaves a field null, and the resulting exception is logged.
            apiKeyLayout = findViewById(R.id.apiKeyLayout);
            apiKeyInput = findViewById(R.id.apiKeyInput);
            confirmButton = findViewById(R.id.confirmButton);
            skipButton = findViewById(R.id.skipButton);
            consentText = findViewById(R.id.consentText);

            setupViews();

        }catch(Exception e){
            AppLog.instance.logException("apikgcr",e);
        }
    }


    public final void setupViews() {
        // Both buttons share one listener class, and the second argument, 0 or 1, is the only
        // difference between the two handlers.
        confirmButton.setOnClickListener(new ApiKeyGClickListener(this,0));
        skipButton.setOnClickListener(new ApiKeyGClickListener(this,1));


        try {
            // Locale.ROOT keeps upper-casing independent of the user's language; a locale without
            // a country matches no EU entry and gets the plain text.
            String country = Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
            int stringResId;
            if (EU_COUNTRY_CODES.contains(country)) {
                stringResId = R.string.gdpr_consent_text;
            } else {
                stringResId = R.string.consent_text;
            }
            consentText.setText(stringResId);

            consentText.setMovementMethod(LinkMovementMethod.getInstance());

        }catch(Exception e){
            AppLog.instance.logException("apikleg",e);
        }

    }



    /**
     * Accepts exactly 39 characters: the literal prefix AIzaSy followed by 33 letters, digits,
     * underscores or hyphens, so a 38-character key or one with a space fails.
     */
    public static final Pattern API_KEY_PATTERN = Pattern.compile(
            "^AIzaSy[A-Za-z0-9_-]{33}$"
    );


}
