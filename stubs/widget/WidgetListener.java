package widget;

/** Stand-in for a library widget listener interface (renamed); compile-only: no job reaches it. */
public interface WidgetListener {
}
