package toolbar;

/** Stand-in for AndroidX ActionMenuPresenter (library, renamed); compile-only: no job reaches it. */
public class ActionProvider {
    public boolean isExpanded() {
        return false;
    }
}
