package app.task;

/**
 * Stand-in for AndroidX MediaBrowserCompat.ConnectionCallback (library, merged into a task class with an
 * int kind by the obfuscation). The media browser (android.support.v4.media.i_2) calls run() once it is
 * connected; ConnectionSetupTask and the voice search callback override it.
 */
public abstract class BaseTask implements Runnable {
    public final int kind;

    public BaseTask(int kind) {
        this.kind = kind;
    }
}
