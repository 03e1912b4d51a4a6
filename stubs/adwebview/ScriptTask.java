package adwebview;

import actions.SwitchAction;
import callbacks.SwitchCallback;

/** Stand-in for a GMS ads script task (library, renamed); compile-only: no job reaches it. */
public class ScriptTask {
    public void addCallbacks(SwitchAction action, SwitchCallback callback) {
    }
}
