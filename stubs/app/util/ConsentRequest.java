package app.util;

/** Stand-in for a UMP consent request (library, renamed); compile-only: no job reaches it. */
public class ConsentRequest {
    public int status;
}
