package app.view;

import android.view.View;
import app.animation.AnimationState;

/** Stand-in for a Material animation helper (library, renamed); compile-only: no job reaches it. */
public class AnimationUtils {
    public static void prepare(View view, AnimationState state) {
    }
}
