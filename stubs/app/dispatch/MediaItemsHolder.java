package app.dispatch;

/** Stand-in for media-compat's pending-bundles holder (library, renamed into an app package); compile-only: no job reaches it. */
public class MediaItemsHolder {
    public Object items;
    public Object sessionHolder;
}
