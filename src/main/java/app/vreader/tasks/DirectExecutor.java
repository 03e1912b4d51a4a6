package app.vreader.tasks;

import java.util.concurrent.Executor;

/* Mode 0 runs the command in place, any other mode on a new thread. */
public final class DirectExecutor implements Executor {

    public final int mode;

    public DirectExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute(Runnable command) {
        // In mode 0, exceptions from the command reach the caller of execute. In other modes each
        // command gets its own new thread, with no ordering between commands.
        switch (this.mode) {
            case 0:
                command.run();
                return;
            default:
                new Thread(command).start();
        }
    }
}
