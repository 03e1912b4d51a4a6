package progress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Stand-in for Material CircularDrawingDelegate (library, renamed): paints the loading ring. */
public final class ProgressPainter {
    public ProgressSpec spec;

    /** Draws an open ring (three quarters) inside the bounds, starting at the given angle. */
    public void draw(Canvas canvas, RectF bounds, Paint paint, float startAngle) {
        float inset = spec.thickness / 2f;
        RectF oval = new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(spec.thickness);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(spec.color);
        // Always a 270-degree sweep here, unlike the library delegate, whose arc length changes as
        // it animates.
        canvas.drawArc(oval, startAngle, 270f, false, paint);
    }
}
