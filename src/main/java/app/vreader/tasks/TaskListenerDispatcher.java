/*
 * Routes a completed Task to one listener, chosen by the constructor through a mode code: 0 and 1
 * pair a ResultFunction with a follower task, and 2 to 5 wrap cancel, complete, failure and
 * success listeners. dispatch switches on the mode and hands a runnable to the stored executor, so
 * the listener runs wherever that executor puts it. With Dispatchers.directExecutor that is the
 * calling thread. In modes 0 and 1 the object also serves as its own success, failure and cancel
 * listener, passing each outcome into the follower task.
 */
package app.vreader.tasks;

import app.dispatch.DispatchRunnable;
import executors.DefaultExecutor;
import runners.IndexedRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskListenerDispatcher implements OnSuccessListener, OnFailureListener, OnCanceledListener {

    /**
     * Either the wrapped listener in modes 2 to 5, or the follower Task in modes 0 and 1, which
     * the three callbacks below cast it to.
     */
    public final Object listener;
    public final Executor executor;
    public final int mode;
    /**
     * In modes 2 to 5 a private monitor for the null check before dispatch; in modes 0 and 1 it
     * holds the ResultFunction instead.
     */
    public final Object lock;

    /* modes 0 and 1: lock holds the function, listener the task that receives its outcome */
    public TaskListenerDispatcher(Executor executor, ResultFunction function, Task task, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.lock = function;
        this.listener = task;
    }


    /* for OnCanceledListener  */
    public TaskListenerDispatcher(Executor executor, OnCanceledListener listener) {
        this.mode = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /* for TaskConsumer  */
    public TaskListenerDispatcher(Executor executor, TaskConsumer listener) {
        this.mode = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /* for OnFailureListener  */
    public TaskListenerDispatcher(Executor executor, OnFailureListener listener) {
        this.mode = 4;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /* for OnSuccessListener  */
    public TaskListenerDispatcher(Executor executor, OnSuccessListener listener) {
        this.mode = 5;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /* Hands the completed task to the listener of this mode on the executor. */
    public void dispatch(Task task) {
        switch (this.mode) {
            // Mode 0 needs an ExecutorService and mode 1 a DefaultExecutor, because the executor
            // is cast to that type here.
            case 0:
                ((ExecutorService)executor).execute(new DispatchRunnable( this, task,25,false));
                return;
            case 1: {
                ((DefaultExecutor)executor).execute(new DispatchRunnable( this, task,26,false));
                return;
                }
            case 2: {
                    notifyCanceled(task);
                    return;
                }
            case 3: {
                    notifyComplete(task);
                    return;
                }
            case 4:
                notifyFailure(task);
                return;
            // Mode 5 and any unknown mode: only a successful task reaches the listener, and a
            // failed or canceled one is dropped without a call.
            default:
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new DispatchRunnable( this, task,29,false));
                }
                return;
        }
    }


    @Override
    public void onCanceled() {
        // Relies on listener being the follower Task, as it is in modes 0 and 1.
        Task t = (Task)listener;
        t.cancel();
    }


    @Override
    public void onFailure(Exception exception) {
        Task t = (Task)listener;
        t.setException(exception);
    }

    @Override
    public void onSuccess(Object result) {
        Task t = (Task)listener;
        t.setResult(result);
    }

    private void notifyCanceled(Task task) {
        // Fires only for a canceled task; otherwise nothing is queued.
        if (task.canceled) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new IndexedRunnable(22,this));
        }
    }

    private void notifyComplete(Task task) {
        synchronized (this.lock) {
        }
        this.executor.execute(new DispatchRunnable( this, task,27,false));
    }

    private void notifyFailure(Task task) {
        // A canceled task is not successful, but it is excluded here, so only mode 2 reports it.
        if (!task.isSuccessful() && !task.canceled) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new DispatchRunnable( this, task,28,false));
        }
    }


}
