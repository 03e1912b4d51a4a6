/*
 * Can be called any number of times from any thread; its body is empty.
 */
package app.init;

/**
 * Start-up hook that the media-browser listing (SwitchTask kind 19) calls once the list, the
 * speech settings and the skip filters are loaded. Nothing else has to be started by then, so it
 * does nothing.
 */
public final class AppInit {
    public static void start() {
    }
}
