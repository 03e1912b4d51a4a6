package media;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.l_2;
import android.support.v4.media.session.MediaSessionCompat$Token;

import java.util.List;

/**
 * Stand-in for AndroidX MediaBrowserServiceCompat (library): a framework MediaBrowserService whose root
 * and children come from the compat-style hooks below. Its framework onBind serves media browser
 * connections; clients get the session token set here.
 */
public abstract class BrowserService extends SessionHolder {
    /** The token of the service's media session, once set. */
    public MediaSessionCompat$Token sessionToken;

    /** Sets the session token that connecting browsers receive. */
    public void setSessionToken(MediaSessionCompat$Token token) {
        this.sessionToken = token;
        // Unlike MediaBrowserServiceCompat, which throws when a token is already set, a second
        // call is not refused here.
        setSessionToken(token.k);
    }

    /** The browse root (id and extras); null refuses the connection. */
    public abstract l_2 onGetRoot();

    /** Answers the children of parentId through result (sendResult now, or detach and send later). */
    public abstract void onLoadChildren(String parentId, ListUpdater result);

    /**
     * Answers a browse search through result; this default finds nothing. The framework browser has no
     * search call, so only a direct call reaches it (pass new ListUpdater(null) and read its sent list).
     */
    public void onSearch(String query, Bundle extras, ListUpdater result) {
        result.sendResult(null);
    }

    @Override
    public final BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Client package, uid and root hints are dropped here, whereas MediaBrowserServiceCompat's
        // onGetRoot receives all three.
        l_2 root = onGetRoot();
        return root != null ? new BrowserRoot(root.rootId, root.a) : null;
    }

    @Override
    public final void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        onLoadChildren(parentId, new ListUpdater(result));
    }
}
