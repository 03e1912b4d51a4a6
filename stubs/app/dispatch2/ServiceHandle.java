package app.dispatch2;

import playservices.ApiClient;

/** Stand-in for the GMS AppSet service client (library internal); compile-only: no job reaches it. */
public class ServiceHandle implements ApiClient {
    @Override
    public Object getBinder() {
        return null;
    }
}
