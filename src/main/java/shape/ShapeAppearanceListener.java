/*
 * Callback contract for receiving a shape appearance model to apply.
 */
package shape;

public abstract interface ShapeAppearanceListener
{
  public abstract void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
