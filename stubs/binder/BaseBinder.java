package binder;

import android.os.Binder;

/** Stand-in for a GMS base binder stub (library, renamed); compile-only: no job reaches it. */
public abstract class BaseBinder extends Binder {
    protected BaseBinder(int flags) {
    }
}
