package apiresult;

/** Stand-in for GMS ConnectionResult (library, renamed); compile-only: no job reaches it. */
public class ConnectionStatus {
    public int errorCode;

    /**
     * Only the error code is kept in this stub; GMS ConnectionResult also keeps the resolution and
     * message.
     */
    public ConnectionStatus(int errorCode, Object resolution, Object message) {
        this.errorCode = errorCode;
    }
}
