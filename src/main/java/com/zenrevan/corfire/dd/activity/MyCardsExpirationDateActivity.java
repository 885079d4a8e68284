/*
 * Lets the user pick a card expiration month and year and hands the choice back to the caller as
 * an activity result. onCreate loads the layout and calls initApp, which seeds both the starting
 * and the selected month and year from the current date, binds the views and draws them. The four
 * plus and minus listeners all go through adjustDate, which changes the selection and redraws the
 * labels. Done refuses a month earlier than the starting one with a popup and otherwise returns
 * EXPIRATION_MONTH and EXPIRATION_YEAR as ints; cancel returns RESULT_CANCELED with no data.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

public class MyCardsExpirationDateActivity extends BaseActivity {
    private static Logger logger = new Logger(MyCardsExpirationDateActivity.class.getSimpleName());

    /**
     * Month and year at launch, which act as the lower bound for both the year stepper and the
     * done check.
     */
    private int initialMonth = 0;
    private int initialYear = 0;

    /**
     * The current choice; adjustDate keeps the month between 1 and 12 and the year at or above
     * initialYear.
     */
    private int selectedMonth = 0;
    private int selectedYear = 0;

    private View.OnClickListener monthPlusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            adjustDate(true, true);
        }

    };

    private View.OnClickListener monthMinusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            adjustDate(true, false);
        }

    };

    private View.OnClickListener yearPlusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            adjustDate(false, true);
        }

    };


    private View.OnClickListener yearMinusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            adjustDate(false, false);
        }

    };

    /**
     * Packing each date as year*100+month lets one integer comparison order them. December of
     * initialYear gives initialYear*100+12, which is below January of the next year at
     * (initialYear+1)*100+1. A selection before the starting month shows the popup and keeps the
     * screen open; an equal or later one is returned.
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //「現在より前の日付です、もう一度選択してください」とPOPUを流します
            if (selectedYear * 100 + selectedMonth < initialYear * 100 + initialMonth) {
                showPopup(MyCardsExpirationDateActivity.this, null,
                        getString(R.string.mycard_mycardsexpirationdate_popup_text_01),
                        getString(R.string.general_button_ok), null, null, null, null, null);
            } else {
                Intent retIntent = new Intent();

                // Both extras are stored as ints, so the caller must read them as ints.
                retIntent.putExtra("EXPIRATION_MONTH", selectedMonth);
                retIntent.putExtra("EXPIRATION_YEAR", selectedYear);

                setResult(RESULT_OK, retIntent);
                closeActivity();
            }


        }

    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No intent is attached, so the caller receives only RESULT_CANCELED.
            setResult(RESULT_CANCELED, null);
            closeActivity();
        }

    };

    /**
     * Maps 1 to 12 to their string resources; any other value yields an empty string, which would
     * show as a blank month label.
     */
    private String getMonthLabel(int month) {
        String s_month = "";

        switch (month) {
            case 1:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_01);
                break;
            case 2:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_02);
                break;
            case 3:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_03);
                break;
            case 4:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_04);
                break;
            case 5:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_05);
                break;
            case 6:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_06);
                break;
            case 7:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_07);
                break;
            case 8:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_08);
                break;
            case 9:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_09);
                break;
            case 10:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_10);
                break;
            case 11:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_11);
                break;
            case 12:
                s_month = getString(R.string.mycard_mycardsexpirationdate_label_12);
                break;
        }

        return s_month;
    }

    /**
     * Months stop at 1 and 12 instead of wrapping, so pressing plus in December leaves the year
     * untouched. The year has no upper limit and cannot drop below initialYear, but within
     * initialYear the month can still go below initialMonth; the done listener catches that case.
     * Every call ends with a redraw, so the labels always match the fields.
     */
    private void adjustDate(boolean isMonth, boolean isPlus) {
        if (isMonth) {
            if (isPlus) {
                if (selectedMonth != 12) {
                    selectedMonth++;
                }
            } else {
                if (selectedMonth != 1) {
                    selectedMonth--;
                }
            }
        } else {
            if (isPlus) {
                selectedYear++;
            } else {
                if (selectedYear > initialYear) {
                    selectedYear--;
                }
            }
        }

        refreshViews();

    }

    /**
     * Order matters: loadCurrentDate runs first so the first drawing shows the current month and
     * year, and bindViews must precede refreshViews, which writes into the TextViews it finds.
     */
    private void initApp() {
        logger.debug("Called init_app");

        loadCurrentDate();

        bindViews();

        refreshViews();
    }


    private void loadCurrentDate() {
        String date = DateUtils.getCurrentDate();

        // Reads the first four characters of the date string as the year and the next two as the
        // month. The string must be at least six characters long with digits in those places, or
        // substring or parseInt throws.
        initialMonth = Integer.parseInt(date.substring(4, 6));
        initialYear = Integer.parseInt(date.substring(0, 4));

        logger.debug("date : [" + date + "], mon : [" + date.substring(4, 6) + "], year : [" + date.substring(0, 4) + "]");

        // The selection starts at the current month, which is also the earliest value the done
        // check accepts.
        selectedMonth = initialMonth;
        selectedYear = initialYear;
    }


    private TextView dateText;
    private TextView monthText;
    private TextView yearText;

    private void bindViews() {
        dateText = (TextView) findViewById(R.id.txt_date);

        monthText = (TextView) findViewById(R.id.txt_month);
        yearText = (TextView) findViewById(R.id.txt_year);

        Button btn_month_plus = (Button) findViewById(R.id.btn_month_plus);
        Button btn_month_minus = (Button) findViewById(R.id.btn_month_minus);
        Button btn_year_plus = (Button) findViewById(R.id.btn_year_plus);
        Button btn_year_minus = (Button) findViewById(R.id.btn_year_minus);

        btn_month_plus.setOnClickListener(monthPlusListener);
        btn_month_minus.setOnClickListener(monthMinusListener);
        btn_year_plus.setOnClickListener(yearPlusListener);
        btn_year_minus.setOnClickListener(yearMinusListener);

        // The shared left and right bar buttons are relabelled and wired here as cancel and done.
        Button btn_left = (Button) findViewById(R.id.id_button_left);

        btn_left.setText(getString(R.string.general_button_cancel));
        btn_left.setOnClickListener(cancelListener);
        btn_left.setVisibility(View.VISIBLE);

        Button btn_right = (Button) findViewById(R.id.id_button_right);

        btn_right.setText(getString(R.string.general_button_done));
        btn_right.setOnClickListener(doneListener);
        btn_right.setVisibility(View.VISIBLE);

    }

    private void refreshViews() {
        monthText.setText(getMonthLabel(selectedMonth));
        yearText.setText(Integer.toString(selectedYear));

        updateDateText();
    }

    /**
     * Writes the month label and the year, separated by a space, into the summary text. It repeats
     * what the two separate fields show.
     */
    private void updateDateText() {
        String month = getMonthLabel(selectedMonth);

        String contents = month + " " + Integer.toString(selectedYear);

        dateText.setText(contents);
    }


    @Override
    protected void onProcessPositive(JobResult result) {
        logger.debug("onProcessPositive");
        result.getType();
    }

    @Override
    protected boolean isProcessEnabled() {
        return true;
    }

    @Override
    protected boolean onProcessNegative(JobResult result) {
        logger.debug("onProcessNagative");
        result.getType();
        // Failed jobs are passed to the inherited handleJobError.
        handleJobError(result);

        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mycards_expiration_date);

        this.setMenuType(1);

        // Clearing FLAG_DIM_BEHIND stops the window from darkening whatever lies behind it.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // initApp runs after setContentView because bindViews looks up views in this layout.
        initApp();

        logger.debug("Called onCreate");
    }

}
