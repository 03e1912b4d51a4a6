package playservices;

import android.content.Context;

/** Stand-in for GMS ProviderInstaller (library); compile-only: no job reaches it. */
public final class SecurityProvider {
    /**
     * Does nothing here; ProviderInstaller updates the security provider and may throw.
     */
    public static void install(Context context) {
    }
}
