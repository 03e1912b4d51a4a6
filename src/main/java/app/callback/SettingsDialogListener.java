/*
 * Dialog button handler that sends the user to system screens. Mode 0 opens app settings through
 * AppSettingsLauncher.open. Any other mode asks the package manager whether protectedAppsIntent
 * resolves to an activity. If it does, the vendor permission name is passed to E.e.j with request
 * code 2, but only when E.e.a does not report PERMISSION_GRANTED. If it does not, the mode falls
 * back to AppSettingsLauncher.openSettings.
 */
package app.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;

    public SettingsDialogListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                Activity activity = this.activity;
                try {
                    AppSettingsLauncher.open(activity);
                    return;
                } catch (Exception err) {
                    AppLog.instance.logError("batresttipinst", err);
                    return;
                }
            }
            default: {
                Activity activity2 = this.activity;
                try {
                    try {
                        Intent protectedAppsIntent = AppSettingsLauncher.protectedAppsIntent;
                        // The Huawei protected apps screen exists: make sure its permission is granted
                        if (activity2.getPackageManager().queryIntentActivities(protectedAppsIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                            try {
                                // Nothing further happens when the permission already reports
                                // PERMISSION_GRANTED.
                                if (E.e.a(activity2, "com.huawei.permission.external_app_settings.USE_COMPONENT") != PackageManager.PERMISSION_GRANTED) {
                                    E.e.j(activity2, new String[]{"com.huawei.permission.external_app_settings.USE_COMPONENT"},
                                            2);
                                }
                            } catch (Exception err3) {
                                AppLog.instance.logError("huawei permission", err3);
                            }
                        } else {
                            // With no activity matching the intent, the general settings screen
                            // opens instead.
                            AppSettingsLauncher.openSettings(activity2);
                        }
                    } catch (Exception err4) {
                        // A failure in the lookup or the fallback is logged under its own tag, and
                        // the handler then returns normally.
                        AppLog.instance.logError("protected app link", err4);
                    }
                    return;
                } catch (Exception err2) {
                    AppLog.instance.logError("offerdis", err2);
                    return;
                }
            }
        }
    }
}
