/*
 * Keeps a rolling average of speaking speed in characters per second and uses it to estimate
 * reading time. startUtterance records a character count and a start time. finishUtterance turns
 * the elapsed time into one sample. The list keeps at most the 10 newest samples.
 */
package app.speech;

import java.util.Iterator;
import java.util.LinkedList;

public final class SpeechRateTracker
{
    public static final SpeechRateTracker instance;
    public int charCount;
    public long startTime;
    public LinkedList<Long> rates;

    static {
        SpeechRateTracker tracker = new SpeechRateTracker();
        tracker.rates = new LinkedList<Long>();
        instance = tracker;
    }

    public final long estimateTime(long charCount) {
        long rate = averageRate();
        if (rate > 0L) {
            // Example: 600 characters at an average of 20 per second gives 30. With no samples the
            // result is 0.
            return charCount / rate;
        }
        return 0L;
    }

    public final synchronized long averageRate() {
        LinkedList<Long> list = this.rates;
        if (list.size() == 0) {
            return 0L;
        }
        Iterator<Long> it = list.iterator();
        long sum = 0L;
        while (it.hasNext()) {
            sum += it.next();
        }
        return sum / (long)list.size();
    }

    public final synchronized void startUtterance(int charCount) {
        this.charCount = charCount;
        this.startTime = System.currentTimeMillis();
    }

    public final synchronized void finishUtterance() {
        if (this.startTime == 0L) {
            return;
        }

        // Utterances under 5 characters add no sample. The zero-elapsed check below also avoids
        // dividing by zero.
        if (this.charCount < 5) {
            return;
        }

        long elapsed = System.currentTimeMillis() - this.startTime;
        if (elapsed == 0L) {
            return;
        }

        // Example: 50 characters over 2500 ms gives 50*1000/2500 = 20.
        long charsPerSec = this.charCount * 1000 / elapsed;
        LinkedList<Long> list = this.rates;
        if (list.size() == 10) {
            list.removeFirst();
        }
        list.addLast(charsPerSec);
    }
}
