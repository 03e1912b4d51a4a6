package handlers;

import android.content.Context;

/** Stand-in for a library context callback (renamed); compile-only: no job reaches it. */
public class ContextHandler {
    public void handle(Context context) {
    }
}
