package widget;

/** Stand-in for a library widget hook interface (renamed); compile-only: no job reaches it. */
public interface WidgetHook {
}
