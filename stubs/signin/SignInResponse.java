package signin;

import account.ResolveAccountResult;
import apiresult.ConnectionStatus;

/** Stand-in for GMS SignInResponse (library, renamed); compile-only: no job reaches it. */
public class SignInResponse {
    public ConnectionStatus status;
    public ResolveAccountResult resolveAccountResult;
}
