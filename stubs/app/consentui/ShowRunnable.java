package app.consentui;

import app.result.ConsentResult;

/** Stand-in for a UMP show-form runnable (library, renamed); compile-only: no job reaches it. */
public class ShowRunnable implements Runnable {
    public ShowRunnable(int kind, ConsentResult result) {
    }

    @Override
    public void run() {
    }
}
