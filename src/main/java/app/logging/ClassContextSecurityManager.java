package app.logging;

/**
 * Exposes getClassContext() from SecurityManager.
 * getClassContext() is protected, hence using a subclass.
 */
public final class ClassContextSecurityManager extends SecurityManager {

    /**
     * Made public so callers can read the classes on the current call stack.
     */
    @Override
    public final Class[] getClassContext() {
        return super.getClassContext();
    }

}
