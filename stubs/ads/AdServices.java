package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zn;
import profileinstaller.ProfileInstallerHelper;

/** Stand-in for the GMS ads service singletons (library, renamed); compile-only: no job reaches it. */
public class AdServices {
    public static final AdServices instance = new AdServices();
    public final Launcher launcher = new Launcher();
    public ProfileInstallerHelper helper;

    /** Intent launcher. */
    public static class Launcher {
        public void prepare(Context context, Intent intent) {
        }

        public void launch(Context context, Intent intent) {
        }

        public void launchWithHandler(Context context, Intent intent, zn handler, String gmsg) {
        }

        public int openUri(Context context, Uri uri, Bundle extras) {
            return 0;
        }
    }
}
