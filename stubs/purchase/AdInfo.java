package purchase;

import android.content.Context;

import com.google.android.gms.internal.ads.aP;

/**
 * Stand-in for the app billing manager's purchases-query context (also met as adinfo.AdInfo): the
 * manager and the context its AiRequestHandler listener needs when the owned purchases arrive.
 */
public final class AdInfo {
    public final aP billingHelper;
    public final Context context;

    public AdInfo(aP billingHelper, Context context) {
        this.billingHelper = billingHelper;
        this.context = context;
    }
}
