package preconditions;

/** Stand-in for GMS / Material precondition helpers (library internal); compile-only: no job reaches it. */
public final class Checks {
    public static void checkElementsNotNull(Object[] elements, int count) {
    }

    /**
     * A false condition passes here, whereas the GMS Preconditions.checkArgument throws
     * IllegalArgumentException for it.
     */
    public static void checkArgument(String message, boolean condition) {
    }

    public static void customZeroCheck(int value) {
    }
}
