package coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX CoordinatorLayout.LayoutParams (library, renamed; also met as
 * coordinator.ChildParams). Frame params plus the child's behavior, which a layout names in an
 * app:layout_behavior attribute (a class name, or one starting with "." inside the app's package).
 */
public class ChildLayoutParams extends FrameLayout.LayoutParams {
    /** The child's behavior, or null. */
    public ChildBehavior behavior;
    private ChildBehavior attached;

    public ChildLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("layout_behavior".equals(attrs.getAttributeName(i))) {
                String name = attrs.getAttributeValue(i);
                // A name without any dot stays as it is here, while CoordinatorLayout prefixes it
                // with its own package name.
                if (name.startsWith(".")) {
                    name = context.getPackageName() + name;
                }
                try {
                    behavior = (ChildBehavior) Class.forName(name, true, context.getClassLoader())
                            .getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                } catch (Exception e) {
                    throw new RuntimeException("Could not inflate Behavior subclass " + name, e);
                }
            }
        }
    }

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }

    public ChildLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /** Tells the behavior its child, once per behavior. */
    public final void attach(View child) {
        if (behavior != null && behavior != attached) {
            attached = behavior;
            behavior.onAttached(child);
        }
    }
}
