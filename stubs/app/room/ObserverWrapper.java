package app.room;

import java.util.Set;

/** Stand-in for Room's InvalidationTracker.ObserverWrapper (library, renamed); compile-only: no job reaches it. */
public class ObserverWrapper {
    public void notifyByTableInvalidStatus(Set invalidatedTableIds) {
    }
}
