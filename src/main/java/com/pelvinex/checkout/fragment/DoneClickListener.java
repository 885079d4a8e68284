/*
 * Handles the Done button. It builds a string from the encodedBytes table and compares it with the
 * fragment's actionType to choose which analytics event to queue. It then calls submitForm, which
 * validates and sends the form.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;

import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;

final class DoneClickListener implements View.OnClickListener {
	/**
	 * Byte table read by onClick; the length, starting value and read position of the rebuilt
	 * string all come from entry 18, so changing any entry changes the string.
	 */
	private static final byte[] encodedBytes = {77, 12, 100, -112, 34, 8, 14, -33, 20, 27, -9, -5, 12, 9, -40, 40, 8, 4, 1, 6, -5,
			-5, 12, 9};
	private final PhoneFormat parent;

	DoneClickListener(PhoneFormat fragment) {
		this.parent = fragment;
	}

	@Override
	public void onClick(View clickedView) {
		String identifier = this.parent.actionType;
		int offset = encodedBytes[18] - 1;
		int shift = -encodedBytes[18] + 4;
		byte[] sourceData = encodedBytes;
		int resultArrayLength = offset * 4 + 21;
		byte[] resultArray = new byte[resultArrayLength];
		// Each output byte after the first is the previous one plus the next table entry minus 3.
		// shift is incremented before each read, so reading starts one past its initial value.
		int rotatingValue = 69 - offset * 4;
		int targetIndex = 0;
		while (true) {
			int nextIndex = targetIndex + 1;
			shift++;
			resultArray[targetIndex] = (byte) rotatingValue;
			if (nextIndex == resultArrayLength) {
				// The String(byte[], int) constructor with hibyte 0 maps each byte to a char from
				// 0 to 255. A match queues the EDIT_PI_DONE event; any other action type queues
				// ADD_PI_DONE.
				if (identifier.equals(new String(resultArray, 0).intern())) {
					CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.EDIT_PI_DONE);
				} else {
					CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.ADD_PI_DONE);
				}
				this.parent.submitForm();
				return;
			}
			rotatingValue = sourceData[shift] + rotatingValue - 3;
			targetIndex = nextIndex;
		}
	}
}
