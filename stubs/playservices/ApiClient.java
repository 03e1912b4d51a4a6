package playservices;

/** Stand-in for a GMS API client (library internal); compile-only: no job reaches it. */
public interface ApiClient {
    Object getBinder();
}
