/*
 * Shows an about screen whose version line joins a string resource with the app's version name
 * from EnvironmentConfig, and sets the title text. onUserInteraction sends taps on the
 * terms-of-use or privacy-policy views to their own activities. Job results from BaseActivity are
 * accepted as handled but not acted on.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.device.EnvironmentConfig;
import com.zenrevan.corfire.mframework.job.JobResult;

public class AboutUsAcitivity extends BaseActivity {
    private TextView m_titleView;

    @Override
    protected boolean isProcessHandled() {
        return true;
    }

    @Override
    protected boolean onProcessNegative(JobResult jobResult) {
        // Returning true reports a failed job as handled, so no error is shown here.
        return true;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing and
        // setText fails.
        super.setContentView(R.layout.dd_about_us);
        TextView version = (TextView) findViewById(R.id.about_us_version);
        // No separator is added, so the resource text must carry its own spacing: text "Version "
        // with version name "2.1" gives "Version 2.1".
        version.setText(getString(R.string.more_aboutus_text03) + EnvironmentConfig.getInstance(ApplicationContext.getAppContext()).getVersionName());
        m_titleView = (TextView) super.findViewById(R.id.titleText);
        m_titleView.setText(R.string.more_aboutus_title);
    }

    @Override
    protected void onProcessPositive(JobResult jobResult) {
    }

    public void onUserInteraction(View view) {
        // Any view id other than the two below falls through and does nothing.
        switch (view.getId()) {
            case R.id.about_us_term_of_use:
                launchActivity(new Intent(this, TermsNConditionsSecondActivity.class));
                break;
            case R.id.about_us_term_of_privacy_policy:
                launchActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
