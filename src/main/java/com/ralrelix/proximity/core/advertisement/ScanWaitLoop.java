/*
 * Runs a repeating scan cycle as a stoppable task: start the controller's scan, wait up to waitMs,
 * stop the scan, then wait up to postWaitMs. Both waits are on one lock object, so wake() cuts the
 * current wait short.
 */
package com.ralrelix.proximity.core.advertisement;

import com.ralrelix.android.util.StoppableTask;
import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.LevelChecker;

import java.util.concurrent.atomic.AtomicBoolean;

public class ScanWaitLoop extends StoppableTask {

    private final Object lock;
    private final ScanController controller;
    private static final LevelChecker log = LoggerFactory.getLevelChecker(ScanWaitLoop.class.getName());
    private int waitMs;
    private int postWaitMs;

    public ScanWaitLoop(final ScanController controller) {
        this.controller = controller;
        this.lock = new Object();
        this.waitMs = 1000;
        this.postWaitMs = 1000;
    }

    public final void resetWait() {
        this.waitMs = 1000;
    }

    public final void setPostWaitMs(final int postWaitMs) {
        this.postWaitMs = postWaitMs;
    }

    @Override
    public final void runLoop(final AtomicBoolean shouldStop) throws Exception {
        // The stop flag is checked only between cycles, so without wake() a stop can take up to
        // waitMs plus postWaitMs.
        while (!shouldStop.get()) {
            synchronized (this.lock) {
                this.controller.startScanning();
                try {
                    this.lock.wait((long) this.waitMs);
                } finally {
                    // The finally block stops scanning even when the wait is interrupted and the
                    // exception leaves runLoop.
                    this.controller.stopScanning();
                }
                // A postWaitMs of zero makes this wait block until wake() is called.
                this.lock.wait((long) this.postWaitMs);
            }
        }
    }

    final void wake() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    @Override
    public final String getTaskName() {
        return ScanWaitLoop.class.getSimpleName();
    }
}
