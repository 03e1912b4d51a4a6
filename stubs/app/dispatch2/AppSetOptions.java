package app.dispatch2;

/** Stand-in for GMS AppSet client options (library internal); compile-only: no job reaches it. */
public class AppSetOptions {
}
