package store;

import java.util.Collections;
import java.util.Iterator;

/** Stand-in for datatransport's event store (library, renamed); compile-only: no job reaches it. */
public class EventStore {
    public Iterator events() {
        return Collections.emptyIterator();
    }
}
