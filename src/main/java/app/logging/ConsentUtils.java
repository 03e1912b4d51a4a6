/*
 * Answers consent questions from IAB TCF flag strings. hasAttribute reads one flag. The two checks
 * loop over a purpose list, stop at the first purpose that fails, and combine the per-purpose
 * flags with the vendor-level booleans passed in.
 */
package app.logging;

import java.util.Arrays;
import java.util.List;

/**
 * Reads IAB TCF consent strings as stored by a consent platform in the default preferences
 * (IABTCF_PurposeConsents, IABTCF_VendorConsents, ...): each is a string of '0'/'1', where the
 * character at position n - 1 is the flag of purpose or vendor n.
 */
public final class ConsentUtils {
    private ConsentUtils() {
    }

    /** True when the flag of number index (1-based) is set in the string. */
    public static boolean hasAttribute(String input, int index) {
        // A null string, an index below 1 or a string that is too short all count as not set. For
        // example, "0110" with index 2 reads charAt(1) and gives true, while index 5 gives false.
        return input != null && index >= 1 && input.length() >= index && input.charAt(index - 1) == '1';
    }

    /** True when the vendor has consent and every listed purpose has consent. */
    public static boolean hasConsentFor(String purposeConsents, List<Integer> purposes, boolean hasVendorConsent) {
        for (Integer purpose : purposes) {
            if (!hasAttribute(purposeConsents, purpose)) {
                return false;
            }
        }
        // The vendor flag is tested only after every purpose has passed, so an empty purpose list
        // returns the vendor flag alone.
        return hasVendorConsent;
    }

    /**
     * True when every listed purpose has consent (with vendor consent) or legitimate interest
     * (with vendor legitimate interest).
     */
    public static boolean hasConsentOrLegitimateInterestFor(List<Integer> purposes, String purposeConsents,
            String purposeLegitimateInterests, boolean hasVendorConsent, boolean hasVendorLegitimateInterest) {
        for (Integer purpose : purposes) {
            // Consent and legitimate interest are each paired with the matching vendor flag, and a
            // purpose passes on either pair.
            boolean consent = hasAttribute(purposeConsents, purpose) && hasVendorConsent;
            boolean interest = hasAttribute(purposeLegitimateInterests, purpose) && hasVendorLegitimateInterest;
            if (!consent && !interest) {
                return false;
            }
        }
        // An empty purpose list returns true.
        return true;
    }

    public static List<Integer> listOf(Integer[] values) {
        // Arrays.asList gives a fixed-size list backed by the array.
        return Arrays.asList(values);
    }
}
