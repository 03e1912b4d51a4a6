package m;

/** Stand-in for AndroidX DropDownListView (library, obfuscated name); compile-only: no job reaches it. */
public class r0_2 {
    public void setListSelectionHidden(boolean hidden) {
    }
}
