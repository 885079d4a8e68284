// Stand-in for the device-profiling SDK (proprietary, not on Maven Central). No device data is
// collected or sent: a profile request makes a random session id, sets THM_OK and notifies at once.
package com.threatmetrix.TrustDefenderMobile;

import android.content.Context;

import java.util.UUID;

public class TrustDefenderMobile {

    public enum THMStatusCode {
        THM_NotYet,
        THM_OK,
        THM_Connection_Error,
        THM_Interrupted_Error
    }

    private ProfileNotify notifier;
    private String sessionId;
    private THMStatusCode status = THMStatusCode.THM_NotYet;

    public void setTimeout(int seconds) {
    }

    public void setCompletionNotifier(ProfileNotify notifier) {
        this.notifier = notifier;
    }

    public boolean doProfileRequest(Context context, String host, String orgId, String options) {
        sessionId = UUID.randomUUID().toString().replace("-", "");
        status = THMStatusCode.THM_OK;
        if (notifier != null) {
            notifier.complete();
        }
        return true;
    }

    public String getSessionID() {
        return sessionId;
    }

    public THMStatusCode getStatus() {
        return status;
    }

    public void tidyUp() {
        notifier = null;
    }
}
