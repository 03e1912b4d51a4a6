package app.data;

/** Stand-in for a library settings extra (renamed); compile-only: no job reaches it. */
public class ExtraData {
}
