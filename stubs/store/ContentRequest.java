package store;

import androidx.fragment.app.Fragment;

/** Stand-in for AndroidX FragmentStore (library, renamed); compile-only: no job reaches it. */
public class ContentRequest {
    public Fragment find(String who) {
        return null;
    }
}
