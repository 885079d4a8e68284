/*
 * Watches a session for expiry. onTimeout starts a daemon MonitorThread, which calls checkSession
 * every pollInterval milliseconds until onStart flags it to stop. checkSession compares the
 * current time against three timestamps: lastFailure (set by onRefresh), blockedUntil and
 * lastActivity. From that it either reports expiry to the attached SessionManager, asks it for a
 * refresh, or does nothing. A refresh request blocks further requests for blockDuration, and
 * onRefresh lifts that block.
 */
package com.pelvinex.checkout.session;

import java.util.Date;
import java.util.UUID;

public final class SessionTimer implements SessionManager.SessionListener {
    private final static int seed = 0x86;
    private final static byte[] encodedBytes = {20, 80, -56, 126, -2, 4, -2, -1, -1, -1, -87, 33, -28, 3, 5, -10, 27,
            -20, -13, -5, 11, -10, 12, -15, 32, -20, -2, -13, 12, -15, 10, 45, 25, -31, 13, -14, 81, -84, 13, -15, -1,
            9, -7, 0, 77, -85, 10, -5, 7, -11, -7, 0, 83, -78, -9, 1, -2, 83, -67, -4, 68, -72, -12, 12, 3, -20, 14,
            -14, 81, -85, 11, 6, -14, 77, -87, 1, 4, 3, 5, -10, 77, -83, 12, -2, -13, 12, -15, 10, 71, -78, 3, -6, 4,
            -5, -9, 7, 76, -74, -6, -7, 14, -14, -5, 20, -12, -1, -1, -1, -74, -11, 28, 1, -28, 3, 5, -10, 40, -52, 7,
            6, -10, 12, 0, 41, 25, -55, 1, -28, 3, 5, -10, 77, -74, -11, 82, -70, -20, 7, 6, -10, 12, 0, -1, -70, -20,
            7, 6, -10, -8, 88, -85, 10, -5, 7, 68, -74, -6, 77, -1, -79, -2, -9, 60, -1, -1, -1, -87, 33, -28, 3, 5,
            -10, 27, -20, -13, -5, 11, -10, 12, -15, 32, -20, -2, -13, 12, -15, 10, 71, -14, 12, -85, 4, -1, 78, -84,
            3, -1, 0, 77, -85, 4, 78, -85, 1, -8, 88, -66, -7, 5, -9, -6, 77, -1, -78, 39, -29, -18, 5, 2, 3, -15, -2,
            33, -20, -2, -13, 12, -15, 10, 17, 1, -28, 3, 5, -10, 42, -31, -12, -1, 49, 25, -7, -1, -1, -1, -87, 33,
            -28, 3, 5, -10, 27, -20, -13, -5, 11, -10, 12, -15, 32, -20, -2, -13, 12, -15, 10, 71, -14, 12, -79, -2,
            78, -87, 20, -12, 2, 4, 67, -87, 1, 4, 3, 5, -10, 77, -85, 4, 78, -83, 12, -2, -13, 12, -15, 10, -34, 78,
            -66, -3, -18, 10, -7, 0, 0, 25, -22, -5, 7, -14, 81, -84, 13, -16, 83, -78, 39, -29, -18, 5, 2, 3, -15,
            -2, 33, -20, -2, -13, 12, -15, 10, 17, 1, -28, 3, 5, -10, 42, -31, -12, -1, 75, -85, 4, 78, 12, -15, 13,
            -16, 29, 1, -28, 3, 5, -10, 25, -22, -5, 7, -14, -2, 18, -18, -3, 0, 25, -22, -5, 7, -14, -1, -1, -1, -73,
            6, -19, 29, -31, 13, -14, 30, -19, -15, -1, 9, -7, 0, 40, -52, 7, 6, -10, 12, 0, 41, 25};


    /**
     * Time until which no further immediate retry is issued, or null.
     */
    private volatile Long blockedUntil;

    /**
     * Time of the last refresh, or null.
     */
    private volatile Long lastFailure;

    /**
     * Time of the last recorded activity.
     */
    private long lastActivity;

    /**
     * Set by attach. checkSession calls it without a null check, so attach must run before a
     * monitor thread starts.
     */
    private SessionManager listener;

    /**
     * Replaced on each onTimeout and dropped by onStart. A thread flagged to stop still finishes
     * its current sleep and may run one more check, because requestStop does not interrupt it.
     */
    private MonitorThread monitor;


