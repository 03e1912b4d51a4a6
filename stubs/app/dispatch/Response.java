package app.dispatch;

/** Stand-in for a GMS ads internal result (library internal); compile-only: ads are switched off. */
public class Response {
}
