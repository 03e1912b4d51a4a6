/*
 * Two-argument fold steps over context elements, picked by kind. Kind 0 builds a number or element
 * from thread elements, kind 1 keeps the first thread element it meets, and any other kind returns
 * the accumulator as a ThreadState. Each of the three shared instances has arity 2 and one of
 * kinds 0 to 2.
 */
package app.coroutines;

import app.context.Element;
import app.core.ThreadElement;
import app.functions.Combiner;
import app.internal.ArityFunction;

public final class FoldOperation extends ArityFunction implements Combiner {
    /**
     * Picks the branch in invoke: 0 and 1 have their own cases, and any other value takes the
     * default case.
     */
    public final int kind;

    public static final FoldOperation COUNT_ELEMENTS = new FoldOperation(2,0);
    public static final FoldOperation FIND_ELEMENT = new FoldOperation(2,1);
    public static final FoldOperation PASS_THROUGH = new FoldOperation(2,2);

    public FoldOperation(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0:
                final Element element = (Element)p2;
                Object count;
                if (element instanceof ThreadElement) {
                    final Object p3 = p1;
                    // An accumulator that is not an Integer, null included, counts as 1 and so
                    // yields 2. With a thread element, p1 = 3 gives 4 and p1 = 0 gives the element
                    // itself.
                    Integer n = p3 instanceof Integer ? (Integer)p3 : null;
                    if (n == null) {
                        n = 1;
                    }
                    if (n == 0) {
                        count = element;
                    }
                    else {
                        count = n + 1;
                    }
                }
                else {
                    // Elements that are not thread elements leave the accumulator unchanged.
                    count = p1;
                }
                return count;
            case 1:
                final ThreadElement element2 = (ThreadElement)p1;
                final Element element3 = (Element)p2;
                ThreadElement n2;
                // A non-null accumulator is returned as is, so the first thread element stays once
                // found. From null, a thread element p2 is returned, and anything else gives null.
                if ((n2 = element2) == null) {
                    Object p3 = null;
                    if (element3 instanceof ThreadElement) {
                        p3 = element3;
                    }
                    n2 = (ThreadElement)p3;
                }
                return n2;
            default:
                final Element element4 = (Element)p2;
                // The default case casts p1 to ThreadState, so it needs a ThreadState or null
                // accumulator.
                return (ThreadState)p1;
        }
    }
}
