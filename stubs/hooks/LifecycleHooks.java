package hooks;

/** Stand-in for the GMS AppSet client's service call (library internal); compile-only: no job reaches it. */
public interface LifecycleHooks {
    void bindAppSet(Object binder, Object callback);
}
