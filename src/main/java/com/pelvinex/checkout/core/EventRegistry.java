/*
 * Gates EventBus registration on a list of known request type names. `registerEventTypes` clears
 * the EventBus caches and fills that list. `register` accepts an event only when its `toString`
 * equals one of the names, then registers it on the default bus; `post` and `unregister` forward
 * to the default bus. `registerEventTypes` must run first: until then the name list is null and
 * every `register` call returns false.
 */
package com.pelvinex.checkout.core;

import android.util.SparseArray;

import com.pelvinex.checkout.request.AddressCheckRequest;
import com.pelvinex.checkout.request.AddressRequest2;
import com.pelvinex.checkout.request.AuthRequest;
import com.pelvinex.checkout.request.CardEnrollRequest;
import com.pelvinex.checkout.request.CardUpdateRequest;
import com.pelvinex.checkout.request.ChallengeRequest;
import com.pelvinex.checkout.request.ConfirmRequest;
import com.pelvinex.checkout.request.ContextRequest;
import com.pelvinex.checkout.request.EnrollRequest;
import com.pelvinex.checkout.request.LogoutRequest;
import com.pelvinex.checkout.request.PaymentEventHandler;
import com.pelvinex.checkout.request.PaymentSubmitRequest;
import com.pelvinex.checkout.request.ProfileRequest;
import com.pelvinex.checkout.request.ProfileRequest2;
import com.pelvinex.checkout.request.ProfileRequest3;
import com.pelvinex.checkout.request.ResetRequest;
import com.pelvinex.checkout.request.ServicesUrlRequest;
import com.pelvinex.checkout.request.SessionRequest;
import com.pelvinex.checkout.request.SignInRequest;
import com.pelvinex.checkout.request.StatusRequest;
import com.pelvinex.checkout.request.WalletCallbackRequest;
import com.pelvinex.checkout.request.WalletLookupRequest;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Registers events with the {@link EventBus} and manages event dispatch.
 */
public class EventRegistry {

	private static final byte[] messageBytes = {7, -76, -119, 17, -1, 20, -16, 17, -14, 10, 8, -2, -12, 83, -66, 3,
			-12, 1, 0, -4, 85, -65, -2, 70, -77, -6, 10, 1, -24, 14, 0, -9, 8, 70, -83, 6, 80, -81, 14, -1, -1, -9, 0,
			16, -12, 83, -45, -32, 29, -33, 20, -16, 17, -14, 10, 8, -2, -12, 46, -48, 18, -8, -5, 85, -79, -1, 4, 14,
			-9, 8, -7, -38, -18, 20, 3, -17, 2, 16, 70, -25, 27, -36, -50, 20, 3, -17, 2, 12, -4, 8, 72, -82, -1, 20,
			-16, 17, -14, 10, 8, -2, -12, 57, 27, -18, -1, -1, -9, 0, 16, -12, 14, 2, 69, -82, -1, 20, -16, 17, -14,
			10, 8, -2, -12, 57, 27, -1, 20, -16, 17, -14, 10, 8, -2, -12, 83, -76, -7, 3, 0, 85, -78, -6, 18, -12, 1,
			10, 6, 0, 70, -83, 6, 29, -32, 3, 10, -4, 8, 72, -76, 9, -14, 13, -6, 12, -33, 20, -16, 17, -14, 10, -6,
			-3, 12, -5, 2, 79, -36, -44, 1, 4, -2, 57, 27, -18, -13, 0, 18, 3, -10, 1, 77, -77, 0, -4, 85, -79, 16,
			-16, -1, 85, -78, 10, 71, -86, 16, 0, -10, 16, -6, 4, -9, 0, 85, -82, -1, 20, -16, 17, -14, 10, 8, -2, -12,
			0, 58, 27};

	/**
	 * Only `register` reads this, when an event's class is null.
	 */
	private static int messageSeed = 52;

	private final String TAG = EventRegistry.class.getSimpleName();

	/**
	 * False from construction; set true only when `registerEventTypes` completes.
	 */
	public Boolean initialized;

	/**
	 * Null until `registerEventTypes` runs. Keys 0 to 21 map to the simple names of 22 request
	 * classes.
	 */
	private SparseArray<String> eventNames = null;

	/**
	 * Constructs a new {@link EventRegistry}
	 */
	public EventRegistry () {
		initialized = false;
		this.eventNames = null;
	}

	// Rebuilds an encoded message from the message table.
	private static String decodeMessage (int start, int lengthDelta, int seed) {
		byte[] table = messageBytes;
		// The output length is 44 minus `lengthDelta` and the first byte is `seed`+62. `index` is
		// incremented before each read, so the first byte used is `table[183-start]`; each later
		// byte is the previous value minus `table[index]` plus 1.
		int length = 44 - lengthDelta;
		byte[] chars = new byte[length];
		int last = length - 1;
		int index = 182 - start;
		int value = seed + 62;
		int pos = 0;
		while (true) {
			chars[pos] = (byte) value;
			if (pos == last) {
				return new String(chars, 0).intern();
			}
			index++;
			pos++;
			value = value - table[index] + 1;
		}
	}

