package toolbar;

/** Stand-in for AndroidX ActionMenuView.OnMenuItemClickListener (library, renamed); compile-only: no job reaches it. */
public interface ActionPresenter {
}
