/*
 * Tracks the signed-in checkout session: its token, a SessionTimer built from ApiConstants, and
 * the Android context used for requests and messages. create destroys any earlier singleton,
 * builds a new one and attaches the timer; getInstance returns null before create and after
 * destroy. A SessionExpiredEvent calls the timer's onRefresh, while onSessionExpired stops the
 * timer, clears the token and cached checkout state and posts a LaunchSignInScreenEvent.
 * requestSessionRefresh queues a WalletLookupRequest and expires the session on a 403 reply.
 * Methods that use sessionTimer without a null check need an instance that has not been destroyed.
 */
package com.pelvinex.checkout.session;

import android.app.AlertDialog;
import android.content.Context;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.data.CheckoutPrefs;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.event.signinsignup.LaunchSignInScreenEvent;
import com.pelvinex.checkout.json.WalletJsonParser;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.request.CheckoutState;
import com.pelvinex.checkout.request.SessionExpiredEvent;
import com.pelvinex.checkout.request.WalletLookupRequest;
import com.pelvinex.checkout.utils.ApiConstants;
import com.pelvinex.checkout.utils.DialogHolder;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/* SessionManager class manages the user session.
 * We are handling the session timeout using a timer.
 */
public final class SessionManager extends ApiClientBase {

    /**
     * Replaced on every create and set to null by destroy; isSessionActive and getInstance read it
     * without synchronization.
     */
    private static SessionManager instance;

    // encoded string table read by decode()
    private static final byte[] STRING_TABLE = {87, 77, -85, 4, 13, 1, 28, -16, 33, 29, 15, 5, 21, 14, -26, 66, 7, 8, 24, 2, 14,
            2, 16, 27, 2, 29, 4, -3, 13, 42, 11, 9, 24, 64, 14, -26, 64, -2, 24, 21, -69, 41, -11, 69, 13, 42, 11, 9,
            24, -10, 42, 3, 12, 34, 0, 14, -16, 64, -2, 24, 21};

    /**
     * Masked with 0xbd in requestSessionRefresh: 118 & 0xbd is 52.
     */
    private static int tableSeed = 118;

    /**
     * volatile so a token written by startSession or cleared by onSessionExpired on one thread is
     * seen by getSessionToken on another.
     */
    private volatile String sessionToken;

    /**
     * Set to null by destroy; onEvent, stopTimer and the 403 branch of the refresh callback check
     * for that, the other methods do not.
     */
    private SessionTimer sessionTimer;

    private Context context;

    // Session timer interface implemented by session timers.
    public interface SessionListener {
        void attach(SessionManager sessionImplementor);

        boolean isActive();

        void onTimeout();

        void onStart();

        void onStop();

        void onRefresh();
    }


