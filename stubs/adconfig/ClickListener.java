package adconfig;

/** Stand-in for the GMS ads click listener (library, renamed); compile-only: no job reaches it. */
public interface ClickListener {
    void onClick();
}
