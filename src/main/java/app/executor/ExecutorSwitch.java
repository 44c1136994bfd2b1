/*
 * Executor whose behaviour is fixed by mode at construction. Mode 0 posts each runnable to the
 * main-thread Handler of a WorkTaskExecutor held in target. Any other mode wraps the runnable in a
 * TaskRunnable and hands it to target as an Executor.
 */
package app.executor;

import tasks.WorkTaskExecutor;

import core.TaskRunnable;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class ExecutorSwitch implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                // Posts to the main thread handler of the task executor.
                Object obj = this.target;
                Handler handler = (Handler) ((WorkTaskExecutor) obj).mainHandler;
                handler.post(runnable);
                return;
            default:
                // For any nonzero mode, target must implement Executor, or this cast throws on the
                // first execute call.
                TaskRunnable task = new TaskRunnable(5, runnable);
                Executor executor = (Executor) this.target;
                executor.execute(task);
                return;
        }
    }

    public ExecutorSwitch(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    public final int mode;
    /**
     * Held as Object because the type it needs depends on mode: a WorkTaskExecutor for 0, an
     * Executor otherwise.
     */
    public final Object target;
}