    /**
     * Create a session with the given timer.
     *
     */
    private SessionManager(final SessionTimer sessionType, final Context context) {
        sessionTimer = sessionType;
        this.context = context;
        // EventBus rejects registering the same subscriber twice. destroy unregisters, so old
        // instances stop receiving events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //check is session is Active
    public static boolean isSessionActive() {

        // True only when an instance exists, destroy has not cleared its timer, and the timer
        // reports itself active.
        return instance != null && instance.sessionTimer != null
                && instance.sessionTimer.isActive();
    }

    public static SessionManager getInstance() {
        return instance;
    }

    // Decodes a string from the encoded table.
    private static String decode(int first, int size, int position) {
        // Builds size + 13 bytes: the first is first + 62, each later one adds table[index] - 15,
        // and index is advanced before its first read, so reads begin at position + 5. size must
        // be at least -12 for the array to hold a byte.
        int length = size + 13;
        byte[] table = STRING_TABLE;
        byte[] chars = new byte[length];
        int last = length - 1;
        int value = first + 62;
        int index = position + 4;
        int count = 0;
        while (true) {
            chars[count] = (byte) value;
            index++;
            int next = count + 1;
            if (count == last) {
                return new String(chars, 0);
            }
            value = table[index] + value - 15;
            count = next;
        }
    }

    //Configuration to create a session with a timer.
    public static SessionManager create(final Context context) {
        // ApiConstants values are seconds and the timer takes milliseconds, so a 600-second
        // timeout becomes 600000.
        final SessionTimer timer = new SessionTimer(
                ApiConstants.sessionTimeoutSeconds * 1000,
                ApiConstants.sessionWarningSeconds * 1000,
                ApiConstants.refreshIntervalSeconds * 1000,
                ApiConstants.idleTimeoutSeconds * 1000);
        // The old instance is destroyed first, so its timer is stopped and it leaves EventBus
        // before the new instance registers.
        if (instance != null) {
            destroy();
        }
        instance = new SessionManager(timer, context);
        // attach runs after instance is assigned, so the timer receives the same object
        // getInstance returns.
        timer.attach(instance);
        return instance;
    }

    //To destroy the current session.
    public static void destroy() {
        if (instance != null) {
            // The same timer call stopTimer uses, made before the references are cleared;
            // afterwards any code still holding the old object takes the null-timer paths.
            instance.sessionTimer.onStart();
            EventBus.getDefault().unregister(instance);
            instance.context = null;
            instance.sessionTimer = null;
            instance = null;
        }
    }

    public final void onEvent(final SessionExpiredEvent event) {
        decode(STRING_TABLE[54], STRING_TABLE[22], STRING_TABLE[6]).intern();
        // The null check guards against a destroyed instance, whose timer is null.
        if (sessionTimer != null) {
            sessionTimer.onRefresh();
        }
    }

    public final void stopTimer() {
        if (sessionTimer != null) {
            sessionTimer.onStart();
        }
    }
    public final void resetTimer() {
        // Has no null check, so calling it after destroy throws NullPointerException.
        sessionTimer.onStop();
    }

    public final void onSessionExpired(final String customError) {
        decode(55, STRING_TABLE[11], -STRING_TABLE[5]).intern();
        // The timer is stopped first; like resetTimer, this throws NullPointerException on a
        // destroyed instance.
        sessionTimer.onStart();

        // dismiss any open dialog
        final AlertDialog dialog = DialogHolder.get();
        //If we have a dialog
        if (dialog != null) {
            try {
                // Exceptions from dismiss are swallowed so the cleanup below still runs.
                dialog.dismiss();
            } catch (final Exception e) {
                // ignored
            }
        }

        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.SESSION_TIMEOUT);

        final LaunchSignInScreenEvent launchSignInScreenEvent = new LaunchSignInScreenEvent(null);
        // Clearing the token makes restartTimer do nothing until startSession supplies a new one.
        sessionToken = null;


        // A caller-supplied message wins; otherwise the standard timeout text is used when a
        // context exists, and with neither the event carries no message.
        if (customError != null) {
            launchSignInScreenEvent.setMessage(customError);
        } else if (context != null) {
            launchSignInScreenEvent.setMessage(context.getResources().getString(
                    R.string.error_session_timed_out));
        }
        CheckoutState.setSessionId((String) null);
        CheckoutSession.clear();
        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().clearCachedData();
        }
        // Posted last, after the token, session id, session data and cached activity data are
        // cleared, so subscribers launching sign-in see no leftover session.
        EventBusHolder.AnalyticsTracker.post(launchSignInScreenEvent);
    }

    public final void requestSessionRefresh() {
        decode(tableSeed & 0xbd, STRING_TABLE[54], STRING_TABLE[22]).intern();

        final WalletLookupRequest request = new WalletLookupRequest(context);

        final ResponseCallback callback = new ResponseCallback() {
            // encoded string table read by decodeMessage()
            private static final byte[] CALLBACK_TABLE = {6, 11, 38, -2, 17, -1, 10, -15, 12, -13, -74, 52, -4, 25, -6, -8, 7, -80,
                    81, 0, -20, -2, 0, 12, -2, -85, 80, -15, 12, -5, -3, -3, 3, -16, -71, 24, -28, 17, -1, 10, -15, 12,
                    -13, -74, 52, -4, 25, -6, -8, 7, -80, 11, -15, 51, 28, -16, 11, -84, 81, -16, 12, -2, -12, 4, -3,
                    -80, 85, -24, 16, -85, 67, 17, -10, -9, 7, -15, -3, -70, 77, -3, -80, 82, -14, -5, -71, 81, -16, 11,
                    2, -19, 11, -84, 81, -12, -7, -1, 17, -1, 10, -15, 12, -13, -74, 52, -4, 25, -6, -8, 7, -80, 11,
                    -15, 71, -4, 5, -1, 1, -11, 3, -9, -73, 68, -7, 6, 1, 7, -5, -15, -71, 80, -15, 12, -5, -3, -3, 3,
                    -16, -45, -28};

            private static String decodeMessage(int first, int position, int size) {
                byte[] table = CALLBACK_TABLE;
                // Builds 60 - size * 2 bytes: the first is first * 2 + 82, each later one adds
                // table[index] + 2, with index starting at 96 - position. size must be at most 29.
                int length = 60 - size * 2;
                byte[] chars = new byte[length];
                int last = length - 1;
                int value = first * 2 + 82;
                int index = 96 - position;
                int count = 0;
                while (true) {
                    chars[count] = (byte) value;
                    if (count == last) {
                        return new String(chars, 0);
                    }
                    count++;
                    value = value + table[index] + 2;
                    index++;
                }
            }

            @Override
            public  final void onSuccess(final JSONObject response) {
                byte first = CALLBACK_TABLE[19];
                // CALLBACK_TABLE[19] is 0 and -CALLBACK_TABLE[15] is 8, so this message is 44
                // bytes read from index 96; a successful lookup changes no session state.
                String message = decodeMessage(first, first, -CALLBACK_TABLE[15]).intern() + response;
            }

            @Override
            public final void onError(final JSONObject response) {
                byte first = CALLBACK_TABLE[19];
                // Position 0 | 0x5c is 92 and size is 13, giving 34 bytes read from index 4.
                String message = decodeMessage(first, first | 0x5c, -CALLBACK_TABLE[9]).intern() + response;

                try {
                    // Only a parsed status of 403 expires the session, and only while the timer
                    // still exists, so a reply arriving after destroy does nothing; a
                    // JSONException from parsing is swallowed and leaves the session unchanged.
                    if (WalletJsonParser.parseWalletData(response).getStatusCode() == 403
                            && sessionTimer != null) {
                        byte expiredFirst = CALLBACK_TABLE[19];
                        decodeMessage(expiredFirst, expiredFirst | 0x3b, CALLBACK_TABLE[19]).intern();
                        onSessionExpired(null);
                    }
                } catch (final JSONException e) {
                    // ignored
                }
            }
        };
        request.callback = callback;
        RequestQueue2.getInstance().add(request);
    }


    public final void startSession(final String sessionToken) {
        // Stored before the timer call so getSessionToken and restartTimer see the new token once
        // the timer is running.
        this.sessionToken = sessionToken;
        new CheckoutPrefs();
        CheckoutPrefs.markShown();
        sessionTimer.onTimeout();
    }

    public final String getSessionToken() {
        return sessionToken;
    }
    public final  void restartTimer() {
        // Restarts only while a token is held: before startSession or after onSessionExpired this
        // does nothing.
        if (this.sessionToken != null) {
            sessionTimer.onTimeout();
        }
    }
}
