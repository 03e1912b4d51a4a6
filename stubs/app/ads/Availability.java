package app.ads;

/** Stand-in for GMS GoogleApiAvailability (library, renamed into an app package); compile-only: no job reaches it. */
public class Availability {
    public static final Availability DEFAULT = new Availability();
}
