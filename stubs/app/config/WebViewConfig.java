package app.config;

/** Stand-in for a GMS ads web view configuration (library internal); compile-only: ads are switched off. */
public class WebViewConfig {
}
