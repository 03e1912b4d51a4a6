package events;

import billing.BillingResult;

import java.util.List;

/**
 * Stand-in for the app billing manager's purchase listener (obfuscated name Q2.a_2; also met as
 * purchases.BillingCallback). aP hands it each purchase update after a purchase flow.
 */
public interface EventSink {
    /** A purchase flow ended with this result; purchases holds the bought items (empty or null when none). */
    void showOffers(BillingResult result, List purchases);
}
