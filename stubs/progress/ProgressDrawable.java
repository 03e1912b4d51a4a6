package progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import anim.AnimatedProperty;

/**
 * Stand-in for Material IndeterminateDrawable (library, renamed): the loading ring a button shows
 * as its icon while a request runs.
 */
public final class ProgressDrawable extends Drawable {
    public static final AnimatedProperty visibilityProperty = new AnimatedProperty("growFraction");

    public final Context context;
    public final ProgressSpec spec;
    public final ProgressPainter painter;
    public final ProgressAnimator animator;
    /** The still picture the library shows when animations are off; kept, not drawn. */
    public Drawable fallbackDrawable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressDrawable(Context context, ProgressSpec spec, ProgressPainter painter, ProgressAnimator animator) {
        this.context = context;
        this.spec = spec;
        this.painter = painter;
        this.animator = animator;
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws one still frame at the animator's fixed angle; the library drawable animates the
        // ring and starts its animator when it becomes visible, which never happens here.
        painter.draw(canvas, new RectF(getBounds()), paint, animator.startAngle);
    }

    @Override
    public int getIntrinsicWidth() {
        return spec.size;
    }

    @Override
    public int getIntrinsicHeight() {
        return spec.size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
