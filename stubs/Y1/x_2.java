package Y1;

import java.util.concurrent.Executor;

/** Stand-in for the UMP consent SDK's background executor (library, obfuscated name); compile-only: consent stays off. */
public final class x_2 implements Executor {
    @Override
    public void execute(Runnable command) {
    }
}
