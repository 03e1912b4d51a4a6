package adwebview;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for a GMS ads script bridge (library, renamed); compile-only: no job reaches it. */
public class ScriptBridge {
    public AtomicReference resultReference;
}
