package menu;

import android.view.MenuItem;

/** Stand-in for AndroidX MenuBuilder.Callback / MenuPresenter.Callback (library, renamed); compile-only: no job reaches it. */
public interface MenuCallback {
    void collapseMenu(MenuBuilder menuBuilder);

    boolean handleMenuItem(MenuBuilder menuBuilder, MenuItem menuItem);
}
