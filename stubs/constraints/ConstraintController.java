package constraints;

/** Stand-in for WorkManager ConstraintController (library, renamed); compile-only: no job reaches it. */
public class ConstraintController {
    public Object currentValue;
    public Object callback;

    public void updateCallback(Object callback, Object state) {
    }
}
