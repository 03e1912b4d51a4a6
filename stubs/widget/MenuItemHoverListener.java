package widget;

import menu.MenuBuilder;
import menu.MenuItemImpl;

/** Stand-in for AndroidX MenuItemHoverListener (library, renamed); compile-only: no job reaches it. */
public interface MenuItemHoverListener {
    void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item);

    void onItemHoverExit(MenuBuilder menu, MenuItemImpl item);
}
