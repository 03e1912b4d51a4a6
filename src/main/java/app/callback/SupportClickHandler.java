/*
 * Handles the buttons of the customer support screen, chosen by mode. Mode 0 builds a support
 * email with a device-tagged subject and, when the share box is checked, uses the tail of the
 * newest diagnostics log as the body, then opens a chooser. Modes 1, 3, 4, 5 and 6 open web or
 * store pages, mode 2 hands the activity to E0.b_2.C, and any other mode shows a dialog whose two
 * buttons are handled by SettingsDialogListener. Every branch except mode 2 catches its own
 * errors.
 */
package app.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;

import app.speech.SpeechController;

import com.jaldario.ap.vreader.CustomerSupportActivity;
import com.jaldario.ap.vreader.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;

public final class SupportClickHandler implements View.OnClickListener {
    public final int mode;
    public final CustomerSupportActivity activity;

    public SupportClickHandler(CustomerSupportActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CustomerSupportActivity activity = this.activity;
        switch (mode) {
            case 0: {
                try {
                    CheckBox cb = (CheckBox) activity.findViewById(R.id.customer_support_share_diag);
                    boolean attachLogs = cb.isChecked();
                    Intent sendIntent = new Intent().setAction("android.intent.action.SEND");
                    // The calling package, and below it the calling activity, go in under both the
                    // AndroidX and the support-library extra keys, so readers of either key find
                    // them.
                    sendIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                    sendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Walk up the context chain to find the Activity
                    Activity referringActivity = null;
                    Context currentContext = activity;
                    // Unwraps ContextWrapper layers until an Activity turns up. When the start
                    // context is itself an Activity the loop stops at once, and a context that is
                    // not a wrapper leaves the calling activity extras out.
                    while (currentContext instanceof ContextWrapper) {
                        if (currentContext instanceof Activity) {
                            referringActivity = (Activity) currentContext;
                            break;
                        }
                        currentContext = ((ContextWrapper) currentContext).getBaseContext();
                    }
                    if (referringActivity != null) {
                        ComponentName callingActivity = referringActivity.getComponentName();
                        sendIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", callingActivity);
                        sendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", callingActivity);
                    }
                    // The message/rfc822 type limits the chooser to apps that accept that MIME
                    // type.
                    sendIntent.setType("message/rfc822");
                    ArrayList<String> emails = new ArrayList<String>();
                    emails.add("support@mail.example");
                    o3.c_2 billing = o3.c_2.f;
                    boolean isPro = true;
                    StringBuilder sb = new StringBuilder("[VR]")
                            .append(isPro ? "[PRO]" : "")
                            .append("[");
                    String device;
                    try {
                        String manufacturer = Build.MANUFACTURER;
                        device = Build.MODEL;
                        // Prefixes the maker only when the model does not already start with it:
                        // maker Acme with model X1 gives Acme X1, while model Acme X1 stays as it
                        // is. Any failure writes ? instead.
                        if (!device.startsWith(manufacturer)) {
                            device = manufacturer + " " + device;
                        }
                    } catch (Exception e2) {
                        device = "?";
                    }
                    // The subject reads like [VR][PRO][Acme X1][837] followed by the localized
                    // subject text.
                    sb.append(device).append("][").append(837).append("] ")
                            .append(activity.getString(R.string.customer_support_subject));
                    sendIntent.putExtra("android.intent.extra.SUBJECT", sb.toString());
                    if (attachLogs) {
                        diagnostics.LogWriter d = diagnostics.LogWriter.getInstance();
                        // Flushes pending log output first, so the file read below includes the
                        // latest entries.
                        d.flush(activity);
                        File cacheDir = activity.getCacheDir();
                        DiagnosticFileFilter filter = new DiagnosticFileFilter();
                        // Only non-empty cann-diag files in the cache directory are candidates;
                        // listFiles returns null when the directory cannot be read, and then no
                        // body is added.
                        File[] files = cacheDir.listFiles(filter);
                        if (attachLogs && files != null) {
                            File newest = null;
                            int count = files.length;
                            int index = 0;
                            while (index < count) {
                                File file = files[index];
                                // Keeps the file with the latest modification time; on a tie, the
                                // one listed first stays.
                                if (newest == null || file.lastModified() > newest.lastModified()) {
                                    newest = file;
                                }
                                index++;
                            }
                            if (newest != null) {
                                StringBuilder sb2 = new StringBuilder();
                                // Reading turns every line ending into a single newline, and an
                                // IOException here aborts the whole send and is logged as send
                                // diag.
                                try (BufferedReader reader = new BufferedReader(new FileReader(newest))) {
                                    while (true) {
                                        String line = reader.readLine();
                                        if (line == null) break;
                                        sb2.append(line);
                                        sb2.append("\n");
                                    }
                                }
                                String string = sb2.toString();
                                // keep only the last 60000 characters of the log
                                if (string.length() > 60000) {
                                    // Keeps the tail: a 75000-character log is cut to its last
                                    // 60000 characters, dropping the first 15000.
                                    string = string.substring(string.length() - 60000);
                                }
                                sendIntent.putExtra("android.intent.extra.TEXT",
                                        (CharSequence) ("---DIAGNOSTICS--\n" + string));
                            }
                        }
                    }
                    // Appends any addresses already on the intent after the support address; on
                    // this fresh intent there are none, so the array holds one entry.
                    String[] oldEmails = sendIntent.getStringArrayExtra("android.intent.extra.EMAIL");
                    int oldLen = 0;
                    if (oldEmails != null) {
                        oldLen = oldEmails.length;
                    }
                    int total = emails.size() + oldLen;
                    String[] newEmails = new String[total];
                    emails.toArray(newEmails);
                    if (oldEmails != null) {
                        System.arraycopy(oldEmails, 0, newEmails, emails.size(), oldLen);
                    }
                    sendIntent.putExtra("android.intent.extra.EMAIL", newEmails);
                    sendIntent.setAction("android.intent.action.SEND");
                    // The attachment stream, the clip data and the lowest flag bit,
                    // Intent.FLAG_GRANT_READ_URI_PERMISSION, are cleared, so the chosen app gets
                    // text only and no URI read grant.
                    sendIntent.removeExtra("android.intent.extra.STREAM");
                    sendIntent.setClipData(null);
                    sendIntent.setFlags(sendIntent.getFlags() & -2);
                    // A null title leaves the chooser's default heading.
                    Intent chooser = Intent.createChooser(sendIntent, null);
                    activity.startActivity(chooser);
                } catch (Exception e) {
                    AppLog.instance.logError("send diag", e);
                }
                break;
            }
            case 1: {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts"));
                    activity.startActivity(intent);
                    // Reset only after the store page has opened, so a failed launch leaves the
                    // cached value as it is.
                    SpeechController.googleTtsInstalled = null;
                } catch (Exception e) {
                    AppLog.instance.logError("Error going to google tts", e);
                }
                break;
            }
            case 2: {
                E0.b_2.C(activity);
                break;
            }
            case 3: {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://reader-app.example/mobile-applications-policy-vr.html"));
                    // Launched for a result with request code 0x65, so the answer comes back to
                    // the activity's onActivityResult; failures are ignored.
                    activity.startActivityForResult(intent, 0x65);
                } catch (Exception e) {}
                break;
            }
            case 4: {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.callannounce"));
                    activity.startActivity(intent);
                } catch (Exception e) {}
                break;
            }
            case 5: {
                try {
                    // Opens the same store page as mode 4.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.callannounce"));
                    activity.startActivity(intent);
                } catch (Exception e) {}
                break;
            }
            case 6: {
                try {
                    // Builds the page query from the default locale: German in Germany gives hl=de
                    // and r=de. An empty language becomes en, and an empty country stays empty.
                    String country = Locale.getDefault().getCountry().toLowerCase();
                    String lang = Locale.getDefault().getLanguage();
                    if (lang == null || lang.isEmpty()) {
                        lang = "en";
                    }
                    String urlStr = "https://reader-app.example/rss/rss-info.html?hl="
                            + lang + "&r=" + country + "&ap=vr";
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
                    activity.startActivity(intent);
                } catch (Exception e) {}
                break;
            }
            default: {
                try {
                    H3.h builder = new H3.h(activity, R.style.Theme_App_AlertDialog);
                    g.b_2 builder2 = ((g.b_2) builder.l);
                    // The title, icon, message and both button texts with their listeners are
                    // written straight into the builder's l fields before builder.k() builds the
                    // dialog and show displays it.
                    builder2.e = builder2.a.getText(R.string.customer_support_subject);
                    ((g.b_2) builder.l).c = R.mipmap.ic_launcher_pro;
                    ((g.b_2) builder.l).g = activity.getString(R.string.customer_support_offers_info);
                    // The two listeners differ only by mode: 0 for the settings button and 1 for
                    // the go-on button.
                    SettingsDialogListener settingsListener = new SettingsDialogListener(activity, 0);
                    ((g.b_2) builder.l).h = ((g.b_2) builder.l).a.getText(R.string.app_settings);
                    ((g.b_2) builder.l).i = settingsListener;
                    SettingsDialogListener goOnListener = new SettingsDialogListener(activity, 1);
                    ((g.b_2) builder.l).j = ((g.b_2) builder.l).a.getText(R.string.go_on);
                    ((g.b_2) builder.l).k = goOnListener;
                    builder.k().show();
                } catch (Exception e) {
                    AppLog.instance.logError("show offers window", e);
                }
                break;
            }
        }
    }
}
