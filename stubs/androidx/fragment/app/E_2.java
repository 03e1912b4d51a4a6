package androidx.fragment.app;

import java.util.ArrayDeque;

/** Stand-in for AndroidX FragmentManager (library, obfuscated name); compile-only: no job reaches it. */
public class E_2 {
    public final ArrayDeque C = new ArrayDeque();
    public store.FragmentStore c;
    public Host t;
    public Fragment v;
    public app.dispatch2.TypedHolder l;

    public static boolean F(int level) {
        return false;
    }

    public boolean p() {
        return false;
    }

    public void t() {
    }

    public void L() {
    }

    /** Stand-in for FragmentHostCallback; compile-only. */
    public static class Host {
        public appcompat.CompatActivity q;
    }
}
