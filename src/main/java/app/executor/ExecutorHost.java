/*
 * Lets an implementor queue a Runnable on its background executor; the default cast needs the
 * implementor to be a WorkTaskExecutor whose backgroundExecutor is a SequentialExecutor.
 */
package app.executor;

import serial.SequentialExecutor;

import tasks.WorkTaskExecutor;

public interface ExecutorHost {
    default void runOnExecutor(Runnable runnable) {
        ((SequentialExecutor) ((WorkTaskExecutor) this).backgroundExecutor).execute(runnable);
    }
}
