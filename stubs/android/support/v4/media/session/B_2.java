package android.support.v4.media.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.jaldario.ap.vreader.PaywallActivity;

import V0.k_2;
import app.callback.AppLog;
import billing.BillingResult;
import events.EventSink;
import status.StatusListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for several library classes that the obfuscation merged under one name:
 * AndroidX MediaSessionCompat (constructor (Context); k is its v_2, l its own controller, m_3 its
 * active-state listeners), AndroidX MediaControllerCompat (constructor (Context, token); k is its i_2,
 * m_3 its callbacks), the paywall's "connect, then buy" billing listener (five-argument constructor),
 * and compile-only roles: a datatransport/consent provider (four-argument constructor) and the RTF
 * reader's state (fields k and m_3).
 */
public class B_2 implements EventSink, StatusListener {
    /** Session: its v_2. Controller: its i_2. */
    public Object k;
    /** Session: its own controller (a B_2). */
    public Object l;
    /** Session: active-state listeners (an ArrayList, always empty). Controller: registered callbacks (a Set). */
    public Object m_3;
    /** Billing listener: the paywall, product and offer token to buy once connected. */
    public PaywallActivity paywall;
    public k_2 product;
    public String offerToken;

    /** A new media session with its framework session and its own controller. */
    public B_2(Context context) {
        v_2 session = new v_2(context, context.getClass().getSimpleName());
        this.k = session;
        this.m_3 = new ArrayList();
        this.l = new B_2(context, session.c);
    }

    /** A controller of the session that token names. */
    public B_2(Context context, MediaSessionCompat$Token token) {
        this.k = new i_2(token != null ? v_2.sessions.get(token.k) : null);
        this.m_3 = new HashSet();
    }

    /** A billing listener that buys product (with offerToken, null for a one-time product) once connected. */
    public B_2(PaywallActivity paywall, k_2 product, String offerToken, int kind, boolean flag) {
        this.paywall = paywall;
        this.product = product;
        this.offerToken = offerToken;
    }

    /** Compile-only: the datatransport and consent provider roles; no job reaches them. */
    public B_2(Object a, Object b, Object c, Object d) {
    }

    // --- session ---

    /** Sets the playback state on the framework session and tells the controllers (new metadata first). */
    public final void K(final PlaybackStateCompat state) {
        v_2 session = (v_2) k;
        session.state = state;
        session.a.setPlaybackState(state != null ? state.toFramework() : null);
        final MediaMetadataCompat metadata = session.g;
        final boolean newMetadata = metadata != session.toldMetadata;
        session.toldMetadata = metadata;
        for (final g_2 callback : session.controllerCallbacks) {
            post(callback, () -> {
                if (newMetadata) {
                    callback.a(metadata);
                }
                callback.b(state);
            });
        }
    }

    /** Releases the session and tells the controllers. */
    public final void F() {
        v_2 session = (v_2) k;
        v_2.sessions.remove(session.c.k);
        session.a.release();
        for (final g_2 callback : session.controllerCallbacks) {
            post(callback, callback::c);
        }
    }

    private static void post(g_2 callback, Runnable call) {
        Handler handler = callback.handler;
        if (handler != null) {
            handler.post(call);
        }
    }

    // --- controller ---

    /** The session's playback state, or null. */
    public final PlaybackStateCompat t() {
        v_2 session = ((i_2) k).session;
        return session != null ? session.state : null;
    }

    /** The transport controls. */
    public final n_2 w() {
        return new n_2(((i_2) k).session);
    }

    /** Registers a callback; it runs on the main thread. */
    public final void E(g_2 callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        if (((Set) m_3).add(callback)) {
            callback.e(new Handler(Looper.getMainLooper()));
            v_2 session = ((i_2) k).session;
            if (session != null) {
                session.controllerCallbacks.add(callback);
            }
        }
    }

    /** Adds a queue item: the app's session callback takes no queue commands, so nothing happens. */
    public final void b(MediaDescriptionCompat description) {
    }

    // --- billing listener ---

    /** Billing is connected: start the purchase. */
    @Override
    public final void scheduleOffers() {
        paywall.purchaseProduct(product, offerToken);
    }

    /** A purchase flow ended: the paywall handles the result. */
    @Override
    public final void showOffers(BillingResult result, List purchases) {
        PaywallActivity.handlePurchaseUpdate(paywall, result, purchases);
    }

    /** A billing step failed: logged. */
    @Override
    public final void showError(int code, String message, String detail) {
        AppLog.instance.logInfo("bCBuy " + code + " " + detail);
    }
}
