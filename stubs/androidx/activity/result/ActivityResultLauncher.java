package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for AndroidX ActivityResultLauncher (library). Made by g.h.registerForActivityResult:
 * launch starts the intent for a result, and the host activity hands the result to the callback.
 */
public final class ActivityResultLauncher {
    public final Activity host;
    public final int requestCode;
    /** True when the callback wants the returned Uri (a document pick), false for an a_2. */
    public final boolean uriResult;
    public final ActivityResultCallback callback;

    public ActivityResultLauncher(Activity host, int requestCode, boolean uriResult, ActivityResultCallback callback) {
        this.host = host;
        this.requestCode = requestCode;
        this.uriResult = uriResult;
        this.callback = callback;
    }

    public final void launch(Intent intent) {
        // Launch takes the intent itself here, while the library's launcher takes its contract's
        // input and builds the intent from it.
        host.startActivityForResult(intent, requestCode);
    }

    /** Passes a result to the callback: the data's Uri when picked (null when cancelled), or an a_2. */
    public final void deliver(int resultCode, Intent data) {
        if (uriResult) {
            callback.onActivityResult(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        } else {
            callback.onActivityResult(new a_2(resultCode, data));
        }
    }
}
