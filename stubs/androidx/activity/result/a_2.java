package androidx.activity.result;

import android.content.Intent;

/** Stand-in for AndroidX ActivityResult (library, obfuscated name): a result code and its data. */
public final class a_2 {
    /** The result code (RESULT_OK is -1). */
    public final int j;
    /** The returned data, or null. */
    public final Intent k;

    public a_2(int resultCode, Intent data) {
        this.j = resultCode;
        this.k = data;
    }
}
