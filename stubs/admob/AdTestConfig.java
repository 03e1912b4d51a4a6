package admob;

import java.util.List;

/** Stand-in for AdMob RequestConfiguration (library); compile-only: ads are switched off. */
public class AdTestConfig {
    public final List testDeviceIds;

    public AdTestConfig(List testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
