/*
 * Static pass-throughs to WindowInsets.Builder, AccessibilityManager and CoordinatorLayout, so
 * callers reach these platform calls through one class. A builder comes from createBuilder or
 * createBuilderFrom, gets inset values through the set* helpers, and is then built by the caller.
 * Each setter changes only the inset type it names.
 */
package app.insets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class InsetsCompat {
    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    /**
     * Asks the accessibility service for a timeout adjusted to the user's settings, with
     * originalTimeout in milliseconds as the base and fixed content flags of 3.
     */
    public static int recommendedTimeout(AccessibilityManager accessibilityManager, int originalTimeout) {
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, 3);
    }

    public static WindowInsets.Builder createBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Starts from the insets of windowInsets, so later setters replace only the types they name.
     */
    public static WindowInsets.Builder createBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveAttributeData(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // 2130903376 is the default style attribute
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 2130903376, 0);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
