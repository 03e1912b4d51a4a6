package supply;

import app.vreader.tasks.Task;

/** Stand-in for a GMS API that hands out a task (library, renamed); compile-only: no job reaches it. */
public interface TaskSupplier {
    Task requestTask();
}
