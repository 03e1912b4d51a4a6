/*
 * Records an outline as ordered path operations, which applyToPath replays onto an android Path,
 * plus matching shadow operations. lineTo starts each line at the current point, and rotateTo adds
 * an arc shadow at a corner, so calls must follow drawing order. reset clears both lists and
 * restarts from a given point and heading.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePath
{
  public float currentAngle;
  public float currentX;
  public float currentY;
  public float endAngle;
  public final ArrayList pathOperations = new ArrayList();
  public final ArrayList shadowOperations = new ArrayList();
  public float startX;
  public float startY;
  
  public ShapePath()
  {
    reset(0.0F, 0.0F, 270.0F, 0.0F);
  }
  
  public final void rotateTo(float angle)
  {
    float startAngle = this.currentAngle;
    if (startAngle != angle)
    {
      // Clockwise turn in [0, 360): going from 270 to 0 gives (0 - 270 + 360) % 360 = 90, while
      // going from 0 to 270 gives 270.
      float sweepAngle = (angle - startAngle + 360.0F) % 360.0F;
      // Turns wider than half a circle add no shadow arc
      if (sweepAngle > 180.0F) {
        // This leaves currentAngle unchanged, which is why lineTo assigns it again afterwards.
        return;
      }
      float x = this.currentX;
      float y = this.currentY;
      ArcOperation arc = new ArcOperation(x, y, x, y);
      arc.startAngle = this.currentAngle;
      arc.sweepAngle = sweepAngle;
      this.shadowOperations.add(new ArcShadowOperation(arc));
      this.currentAngle = angle;
    }
  }
  
  public final void applyToPath(Matrix matrix, Path path)
  {
    ArrayList operations = this.pathOperations;
    int size = operations.size();
    for (int i = 0; i < size; i++) {
      ((PathOperation)operations.get(i)).applyToPath(matrix, path);
    }
  }
  
  public final void lineTo(float x, float y)
  {
    LineOperation line = new LineOperation();
    line.x = x;
    line.y = y;
    this.pathOperations.add(line);
    // Created before currentX and currentY advance, so the shadow's start is the previous point.
    LineShadowOperation shadow = new LineShadowOperation(line, this.currentX, this.currentY);
    float angle = shadow.getAngle();
    rotateTo(angle + 270.0F);
    this.shadowOperations.add(shadow);
    this.currentAngle = (shadow.getAngle() + 270.0F);
    this.currentX = x;
    this.currentY = y;
  }
  
  public final void reset(float x, float y, float startAngle, float sweepAngle)
  {
    this.startX = x;
    this.startY = y;
    this.currentX = x;
    this.currentY = y;
    this.currentAngle = startAngle;
    this.endAngle = ((startAngle + sweepAngle) % 360.0F);
    this.pathOperations.clear();
    this.shadowOperations.clear();
  }
}
