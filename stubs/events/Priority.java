package events;

/** Stand-in for datatransport's Priority (library). */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
