package transport;

import android.content.Context;

/** Stand-in for the Google transport runtime's creation context (library internal); compile-only: no job reaches it. */
public class CreationContext {
    public CreationContext(Context context, Object wallClock, Object monotonicClock) {
    }
}
