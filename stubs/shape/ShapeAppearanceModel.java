package shape;

/** Stand-in for Material ShapeAppearanceModel (library); compile-only: no job reaches it. */
public class ShapeAppearanceModel {
}
