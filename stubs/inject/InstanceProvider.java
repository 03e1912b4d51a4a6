package inject;

/** Stand-in for a dependency-injection provider interface (library, renamed); compile-only: no job reaches it. */
public interface InstanceProvider {
    Object get();
}
