package media;

import android.service.media.MediaBrowserService;

/**
 * Stand-in for the framework browser service inside AndroidX MediaBrowserServiceCompat (library;
 * DispatchRunnable kind 1 sets its session token). BrowserService is one; setSessionToken(MediaSession.Token)
 * is the framework's.
 */
public abstract class SessionHolder extends MediaBrowserService {
}
