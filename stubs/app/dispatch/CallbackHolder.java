package app.dispatch;

/** Stand-in for a library callback holder (renamed; font-request callback role); compile-only: no job reaches it. */
public class CallbackHolder {
    public Object target;
}
