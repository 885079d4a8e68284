/*
 * Shows a single FAQ entry: the title, question and answer come from intent extras set by
 * FaqQuestionActivity and fill three text views. It enqueues no jobs, so both job callbacks do
 * nothing.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;

public class FaqAnswerActivity extends BaseActivity {
    private TextView titleView;
    private TextView questionView;
    private TextView answerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.dd_faqs_answer);

        initViews();
    }

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    private void initViews() {
        titleView = (TextView) super.findViewById(R.id.titleText);
        // This resource title is shown only briefly: it is replaced by the extra_key_faq_data
        // extra a few lines below.
        titleView.setText(R.string.more_faq_title);

        questionView = (TextView) super.findViewById(R.id.faq_q_title);
        answerView = (TextView) super.findViewById(R.id.faq_q_answer);

        Intent intent = getIntent();

        String categoryStr = intent.getStringExtra(getString(R.string.extra_key_faq_data));
        titleView.setText(categoryStr);

        String question = intent.getStringExtra(getString(R.string.extra_key_faq_question));
        questionView.setText(question);

        String answer = intent.getStringExtra(getString(R.string.extra_key_faq_answer));
        answerView.setText(answer);
    }

    @Override
    protected void onProcessPositive(JobResult jobResult) {
    }

    @Override
    protected boolean onProcessNegative(JobResult jobResult) {
        return true;
    }
}
