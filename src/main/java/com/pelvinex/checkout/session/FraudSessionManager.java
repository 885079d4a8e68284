/*
 * Singleton that runs TrustDefenderMobile device profiling and reports the end of each attempt by
 * posting ThmSuccessEvent on the default EventBus. startProfiling registers a completion callback,
 * starts the profile request and schedules a SessionTimeoutTask for 4 seconds later. When the
 * callback runs first, it cancels that timer. When the timer runs first, the task sets the shared
 * static sessionDone, which makes the callback skip its event. needsRefresh decides from the
 * session id and lastProfiled whether to profile again. release tears everything down and drops
 * the singleton.
 */
package com.pelvinex.checkout.session;

import android.content.Context;
import android.os.Handler;

import com.threatmetrix.TrustDefenderMobile.ProfileNotify;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;
import com.pelvinex.checkout.event.signup.ThmSuccessEvent;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class FraudSessionManager {
	TrustDefenderMobile trustDefender;
	/**
	 * Only SessionTimeoutTask sets this to true, and nothing here resets it. Once it is set,
	 * complete() no longer posts events or cancels timers for this or any later manager.
	 */
	static boolean sessionDone = false;
	private String sessionId = "";
	private Timer timer;
	Handler handler;
	/**
	 * Starts 30 minutes before construction, so needsRefresh's age test passes almost at once,
	 * alongside the empty sessionId.
	 */
	private Date lastProfiled = new Date(new Date().getTime() - 30 * 60 * 1000);
	private static FraudSessionManager instance = new FraudSessionManager();
	static final String TAG = FraudSessionManager.class.getSimpleName();
	private FraudSessionManager() {
		
	}
	
	/**
	 * After release() has nulled instance, the next call builds a fresh manager with an empty
	 * sessionId and no profiler.
	 */
	public static FraudSessionManager getInstance() {
		if (instance == null) {
			instance = new FraudSessionManager();
		}
		return instance;
	}
	
	
	public final void startProfiling(Context context) {
		decode(ENCODED[16], ENCODED[35], ENCODED[35] | 0x80);

		// Below API 9, profiling is skipped and the event is posted at once, so subscribers are
		// still notified.
		if ((android.os.Build.VERSION.SDK_INT) < (android.os.Build.VERSION_CODES.GINGERBREAD)) {
			decode(ENCODED[67], -ENCODED[27], ENCODED[16]);
			EventBus.getDefault().post(new ThmSuccessEvent());
			return;
		}
		// The existing profiler is reused across calls until release() clears it.
		if (trustDefender == null) {
			trustDefender = new TrustDefenderMobile();
		} else {
			trustDefender = trustDefender;
		}
		trustDefender.setTimeout(3);
		
		try {
			// Captured so the anonymous callback can update lastProfiled on this manager.
			final FraudSessionManager sessionManager = this;
			trustDefender.setCompletionNotifier(new ProfileNotify() {
				private final byte[] noticeData = {55, 50, -37, -60, -33, -3, 7, -8, 13, 74, -69, 4, -13, 2, 13, -3,
						9, 73, -50, 14, -3, 47, -49, -16, -12, 2, 12, -4, 3, 80, -71, 7, 56, 16, 2, -65, -3, 5, 4,
						-6, 4, -3, 9, 73, -84, 19, -11, 1, 12, -4, 3, 80, -63, -11, 12, 70, -74, -1, 10, 2, 0, -3,
						9, 73, -71, -3, -16, -12, 2, 12, -4, 3, 80, -71, 7, 70, -27, 31, -35, 80, -65, 4, -9, 2, 12,
						3, 0, -6, 77, -75, 10, -13, 14, -5, 13, 70, -68, -7, -1, 84, -66, 1, -15, 15, 8, 0, 71, -78,
						0, 5, 11, -1, -1, 5, -3, 9, 59};

				// Decodes an obfuscated string from noticeData.
				private String decodeNotice(int a1, int a2, int a3) {
					// Length is 63 - a1, and the first byte is 83 - a2. Each later byte is the
					// previous one minus noticeData[os] plus 2, with os starting at a3 + 5.
					byte[] dec = new byte[63 - a1];
					int offset = 83 - a2;
					int os = a3 + 4;
					int i = 0;
					do {
						dec[i] = (byte) offset;
						++i;
						++os;
						if (i == dec.length) {
							return new String(dec, 0);
						}
						offset = offset - noticeData[os] + 2;
					} while (true);
				}
				
				@Override
				public final void complete() {

					// Stored on every completion, even after the timeout has fired and sessionDone
					// is true.
					sessionId = trustDefender.getSessionID();
					if (!sessionDone) {

						decodeNotice(23, noticeData[58], noticeData[17]).intern();
						decodeNotice(noticeData[1], noticeData[60], noticeData[60] | 0x3d).intern();
						trustDefender.getSessionID();
						decodeNotice(noticeData[60], noticeData[8], noticeData[57]).intern();

						// seed | 0x24 is 18 | 36 = 54 while seed stays 18.
						decode(ENCODED[16], ENCODED[87], seed | 0x24);
						// Stops the pending SessionTimeoutTask so subscribers do not receive a
						// second event for the same run.
						if (timer != null) {
							timer.cancel();
							timer.purge();
						}

						// Both branches post the same event, but only THM_OK refreshes
						// lastProfiled, so after a failed profile needsRefresh still judges age
						// from the last good one.
						if (trustDefender.getStatus() == TrustDefenderMobile.THMStatusCode.THM_OK) {
							sessionManager.lastProfiled = new Date();
							EventBus.getDefault().post(new ThmSuccessEvent());

						} else {
							EventBus.getDefault().post(new ThmSuccessEvent());
						}
					}
				}
			});
		} catch (Exception e) {
			// If registering the callback throws, the event is posted here, and the profile
			// request below is still sent.
			EventBus.getDefault().post(new ThmSuccessEvent());
		}

		decode(ENCODED[128], -ENCODED[97], 106);
		EnvironmentHolder.getEnvironmentHost();
		trustDefender.doProfileRequest(context, EnvironmentHolder.getEnvironmentHost(), decode(seed | 0x24, ENCODED[64], ENCODED[64] | 0x69), decode(-ENCODED[3], ENCODED[16], ENCODED[16] | 0x4b));
		decode(ENCODED[16], ENCODED[61], seed | 0xc);

		// new Handler() binds to the calling thread's Looper, so the first call must come from a
		// thread that has one; the timeout event is posted on that thread.
		if (handler == null) {
			handler = new Handler();
		}
		// Create a new timer
		TimerTask timerTask = new SessionTimeoutTask(this);
		// The previous Timer is cancelled before a new one replaces it on each call.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();

		// Schedule the timeout for 4 seconds.
		timer.schedule(timerTask, 2000 * 2);

	}
	private static final byte[] ENCODED = {112, 31, 96, -42, -28, -2, -11, -4, 3, -9, 3, 67, -56, -24, -14, 9, 0, -23, 35,
			-28, -19, -2, 5, -19, 84, -84, -6, -1, 5, -7, -7, -1, -9, 3, -58, 8, -14, 9, 0, -23, 35, -28, -19, -2, 5,
			-19, 32, -25, -8, 4, -14, -10, -3, 28, -25, -8, 4, -17, -41, -2, -17, 7, -6, -11, 20, -24, -9, 21, -25, -8,
			4, -14, -10, -3, 28, -25, -8, 4, -17, -16, -4, 0, -7, 53, 7, -4, -72, 10, -2, -22, -1, 9, 51, -57, -9, -1,
			-2, -12, -8, -10, -3, 66, -76, 9, -14, 14, 47, -57, -16, -2, -24, -14, 9, 0, -23, 3, 4, -19, -2, 5, -19, 84,
			-51, -39, 7, 26, -31, 38, 22, 8, -9, 59, -76, 9, -14, 14, 47, -57, -16, -2, -42, -15, 23, -24, -14, 9, 0,
			-23, 35, -28, -19, -2, 5, -19, 36, -38, -1, 5, -7, -7, -1, -9, 3};

	/**
	 * Mutable static, and several decode calls derive arguments from it; for example, seed | 0xc
	 * is 30 and seed | 0x24 is 54.
	 */
	private static int seed = 18;

	public final boolean needsRefresh() {
		// Profiles older than 30 minutes are refreshed
		return (sessionId == null || "".equals(sessionId) || (new Date().getTime() - lastProfiled.getTime()) > (30*60*1000));
	}
	/**
	 * "" until the first completion callback, then whatever getSessionID returned.
	 */
	public final String getSessionId() {
		return sessionId;
	}

	
	// Decodes an obfuscated string from ENCODED.
	private static String decode(int a1, int a2, int a3)
    {
		// Length is 32 - a2, and the first byte is a1 + 62. Each later byte is the previous one
		// minus ENCODED[os] and 4, with os starting at a3 + 4. The result is interned.
		int os = 4+a3;
        byte[] dec = new byte[32 - a2];
        int offset = a1+62;
        
        int i = 0;
        do
        {
        	dec[i] = (byte) offset;

            if (i == dec.length-1)
            {
				String ret = new String(dec, 0);
            	ret = ret.intern();
                return ret;
            }

            offset = offset - ENCODED[os] - 4;

            ++os;
            ++i;
        } while (true);
    }

	/**
	 * Acts only when a profiler exists. sessionDone is static and keeps its value, while instance
	 * is nulled so getInstance creates a new manager.
	 */
	public final void release() {
		if (trustDefender != null) {
			trustDefender.tidyUp();
			trustDefender = null;
			instance = null;
			handler = null;
			if (timer != null) {
				timer.cancel();
			}
			timer = null;
		}
	}
}
