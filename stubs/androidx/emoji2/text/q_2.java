package androidx.emoji2.text;

import android.content.Context;

import fontrequest.FontResult;
import loading.LoadCallback;

/** Stand-in for emoji2's FontRequestMetadataLoader (library, obfuscated name); compile-only: no job reaches it. */
public class q_2 {
    public final Object m = new Object();
    public LoadCallback q;
    public Context j;

    public FontResult d() {
        return null;
    }

    public void b() {
    }
}
