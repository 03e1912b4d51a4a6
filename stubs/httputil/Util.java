package httputil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for OkHttp's internal Util (library, renamed): the members the app's calls use. */
public final class Util {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    /**
     * A timeout in seconds as milliseconds, checked as OkHttp checks it (the builder's
     * timeout(long, TimeUnit.SECONDS) with the unit folded in).
     */
    public static int checkDuration(long seconds) {
        if (seconds < 0L) {
            throw new IllegalStateException("timeout < 0");
        }
        long millis = seconds * 1000L;
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        return (int) millis;
    }
}
