package menu;

/** Stand-in for AndroidX CascadingMenuPopup.CascadingMenuInfo (library, renamed); compile-only: no job reaches it. */
public class CascadingMenuInfo {
    public MenuBuilder menu;
}
