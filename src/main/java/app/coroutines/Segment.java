/*
 * A list segment packs two counters into one volatile int, which is changed only through an atomic
 * field updater. Its state counts as removed when the packed value equals segmentSize and a next
 * segment exists. This needs the pointer part to be zero and the low part to reach segmentSize.
 * Pointer changes use a shift of 16, and incPointers adds to the low part.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.context.Context2;
import app.core.StateMarker;

/**
 * Segment of a linked list.
 */
public abstract class Segment extends SegmentNode implements StateMarker {
    public final long id;
    @SuppressWarnings("unused")
    private volatile int cleanedAndPointers$volatile;

    public Segment(long id, Segment prev, int pointers) {
        super(prev);
        this.id = id;
        // The pointer count is kept in the upper 16 bits, the lower bits count cleaned slots.
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    /**
     * Public, so code outside the class can also read and update the packed counters.
     */
    public static final AtomicIntegerFieldUpdater pointersUpdater = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers$volatile");

    @Override
    public final boolean isRemoved(){
        // With segmentSize 4, a value of 4 (no pointers, 4 in the low part) and a next segment
        // gives true. A value of 65540 (one pointer) gives false.
        return pointersUpdater.get(this) == segmentSize() && next() != null;
    }

    public final boolean decPointers() {
        // Adding -65536 takes one from the pointer part. The result tells whether this drop made
        // the segment count as removed.
        return pointersUpdater.addAndGet(this, -65536) == segmentSize() && next() != null;
    }
    public abstract int segmentSize();
    public abstract void onSlotCleaned(int index, Context2 context);

    public final void incPointers() {
        // Adds 1 to the low part, not the pointer part. remove() runs when the whole value reaches
        // segmentSize, which happens only with zero pointers.
        if (pointersUpdater.incrementAndGet(this) == segmentSize()) {
            remove();
        }
    }

    public final boolean tryIncPointers() {
        // Compare-and-set loop. It gives up with false, changing nothing, when the segment already
        // counts as removed. Otherwise it adds one pointer (1 << 16), retrying when another thread
        // changed the value in between.
        do {
            int value = pointersUpdater.get(this);
            if ((value == segmentSize()) && next() != null) {
                return false;
            }
            if (pointersUpdater.compareAndSet(this, value, value + (1 << 16))) {
                return true;
            }
        }
        while (true);
    }
}
