package app.dispatch;

import android.content.Context;
import app.adrequest.AdViewRequest;

/** Stand-in for the GMS ads QueryInfo generator (library, renamed); compile-only: no job reaches it. */
public class QueryGenerator {
    public static void generate(Context context, AdViewRequest request, QueryCallback callback) {
    }
}
