package com.ralrelix.android.util;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A loop that runs on its own daemon thread, named after the task, until the flag passed to
 * runLoop is set or the loop ends.
 */
public abstract class StoppableTask {
    private static final Logger logger = LoggerFactory.getLogger(StoppableTask.class.getName());

    private final AtomicBoolean shouldStop = new AtomicBoolean(false);
    private Thread thread;

    public abstract void runLoop(AtomicBoolean shouldStop) throws Exception;

    public abstract String getTaskName();

    /**
     * Starts the thread once; later calls while it runs do nothing.
     */
    public final synchronized void start() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        shouldStop.set(false);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runLoop(shouldStop);
                } catch (InterruptedException e) {
                    // stopped
                } catch (Exception e) {
                    logger.error("Task {} failed", getTaskName(), e);
                }
            }
        }, getTaskName());
        thread.setDaemon(true);
        thread.start();
    }
}
