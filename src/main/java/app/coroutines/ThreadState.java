/*
 * Holds two parallel arrays of size n, for values and for thread elements.
 */
package app.coroutines;

import app.context.Context2;
import app.core.ThreadElement;

public final class ThreadState {
    public final Object[] values;

    public final ThreadElement[] elements;

    public ThreadState(final int n, final Context2 context2x) {
        this.values = new Object[n];
        this.elements = new ThreadElement[n];
    }
}
