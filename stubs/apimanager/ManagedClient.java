package apimanager;

import apiresult.ConnectionStatus;

/** Stand-in for a GMS managed API client (library, renamed); compile-only: no job reaches it. */
public class ManagedClient {
    public void onConnectionFailed(ConnectionStatus status, Object exception) {
    }
}
