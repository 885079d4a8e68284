/*
 * Stand-in for the phone's SMS service ("isms" and the radio behind it), which Robolectric lacks:
 * SmsManager.divideMessage asks that service for the subscription and throws, and Robolectric's own
 * ShadowSmsManager only records what is sent. This shadow splits a text as the service does (160
 * characters in one message, 153 a part when it takes several; 70 and 67 when a character is not
 * plain 7-bit), keeps what is sent as ShadowSmsManager does, and then does what the radio does:
 * each part's sent PendingIntent fires with Activity.RESULT_OK once the part is sent, and its
 * delivered PendingIntent with RESULT_OK a little later, when the delivery report comes back.
 * Registered in src/test/resources/robolectric.properties, so the start and every test use it.
 */
package com.zenrevan.corfire.host;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

@Implements(SmsManager.class)
public class SmsManagerStandIn extends ShadowSmsManager {

	/** How long after a part is sent its delivery report comes back. */
	private static final long DELIVERY_REPORT_DELAY_MS = 2000;

	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		if (text == null) throw new IllegalArgumentException("text is null");
		boolean sevenBit = true;
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) > 127) sevenBit = false;
		int single = sevenBit ? 160 : 70, part = sevenBit ? 153 : 67;
		ArrayList<String> parts = new ArrayList<String>();
		if (text.length() <= single) {
			parts.add(text);
			return parts;
		}
		for (int start = 0; start < text.length(); start += part)
			parts.add(text.substring(start, Math.min(text.length(), start + part)));
		return parts;
	}

	@Override
	@Implementation
	protected void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
		super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
		fire(sentIntents, parts.size());
		final List<PendingIntent> reports = deliveryIntents;
		final int count = parts.size();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				fire(reports, count);
			}
		}, DELIVERY_REPORT_DELAY_MS);
	}

	/** Sends the first count intents of the list (it may be null or shorter) with success. */
	private static void fire(List<PendingIntent> intents, int count) {
		for (int i = 0; intents != null && i < Math.min(count, intents.size()); i++) {
			if (intents.get(i) == null) continue;
			try {
				intents.get(i).send(Activity.RESULT_OK);
			} catch (PendingIntent.CanceledException e) {
				// The app cancelled it: nobody waits for this report any more.
			}
		}
	}
}
