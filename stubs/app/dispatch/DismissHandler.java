package app.dispatch;

import android.view.View;

/** Stand-in for Material SwipeDismissBehavior.OnDismissListener merged with a library owner reference; compile-only: no job reaches it. */
public class DismissHandler {
    public Object owner;

    public void onDismiss(View view) {
    }
}
