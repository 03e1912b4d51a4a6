package v1;

import android.app.Activity;
import android.content.Context;

import admob.AdViewRequest;

/** Stand-in for AdMob InterstitialAd (library, obfuscated name); compile-only: ads are switched off. */
public class a_2 {
    /**
     * Never calls loadCallback, while AdMob reports load success or failure to it.
     */
    public static void a(Context context, String adUnitId, AdViewRequest request, Object loadCallback) {
    }

    public void b(Object fullScreenContentCallback) {
    }

    public void c(Activity activity) {
    }
}
