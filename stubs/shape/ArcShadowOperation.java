package shape;

/** Stand-in for Material ShapePath.ArcShadowOperation (library); compile-only: no job reaches it. */
public class ArcShadowOperation {
    public ArcShadowOperation(ArcOperation arc) {
    }
}