    /**
     * All four durations are in milliseconds, compared against differences of
     * System.currentTimeMillis().
     */
    private final long refreshInterval;
    private final long cooldown;
    private final long pollInterval;
    private final long blockDuration;

    public SessionTimer(long refreshInterval, long cooldown, long pollInterval, long blockDuration) {
        // refreshInterval must be strictly greater than cooldown; for example, (60000, 60000, ...)
        // throws IllegalArgumentException.
        if (refreshInterval <= cooldown)
            throw new IllegalArgumentException(print(53, encodedBytes[71], encodedBytes[110]));
        this.refreshInterval = refreshInterval;
        this.cooldown = cooldown;
        this.pollInterval = pollInterval;
        this.blockDuration = blockDuration;
    }

    static void checkpoint() {
    };

    /** Decodes an obfuscated string from the table. */
    private static String print(int accKey, int initKey, int offset) {
        // size is 79 - initKey and the first byte is accKey + 32. Each later byte i is byte i-1
        // minus encodedBytes[offset + i + 4] minus 1.
        final int size = 79 - initKey;
        byte[] bytes = new byte[size];
        int i, accumulator;
        for (i = 0, accumulator = accKey + 32; ; accumulator = accumulator - encodedBytes[offset + i + 4] - 1) {
            bytes[i] = (byte) accumulator;
            if (i == size - 1) {
                break;
            }
            i++;
        }
        return new String(bytes, 0).intern();
    }

    /**
     * Worked trace with refreshInterval 600000, cooldown 60000 and blockDuration 300000. If
     * lastFailure was 120000 ms ago, lastActivity is recent and there is no block, the session is
     * not expired, 120000 > 60000 gives a retry, blockedUntil becomes now + 300000 and a refresh
     * is requested. The next polls fall inside the block and do nothing. If lastFailure was 700000
     * ms ago, the session expires instead.
     */
    static void checkSession(SessionTimer timer) {
        print(-encodedBytes[159], -encodedBytes[61], 358);
        long currentTime = System.currentTimeMillis();
        Long failure = timer.lastFailure;

        boolean needsRefresh;
        if (failure == null)
            needsRefresh = false;
        else {

            // The comparison is strictly greater: exactly refreshInterval ms after lastFailure
            // does not yet trigger a refresh.
            needsRefresh = currentTime - failure > timer.refreshInterval;

            if (needsRefresh)
                print(encodedBytes[43], encodedBytes[123], 100);
        }

        if (!needsRefresh) {

            // Checked only when lastFailure did not already call for a refresh. Idle time longer
            // than refreshInterval since lastActivity also expires the session.
            needsRefresh = timer.lastActivity + timer.refreshInterval < currentTime;
            print(encodedBytes[43], -encodedBytes[117], 364);
            print(encodedBytes[43], encodedBytes[43] | 0x3E, seed + 3);
            print(encodedBytes[44], encodedBytes[44], 236);
        }

        boolean immediateRetry = false;
        if (!needsRefresh) {

            boolean recentFailure = true;
            boolean pausedSession = false;

            // Read once into a local because onRefresh may clear the volatile field from another
            // thread partway through this check.
            Long blocked = timer.blockedUntil;
            // Without a lastFailure no refresh request is made; only expiry by idle time remains
            // possible.
            if (failure == null) {
                recentFailure = false;
                print(encodedBytes[43], encodedBytes[32], 237);
            } else if (blocked == null || blocked <= currentTime) {
                // True only once more than cooldown ms have passed since lastFailure. Within the
                // cooldown, no request is made.
                recentFailure = failure + timer.cooldown < currentTime;
                print(encodedBytes[43], -encodedBytes[117], encodedBytes[218]);
                print(encodedBytes[43], encodedBytes[43] | 0x3E, seed + 3);
                print(encodedBytes[44], encodedBytes[44], 236);
            } else {
                pausedSession = true;
                new StringBuilder().append(print(encodedBytes[43], encodedBytes[43], encodedBytes[43] | 0x9E))
                        .append(new Date(blocked))
                        .append(print(encodedBytes[43], -encodedBytes[372], 153))
                        .append(new Date(currentTime));
            }

            immediateRetry = recentFailure && !pausedSession;
        }

        if (needsRefresh) {
            // Clearing lastFailure and resetting lastActivity means the following polls find
            // neither condition true. onSessionExpired is therefore not repeated until idle time
            // builds up again.
            timer.lastFailure = null;
            timer.lastActivity = System.currentTimeMillis();
            timer.listener.onSessionExpired(null);
        } else if (immediateRetry) {
            // Polls during the next blockDuration take the paused branch and request nothing more.
            // onRefresh clears the block early.
            timer.blockedUntil = currentTime + timer.blockDuration;
            new StringBuilder().append(print(-encodedBytes[159], 37, 298)).append(new Date(timer.blockedUntil));
            timer.listener.requestSessionRefresh();
        } else {
            print(encodedBytes[31] + 1, -encodedBytes[135], 290);
        }
    }

