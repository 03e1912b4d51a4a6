package androidx.recyclerview.widget;

/** Stand-in for AndroidX GridLayoutManager (library). Lays the items out in rows of F columns. */
public class GridLayoutManager extends LinearLayoutManager {
    /** Span count: columns per row. */
    public int F;

    public GridLayoutManager(int spanCount) {
        super(1);
        this.F = spanCount;
    }

    @Override
    public int spans() {
        return F;
    }
}
