package content;

import android.content.Context;

/** Stand-in for AndroidX ContextCompat.getSystemService (library, renamed). */
public final class SystemServices {
    public static <T> T get(Context context, Class<T> service) {
        return context.getSystemService(service);
    }
}
