/*
 * Helpers for cutting text into parts for speech. findSplit scans backwards for a character to cut
 * at, and findPage maps a stored position to a part by its start offset. addToken grows the part
 * list token by token, keeping parts under the instance's maxLength.
 */
package app.text;

import java.util.List;

import app.rss.StampedName;

/**
 * Helpers of the sentence split that SpeechController makes of a text: where to cut an overlong
 * sentence, which part holds a character offset, and the token split used before API 24.
 */
public final class TextSplitter {
    /** Kind of split; SpeechController uses 11 (sentences). */
    public final int kind;
    /** Longest part handed to the speech engine. */
    public int maxLength;

    public TextSplitter(int kind) {
        this.kind = kind;
    }

    /**
     * Index of the part that holds the place pos (a character offset plus one, as bookmarks store
     * it): the last part whose start offset is below pos; 0 when there is none.
     */
    public static int findPage(List pages, long pos) {
        // The parts must be in rising start order, because the scan stops at the first part that
        // starts at or after pos. Example: with starts 0, 40 and 90 and pos 41, the result is 1,
        // since 40 < 41 but 90 is not.
        int index = 0;
        for (int i = 0; i < pages.size(); i++) {
            if (((StampedName) pages.get(i)).timestamp < pos) {
                index = i;
            } else {
                break;
            }
        }
        return index;
    }

    /** Last index below max of one of the given characters in text, or -1. */
    public static int findSplit(String text, int max, char[] chars) {
        // The search starts at max-1, or at the last character when the text is shorter, so any
        // hit gives a cut at or before max. Example: "ab,cd,ef" with max 6 checks index 5 first
        // and returns 5, where the second comma is.
        for (int i = Math.min(max, text.length()) - 1; i >= 0; i--) {
            char c = text.charAt(i);
            for (char s : chars) {
                if (c == s) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Adds one token of a text tokenized at '.' and tab (delimiters included) to the parts: it
     * joins the last part unless that part ended with a delimiter or would grow past maxLength.
     */
    public final void addToken(String token, List<StampedName> result) {
        StampedName last = result.isEmpty() ? null : result.get(result.size() - 1);
        if (last == null || last.name.endsWith(".") || last.name.endsWith("\t")
                || last.name.length() + token.length() > maxLength) {
            result.add(new StampedName(token));
        } else {
            last.name = last.name + token;
        }
    }
}
