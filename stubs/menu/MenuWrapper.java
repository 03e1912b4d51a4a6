package menu;

import android.content.Context;

/**
 * Stand-in for AppCompat's MenuWrapperICS (library, renamed); compile-only: no job reaches it. It
 * borrows the platform's own menu class so that it is a Menu.
 */
public class MenuWrapper extends com.android.internal.view.menu.MenuBuilder {
    public MenuWrapper(Context context, MenuBuilder menu) {
        // The given menu is ignored here, unlike MenuWrapperICS, which hands calls on to it.
        super(context);
    }
}
