package app.environment;

/** Stand-in for a GMS ads web view environment (library internal); compile-only: ads are switched off. */
public class WebViewEnvironment {
}
