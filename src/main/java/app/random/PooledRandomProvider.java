/*
 * Supplies the Random returned by a PerThreadValue pool built with 15, checking it is not null
 * before the cast.
 */
package app.random;

import java.util.Random;

import app.checks.Checks;
import app.concurrent.PerThreadValue;

public final class PooledRandomProvider extends RandomProvider {

    public final PerThreadValue pool = new PerThreadValue(15);

    @Override
    public final Random currentRandom() {
        Object obj = pool.get();
        Checks.checkNotNull("get(...)", obj);
        return (Random) obj;
    }
}
