package app.adrequest;

import android.os.Bundle;

/** Stand-in for the GMS AdRequest.Builder (library, renamed); compile-only: no job reaches it. */
public class AdRequestBuilder {
    public AdRequestBuilder(int kind) {
    }

    public Object addExtras(Bundle extras) {
        return this;
    }
}
