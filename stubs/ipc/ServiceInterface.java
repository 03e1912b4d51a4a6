package ipc;

import android.os.IInterface;

/** Stand-in for a library AIDL service interface (renamed); compile-only: no job reaches it. */
public interface ServiceInterface extends IInterface {
}
