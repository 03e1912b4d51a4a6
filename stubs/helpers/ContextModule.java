package helpers;

/** Stand-in for a Dagger context module (library, renamed); compile-only: no job reaches it. */
public class ContextModule {
    public Object context;
}
