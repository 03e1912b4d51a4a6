package account;

import android.os.IInterface;

/** Stand-in for GMS IAccountAccessor (library, renamed); compile-only: no job reaches it. */
public interface AccountAccessor extends IInterface {
}
