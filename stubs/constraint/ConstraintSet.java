package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/** Stand-in for ConstraintLayout's ConstraintSet (library, renamed); compile-only: no job reaches it. */
public class ConstraintSet {
    public final HashMap constraints = new HashMap();

    public static Constraint createConstraint(Context context, AttributeSet attrs, boolean override) {
        // Ignores attrs, which ConstraintSet reads.
        return new Constraint();
    }
}
