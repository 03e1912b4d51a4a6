/*
 * Holds the paints, path and three shadow colours used for drawing shadows, all derived from one
 * base colour by updateColors. The static colour arrays match the lengths of the stop arrays,
 * three for ambient and four for spot, and start zero-filled.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowRenderer
{
    public static final float[] ambientStops;
    public static final float[] spotStops;
    public static final int[] spotColors;
    public static final int[] ambientColors;
    public final Paint blurPaint;
    public final Paint ambientPaint;
    public final Paint spotPaint;
    public final Paint clearPaint;
    public final Path path;
    public int shadowStartColor;
    public int shadowMiddleColor;
    public int shadowEndColor;

    static
    {
        ambientColors = new int[3];
        spotColors = new int[4];
        ambientStops = new float[] { 0.0f, 0.5f, 1.0f };
        spotStops = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };
    }

    public ShadowRenderer()
    {
        path = new Path();
        clearPaint = new Paint();
        ambientPaint = new Paint();
        // ambientPaint must already exist here because updateColors sets its colour.
        updateColors(Color.BLACK);
        clearPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        // Copies blurPaint after its dither flag and fill style are set, so the spot paint starts
        // with both.
        spotPaint = new Paint(this.blurPaint);
    }

    public final void updateColors(int shadowColor)
    {
        shadowStartColor = H.a_2.d(shadowColor, 68);
        shadowMiddleColor = H.a_2.d(shadowColor, 20);
        shadowEndColor = H.a_2.d(shadowColor, 0);
        ambientPaint.setColor(shadowStartColor);
    }
}
