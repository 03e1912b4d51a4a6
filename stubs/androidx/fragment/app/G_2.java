package androidx.fragment.app;

/** Stand-in for AndroidX FragmentManagerViewModel (library, obfuscated name); compile-only: no job reaches it. */
public class G_2 extends androidx.lifecycle.K {
    public G_2(boolean stateAutomaticallySaved) {
    }
}
