package app.dispatch2;

import android.os.Binder;

import app.vreader.tasks.ItemTask;

/** Stand-in for the GMS AppSet id callback binder (library internal); compile-only: no job reaches it. */
public class CallbackStub extends Binder {
    public final ItemTask task;

    public CallbackStub(ItemTask task) {
        this.task = task;
    }
}
