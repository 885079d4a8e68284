/*
 * Holds one static cached thread pool shared by all callers; threads are made on demand, reused
 * while idle, and named ProximityTask.
 */
package com.ralrelix.proximity.core.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The one executor on which the SDK's server requests run, on daemon threads.
 */
public final class TaskExecutor {

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ProximityTask");
            // Daemon threads never keep the JVM from exiting while tasks are still running.
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskExecutor() {
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
