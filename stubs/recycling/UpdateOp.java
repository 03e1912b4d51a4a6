package recycling;

/** Stand-in for AndroidX AdapterHelper.UpdateOp (library, renamed); compile-only: no job reaches it. */
public class UpdateOp {
    public int cmd;
    public int positionStart;
    public int itemCount;
}
