/*
 * Stand-in for a phone's spinner selection notice (registered in robolectric.properties).
 * Robolectric's own shadow calls the item-selected listener on every setSelection, so a listener
 * that selects the position it was told of calls itself until the stack overflows. On a phone the
 * listener hears a selection only when it changes; so here: the listener is called as Robolectric
 * calls it, but not again for the position it was last told of.
 */
package com.zenrevan.corfire.host;

import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Filter;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;

@Implements(AbsSpinner.class)
public class SpinnerStandIn extends ShadowAdapterView<SpinnerAdapter> {

	@RealObject
	private AbsSpinner spinner;
	private int told = AdapterView.INVALID_POSITION;

	@Filter(order = Filter.Order.AFTER)
	protected void setSelection(int position) {
		SpinnerAdapter adapter = spinner.getAdapter();
		if (getItemSelectedListener() == null || adapter == null || position == told) {
			return;
		}
		told = position;
		getItemSelectedListener().onItemSelected(spinner, null, position, adapter.getItemId(position));
	}
}
