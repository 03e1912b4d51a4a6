package app.dispatch;

import app.consent.ActionHandler;
import java.util.concurrent.Callable;
import org.json.JSONObject;

/** Stand-in for a UMP action callable (library, renamed); compile-only: no job reaches it. */
public class ActionCallable implements Callable {
    public ActionCallable(ActionHandler handler, String action, JSONObject args, int kind) {
    }

    @Override
    public Object call() {
        return Boolean.FALSE;
    }
}
