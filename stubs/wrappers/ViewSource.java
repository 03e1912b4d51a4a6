package wrappers;

/** Stand-in for GMS's IObjectWrapper (library, renamed); compile-only: ads are switched off. */
public class ViewSource {
}
