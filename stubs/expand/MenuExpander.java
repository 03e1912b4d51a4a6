package expand;

import menu.MenuBuilder;

/** Stand-in for AndroidX Toolbar's menu callback (library, renamed); compile-only: no job reaches it. */
public class MenuExpander {
    public void collapseMenu(MenuBuilder menuBuilder) {
    }
}
