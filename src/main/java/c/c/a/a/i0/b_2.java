/*
 * A value object pairing a raw resource id with a policy page; the static d is the privacy policy.
 */
package c.c.a.a.i0;

import com.jaldario.ap.vreader.R;

/**
 * A policy page the app ships: the raw resource that d_2 shows.
 */
public final class b_2 {
    /** The privacy policy page. */
    public static final b_2 d = new b_2(R.raw.privacy_policy);

    public final int page;

    public b_2(int page) {
        this.page = page;
    }
}
