package app.consent;

/** Stand-in for an empty consent-library component (renamed); compile-only: no job reaches it. */
public class EmptyComponent {
}
