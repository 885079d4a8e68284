/*
 * Shows the store search results as a list and lets the user run a new address search. It links to
 * the map, current-location, legend, filter and detail screens. Stores come from the
 * StoreListFilter singleton: onCreate reads its already-filtered list, while a finished job of
 * result type 2 makes handleTask rerun filterBundles and rebuild the adapter. The search text
 * lives in a static field, saved in onDestroy and restored in onCreate, so it reappears when the
 * screen is rebuilt. StoreAdapter turns each store Bundle into a row of address, distance and
 * feature icons. Coupon and marketing listeners are registered in onResume and removed in onPause,
 * and they refresh the badge count.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.StoreSearchCondition;
import com.zenrevan.corfire.dd.request.GetStoreInformation;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.StoreListFilter;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseMapActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StoreLocationListActivity extends BaseMapActivity {

	private static final Logger log = new Logger(StoreLocationListActivity.class.getSimpleName());
	/**
	 * Static, so the last query survives across instances. It is written on Enter and in
	 * onDestroy, and read in onCreate.
	 */
	private static String searchQuery;
	private EditText searchInput;
	/* List of stores */
	private ArrayList<Bundle> stores;
	private InputMethodManager inputMethodManager;
	private StoreLocationListActivity.StoreAdapter adapter;
	private ListView listView;
	private TextView noResultText;
	/**
	 * The value this screen puts in the "caller_code" extra so the filter, legend and detail
	 * screens route back to the list; the map uses 1.
	 */
	public static final int LIST_CALLER_CODE = 2;
	private ImageButton filterButton;
	private ImageButton mapButton;
	private ImageButton locateButton;
	private ImageButton legendButton;

	/**
	 * Acts only on the ACTION_DOWN of Enter, so one key press starts one search. Every other key
	 * returns false and is left to the EditText.
	 */
	View.OnKeyListener searchKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			boolean consumed = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				searchQuery = searchInput.getText().toString();
				log.debug("Called onKey = " + searchQuery);
				StoreSearchCondition storeQuery = new StoreSearchCondition();
				// An empty query shows an alert instead of sending a request. A non-empty one
				// resets the map's selected index, queues a GetStoreInformation job with the text
				// as the full address, and shows a progress dialog. That dialog's cancel action
				// cancels the job.
				if (!TextUtils.isEmpty(searchQuery)) {
					StoreLocationMapActivity.setSelectedIndex(0);
					final GetStoreInformation request = new GetStoreInformation();
					storeQuery.setFullAddress(searchQuery);
					request.setRequest(storeQuery);
					JobScheduler.getInstance().enqueue(request, handler);
					progressDialog = showProgress(
							null,
							getString(R.string.general_message_processing),
							new Runnable() {
								@Override
								public void run() {
									request.cancel();
								}
							});
				} else {
					showAlert(StoreLocationListActivity.this,
							null,
							getString(R.string.find_storelocationdetail_popup_text_01),
							getString(R.string.general_button_ok), null, null, null, null, null);
				}
				// The keyboard is hidden in both cases, and the Enter event is consumed.
				inputMethodManager.hideSoftInputFromWindow(
						searchInput.getWindowToken(), 0);
				consumed = true;
			}
			return consumed;
		}
	};

	/**
	 * Stores the tapped row index on StoreLocationMapActivity. It also passes the index as
	 * "position" to the detail screen, tagged with LIST_CALLER_CODE as the caller, then closes
	 * this list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {

			Intent myIntent = new Intent(StoreLocationListActivity.this, StoreLocationDetailActivity.class);
			myIntent.putExtra("caller_code", StoreLocationListActivity.LIST_CALLER_CODE);
			myIntent.putExtra("position", position);
			StoreLocationMapActivity.setSelectedIndex(position);
			startActivityWithFlag(myIntent);
			finishWithFlag();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storelist);
		// Takes the list as last filtered; no filtering runs here.
		stores = StoreListFilter.getInstance().getFilteredBundles();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		TextView mTitleText = (TextView) findViewById(R.id.titleText);
		mTitleText.setText(R.string.find_storelocationlist_title);
		mTitleText.setVisibility(View.VISIBLE);
		filterButton = (ImageButton) findViewById(R.id.filterbtn);
		filterButton.setVisibility(View.VISIBLE);
		// The filter button is drawn selected while filtering is enabled.
		filterButton.setSelected(StoreListFilter.getInstance()
				.isFilterEnabled());
		ImageView divider1 = (ImageView) findViewById(R.id.id_img_divider1);
		divider1.setVisibility(View.VISIBLE);
		mapButton = (ImageButton) findViewById(R.id.mapbtn);
		mapButton.setVisibility(View.VISIBLE);
		ImageView divider2 = (ImageView) findViewById(R.id.id_img_divider2);
		divider2.setVisibility(View.VISIBLE);
		locateButton = (ImageButton) findViewById(R.id.locatebtn);
		locateButton.setVisibility(View.VISIBLE);
		ImageView divider3 = (ImageView) findViewById(R.id.id_img_divider0);
		divider3.setVisibility(View.VISIBLE);
		legendButton = (ImageButton) findViewById(R.id.id_locate_legend);
		legendButton.setVisibility(View.VISIBLE);
		searchInput = (EditText) findViewById(R.id.search);
		searchInput.setOnKeyListener(searchKeyListener);
		// Restores the text saved by the previous instance.
		if (searchQuery != null) {
			searchInput.setText(searchQuery);
		}
		listView = (ListView) findViewById(R.id.list);
		noResultText = (TextView) findViewById(R.id.noresult);
		// A null or empty list hides the ListView and shows the no-result text instead. handleTask
		// repeats the same branch.
		if (stores != null && stores.size() > 0) {
			noResultText.setVisibility(View.GONE);
			adapter = new StoreAdapter(this, R.layout.listitem, stores);
			listView.setAdapter(adapter);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setOnItemClickListener(itemClickListener);
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
			noResultText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adapter over store Bundles. Each row is driven by the Bundle's string values under keys such
	 * as "address1", "address2", "lat", "lon", "distance" and the "Y" feature flags.
	 */
	class StoreAdapter extends BaseAdapter {
		/**
		 * List of views that was created to represent data. Used to recycle for
		 * better performance
		 */
		private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();
		String logTag = "MyListAdapter";
		LayoutInflater inflater;
		Context context;
		ArrayList<Bundle> items;
		int layoutId;

		public StoreAdapter(Context c, int layoutId, ArrayList<Bundle> items) {
			this.context = c;
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
			this.layoutId = layoutId;
		}

		/**
		 * Returns the "address1" value of the store at index; getItem uses it as the item.
		 */
		public String getAddress(int index) {
			return (String) items.get(index).get("address1");
		}

		/**
		 * Releases the views created by this adapter.
		 */
		public void recycleViews() {
			// Each view recorded by getView is handed to ViewRecycler; onDestroy calls this.
			for (WeakReference<View> v : recycledViews) {
				ViewRecycler.recycleView(v.get());
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return getAddress(pos);
		}

		@Override
		public long getItemId(int pos) {
			// The row position doubles as the item id.
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View itemView;
			TextView claim, miles;
			// Reuses the view ListView offers when there is one. Every text and visibility below
			// is therefore set on each call, which overwrites what the previous store left behind.
			if (convertView == null) {
				itemView = inflater.inflate(layoutId, parent, false);
			} else {
				itemView = convertView;
			}
			claim = (TextView) itemView.findViewById(R.id.address);
			String address1 = (String) items.get(pos).get("address1");
			claim.setText(address1);
			// The first address line is hidden when empty.
			if (!TextUtils.isEmpty(address1)) {
				claim.setVisibility(View.VISIBLE);
			} else {
				claim.setVisibility(View.GONE);
			}
			String address2 = (String) items.get(pos).get("address2");
			// Builds the full address used only for the home/work comparison. For example,
			// address1 "A" with address2 "B" gives "A B", while an empty address2 leaves "A".
			address1 = address1 + (!TextUtils.isEmpty(address2) ? " " + address2 : "");
			ImageView homeStoreImage = (ImageView) itemView.findViewById(R.id.homestore);
			ImageView workStoreImage = (ImageView) itemView.findViewById(R.id.workstore);
			// A row counts as the home store only when latitude, longitude and full address all
			// equal the saved home values as strings. The home check runs first, so a store
			// matching both home and work shows only the home icon.
			if (((String) items.get(pos).get("lat")).equals(ApplicationContext.getSettings().getHomeStoreLat()) &&
					((String) items.get(pos).get("lon")).equals(ApplicationContext.getSettings().getHomeStoreLon()) &&
					address1.equals(ApplicationContext.getSettings().getHomeStoreAddress())) {
				homeStoreImage.setVisibility(View.VISIBLE);
				workStoreImage.setVisibility(View.GONE);

			} else if (((String) items.get(pos).get("lat")).equals(ApplicationContext.getSettings().getWorkStoreLat()) &&
					((String) items.get(pos).get("lon")).equals(ApplicationContext.getSettings().getWorkStoreLon()) &&
					address1.equals(ApplicationContext.getSettings().getWorkStoreAddress())) {
				homeStoreImage.setVisibility(View.GONE);
				workStoreImage.setVisibility(View.VISIBLE);
			} else {
				homeStoreImage.setVisibility(View.GONE);
				workStoreImage.setVisibility(View.GONE);
			}

			ImageView hours24Image = (ImageView) itemView
					.findViewById(R.id.hours24);
			// Each feature icon is shown only when its key holds exactly "Y"; any other value
			// hides it.
			if (((String) items.get(pos).get("hours24")).equals("Y")) {
				hours24Image.setVisibility(View.VISIBLE);
			} else {
				hours24Image.setVisibility(View.GONE);
			}

			ImageView kcupImage = (ImageView) itemView.findViewById(R.id.kcup);
			if (((String) items.get(pos).get("kcup")).equals("Y")) {
				kcupImage.setVisibility(View.VISIBLE);
			} else {
				kcupImage.setVisibility(View.GONE);
			}
			ImageView driveThruImage = (ImageView) itemView
					.findViewById(R.id.drivethru);
			if (((String) items.get(pos).get("driveThru")).equals("Y")) {
				driveThruImage.setVisibility(View.VISIBLE);
			} else {
				driveThruImage.setVisibility(View.GONE);
			}
			ImageView brImage = (ImageView) itemView
					.findViewById(R.id.baskinrobbins);
			if (((String) items.get(pos).get("baskinRobbins")).equals("Y")) {
				brImage.setVisibility(View.VISIBLE);
			} else {
				brImage.setVisibility(View.GONE);
			}
			ImageView ddPerksImage = (ImageView) itemView
					.findViewById(R.id.ddperks);
			if (((String) items.get(pos).get("loyalty")).equals("Y")) {
				ddPerksImage.setVisibility(View.VISIBLE);
			} else {
				ddPerksImage.setVisibility(View.GONE);
			}
			ImageView ddcardImage = (ImageView) itemView.findViewById(R.id.ddcard);
			if (((String) items.get(pos).get("dunkinCard")).equals("Y")) {
				ddcardImage.setVisibility(View.VISIBLE);
			} else {
				ddcardImage.setVisibility(View.GONE);
			}

			ImageView wifiImage = (ImageView) itemView.findViewById(R.id.wifi);
			if (((String) items.get(pos).get("wireless")).equals("Y")) {
				wifiImage.setVisibility(View.VISIBLE);
			} else {
				wifiImage.setVisibility(View.GONE);
			}
			ImageView fminimage = (ImageView) itemView.findViewById(R.id.fm);
			ImageView lminimage = (ImageView) itemView.findViewById(R.id.lm);
			// The two menu icons are exclusive: "Y" shows fm, and anything else shows lm.
			if (((String) items.get(pos).get("fullMenu")).equals("Y")) {
				fminimage.setVisibility(View.VISIBLE);
				lminimage.setVisibility(View.GONE);
			} else {
				fminimage.setVisibility(View.GONE);
				lminimage.setVisibility(View.VISIBLE);
			}
			ImageView mobileImage = (ImageView) itemView.findViewById(R.id.mobile);
			if (((String) items.get(pos).get("mobile")).equals("Y")) {
				mobileImage.setVisibility(View.VISIBLE);
			} else {
				mobileImage.setVisibility(View.GONE);
			}
			miles = (TextView) itemView.findViewById(R.id.miles);
			String distance = (String) items.get(pos).get("distance");
			// keep at most two decimals
			int dotIndex = distance.indexOf(".");
			if (distance.length() > 4 && dotIndex >= 0) {
				distance = distance.substring(0, Math.min(dotIndex + 3, distance.length()));
			}
			// Displayed as "(3.14 mi)"; an empty distance hides the label.
			if (!TextUtils.isEmpty(distance)) {
				miles.setText("(" + distance + " mi)");
				miles.setVisibility(View.VISIBLE);
			} else {
				miles.setVisibility(View.GONE);
			}
			// Recorded on every call, including reused views, so the list can hold the same view
			// more than once. The weak references do not keep the views alive.
			recycledViews.add(new WeakReference<View>(itemView));
			return itemView;
		}
	}

	@Override
	protected void handleTask(JobResult result) {
		// Only results of type 2 are handled. The singleton refilters its stores, and the list is
		// rebuilt with a new adapter, or replaced by the no-result text when nothing is left.
		switch (result.getType()) {
		case 2:
			stores = StoreListFilter
					.getInstance().filterBundles();
			if (stores != null && stores.size() > 0) {
				noResultText.setVisibility(View.GONE);
				adapter = new StoreAdapter(this, R.layout.listitem,
						stores);
				listView.setAdapter(adapter);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				listView.setOnItemClickListener(itemClickListener);
				listView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.GONE);
				noResultText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected boolean shouldShowError(JobResult result) {
		// When shouldDisplayError declines, codes 102 and 400 both get the same popup. The method
		// returns true in every case.
		if (!shouldDisplayError(result)) {
			if (result.getResultCode() == 102) {
				showAlert(
						StoreLocationListActivity.this,
						null,
						getString(R.string.find_storelocationdetail_popup_text_01),
						getString(R.string.general_button_ok), null, null, null, null, null);
			} else if (result.getResultCode() == 400) {
				showAlert(
						StoreLocationListActivity.this,
						null,
						getString(R.string.find_storelocationdetail_popup_text_01),
						getString(R.string.general_button_ok), null, null, null, null, null);
			}
		}
		return true;
	}

	@Override
	protected boolean canHandleResults() {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		boolean response = false;
		/* check if back button is clicked */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to the map with SINGLE_TOP and CLEAR_TOP, closes this screen and consumes
			// the key.
			Intent myIntent = new Intent(StoreLocationListActivity.this, StoreLocationMapActivity.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithFlag(myIntent);
			finishWithFlag();
			response = true;
		}
		return response;
	}

	/**
	 * This screen is already the list, so its list button does nothing.
	 */
	public void onClickList(View view) {
		/* Do Nothing */
	}

	public void onClickMap(View view) {
		Intent myIntent = new Intent(StoreLocationListActivity.this, StoreLocationMapActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityWithFlag(myIntent);
		finishWithFlag();
	}

	public void onClickLocation(View view) {
		Intent myIntent = new Intent(StoreLocationListActivity.this, StoreLocationMapActivity.class);
		// Same as onClickMap, plus the "isCurrentLocation" extra set to true.
		myIntent.putExtra("isCurrentLocation", true);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityWithFlag(myIntent);
		finishWithFlag();
	}

	public void onClickLegend(View view) {
		Intent myIntent = new Intent(StoreLocationListActivity.this, StoreLocationLegendActivity.class);
		// The legend screen checks this caller code to choose the list as its return target;
		// onClickFilter does the same for the filter screen.
		myIntent.putExtra("caller_code", StoreLocationListActivity.LIST_CALLER_CODE);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityWithFlag(myIntent);
		finishWithFlag();
	}

	public void onClickFilter(View view) {
		Intent myIntent = new Intent(StoreLocationListActivity.this, StoreLocationFilterActivity.class);
		myIntent.putExtra("caller_code", StoreLocationListActivity.LIST_CALLER_CODE);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityWithFlag(myIntent);
		finishWithFlag();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the badge now, and again each time a coupon or marketing-message download
		// finishes with code 0.
		super.setNavigationMode(R.id.id_button_menu_restaurants);
		updateBadgeCount();
		CouponDownloader.getInstance().registerListener(
				new CouponDownloadListener() {
					@Override
					public void onDownloadStart() {
						log.debug("Listener :  onStarted");
					}

					@Override
					public void onDownloadDone(int reponseCode) {
						log.debug("Listener :  onComplete" + reponseCode);
						if (reponseCode == 0) {
							updateBadgeCount();
						}
					}
				});
		MarketingMsgManager.getInstance().registerListener(
				new MarketingMsgDownloadListener() {
					@Override
					public void onDownloadStart() {
					}

					@Override
					public void onDownloadComplete(int reponseCode) {
						if (reponseCode == 0) {
							updateBadgeCount();
						}
					}
				});
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onDestroy() {
		// Views are recycled before super.onDestroy, and the search text is saved after it.
		if (adapter != null) {
			adapter.recycleViews();
		}
		super.onDestroy();
		searchQuery = searchInput.getText().toString();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the two registrations made in onResume.
		CouponDownloader.getInstance().unregisterListener();
		MarketingMsgManager.getInstance().unregisterListener();
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Only logs; the list is not reloaded for a new intent.
		log.debug("Called onNewIntent");
	}
}
