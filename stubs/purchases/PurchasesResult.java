package purchases;

import com.google.android.gms.internal.play_billing.v_2;

/** Stand-in for a Play Billing internal purchases result (renamed); compile-only: no job reaches it. */
public class PurchasesResult {
    public PurchasesResult(v_2 list) {
    }
}
