/*
 * Adapts MediaSessionHost callbacks for either the details screen or the main screen. The
 * constructor used fixes the mode and the activity, and each branch casts the activity back to
 * that type. When items arrive, the k field of every item is passed to b on the controller, and
 * then w().a() is called once; both modes do the same and differ only in their log tag. When the
 * service is ready, a state action with an empty bundle is sent through that screen's own
 * transport controls.
 */
package app.callback;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat$MediaItem;

import app.mediasession.MediaSessionHost;
import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.MainActivity;

import java.util.ArrayList;

public final class MediaLoadCallback extends MediaSessionHost {
    public final int mode;
    public final g.h activity;

    /**
     * The first activity is kept for later calls, while the second only supplies the application
     * context for the superclass.
     */
    public MediaLoadCallback(DetailsActivity detailsActivity, DetailsActivity detailsActivity2) {
        super(detailsActivity2.getApplicationContext());
        this.mode = 0;
        this.activity = detailsActivity;
    }

    /**
     * Mode 1 passes the given context to the superclass as is.
     */
    public MediaLoadCallback(MainActivity mainActivity, Context context) {
        super(context);
        this.mode = 1;
        this.activity = mainActivity;
    }

    @Override // app.mediasession.MediaSessionHost
    public final void handleItems(ArrayList list) {
        switch (this.mode) {
            case 0:
                try {
                    android.support.v4.media.session.B_2 mediaController = this.controller;
                    // A missing controller raises an exception that the catch below logs, so none
                    // of the items are passed on.
                    if (mediaController == null) {
                        throw new IllegalStateException("MediaController is null!");
                    }
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        Object item = list.get(i);
                        i++;
                        mediaController.b(((MediaBrowserCompat$MediaItem) item).k);
                    }
                    // Called once after the loop, so it also runs when the list is empty.
                    mediaController.w().a();
                } catch (Exception e) {
                    AppLog.instance.logError("dchload", e);
                }
                return;
            default:
                try {
                    android.support.v4.media.session.B_2 mediaController = this.controller;
                    if (mediaController == null) {
                        throw new IllegalStateException("MediaController is null!");
                    }
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        Object item = list.get(i);
                        i++;
                        mediaController.b(((MediaBrowserCompat$MediaItem) item).k);
                    }
                    mediaController.w().a();
                } catch (Exception e2) {
                    AppLog.instance.logError("mainchload", e2);
                }
                return;
        }
    }

    @Override // app.mediasession.MediaSessionHost
    public final void onServiceReady() {
        g.h host = this.activity;
        switch (this.mode) {
            case 0:
                // The action name and an empty bundle go to b on the controls of the details
                // screen's mediaHost. The main-screen branch below does the same through
                // serviceBinder.
                try {
                    ((DetailsActivity) host).mediaHost.getTransportControls().b("my.vreader.service.action.state", new Bundle());
                    return;
                } catch (Exception e) {
                    AppLog.instance.logError("warmup", e);
                    return;
                }
            default:
                try {
                    ((MainActivity) host).serviceBinder.getTransportControls().b("my.vreader.service.action.state", new Bundle());
                    return;
                } catch (Exception e2) {
                    AppLog.instance.logError("warmup", e2);
                    return;
                }
        }
    }
}
