package apierrors;

import com.google.android.gms.common.api.Status;

/** Stand-in for GMS ApiException (library, renamed); compile-only: no job reaches it. */
public class ApiException extends Exception {
    /**
     * The status is dropped in this stub, while GMS ApiException keeps it and reports its code.
     */
    public ApiException(Status status) {
    }
}
