package pdf;

import purchase.AdInfo;

/**
 * Stand-in for the app billing manager's retry helper (field aP.m; renamed into a pdf package). The
 * local aP never retries, so it makes none; compile-only: no job reaches it.
 */
public class AdManagerHolder {
    public void process(AdInfo info) {
    }
}
