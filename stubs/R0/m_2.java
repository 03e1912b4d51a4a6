package R0;

import android.app.Activity;

/** Stand-in for the UMP consent SDK's consent-info update task (library, obfuscated name); compile-only: consent stays off. */
public final class m_2 implements Runnable {
    public m_2(Y1.b_2 manager, Activity activity, C2.e params, Object onSuccess, Object onFailure) {
    }

    @Override
    public void run() {
    }
}
