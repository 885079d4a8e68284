/*
 * A deferrable job that keeps a push token registered. shouldRegister decides whether work is
 * needed from the stored PushProperties, the push and registration flags, the retry count and the
 * app version. schedule and getDelay use that decision to skip or postpone the job. execute asks
 * PushRegistrar for a new token or re-registers the stored one, then waits on a ResultFuture.
 */
package com.ralrelix.internal.push;

import com.ralrelix.android.jobs.DeferrableJob;
import com.ralrelix.android.util.Clock;
import com.ralrelix.android.util.TaskScheduler;
import com.ralrelix.internal.concurrent.ResultFuture;
import com.ralrelix.internal.protocol.PushProperties;
import com.ralrelix.internal.storage.InternalStore;

public final class PushTokenJob extends DeferrableJob {
    private final PushRegistrar registrar;
    private InternalStore pushStore;

    private AppVersionProvider versionProvider;

    public PushTokenJob(TaskScheduler scheduler, Clock clock, PushRegistrar registrar, InternalStore p, AppVersionProvider v) {
        super(scheduler, clock, "PushTokenJob");
        this.registrar = registrar;
        this.pushStore = p;
        this.versionProvider = v;
    }

    /**
     * Any retry forces true, and absent properties give false. With a stored token, both flags on
     * and a sender ID set, a stored version 7 against installed 8 gives true, while 7 against 7
     * gives false. A stored token with either flag off or no sender ID keeps the initial true.
     */
    private boolean shouldRegister() {
        boolean shouldRegister = true;
        PushProperties properties = this.pushStore.getPushProperties();

        if (getRetryCount() > 0) {
            // retrying
            shouldRegister = true;
        } else if (properties == null) {
            // No properties yet
            shouldRegister = false;
        } else {
            if (properties.getPushRegistrationId() == null) {
                // Trying to register
                boolean sendTokenOverride = properties.getSenderId() != null;
                if (!this.pushStore.isPushEnabled() || !this.pushStore.isRegistrationEnabled() || !sendTokenOverride) {
                    shouldRegister = false;
                }

            } else if (this.pushStore.isPushEnabled() && this.pushStore.isRegistrationEnabled() && properties.getSenderId() != null) {
                int lastKnownVersionCode = properties.getApplicationVersion();

                shouldRegister = this.versionProvider.isVersionChanged(lastKnownVersionCode);

            }
        }
        return shouldRegister;
    }

    @Override
    protected final long getDelay() {
        // Long.MAX_VALUE / 2 when there is nothing to do
        return shouldRegister() ? super.getDelay() : 4611686018427387903L;

    }

    @Override
    public final void schedule() {
        if (shouldRegister()) {
            super.schedule();
        }
    }

    @Override
    public final void execute() throws Exception {
        PushProperties properties = this.pushStore.getPushProperties();
        String token = properties.getPushRegistrationId();

        if (token == null) {
            //
            // No token yet: request a new one
            //
            if (!this.pushStore.isPushEnabled() || !this.pushStore.isRegistrationEnabled() || properties.getSenderId() == null) {
                return;
            }

            ResultFuture<Void> task = new ResultFuture<Void>();
            registrar.registerNewToken(task);
            task.await();

        } else {
            //
            // Existing token: register it again while push and registration are enabled
            //
            if (!this.pushStore.isPushEnabled() || !this.pushStore.isRegistrationEnabled()) {
                return;
            }

            // Only an existing token with push and registration enabled reaches this point.
            ResultFuture<Void> task = new ResultFuture<Void>();
            registrar.registerExistingToken(token, task);
            task.await();

        }
    }
}
