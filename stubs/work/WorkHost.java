package work;

/** Stand-in for a WorkManager task host (library, renamed); compile-only: no job reaches it. */
public class WorkHost {
    public Object taskQueue;
}
