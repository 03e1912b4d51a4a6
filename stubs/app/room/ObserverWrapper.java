package app.room;

/** Stand-in for Room's InvalidationTracker.ObserverWrapper (library, renamed); compile-only: no job reaches it. */
public class ObserverWrapper {
}
