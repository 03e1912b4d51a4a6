package androidx.lifecycle;

/** Stand-in for AndroidX MutableLiveData (library, obfuscated name); compile-only: no job reaches it. */
public class y_2 {
    /** The "no pending value" sentinel. */
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public Runnable j;
}
