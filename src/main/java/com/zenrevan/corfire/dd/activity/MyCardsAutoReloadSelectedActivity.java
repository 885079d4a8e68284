/*
 * Shows a list of reload options chosen by the OPTION_TYPE extra of the launching intent: three
 * fixed choices, 28 month entries, 7 week entries, or custom amounts parsed from a comma separated
 * threshold string. readIntent must run before setupList, because setupList and the adapter branch
 * on optionType, optionValue and options. The adapter shows the icon only on the row whose text
 * matches the current value. Tapping a row puts its text and a position string in the result
 * intent and closes the screen. Views handed out by the adapter are held weakly and passed to
 * ViewRecycler in onDestroy.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MyCardsAutoReloadSelectedActivity extends
		BaseActivity {
	private static Logger LOG = new Logger(
			MyCardsAutoReloadSelectedActivity.class.getSimpleName());

	private ListView listView;
	private ReloadOptionAdapter adapter;

	/**
	 * Only filled for the custom type; for the other types it stays null, so it is read only
	 * inside custom branches.
	 */
	private ArrayList<String> options;
	/**
	 * These defaults are replaced in readIntent. The caller must supply OPTION_TYPE, because
	 * getStringExtra returns null when an extra is absent, and the equals calls on optionType
	 * would then throw.
	 */
	private String optionType = "";
	private String optionValue = "";
	private String threshold = "";

	/**
	 * Codes compared with equals against OPTION_TYPE. Any other value makes setupList add no rows
	 * and leave the list's layout params unchanged, so the list shows empty.
	 */
	private String TYPE_SELECT = "0";
	private String TYPE_MONTH = "1";
	private String TYPE_WEEK = "2";
	private String TYPE_CUSTOM = "3";

	/**
	 * This click event is executed on option selection. The selected option
	 * and its position are returned to the calling activity through the
	 * intent.
	 * 
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			String actionName;
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);

			// Custom rows display "$" plus the amount, but the raw amount from options is
			// returned, for example "25" rather than "$25".
			if (optionType.equals(TYPE_CUSTOM)) {
				actionName = options.get(position);
			} else {
				// For fixed lists the returned name is the text shown in the tapped row's desc
				// view.
				actionName = ((TextView) v.findViewById(R.id.desc)).getText()
						.toString();
				// The returned position is 1-based for fixed lists. For example, month row 0 gives
				// "1" and row 27 gives "28"; select rows 0 to 2 give 1 to 3. Custom positions stay
				// 0-based.
				position = position + 1;
				// For weeks the last row, index 6, becomes 7 after the shift and is mapped to 0,
				// so the week rows yield 1 to 6 and then 0.
				if (optionType.equals(TYPE_WEEK) && (position == 7)) {
					position = 0;
				}

			}
			intent.putExtra("ACTION_NAME", actionName);
			// The position is sent as a decimal string, and the caller must read it with this
			// exact key.
			intent.putExtra("ACTION_POISITION", String.valueOf(position));
			closeActivity();
		}
	};

	/**
	 * Reload list option adapter for the reload menu options
	 * 
	 */
	class ReloadOptionAdapter extends BaseAdapter {
		/**
		 * Holds the rows to display, one OptionItem per row, in list order; positions index
		 * straight into this list.
		 */
		Context context;
		LayoutInflater inflater;
		ArrayList<OptionItem> items;
		int layoutResId;

		/**
		 * getView adds an entry on every call, including calls that reuse a convertView, so the
		 * same view can appear more than once. Weak references keep the cache from holding rows
		 * that are no longer used.
		 */
		private List<WeakReference<View>> viewCache = new ArrayList<WeakReference<View>>();

		public ReloadOptionAdapter(Context context, int layoutResId,
				ArrayList<OptionItem> items) {
			this.context = context;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
			this.layoutResId = layoutResId;
		}

		public String getOptionText(int pos) {
			return items.get(pos).text;
		}

		/**
		 * A referent may already have been cleared, in which case null is passed on to
		 * ViewRecycler.recycleView.
		 */
		public void recycleViews() {
			for (WeakReference<View> viewRef : viewCache) {
				View v = viewRef.get();
				ViewRecycler.recycleView(v);
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getOptionText(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so ids change if the item list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when the ListView has no recycled row to offer.
			// attachToRoot is false because the ListView adds the row itself.
			if (convertView == null)
				convertView = inflater.inflate(this.layoutResId, parent, false);

			String text = items.get(position).text;
			TextView tv = (TextView) convertView.findViewById(R.id.desc);
			tv.setText(text);

			ImageView ivMenu = (ImageView) convertView
					.findViewById(R.id.menuicon);
			ivMenu.setImageResource(items.get(position).iconRes);

			// Custom row texts carry a "$" prefix and optionValue does not, so the prefix is added
			// before comparing; for example optionValue "25" matches row "$25". The other types
			// compare the displayed text directly.
			if (optionType.equals(TYPE_CUSTOM)) {
				if (text.equals("$" + optionValue)) {
					ivMenu.setVisibility(View.VISIBLE);
				} else {
					// Visibility must be set in both branches, because a reused row may still show
					// the icon from its previous position.
					ivMenu.setVisibility(View.GONE);
				}
			} else {
				if (text.equals(optionValue)) {
					ivMenu.setVisibility(View.VISIBLE);
				} else {
					ivMenu.setVisibility(View.GONE);
				}
			}

			viewCache.add(new WeakReference<View>(convertView));

			return convertView;

		}
	}

	class OptionItem {
		int iconRes;
		String text;

		OptionItem(int iconRes, String text) {
			this.iconRes = iconRes;
			this.text = text;
		}
	}

	/**
	 * StringTokenizer skips empty tokens and does not trim, so "10,,25" yields ["10", "25"] and
	 * "10, 25" yields ["10", " 25"].
	 */
	private ArrayList<String> splitOptions(String str) {

		ArrayList<String> optionStr = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(str, ",");
		while (st.hasMoreTokens()) {
			optionStr.add(st.nextToken());
		}
		return optionStr;
	}

	/**
	 * retrieve the option type and selected option from the calling
	 * activity's intent; custom options are read from the threshold list
	 * 
	 */
	private void readIntent() {
		Intent intent = getIntent();
		optionType = intent.getStringExtra("OPTION_TYPE");
		optionValue = intent.getStringExtra("OPTION_STRING");
		// The threshold list is read only for the custom type; other types build their rows from
		// string resources.
		if (optionType.equals(TYPE_CUSTOM)) {
			threshold = intent.getStringExtra("OPTION_THRESHOLD");
			options = splitOptions(threshold);

		}
	}

	/**
	 * initialize the list view size, list option adapter to configure the list
	 * action behavior and seleted
	 * 
	 */
	private void setupList() {

		listView = (ListView) findViewById(R.id.listview);

		ArrayList<OptionItem> items = new ArrayList<OptionItem>();
		Resources resource = getResources();

		// Each branch first sets the list's layout params and then adds its rows. Every fixed row
		// uses the same dropdown arrow icon, whose visibility getView controls.
		if (optionType.equals(TYPE_SELECT)) {

			RelativeLayout.LayoutParams param = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			listView.setLayoutParams(param);

			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_text_01)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_text_02)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_text_03)));

		} else if (optionType.equals(TYPE_MONTH)) {

			// The month list gets a fixed height of 800 pixels, so its 28 rows scroll within that
			// height. The other types wrap their content.
			RelativeLayout.LayoutParams param = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
					800);
			listView.setLayoutParams(param);

			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_01)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_02)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_03)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_04)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_05)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_06)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_07)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_08)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_09)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_10)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_11)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_12)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_13)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_14)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_15)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_16)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_17)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_18)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_19)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_20)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_21)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_22)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_23)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_24)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_25)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_26)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_27)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_month_text_28)));

		} else if (optionType.equals(TYPE_WEEK)) {

			RelativeLayout.LayoutParams param = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			listView.setLayoutParams(param);

			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_week_text_01)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_week_text_02)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_week_text_03)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_week_text_04)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_week_text_05)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_week_text_06)));
			items.add(new OptionItem(
					R.drawable.button_dropdown_arrow,
					resource.getString(R.string.mycard_autoreload_select_week_text_07)));

		} else if (optionType.equals(TYPE_CUSTOM)) {

			RelativeLayout.LayoutParams param = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			listView.setLayoutParams(param);

			// Adds one row per parsed amount, prefixed with "$", in the order they appear in the
			// threshold string.
			for (int i = 0; i < options.size(); i++) {
				items.add(new OptionItem(R.drawable.button_dropdown_arrow, "$"
						+ options.get(i)));
			}

		}

		adapter = new ReloadOptionAdapter(this,
				R.layout.mycards_autoreload_selected_item, items);
		listView.setAdapter(adapter);

		// Single choice mode has little visible effect, because a click closes the activity at
		// once.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		listView.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * onCreate of activity retrieves the intent sent to this activity and
	 * initialize the layout,
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycards_autoreload_selected);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// This order is required: setupList reads optionType, optionValue and options, which
		// readIntent sets.
		readIntent();
		setupList();

		// cancelListener is declared at the end of the class, but field initializers run when the
		// object is constructed, before onCreate, so it is already set here.
		Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(cancelListener);

	}

	@Override
	public void onDestroy() {
		// adapter is assigned only in setupList, so this guard keeps onDestroy from throwing if
		// onCreate did not get that far.
		if (adapter != null)
			adapter.recycleViews();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onProcessPositive(JobResult jobResult) {
	}

	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		handleJobFailure(jobResult);
		return true;
	}

	@Override
	protected boolean isCancelable() {
		return false;
	}

	/**
	 * This click event is executed for cancelling activity.
	 * 
	 */
	private OnClickListener cancelListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			closeActivity();
		}
	};

}
