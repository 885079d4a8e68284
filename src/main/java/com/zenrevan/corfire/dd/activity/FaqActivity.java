/*
 * Shows FAQ categories read from a local FaqDao database and checks the server for a newer FAQ
 * version. onCreate loads the stored version from shared preferences into faqData, fills the list
 * from the database, then enqueues a Faq2Request with a progress dialog. Job results are
 * dispatched by type in onProcessPositive: a type 45 result is compared with the stored version
 * and, on mismatch, a FaqRequest is enqueued; a type 51 result rebuilds the list when its token
 * differs from faqData. Tapping a category opens FaqQuestionActivity with that category name.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zenrevan.corfire.dd.model.TokenHolder;
import com.zenrevan.corfire.dd.request.Faq2Request;
import com.zenrevan.corfire.dd.request.FaqRequest;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends BaseActivity {
    private static Logger LOG = new Logger(FaqActivity.class.getSimpleName());

    private TextView titleView;
    private ListView categoryList;
    private List<String> categories;

    private CategoryAdapter categoryAdapter;
    /**
     * Receives the stored version in onCreate, but case 45 replaces it with that result's payload,
     * so case 51 compares against the token from the case 45 result, not against the stored
     * preference.
     */
    private TokenHolder faqData = new TokenHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dd_faqs);

        SharedPreferences prefs = getSharedPreferences(getString(R.string.pref_file_faq), MODE_PRIVATE);
        // The default "" stands for no version stored yet; case 45 treats that value as nothing to
        // compare.
        String localVersion = prefs.getString(getString(R.string.pref_key_faq_version), "");
        faqData.setToken(localVersion);

        LOG.log("First localVersion = " + localVersion);
        // The list is filled from local data before the server check is enqueued, so categories
        // appear without waiting for the network.
        initCategoryList();
        requestFaqData();
    }

    @Override
    public void onDestroy() {
        // The adapter is only created in initCategoryList, so the check covers a destroy that
        // happens before it ran.
        if (categoryAdapter != null) {
            categoryAdapter.recycleViews();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    private void initCategoryList() {
        titleView = (TextView) super.findViewById(R.id.titleText);
        titleView.setText(R.string.more_faq_title);

        categoryList = (ListView) super.findViewById(R.id.faq_category_list);
        categories = new ArrayList<String>();
        // Kept final so the click listener can index it; categories is an in-order copy, so a list
        // position means the same entry in both.
        final ArrayList<String> loaded = loadCategories();

        // initCategoryList may run again from case 51; each run reloads from the database and
        // replaces the adapter and the click listener.
        for (int i = 0; i < loaded.size(); ++i) {
            categories.add(loaded.get(i));
        }

        categoryAdapter = new CategoryAdapter(categories, FaqActivity.this);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent faqQuestionIntent = new Intent(FaqActivity.this, FaqQuestionActivity.class);

                // Sends the category name at the tapped position; FaqQuestionActivity reads it
                // under the same key to query its questions.
                faqQuestionIntent.putExtra(getString(R.string.extra_key_faq_data), loaded.get(arg2));
                startScreen(faqQuestionIntent);
            }
        });
    }

    /**
     * showBusy is passed to the request and also decides whether a progress dialog is shown;
     * cancelling that dialog runs request.cancel().
     */
    private void requestFaq(boolean showBusy) {
        LOG.log("requestGetFaq");
        final FaqRequest request = new FaqRequest(getApplicationContext(), showBusy);

        if (showBusy) {
            progressDialog = showProgress(null, getString(R.string.general_message_processing), new Runnable() {
                @Override
                public void run() {
                    request.cancel();
                }
            });
        }

        JobScheduler.getInstance().enqueue(request, handler);
    }

    private void requestFaqData() {
        Faq2Request request = new Faq2Request(getApplicationContext());
        // This dialog has no cancel action, unlike the one in requestFaq.
        progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);
        JobScheduler.getInstance().enqueue(request, handler);
    }

    /**
     * Opens the DAO, reads the category names, closes it and returns the DAO's list as it came
     * back.
     */
    private ArrayList<String> loadCategories() {
        FaqDao faqDao = new FaqDao(this);
        faqDao.open();

        ArrayList<String> categories = faqDao.getCategories();
        faqDao.close();

        return categories;
    }

    @Override
    protected void onProcessPositive(JobResult jobResult) {
        LOG.log("onProcessPositive");

        int type = jobResult.getType();

        switch (type) {
        case 45: {
            // compare the server's FAQ version with the stored one
            faqData = (TokenHolder) jobResult.getPayload();

            SharedPreferences prefs = getSharedPreferences(getString(R.string.pref_file_faq), MODE_PRIVATE);

            // Reads the stored version again here instead of reusing faqData, which the line above
            // has just replaced with the server payload.
            String localVersion = prefs.getString(getString(R.string.pref_key_faq_version), "");
            LOG.log("Second localVersion = " + localVersion);
            // Example: stored "3", server "4" enqueues FaqRequest with a busy dialog; stored "4",
            // server "4" does nothing; stored "" skips the check entirely. The comparison ignores
            // case.
            if (!localVersion.equalsIgnoreCase("")) {
                if (!localVersion.equalsIgnoreCase(faqData.getToken())) {
                    requestFaq(true);
                }
            }

            break;
        }
        case 51: {
            // reload the categories when the version changed
            TokenHolder serverInfo = (TokenHolder) jobResult.getPayload();
            LOG.log("server version :: " + faqData.getToken() + "    " + serverInfo.getToken());

            // Unlike case 45, this comparison is case-sensitive. A rebuild reads categories from
            // the database, not from this payload.
            if (!faqData.getToken().equals(serverInfo.getToken())) {
                initCategoryList();
            }

            break;
        }
        default: {
            break;
        }
        }
    }

    @Override
    protected boolean onProcessNegative(JobResult jobResult) {
        LOG.log("onProcessNagative");

        jobResult.getType();

        handleFailure(jobResult);

        return true;
    }

    /**
     * Binds category strings to rows through a ViewHolder and records every row it returns so
     * onDestroy can recycle them.
     */
    public class CategoryAdapter extends BaseAdapter {
        List<String> categories;
        Context context;
        Activity activity;

        ViewHolder holder;
        /**
         * Weak references do not keep rows alive, so weak.get() in recycleViews may yield null. A
         * reused row is added again each time it is bound, so the list can hold the same row more
         * than once.
         */
        private List<WeakReference<View>> viewCache = new ArrayList<WeakReference<View>>();

        public CategoryAdapter(List<String> categories, Activity activity) {
            this.categories = categories;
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
            return categories.size();
        }

        @Override
        public Object getItem(int arg0) {
            return categories.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The position doubles as the row id.
            return arg0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // saved in the row's tag is reused. The shared holder field is overwritten on every
            // call.
            if (convertView == null) {
                LayoutInflater li = LayoutInflater.from(context);
                convertView = li.inflate(R.layout.dd_faq_list_row, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.faq_list_row_text);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView.setText(categories.get(arg0));
            viewCache.add(new WeakReference<View>(convertView));
            return convertView;
        }
    }
}
