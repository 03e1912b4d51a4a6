/*
 * Holds two shared executors created once at class load: a DefaultExecutor pool and an in-place
 * DirectExecutor.
 */
package app.vreader.tasks;

import executors.DefaultExecutor;

public abstract class Dispatchers {
    public static final DefaultExecutor poolExecutor;
    public static final DirectExecutor directExecutor;

    static {
        poolExecutor = new DefaultExecutor();
        directExecutor = new DirectExecutor(0);
    }
}
