/*
 * Violation describing a fragment added to an unsuitable container. It keeps the container and
 * builds one of two messages from the type code, both naming the fragment and the container
 * through their toString.
 */
package fragment.violation;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class WrongContainerViolation extends FragmentViolation {
    public final ViewGroup container;

    /* type 1: the container is not a FragmentContainerView; otherwise: a <fragment> tag was used */
    public WrongContainerViolation(final Fragment fragment, final ViewGroup container, final int type) {
        super(fragment, type == 1
                ? "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView"
                : "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container);
        this.container = container;
    }
}
