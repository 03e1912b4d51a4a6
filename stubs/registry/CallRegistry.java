package registry;

import java.util.HashSet;

/** Stand-in for a GMS listener registry (library, renamed); compile-only: no job reaches it. */
public class CallRegistry {
    public final Object lock = new Object();
    public final HashSet sources = new HashSet();
}
