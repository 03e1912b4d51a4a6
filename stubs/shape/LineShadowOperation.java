package shape;

/** Stand-in for Material ShapePath.LineShadowOperation (library); compile-only: no job reaches it. */
public class LineShadowOperation {
    public LineShadowOperation(LineOperation line, float startX, float startY) {
    }

    /**
     * Always 0 in this stub, unlike Material, which computes the line's angle.
     */
    public float getAngle() {
        return 0;
    }
}
