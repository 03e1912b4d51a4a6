package toolbar;

/** Stand-in for AndroidX Toolbar.OnMenuItemClickListener (library, renamed); compile-only: no job reaches it. */
public interface MenuHolder {
}
