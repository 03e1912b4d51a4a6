package account;

import android.os.IBinder;

/** Stand-in for GMS IAccountAccessor proxy (library, renamed); compile-only: no job reaches it. */
public class AccountAccessorProxy implements AccountAccessor {
    public final IBinder binder;

    public AccountAccessorProxy(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
