package s0;

/** Stand-in for AndroidX RecyclerView.State (library, obfuscated name); compile-only: no job reads it. */
public class V_2 {
    public boolean mStructureChanged;
}
