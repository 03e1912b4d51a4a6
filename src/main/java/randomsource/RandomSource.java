/*
 * Random provider that returns the calling thread's ThreadLocalRandom, so each thread gets its own
 * generator and should not pass it to another thread.
 */
package randomsource;

import app.random.RandomProvider;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomSource extends RandomProvider {

    @Override
    public final Random random() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return random;
    }
}
