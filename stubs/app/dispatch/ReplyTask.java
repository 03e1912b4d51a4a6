package app.dispatch;

import app.async.ResultSink;

/** Stand-in for a library reply runnable (renamed); compile-only: no job reaches it. */
public class ReplyTask implements Runnable {
    public ReplyTask(ResultSink sink, int kind, Object value) {
    }

    @Override
    public void run() {
    }
}
