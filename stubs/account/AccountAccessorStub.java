package account;

/** Stand-in for GMS IAccountAccessor stub (library, renamed); compile-only: no job reaches it. */
public class AccountAccessorStub {
    public static int descriptorId;
}
