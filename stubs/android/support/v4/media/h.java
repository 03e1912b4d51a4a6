package android.support.v4.media;

import app.mediasession.MediaSessionStub;

/**
 * Stand-in for the API 26 variant of AndroidX's subscription bridge (library, obfuscated name); it
 * behaves as g_2.
 */
public class h extends g_2 {
    public h(MediaSessionStub stub) {
        super(stub);
    }
}
