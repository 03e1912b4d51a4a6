package shape;

import android.graphics.Matrix;
import android.graphics.Path;

/** Stand-in for Material ShapePath.PathArcOperation (library); compile-only: no job reaches it. */
public class ArcOperation extends PathOperation {
    public float startAngle;
    public float sweepAngle;

    public ArcOperation(float left, float top, float right, float bottom) {
    }

    /**
     * Adds no arc here, while Material's version arcs the path through the matrix.
     */
    @Override
    public void applyToPath(Matrix matrix, Path path) {
    }
}
