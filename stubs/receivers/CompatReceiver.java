package receivers;

import android.content.BroadcastReceiver;

/** Stand-in for a library broadcast receiver (renamed); compile-only: no job reaches it. */
public abstract class CompatReceiver extends BroadcastReceiver {
}
