package app.consent;

import android.app.Activity;

/** Stand-in for the UMP consent-form host activity (library internal); compile-only: consent is switched off. */
public class HostActivity extends Activity {
}
