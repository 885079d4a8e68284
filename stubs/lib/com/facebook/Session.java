/*
 * Stand-in for the social network SDK's session (a sign-in service, not rebuilt). A session
 * never signs in: opening one reports CLOSED_LOGIN_FAILED with a FacebookException, so the
 * app's own failure path runs.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class Session {
    private static Session activeSession;

    private final String applicationId;
    private SessionState state = SessionState.CREATED;

    Session(String applicationId) {
        this.applicationId = applicationId;
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class Builder {
        private String applicationId;

        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(applicationId);
        }
    }

    public static class OpenRequest {
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        /**
         * The permissions are dropped here, whereas the SDK asks for them at sign-in.
         */
        public OpenRequest setPermissions(List<String> permissions) {
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUi, StatusCallback callback) {
        return openActiveSession(activity, allowLoginUi, null, callback);
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUi, List<String> permissions,
            StatusCallback callback) {
        if (activeSession == null)
            activeSession = new Session(null);
        activeSession.state = SessionState.CLOSED_LOGIN_FAILED;
        // The callback runs at once, before this returns, and allowLoginUi and permissions are
        // ignored; in the SDK, allowLoginUi false opens only a cached token and shows no login
        // screen.
        callback.call(activeSession, activeSession.state,
                new FacebookException("sign-in is not available for " + activeSession.applicationId));
        return activeSession;
    }

    public void openForRead(OpenRequest request) {
        state = SessionState.CLOSED_LOGIN_FAILED;
        request.callback.call(this, state, new FacebookException("sign-in is not available for " + applicationId));
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    /** No session ever signs in here, so there is never a token. */
    public String getAccessToken() {
        return null;
    }

    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
    }
}
