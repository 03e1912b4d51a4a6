package apimanager;

/** Stand-in for GMS ApiKey (library, renamed); compile-only: no job reaches it. */
public class ApiKey {
}
