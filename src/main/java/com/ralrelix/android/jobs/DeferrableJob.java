package com.ralrelix.android.jobs;

import com.ralrelix.android.util.Clock;
import com.ralrelix.android.util.TaskScheduler;
import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.logger.Logger;

/**
 * A job run later through the scheduler. A failed run is retried with a delay that doubles from
 * one second up to an hour; a run that succeeds resets the retry count.
 */
public abstract class DeferrableJob {
    private static final Logger logger = LoggerFactory.getLogger(DeferrableJob.class.getName());
    private static final long MAX_DELAY_MS = 3600000L;

    private final TaskScheduler scheduler;
    private final Clock clock;
    private final String name;
    private int retryCount;
    private long lastFailureTime;

    protected DeferrableJob(TaskScheduler scheduler, Clock clock, String name) {
        this.scheduler = scheduler;
        this.clock = clock;
        this.name = name;
    }

    public abstract void execute() throws Exception;

    protected final int getRetryCount() {
        return retryCount;
    }

    /**
     * No delay before a first run; after failures, the back-off less the time since the last one.
     */
    protected long getDelay() {
        if (retryCount == 0) {
            return 0;
        }
        long backoff = Math.min(MAX_DELAY_MS, 1000L << Math.min(retryCount - 1, 12));
        return Math.max(0, lastFailureTime + backoff - clock.currentTimeMillis());
    }

    public void schedule() {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    execute();
                    retryCount = 0;
                } catch (Exception e) {
                    retryCount++;
                    lastFailureTime = clock.currentTimeMillis();
                    logger.warn("Job {} failed, retry {}", name, retryCount, e);
                    schedule();
                }
            }
        }, getDelay());
    }
}
