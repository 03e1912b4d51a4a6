package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;

import app.task.BaseTask;

/**
 * Stand-in for AndroidX MediaBrowserCompat (library) under its plain name, as VoiceSearchActivity uses it;
 * the same browser as i_2 (a() connects, b() disconnects).
 */
public class MediaBrowserCompat extends i_2 {
    public MediaBrowserCompat(Context context, ComponentName service, BaseTask callback) {
        super(context, service, callback);
    }
}
