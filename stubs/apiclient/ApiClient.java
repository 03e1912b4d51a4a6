package apiclient;

import account.AccountAccessor;
import java.util.Set;

/** Stand-in for a GMS API client (library, renamed); compile-only: no job reaches it. */
public class ApiClient {
    public boolean requiresSignIn() {
        return false;
    }

    public void getRemoteService(AccountAccessor accessor, Set scopes) {
    }

    public Set getScopes() {
        return null;
    }

    public void disconnect(String reason) {
    }
}
