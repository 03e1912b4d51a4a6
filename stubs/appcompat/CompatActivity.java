package appcompat;

/** Stand-in for AndroidX FragmentActivity as the fragment host names it (library, renamed); compile-only: no job reaches it. */
public class CompatActivity extends g.h {
}
