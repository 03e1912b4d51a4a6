package menu;

import android.os.Handler;

import java.util.ArrayList;

/** Stand-in for AndroidX CascadingMenuPopup (library, renamed); compile-only: no job reaches it. */
public class CascadingMenuPopup {
    public Handler subMenuHoverHandler;
    public ArrayList showingMenus = new ArrayList();
}
