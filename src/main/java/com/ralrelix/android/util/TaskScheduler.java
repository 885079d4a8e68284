/*
 * Wraps a single-threaded scheduled executor, so delayed tasks run one at a time, in due-time
 * order, on a daemon thread that does not hold the JVM open.
 */
package com.ralrelix.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks after a delay on one daemon thread.
 */
public class TaskScheduler {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // Every thread this factory makes is named TaskScheduler and marked as a daemon.
            Thread thread = new Thread(runnable, "TaskScheduler");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void schedule(Runnable task, long delayMs) {
        executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
