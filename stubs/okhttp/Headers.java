package okhttp;

/** Stand-in for OkHttp's Headers (library, renamed): its name and value checks. */
public final class Headers {
    /** Throws IllegalArgumentException when the name is empty or has a character a header may not. */
    public static void checkName(String name) {
        okhttp3.Headers.of(name, "");
    }

    /** Throws IllegalArgumentException when the value has a character a header may not. */
    public static void checkValue(String value, String name) {
        okhttp3.Headers.of(name, value);
    }
}
