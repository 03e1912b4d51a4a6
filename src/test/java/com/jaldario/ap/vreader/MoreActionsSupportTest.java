package com.jaldario.ap.vreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.callback.AppLog;
import com.jaldario.ap.vreader.policy.PrivacyPolicyActivity;

/**
 * Customer support (e-mail with the diagnostic log, Google TTS, policy and feed pages, the
 * background-settings dialog) and the privacy policy screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActionsSupportTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    private static CustomerSupportActivity openSupport() {
        return Robolectric.buildActivity(CustomerSupportActivity.class).setup().get();
    }

    /** Taps a button and returns the intent inside the chooser it started. */
    private static Intent sendMail(CustomerSupportActivity support) {
        support.findViewById(R.id.customer_support_send).performClick();
        Intent chooser = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void supportMailCarriesTheDiagnosticLogWhenTheBoxIsChecked() {
        AppLog.instance.logInfo("support log marker 4711");
        CustomerSupportActivity support = openSupport();
        ((CheckBox) support.findViewById(R.id.customer_support_share_diag)).setChecked(true);

        Intent mail = sendMail(support);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("[VR]"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(support.getString(R.string.customer_support_subject)));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("---DIAGNOSTICS--\n"));
        assertTrue(body.contains("support log marker 4711\n"));
        assertTrue(new File(support.getCacheDir(), "cann-diag.log").length() > 0);

        ((CheckBox) support.findViewById(R.id.customer_support_share_diag)).setChecked(false);
        assertNull(sendMail(support).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theNewestNonEmptyDiagnosticFileIsSentAndCutToItsLast60000Characters() throws Exception {
        CustomerSupportActivity support = openSupport();
        File cache = support.getCacheDir();
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 8000; i++) {
            big.append("line ").append(i).append('\n');
        }
        File newer = new File(cache, "cann-diag-newer.log");
        java.nio.file.Files.write(newer.toPath(), big.toString().getBytes("UTF-8"));
        newer.setLastModified(System.currentTimeMillis() + 60000);
        File empty = new File(cache, "cann-diag-empty.log");
        empty.createNewFile();
        empty.setLastModified(System.currentTimeMillis() + 120000);
        ((CheckBox) support.findViewById(R.id.customer_support_share_diag)).setChecked(true);

        String body = sendMail(support).getStringExtra(Intent.EXTRA_TEXT);
        String expected = big.substring(big.length() - 60000);
        assertEquals("---DIAGNOSTICS--\n" + expected, body);
    }

    @Test
    public void supportPagesOpenInTheirViewers() {
        CustomerSupportActivity support = openSupport();
        support.findViewById(R.id.customer_support_google_tts).performClick();
        Intent tts = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tts.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.tts", tts.getDataString());

        support.findViewById(R.id.customer_support_policy).performClick();
        Intent policy = shadowOf(support).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.getDataString().endsWith("-policy-vr.html"));

        support.findViewById(R.id.customer_support_rss_info).performClick();
        Intent rss = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rss.getAction());
        assertTrue(rss.getData().getPath().endsWith("/rss/rss-info.html"));
        assertEquals("vr", rss.getData().getQueryParameter("ap"));

        support.findViewById(R.id.customer_support_other_app).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(support).getNextStartedActivity().getAction());
    }

    @Test
    public void backgroundDialogOpensTheAppOrBatterySettings() {
        CustomerSupportActivity support = openSupport();
        support.findViewById(R.id.customer_support_background).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(support.getString(R.string.customer_support_offers_info),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(10);
        Intent details = shadowOf(support).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.jaldario.ap.vreader", details.getDataString());

        // "Continue": with no protected-apps screen, the system's battery optimization list.
        ResolveInfo batteryList = new ResolveInfo();
        batteryList.activityInfo = new ActivityInfo();
        batteryList.activityInfo.packageName = "com.android.settings";
        batteryList.activityInfo.name = "BatteryOptimizationList";
        shadowOf(support.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), batteryList);
        support.findViewById(R.id.customer_support_background).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(10);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(support).getNextStartedActivity().getAction());
    }

    @Test
    public void privacyPolicyShowsThePolicyAndCloses() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        String text = ((TextView) policy.findViewById(R.id.policy_text)).getText().toString();
        assertTrue(text.startsWith("Privacy policy"));
        assertFalse(policy.isFinishing());
        policy.findViewById(R.id.policy_close).performClick();
        assertTrue(policy.isFinishing());
    }
}
