package app.consent;

/** Stand-in for a dependency-injection provider of the consent library (renamed); compile-only: no job reaches it. */
public interface ComponentFactory {
    Object create();
}