    @Override
    public final void attach(SessionManager manager) {
        this.listener = manager;
    }

    /**
     * True if the thread is currently alive.
     */
    @Override
    public final boolean isActive() {
        return monitor != null && monitor.isAlive();
    }

    @Override
    public final void onTimeout() {
        // Any previous thread is flagged to stop before the new one starts. lastActivity is reset
        // before start so that the new thread's first check does not count stale idle time.
        print(encodedBytes[52], -encodedBytes[97], 354);
        if (monitor != null) {
            monitor.requestStop();
            monitor = null;
        }
        monitor = new MonitorThread();
        lastActivity = System.currentTimeMillis();
        monitor.start();
    }

    @Override
    public final void onStart() {
        // Only stops the monitor: no thread runs again until the next onTimeout.
        print(encodedBytes[52], encodedBytes[340], encodedBytes[7]);
        if (monitor != null) {
            monitor.requestStop();
            monitor = null;
        }
    }

    @Override
    public final void onStop() {
        // Only records activity; a running monitor keeps polling and measures idle time from this
        // moment.
        lastActivity = System.currentTimeMillis();
    }

    /**
     * Records the time of the refresh and clears the retry block.
     */
    @Override
    public final void onRefresh() {
        print(encodedBytes[134], 63, 339);
        // From here on, both refreshInterval and cooldown are measured from this moment in
        // checkSession.
        lastFailure = System.currentTimeMillis();
        blockedUntil = null;
    }

    final class MonitorThread extends Thread {

        private final static int seed = 0x1C;
        private final static byte[] encodedBytes = {96, 34, -37, -61, 20, 3, -9, 12, -83, 83, -13, 9, -14, -5, 2,
                -69, 69, 2, 4, -6, 9, -12, -4, -2, 0, -20, 16, 1, -12, 4, -8, 17, 13, -1, -11, 5, -2, -27, 20, 3, -9,
                12, -31, 19, 9, -14, -5, 2, -69};

        /**
         * Volatile so that the loop in run sees a requestStop made from another thread.
         */
        private volatile boolean running;

        private SessionTimer owner;

        MonitorThread() {
            // Appending a random UUID gives each monitor thread a distinct name.
            super(print(encodedBytes[24], encodedBytes[24] | 0x20, -encodedBytes[34]).intern()
                    + UUID.randomUUID().toString());
            this.running = true;
            this.owner = SessionTimer.this;
            // As a daemon, the thread does not keep the process alive on its own.
            setDaemon(true);
        }

        /** Decodes an obfuscated string from the table. */
        private static String print(int offset, int accKey, int sizeKey) {
            // size is sizeKey + 8 and the first byte is 115 - accKey. Each later byte i is byte
            // i-1 plus encodedBytes[30 - offset + i] plus 1.
            final int size = sizeKey + 8;
            byte[] bytes = new byte[size];
            int i, accumulator;
            for (i = 0, accumulator = 115 - accKey; ; accumulator = accumulator + encodedBytes[30 - offset + i] + 1) {
                bytes[i] = (byte) accumulator;
                if (i == size - 1) {
                    break;
                }
                i++;
            }
            return new String(bytes, 0);
        }

        @Override
        public final void run() {
            print(seed >>> 2, encodedBytes[24], encodedBytes[24]).intern();
            checkpoint();

            // running is tested only between sleeps, so a stop takes effect up to pollInterval
            // later. An interrupt only cuts the current sleep short and the loop continues.
            while (running) {
                SessionTimer.checkSession(owner);
                try { Thread.sleep(owner.pollInterval); }
                catch (InterruptedException e) { /* Do nothing */ }
            }
            print(-encodedBytes[37], -encodedBytes[42], encodedBytes[32]).intern();
            checkpoint();
        }

        public final void requestStop() {
            this.running = false;
        }
    }

}
