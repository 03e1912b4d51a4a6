package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/** Stand-in for ConstraintSet.Constraint (library, renamed); compile-only: no job reaches it. */
public class Constraint {
    public int viewId;
    public final Part layout = new Part();
    public final Part propertySet = new Part();
    public final Part transform = new Part();
    public final Part motion = new Part();
    public final HashMap customAttributes = new HashMap();

    /** One attribute group of a constraint (layout, property set, transform, motion). */
    public static class Part {
        public boolean isGuideline;
        public int helperType;

        /**
         * Reads nothing here; ConstraintSet's groups read their values from attrs.
         */
        public void fillFromAttributes(Context context, AttributeSet attrs) {
        }
    }
}
