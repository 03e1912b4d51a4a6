package apimanager;

import apiconnection.ConnectionCallbacks;
import java.util.Set;

/** Stand-in for GMS SignInCoordinator (library, renamed); compile-only: no job reaches it. */
public class SignInHandler {
    public ConnectionCallbacks connectionCallbacks;
    public SignInClient signInClient;
    public Set scopes;

    /** Sign-in client. */
    public static class SignInClient {
        public void disconnect() {
        }
    }
}
