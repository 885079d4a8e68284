/*
 * A link span that draws without an underline. When clicked, it opens its stored URL through
 * ThreeDSFlowHandler's fragment instead of URLSpan's default action.
 */
package com.pelvinex.checkout.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.pelvinex.checkout.session.ThreeDSFlowHandler;

final class LinkUrl extends URLSpan {

    private static final byte[] encodedValues = new byte[] {57, 88, -56, -113, 3, -39, 45, 1, -2, 12, -45, -22};
	
	private final String url;

    public LinkUrl(final String url) {
        super(url);
        this.url = url;
    }

    /**
     * The array length and start values are derived from encodedValues[7]. Each later byte adds
     * encodedValues[k2] - 4, so changing that table entry changes both the length and the content.
     */
    private static String decodeString() {
		int i1 = encodedValues[7] - 1;
		int i2 = 9 - i1 * 3;
		byte stringBytes[] = new byte[i2];
		int maxIndex = stringBytes.length - 1;
		int k2 = 3 - (i1 * 3);
		int j2 = i1 * 3 + 111;
		int l1 = 0;
		while(true) {
			stringBytes[l1] = (byte) j2;
			if(l1 == maxIndex) break;
			k2++;
			l1++;
			j2 = j2 + encodedValues[k2] - 4;
		}
		String stringValue = new String(stringBytes, 0);
		return stringValue.intern();
	}

	@Override
	public void onClick(final View widget) {
		decodeString();
		// Uses the URL kept at construction and passes null for the other two arguments.
		ThreeDSFlowHandler.getInstance().showFragment(this.url, null, null);
	}

    @Override
    public void updateDrawState(final TextPaint drawState) {
        super.updateDrawState(drawState);
        // Runs after super, so the standard link color stays but the underline is removed.
        drawState.setUnderlineText(false);
    }
}
