package com.google.android.material.card;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Material MaterialCardView (library; obfuscated members): a FrameLayout. The card
 * members are read only by the library's card helper (ui.card.CardViewHelper); compile-level.
 */
public class MaterialCardView extends FrameLayout {
    /** Content padding (l), shadow padding host (n) and checked state (s); library cases only. */
    public final Rect l = new Rect();
    public cardview.CardPaddingHost n;
    public boolean s;

    public MaterialCardView(Context context) {
        super(context);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getCardViewRadius() {
        // Always 0; Material returns the card's corner radius.
        return 0f;
    }

    public float getMaxCardElevation() {
        return 0f;
    }

    public boolean getPreventCornerOverlap() {
        // Always false; CardView defaults to true.
        return false;
    }

    public boolean getUseCompatPadding() {
        return false;
    }

    public void setBackgroundInternal(Drawable drawable) {
        setBackground(drawable);
    }
}
