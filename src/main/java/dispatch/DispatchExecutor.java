/*
 * Executor whose mode picks where work runs. Mode 0 submits the command to the four-thread pool
 * owned by MainDispatcher's handler holder. Any other mode runs the command at once on the calling
 * thread.
 */
package dispatch;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final int mode;

    public DispatchExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                // Goes through getInstance, so the dispatcher and its pool are created on first
                // use.
                MainDispatcher.getInstance().handlerHolder.executor.execute(command);
                return;
            default:
                command.run();
                return;
        }
    }
}
