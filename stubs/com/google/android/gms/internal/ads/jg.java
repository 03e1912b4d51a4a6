package com.google.android.gms.internal.ads;

import android.media.AudioFocusRequest;

import app.feedback.PlatformCompat;

/**
 * Stand-in for an R8 API-outline class (obfuscated name, in an ads package) that ReaderService uses to
 * build its audio focus request on API 26+.
 */
public final class jg {
    /** A new focus request builder: the same as PlatformCompat.newAudioFocusBuilder(). */
    public static AudioFocusRequest.Builder f() {
        return PlatformCompat.newAudioFocusBuilder();
    }

    /** Lets the system grant focus later (a delayed grant comes to the focus listener as a gain). */
    public static AudioFocusRequest.Builder g(AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(true);
    }
}
