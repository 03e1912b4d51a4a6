package actionmode;

/** Stand-in for AppCompat's support ActionMode (library, renamed); compile-only: no job reaches it. */
public class SupportActionMode {
}
