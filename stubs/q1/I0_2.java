package q1;

/** Stand-in for AdMob's mobile-ads settings manager (library, obfuscated name); compile-only: ads are switched off. */
public class I0_2 {
    public static final I0_2 instance = new I0_2();
    public final Object h = new Object();
    public Object j;

    public static I0_2 d() {
        return instance;
    }
}
