/*
 * Logger with no added behaviour, which LoggerFactory uses as its fallback.
 */
package app.bytes;

public final class NullLogger extends Logger {
}
