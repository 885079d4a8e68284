/*
 * TimerTask that startProfiling schedules as the profiling timeout. It runs on the Timer thread
 * and moves its work onto the owner's Handler thread. There it sets
 * FraudSessionManager.sessionDone and posts ThmSuccessEvent, so the completion callback no longer
 * posts its own event.
 */
package com.pelvinex.checkout.session;

import com.pelvinex.checkout.event.signup.ThmSuccessEvent;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

final class SessionTimeoutTask extends TimerTask{

	
	private FraudSessionManager owner;
	
	SessionTimeoutTask(FraudSessionManager fraudSessionManager) {
		super();
		owner = fraudSessionManager;
	}

	@Override
	public final void run() {
		// handler is null after release(), and the timeout is then dropped without posting
		// anything.
		if (owner.handler != null) {

			owner.handler.post(new Runnable() {

					@Override
					public final void run() {
						decode(encoded[12] + 1).intern();
						FraudSessionManager.sessionDone = true;
						EventBus.getDefault().post(new ThmSuccessEvent());
						return;
					}
				}
			);
		} 
    }
	
	private static final byte[] encoded = {3, 57, 60, -3, -12, 5, -25, 21, 4, -8, 10, 6, -1, -32, 21, 4, -8, 13,
			-82, 83, -14, 15};
	
	// Decodes an obfuscated string from encoded.
	private static String decode(int a) {
        // Length is 19 - 4 * a, and the first byte is 4 * a + 116. Each later byte adds
        // encoded[os] to the previous one, with os starting at 4 - 2 * a because it is incremented
        // before use.
        byte[] dec = new byte[19 - a * 4];

        int os = 3 - a * 2;
        int value = a * 4 + 116;
        int i = 0;

        do
        {
        	os++;
        	dec[i] = (byte) value;

            if (i == dec.length-1)
            {
				return new String(dec, 0);
            }
            value = encoded[os] + value;
            ++i;
        } while (true);
	}
}
