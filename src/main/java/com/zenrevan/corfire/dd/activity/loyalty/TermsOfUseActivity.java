/*
 * Shows the text passed in the CONTENT extra under the terms-of-use title. The job result hooks do
 * nothing, and the back key is left to the base class.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;

public class TermsOfUseActivity extends BaseActivity {

    private String content;

    @Override
    protected boolean onProcessNegative(JobResult res)
    {
        // Returns false without looking at the failed job.
        return false;
    }

    @Override
    protected void onProcessPositive(JobResult res)
    {
    }

    @Override
    protected boolean handlesBackKey()
    {
        return false;
    }

    private void showTitle(String titleText) {
        TextView vTitle = (TextView)findViewById(R.id.titleText);
        vTitle.setText(titleText);
        vTitle.setVisibility(View.VISIBLE);
    }

    private void readContent() {
        // A missing extra leaves content null, and the text view then shows empty text.
        content = getIntent().getStringExtra("CONTENT");
    }

    private void showContent() {
        TextView vContent = (TextView)findViewById(R.id.txt_offer_content);
        vContent.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.ly_activity_terms_of_use);

        showTitle(getResources().getString(R.string.ly_terms_of_use));

        readContent();
        showContent();
    }
}
