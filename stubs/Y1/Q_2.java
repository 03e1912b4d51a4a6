package Y1;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the UMP consent SDK's ConsentInformation (library, obfuscated name); compile-only: consent stays off. */
public final class Q_2 {
    public b_2 b;
    /** Holder of the loaded consent form. */
    public final Ref c = new Ref();
    public final Object d = new Object();
    public boolean f;
    public C2.e h;

    /** Consent status. */
    public int a() {
        return 0;
    }

    /** Privacy options requirement status. */
    public int b() {
        return 0;
    }

    /** Compile-only holder with the form reference. */
    public static final class Ref {
        public final AtomicReference<Object> c = new AtomicReference<>();
    }
}
