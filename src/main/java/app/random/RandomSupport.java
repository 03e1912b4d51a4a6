/*
 * Chooses the shared RandomProvider once, at class load: RandomSource when SdkVersion.current is
 * null or at least 34, and PooledRandomProvider otherwise.
 */
package app.random;

import app.platform.SdkVersion;

import randomsource.RandomSource;

public abstract class RandomSupport {
    public static final RandomProvider randomSource;

    static {
        Integer num = SdkVersion.current;
        randomSource = (num == null || num.intValue() >= 34) ? new RandomSource() : new PooledRandomProvider();
    }

    public RandomSupport() {}

    public RandomSupport(int i) {}
}
