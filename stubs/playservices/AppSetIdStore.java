package playservices;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the GMS AppSet id store (library, renamed); compile-only: no job reaches it. */
public class AppSetIdStore {
    public Object context;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    public static void markUsed(Context context) throws AppSetIdException {
    }
}
