package relay;

import android.os.Bundle;

/** Stand-in for a library bundle relay (renamed); compile-only: no job reaches it. */
public class BundleRelay {
    public Receiver receiver;

    /** Receives the relayed bundle. */
    public static class Receiver {
        public void deliver(Bundle bundle) {
        }
    }
}
