package account;

import android.os.IBinder;
import apiresult.ConnectionStatus;

/** Stand-in for GMS ResolveAccountResponse (library, renamed); compile-only: no job reaches it. */
public class ResolveAccountResult {
    public ConnectionStatus status;
    public IBinder accessorBinder;
}
