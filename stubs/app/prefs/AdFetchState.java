/*
 * Holds ad preference and fetch-state fields; refresh does nothing, and hasCachedContent and
 * isCacheValid return false whatever the fields hold.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.Z7;
import com.google.android.gms.internal.ads.yf;

import org.json.JSONObject;

import java.util.Set;

/** Stand-in for the GMS ads shared-preferences manager (library, renamed into an app package); compile-only: ads are switched off. */
public class AdFetchState {
    public final Object lock = new Object();
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public boolean useHttps;
    public boolean contentUrlOptedOut;
    public String contentUrlHashes;
    public boolean gadIdless;
    public boolean contentVerticalOptedOut;
    public String contentVerticalHashes;
    public int versionCode;
    public yf appSettings = new yf("", 0L);
    public long lastBackgroundTimeMs;
    public int requestInSessionCount;
    public long firstAdReqTimeMs;
    public Set<String> neverPoolSlots;
    public String displayCutout;
    public int appMeasurementNpa;
    public int sdAppMeasureNpa;
    public long sdAppMeasureNpaTs;
    public String inspectorInfo;
    public boolean linkedDevice;
    public String linkedAdUnit;
    public String inspectorUiStorage;
    public String iabTcString;
    public int hasConsentForCookies;
    public boolean installReferrerReported;
    public JSONObject nativeAdvancedSettings;

    public void refresh() {
    }

    /** Content fetch state (app.callback.BackgroundTask's default case). */
    public boolean fetchEnabled;
    public Z7 fetcher;

    public boolean hasCachedContent() {
        return false;
    }

    public boolean isCacheValid() {
        return false;
    }
}
