package ipc;

import binder.BaseBinder;

/** Base class for binder stubs of {@link ServiceInterface}. */
public abstract class BinderStub extends BaseBinder implements ServiceInterface {

  public static final int DEFAULT_FLAGS = 0;

  protected BinderStub() {
    // Every stub passes the same flags value, zero, to the base binder.
    super(DEFAULT_FLAGS);
  }
}
