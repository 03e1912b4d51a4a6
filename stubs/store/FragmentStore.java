package store;

import androidx.fragment.app.Fragment;

/** Stand-in for AndroidX FragmentStore (library, renamed); compile-only: no job reaches it. */
public class FragmentStore {
    /**
     * Always null here, while AndroidX returns the active fragment with that who.
     */
    public Fragment find(String who) {
        return null;
    }
}
