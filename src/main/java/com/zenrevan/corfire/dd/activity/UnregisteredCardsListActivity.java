/*
 * Lists the linked prepaid cards read from ApplicationContext preferences. Each row shows a
 * thumbnail loaded by URL, the card number and the PIN. An empty list shows a no-data label
 * instead, and no adapter is attached. The adapter keeps a weak reference to every row it
 * inflates, so onDestroy can pass those rows to ViewRecycler. Job results are only logged, and
 * failures are passed to handleJobError.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UnregisteredCardsListActivity extends BaseActivity {

	private static Logger logger = new Logger(UnregisteredCardsListActivity.class.getSimpleName());

	private ListView cardListView;

	private CardListAdapter cardAdapter;
	/**
	 * This list is read once in onCreate and used directly by the adapter for its count and row
	 * data, so it must not be null when setupList runs.
	 */
	private ArrayList<PrepaidCardInfo> cards;

	private int cardCount;

	private class CardListAdapter extends BaseAdapter {

		/**
		 * One entry is added for each getView call. The references are weak, so rows can be
		 * collected, and recycleViews may then pass null to ViewRecycler.recycle.
		 */
		private List<WeakReference<View>> viewRefs;

		private Context context;
		private LayoutInflater inflater;

		public CardListAdapter(Context context) {
			viewRefs = new ArrayList<WeakReference<View>>();

			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}

		public void recycleViews() {
			for (WeakReference<View> ref : viewRefs) {
				ViewRecycler.recycle(ref.get());
			}
		}

		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the card; callers must index cards themselves.
			return position;
		}

		@Override
		public long getItemId(int i) {
			return (long) i;
		}

		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {

			logger.debug("getView position : " + position);
			// convertView is never reused, so each call inflates a new row. Scrolling back over a
			// row adds another entry to viewRefs.
			View view = this.inflater.inflate(R.layout.list_unregistered_card, parent, false);
			if (view == null) {
				logger.debug("view is null");
			}

			// 카드 이미지
			ImageView ivCardImage = (ImageView) view.findViewById(R.id.image_unregistered_card);
			if (ivCardImage == null) {
				logger.debug("ivCardImage is null");
			}
			// For example, image id 12 gives clientId +
			// "/download/prepaidcard/12_thumb_android.png".
			String cardImageUrl = ApplicationContext.getSettings().getClientId()
					+ "/download/prepaidcard/" + cards.get(position).getImageId() + "_thumb_android.png";
			ivCardImage.setTag(cardImageUrl);
			// An exception from the loader is only printed; the row is still returned with its
			// number and PIN filled in.
			try {
				UnregisteredCardsListActivity.this.imageLoader.loadImage(cardImageUrl, ivCardImage);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 카드번호
			TextView textViewDate = (TextView) view.findViewById(R.id.txt_unregistered_card_number);
			textViewDate.setText(cards.get(position).getPan());

			// 핀번호
			TextView textViewPinNo = (TextView) view.findViewById(R.id.txt_unregistered_card_pin);
			textViewPinNo.setText(cards.get(position).getPin());

			this.viewRefs.add(new WeakReference<View>(view));

			return view;
		}
	}

	private void setTitle(String text) {
		TextView title = (TextView) findViewById(R.id.titleText);
		title.setText(text);
		title.setVisibility(View.VISIBLE);
	}

	private void init() {
		logger.debug("Called init_app");

		setupList();
	}

	private void setupList() {

		cardCount = cards.size();

		// With zero cards, the ListView is not looked up and cardAdapter stays null.
		if (cardCount == 0) {
			// 목록 데이터 없음으로 표시
			TextView getListResult = (TextView) findViewById(R.id.getlist_result);
			getListResult.setVisibility(View.VISIBLE);
		} else {
			// 카드 리스트
			cardListView = (ListView) findViewById(R.id.listview_prepaid_card_list);
			cardAdapter = new CardListAdapter(UnregisteredCardsListActivity.this);
			cardListView.setAdapter(cardAdapter);
		}

	}

	@Override
	protected void onProcessPositive(JobResult job_result) {
		logger.debug("onProcessPositive");
	}

	@Override
	protected boolean handlesJobResults() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult job_result) {
		logger.debug("onProcessNagative");

		// Returning true after handleJobError marks the failure as handled here.
		handleJobError(job_result);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.unregisteredcards_list);

		logger.debug("Called onCreate");

		cards = ApplicationContext.getPreferences().getLinkedCards();

		setTitle(getString(R.string.unregisteredcard_list_title_01));

		init();
	}

	@Override
	public void onDestroy() {
		// cardAdapter is null when the list was empty, because setupList never created it.
		if (cardAdapter != null) {
			cardAdapter.recycleViews();
		}

		// Rows are recycled before the base class finishes destroying the activity.
		super.onDestroy();

		logger.debug("Called onDestroy");
	}
}
