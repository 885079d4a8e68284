/*
 * Shows prepaid cards as a checkable list and reports which rows are checked and which are
 * unchecked. The constructor inflates the layout, builds a PrepaidCardAdapter from the source's
 * available and linked cards, and attaches it to the list. Every getter then reads the adapter's
 * current check state, so results change as the user toggles rows.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.mframework.image.ImageManager;

import java.util.ArrayList;

public class LinkCardView extends RelativeLayout {

	private CardSource cardSource;

	private ListView listView;

	private PrepaidCardAdapter adapter;

	public LinkCardView(final Context context, final ImageManager imageLoader, final CardSource cardSource, final PrepaidCardAdapter.CheckCountListener listener) {
		super(context);

		this.cardSource = cardSource;

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.ly_view_linkcard, null);
		addView(layout);

		adapter = new PrepaidCardAdapter(context, 0, cardSource.getAvailableCards(), cardSource.getLinkedCards(), imageLoader, true, listener);
		listView = (ListView) findViewById(R.id.listview_card);
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		listView.addFooterView(layoutInflater.inflate(R.layout.ly_linkcard_footer, null, false));
		listView.setAdapter(adapter);
		
	}
	
	/**
	 * Counts adapter rows only; the footer belongs to the ListView and is not included.
	 */
	public int getCount() {
		return adapter.getCount();
	}
	
	public int getRemoveCount() {
		return adapter.getUncheckedCards().size();
	}	
	
	public ArrayList<PrepaidCardInfo> getRemoveList() {
		return adapter.getUncheckedCards();
	}

	public ArrayList<PrepaidCardInfo> getSelectedCardList() {
		return adapter.getCheckedCards();
	}
}
