/*
 * Passes touch interception to the edit activity so list reordering can claim a drag before the
 * ScrollView scrolls. The editActivity field must be set before the first touch arrives.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

class ReorderScrollView extends ScrollView {

	MyCardsListEditActivity editActivity;

	public ReorderScrollView(final Context context) {
		super(context);
	}

	public ReorderScrollView(final Context context, final AttributeSet attr) {
		super(context, attr);
	}

	public ReorderScrollView(final Context context, final AttributeSet attr, final int defStyle) {
		super(context, attr, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// When onTouchReorder returns false no touch is intercepted, so the children keep
		// receiving events; otherwise the normal ScrollView interception applies.
		return !editActivity.onTouchReorder(this, ev) ? false : super.onInterceptTouchEvent(ev);
	}

}
