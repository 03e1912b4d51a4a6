package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.support.v4.media.session.MediaSessionCompat$Token;

import app.mediasession.MediaSessionStub;
import app.task.BaseTask;

/**
 * Stand-in for AndroidX MediaBrowserCompat (library, obfuscated name; MediaBrowserCompat extends it under
 * the plain name). Connects to a media browser service through the framework MediaBrowser and runs the
 * connection callback once connected.
 */
public class i_2 {
    /** The browser's implementation: here this object itself; the code reaches b and a(String, ...) through it. */
    public final i_2 a = this;
    /** The framework browser. */
    public final MediaBrowser b;

    /** Runs callback (its run() is onConnected) on the looper of the calling thread once the service answers. */
    public i_2(Context context, ComponentName service, final BaseTask callback) {
        this.b = new MediaBrowser(context, service, new MediaBrowser.ConnectionCallback() {
            @Override
            public void onConnected() {
                callback.run();
            }
        }, null);
    }

    /** Connects to the service. */
    public final void a() {
        b.connect();
    }

    /** Disconnects from the service. */
    public final void b() {
        b.disconnect();
    }

    /** The service's session token; valid only while connected. */
    public final MediaSessionCompat$Token c() {
        return new MediaSessionCompat$Token(b.getSessionToken());
    }

    /** Subscribes to the children of parentId; they reach the stub's host through its g_2. */
    public final void a(String parentId, MediaSessionStub stub) {
        b.subscribe(parentId, stub.impl.callback);
    }
}
