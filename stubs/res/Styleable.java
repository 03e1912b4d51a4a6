package res;

/** Stand-in for Material's styleable attribute arrays (library); compile-only: no job reaches it. */
public final class Styleable {
    /**
     * Empty here, unlike Material's array, which lists the calendar item's style attributes.
     */
    public static final int[] CALENDAR_ITEM = {};
}