	/**
	 * Unregisters the provided event from the {@link EventBus}
	 *
	 * @param   request   the event to unregister
	 * @return  <code>true</code> if the event is unregistered
	 */
	public static Boolean unregister (ApiEvent request) {

		// The null check runs only in debug builds; release builds pass the argument to EventBus
		// as is.
		if (BuildConfig.DEBUG &&
				(request == null)) {
			return false;
		}

		EventBus.getDefault().unregister(request);
		return true;
	}

	//  Posts the provided event to the EventBus.
	public static Boolean post (ApiEvent request) {

		decodeMessage(112, messageBytes[87] - 1, messageBytes[18]);

		if (BuildConfig.DEBUG &&
				(request == null)) {
			return false;
		}

		EventBus.getDefault().post(request);
		return true;
	}

	/**
	 * Handler method for subscriber events
	 *
	 * @param	payload	the incoming event object
	 */
	public void onEvent (Object payload) {

		// The payload is ignored; only a message string is built from the table.
		int start = messageBytes[5] - 1;
		int lengthDelta = -messageBytes[28];
		decodeMessage(start, lengthDelta, lengthDelta - 3);
	}

	/**
	 * Subscribes the provided event to the {@link EventBus}
	 *
	 * @param   request   the event to register
	 * @return  <code>true</code> if the event type is a known one
	 */
	public final Boolean register (ApiEvent request) {

		// These guards apply only in debug builds. In release builds a null name list still leads
		// to false, because the matching loop below is skipped.
		if (BuildConfig.DEBUG) {
			if (request == null) {
				return false;
			}

			if (this.eventNames == null) {
				return false;
			}
		}

		Class eventClass = request.getClass();
		if (eventClass == null) {
			decodeMessage(179, 19, messageSeed + 1);
			return false;
		}
		// Matching uses `toString`, not the class. For example, an event whose `toString` returns
		// "AuthRequest" matches entry 2; any other string is rejected.
		String eventName = request.toString();
		if (eventName == null) {
			byte start = messageBytes[224];
			byte lengthDelta = messageBytes[66];
			decodeMessage(start, lengthDelta, lengthDelta | 0x31);
			return false;
		}

		Boolean result = false;

		if (eventName != null &&
				this.eventNames != null) {
			// Linear scan over the stored names; the first equal name ends the search.
			for (int i = 0; i < this.eventNames.size(); i++) {
				String value = this.eventNames.valueAt(i);
				if (eventName.equals(value)) {
					result = true;
					break;
				}
			}
		}

		if (!result) {
			byte seed = messageBytes[18];
			decodeMessage(seed, seed, messageBytes[5]);
			return false;
		}

		// Once the name has matched, the method returns true even if `EventBus.register` threw,
		// because both exceptions are caught here.
		try {
			EventBus.getDefault().register(request);
			decodeMessage(messageBytes[36], messageBytes[5] + 1, messageBytes[5]);
		} catch (EventBusException e) {
			e.getMessage();
		}
		  catch (NullPointerException e) {
			e.getMessage();
		}
		return true;
	}

	/**
	 * Clears the {@link EventBus} caches and records the names of the event types that may be registered
	 */
	public final void registerEventTypes () {

		try {
			// Clears EventBus's cached subscriber lookups before the name list is rebuilt.
			EventBus.clearCaches();

			// A fresh array replaces any earlier one, so repeated calls do not add duplicate
			// entries.
			eventNames = new SparseArray<>();
			eventNames.append(0, ContextRequest.class.getSimpleName());
			eventNames.append(1, ChallengeRequest.class.getSimpleName());
			eventNames.append(2, AuthRequest.class.getSimpleName());
			eventNames.append(3, AddressCheckRequest.class.getSimpleName());
			eventNames.append(4, ProfileRequest.class.getSimpleName());
			eventNames.append(5, PaymentSubmitRequest.class.getSimpleName());
			eventNames.append(6, EnrollRequest.class.getSimpleName());
			eventNames.append(7, WalletCallbackRequest.class.getSimpleName());
			eventNames.append(8, ProfileRequest3.class.getSimpleName());
			eventNames.append(9, WalletLookupRequest.class.getSimpleName());
			eventNames.append(10, LogoutRequest.class.getSimpleName());
			eventNames.append(11, AddressRequest2.class.getSimpleName());
			eventNames.append(12, CardEnrollRequest.class.getSimpleName());
			eventNames.append(13, PaymentEventHandler.class.getSimpleName());
			eventNames.append(14, ServicesUrlRequest.class.getSimpleName());
			eventNames.append(15, ResetRequest.class.getSimpleName());
			eventNames.append(16, SessionRequest.class.getSimpleName());
			eventNames.append(17, ConfirmRequest.class.getSimpleName());
			eventNames.append(18, StatusRequest.class.getSimpleName());
			eventNames.append(19, CardUpdateRequest.class.getSimpleName());
			eventNames.append(20, SignInRequest.class.getSimpleName());
			eventNames.append(21, ProfileRequest2.class.getSimpleName());

			this.initialized = true;
		}
		catch (EventBusException e) {
			byte seed = messageBytes[18];
			decodeMessage(155, seed, seed | 0x17);
		}
	}
}
