package executor;

import java.util.concurrent.ExecutorService;

/** Stand-in for a library executor wrapper (obfuscated name); compile-only: no job reaches it. */
public class ExecutorHandle {
    public final int kind;
    public final ExecutorService executor;

    public ExecutorHandle(int kind, ExecutorService executor) {
        this.kind = kind;
        this.executor = executor;
    }
}
