package overlay;

import android.content.Intent;
import android.os.Bundle;

/** Stand-in for the GMS ads launcher intent info (library, renamed); compile-only: no job reaches it. */
public class LauncherIntentInfo {
    public Intent intent;
    public boolean afmaIntent;
    public Bundle extras;
    public String url;
    public String mimeType;
    public String packageName;
    public String componentName;
    public String intentFlags;
    public IntentCallback intentCallback;
}
