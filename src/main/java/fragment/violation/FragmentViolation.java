/*
 * Unchecked base exception that keeps the fragment it concerns alongside a message describing the
 * violation.
 */
package fragment.violation;

import androidx.fragment.app.Fragment;

public abstract class FragmentViolation extends RuntimeException {
    public final Fragment fragment;

    public FragmentViolation(final Fragment fragment, final String message) {
        super(message);
        this.fragment = fragment;
    }
}
