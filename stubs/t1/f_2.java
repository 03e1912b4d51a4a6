package t1;

import android.content.Context;

/** Stand-in for a library holder of a context (obfuscated name); compile-only: no job reaches it. */
public class f_2 {
    public Context a;
}
