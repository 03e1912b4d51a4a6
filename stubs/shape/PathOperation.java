package shape;

import android.graphics.Matrix;
import android.graphics.Path;

/** Stand-in for Material ShapePath.PathOperation (library); compile-only: no job reaches it. */
public abstract class PathOperation {
    public abstract void applyToPath(Matrix matrix, Path path);
}
