package endicon;

/** Stand-in for a library task runnable (renamed); compile-only: no job reaches it. */
public class IndexedTask implements Runnable {
    public IndexedTask(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
