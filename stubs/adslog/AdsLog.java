package adslog;

/** Stand-in for the GMS ads logger (library, renamed); compile-only: no job reaches it. */
public class AdsLog {
    public static void warn(String message, Throwable t) {
    }
}
