package app.recycler;

import android.animation.ValueAnimator;

/** Stand-in for AndroidX FastScroller's animator state (library, renamed); compile-only: no job reaches it. */
public class SlideAnimatorHolder {
    public int animationState;
    public ValueAnimator animator;
}
