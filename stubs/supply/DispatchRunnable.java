package supply;

import app.vreader.tasks.ResultFunction;
import app.vreader.tasks.Task;

/**
 * Stand-in for a library callback object that the decompiler gave the name DispatchRunnable (it is
 * neither app.dispatch.DispatchRunnable nor app.vreader.tasks.DispatchRunnable): a task continuation,
 * a provider and a font-result callback of TypedHolder's library roles. Compile-only: no job reaches it.
 */
public class DispatchRunnable implements ResultFunction {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Task task) {
        return null;
    }

    public Object get() {
        return null;
    }
}
