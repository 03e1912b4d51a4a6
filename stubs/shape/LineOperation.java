package shape;

import android.graphics.Matrix;
import android.graphics.Path;

/** Stand-in for Material ShapePath.PathLineOperation (library); compile-only: no job reaches it. */
public class LineOperation extends PathOperation {
    public float x;
    public float y;

    /**
     * Draws nothing here, while Material's version adds a lineTo mapped through the matrix.
     */
    @Override
    public void applyToPath(Matrix matrix, Path path) {
    }
}
