package androidx.activity;

import android.app.Activity;

/**
 * Stand-in for AndroidX ComponentActivity (library, obfuscated name): the platform Activity, base of
 * g.h (AppCompatActivity).
 */
public class k_2 extends Activity {
}
