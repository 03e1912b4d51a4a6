/*
 * Keeps one lazily built set of user-engagement counters and ad-consent flags, read from the
 * default SharedPreferences. readEngagement loads the stored counters and then calls
 * updateConsent. updateConsent reads the IAB TCF consent strings and derives gdprApplies,
 * canShowAds and canShowPsAds. Those flags are written into the shared instance, so that instance
 * must exist first. getInstance makes sure of this by assigning it before any loading starts.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.logging.ConsentUtils;

import java.util.Date;

public final class EngagementPrefs {
    /**
     * Set by getInstance before readEngagement runs, which matters because updateConsent writes
     * into it.
     */
    public static EngagementPrefs instance;

    public long firstRunTime;
    public long launchCount;
    public long offersTime;
    public long tipDeleteCount;
    public long addCount;
    public long lastRateTime;
    public long startDateTime;

    public boolean canShowAds;
    public boolean canShowPsAds;
    public boolean gdprApplies;
    public boolean reserved;

    public EngagementPrefs() {
        super();
    }

    public static EngagementPrefs getInstance(final Context c) {
        if (instance == null) {
            instance = new EngagementPrefs();
            instance.readEngagement(c);
        }
        return instance;
    }

    public static SharedPreferences.Editor getEditor(final Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).edit();
    }

    /**
     * days is multiplied as a long so large day counts don't overflow; for example, 7 days is
     * 604800000 ms.
     */
    public static boolean isOlderThanDays(final int days, final long dateTime) {
        return (new Date()).getTime() - dateTime >= days * 86400000L;
    }

    public static void updateConsent(final Context c) {
        boolean gdprApplies = false;
        boolean canShowAds = false;
        boolean canShowPsAds = false;
        try {
            final SharedPreferences prefs = PreferenceManager.
                    getDefaultSharedPreferences(c);
            // Stored as an int flag, and only 1 counts, so a missing key reads as not applying.
            gdprApplies = (prefs.getInt("IABTCF_gdprApplies", 0) == 1);
        }
        catch (final Exception e) {
            AppLog.instance.logError("isgdpr", e);
        }
        try {
            final SharedPreferences prefs = PreferenceManager.
                    getDefaultSharedPreferences(c);
            final String consents = prefs.getString("IABTCF_PurposeConsents", "");
            final String vconsents = prefs.getString("IABTCF_VendorConsents", "");
            final String legits = prefs.getString("IABTCF_VendorLegitimateInterests", "");
            final String plegits = prefs.getString("IABTCF_PurposeLegitimateInterests", "");
            // The same id, 755, is checked against both the vendor consent string and the vendor
            // legitimate-interest string.
            final boolean v755 = ConsentUtils.hasAttribute(vconsents, 755);
            final boolean llegit = ConsentUtils.hasAttribute(legits, 755);
            // Ads need consent for purpose 1, and hasConsentOrLegitimateInterestFor must also
            // accept the list 2, 7, 9, 10 given the purpose consents and purpose legitimate
            // interests.
            final boolean cons = ConsentUtils.hasConsentFor(consents, ConsentUtils.listOf(new Integer[]{1}), v755);
            canShowAds = cons && ConsentUtils.hasConsentOrLegitimateInterestFor(ConsentUtils.listOf(
                            new Integer[]{2, 7, 9, 10}), consents, plegits, v755, llegit);
        }
        catch (final Exception e) {
            AppLog.instance.logError("canShowAds", e);
            // Any failure while evaluating consent leaves ads allowed rather than blocked.
            canShowAds = true;
        }
        try {
            final SharedPreferences prefs = PreferenceManager.
                    getDefaultSharedPreferences(c);
            final String consents = prefs.getString("IABTCF_PurposeConsents", "");
            final String vconsents = prefs.getString("IABTCF_VendorConsents", "");
            final String legits = prefs.getString("IABTCF_VendorLegitimateInterests", "");
            final String plegits = prefs.getString("IABTCF_PurposeLegitimateInterests", "");
            final boolean v755 = ConsentUtils.hasAttribute(vconsents, 755);
            final boolean llegit = ConsentUtils.hasAttribute(legits, 755);
            // Differs from the canShowAds check only in also requiring purposes 3 and 4 in the
            // consent list.
            final boolean cons = ConsentUtils.hasConsentFor(consents, ConsentUtils.listOf(
                            new Integer[]{1, 3, 4}), v755);
            canShowPsAds = cons && ConsentUtils.hasConsentOrLegitimateInterestFor(ConsentUtils.listOf(
                            new Integer[]{2, 7, 9, 10}), consents, plegits, v755, llegit);
        }
        catch (final Exception e) {
            AppLog.instance.logError("canShowPsAds", e);
            canShowPsAds = true;
        }
        // Writes into the shared instance, so calling updateConsent before getInstance has run
        // would throw a NullPointerException.
        instance.gdprApplies = gdprApplies;
        instance.canShowAds = canShowAds;
        instance.canShowPsAds = canShowPsAds;
    }

    public final void readEngagement(final Context c) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        firstRunTime = prefs.getLong("vreader.user.engagement.first_run.0", 0);
        // Keys are read exactly as stored, suffixes included; a key that doesn't match the stored
        // one reads as 0.
        launchCount = prefs.getLong("vreader.user.engagement.lunch_times.0", 0);
        offersTime = prefs.getLong("vreader.user.engagement.offers_datetime.1", 0);
        tipDeleteCount = prefs.getLong("vreader.user.engagement.tip_delete_times.0", 0);
        addCount = prefs.getLong("vreader.user.engagement.add.0", 0);
        lastRateTime = prefs.getLong("vreader.user.engagement.last.rate.1", 0);
        try {
            // the result of this check is not used
            c.getApplicationInfo().packageName.equals("com.example.vreader");
        }
        catch (final Exception e) {
        }
        startDateTime = prefs.getLong("vreader.user.engagement.s_datetime.0", 0);
        // Consent is refreshed each time the counters are loaded, after they are read.
        updateConsent(c);
    }
}
