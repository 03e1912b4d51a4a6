package apiconnection;

import apiresult.ConnectionStatus;

/** Stand-in for GMS GoogleApiManager connection callbacks (library, renamed); compile-only: no job reaches it. */
public class ConnectionCallbacks {
    public Object apiManager;
    public Object apiKey;
    public boolean connected;
    public Object client;
    public Object accountAccessor;
    public Object scopes;

    public void onConnectionFailure(ConnectionStatus status) {
    }
}
