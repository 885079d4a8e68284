/*
 * Lists the questions of one FAQ category, loaded from FaqDao by the category name passed in the
 * extra_key_faq_data extra. Tapping a row opens FaqAnswerActivity with the header title, that
 * FAQ's question and its answer. QuestionAdapter binds rows the same way as the category adapter
 * but shows each FAQ's question. Returned rows are tracked weakly and recycled in onDestroy.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.FaqDao;
import com.zenrevan.corfire.dd.model.FAQ;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FaqQuestionActivity extends BaseActivity {
	private static Logger LOG = new Logger(FaqQuestionActivity.class.getSimpleName());

	private TextView titleView;
	private ListView listView;
	private List<FAQ> faqList;
	
	private QuestionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dd_faqs_question);

		initViews();
	}

	@Override
	public void onDestroy() {
		if (adapter != null) {
			adapter.recycleViews();
		}

		super.onDestroy();
	}

	@Override
	protected boolean isLoginRequired() {
		return true;
	}

	/**
	 * Opens the DAO, fetches the FAQs whose category matches name, closes the DAO and returns the
	 * DAO's list as it came back.
	 */
	private List<FAQ> loadFaqList(String name) {
		List<FAQ> faqList = new ArrayList<FAQ>();

		Context context = getApplicationContext();

		FaqDao faqDao = new FaqDao(context);
		faqDao.open();

		ArrayList<FAQ> faqs = faqDao.getFaqsByCategory(name);
		faqDao.close();

		return faqs;
	}

	private void initViews() {
		titleView = (TextView) super.findViewById(R.id.titleText);
		Intent intent = getIntent();

		// The category code is only logged; the query below uses the category name.
		String categoryCode = intent.getStringExtra(getString(R.string.extra_key_faq_category));
		LOG.log("categoryCode = " + categoryCode);

		String categoryStr = intent.getStringExtra(getString(R.string.extra_key_faq_data));
		LOG.log("categoryStr = " + categoryStr);

		// The header always shows the generic FAQ title, and that text is what the click handler
		// forwards as the answer screen's title.
		titleView.setText(getString(R.string.more_faq_title));

		listView = (ListView) super.findViewById(R.id.faq_category_list);
		// faqList and the adapter hold the same list, so a clicked position indexes the FAQ that
		// row shows.
		faqList = loadFaqList(categoryStr);
		adapter = new QuestionAdapter(faqList, FaqQuestionActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				LOG.log("arg2 = " + arg2);
				LOG.log("mHeaderTitle.getText ().toString ()) = " + titleView.getText().toString());
				LOG.log("mFaqData.get (arg2).getAnswer ()) = " + faqList.get(arg2).getAnswer());
				LOG.log("mFaqData.get (arg2).getQuestion () = " + faqList.get(arg2).getQuestion());

				Intent faqAnswerIntent = new Intent(FaqQuestionActivity.this, FaqAnswerActivity.class);
				// The header text travels under extra_key_faq_data, which FaqAnswerActivity
				// displays as its title.
				faqAnswerIntent.putExtra(getString(R.string.extra_key_faq_data), titleView.getText().toString());
				faqAnswerIntent.putExtra(getString(R.string.extra_key_faq_answer), faqList.get(arg2).getAnswer());
				faqAnswerIntent.putExtra(getString(R.string.extra_key_faq_question), faqList.get(arg2).getQuestion());
				startScreen(faqAnswerIntent);
			}
		});
	}

	@Override
	protected void onProcessPositive(JobResult jobResult) {
	}

	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		return true;
	}

	public class QuestionAdapter extends BaseAdapter {
		List<FAQ> items;
		Context context;
		Activity activity;

		ViewHolder holder;
		/**
		 * Weakly held rows for recycleViews; a reused row is added again each time it is bound.
		 */
		private List<WeakReference<View>> viewCache = new ArrayList<WeakReference<View>>();

		public QuestionAdapter(List<FAQ> items, Activity activity) {
			this.items = items;
			this.activity = activity;

			context = this.activity.getApplicationContext();
		}

		class ViewHolder {
			TextView textView;
			ImageView imageView;
		}

		public void recycleViews() {
			for (WeakReference<View> weak : viewCache) {
				ViewRecycler.recycle(weak.get());
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			// A new row is inflated only when no recycled view is offered; otherwise the holder
			// saved in its tag is reused.
			if (convertView == null) {
				LayoutInflater li = LayoutInflater.from(context);
				convertView = li.inflate(R.layout.dd_faq_list_row, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.faq_list_row_text);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each row shows the FAQ's question; the answer is only sent on when the row is
			// tapped.
			holder.textView.setText(items.get(arg0).getQuestion());
			viewCache.add(new WeakReference<View>(convertView));
			return convertView;
		}
	}
}
