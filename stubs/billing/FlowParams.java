package billing;

import com.google.android.gms.internal.play_billing.r_2;

import java.util.ArrayList;

/** Stand-in for Play Billing's BillingFlowParams (renamed); compile-only: no job reaches it. */
public class FlowParams {
    public boolean hasPackageName;
    public Object updateParams;
    public ArrayList skuList;
    public r_2 productList;

    public FlowParams(int a) {
    }
}
