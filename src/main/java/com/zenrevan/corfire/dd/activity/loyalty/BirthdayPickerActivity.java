/*
 * Lets the user step a birthday's month, day and year up or down with buttons, and returns the
 * picked values to the calling activity. On creation, initApp reads an optional "INIT_DATA" extra.
 * If it is missing or empty, it falls back to January 1, 1990. It then wires the buttons and fills
 * in the labels. Each step button goes through adjustDate, which clamps the changed field and
 * repaints. Done compares the picked year and month with today and either shows a popup or returns
 * MONTH, YEAR and DAY extras with RESULT_OK, while cancel returns RESULT_CANCELED.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BirthdayPickerActivity extends BaseActivity {

	private static Logger log = new Logger(BirthdayPickerActivity.class.getSimpleName());
	
	private TextView dateText;
	private TextView monthText;
	private TextView yearText;
	private TextView dayText;
	
	/**
	 * The current fields hold today's date and the selected fields hold the picked date, both with
	 * months numbered 1 to 12 (Calendar.MONTH plus one).
	 */
	private int currentMonth = 0;
	private int currentYear = 0;
	private int currentDay = 0;
	private int selectedMonth = 0;
	private int selectedYear = 0;
	private int selectedDay = 0;
	
	/**
	 * Selectors passed to adjustDate. Any value other than MONTH_FIELD or DAY_FIELD is handled as
	 * the year.
	 */
	private final int MONTH_FIELD = 0;
	private final int DAY_FIELD = 1;
	private final int YEAR_FIELD = 2;
	
	
	/**
	 * Maps a month numbered 1 to 12 to its string resource. Any value outside that range gives an
	 * empty label.
	 */
	private String getMonthLabel(int _month) {
		String label = "";
		
		switch (_month) {
		case Calendar.JANUARY + 1:	label = getString(R.string.birthday_picker_label_01);	break;
		case Calendar.FEBRUARY + 1:	label = getString(R.string.birthday_picker_label_02);	break;
		case Calendar.MARCH + 1:	label = getString(R.string.birthday_picker_label_03);	break;
		case Calendar.APRIL + 1:	label = getString(R.string.birthday_picker_label_04);	break;
		case Calendar.MAY + 1:		label = getString(R.string.birthday_picker_label_05);	break;
		case Calendar.JUNE + 1:		label = getString(R.string.birthday_picker_label_06);	break;
		case Calendar.JULY + 1:		label = getString(R.string.birthday_picker_label_07);	break;
		case Calendar.AUGUST + 1:	label = getString(R.string.birthday_picker_label_08);	break;
		case Calendar.SEPTEMBER + 1:label = getString(R.string.birthday_picker_label_09);	break;
		case Calendar.OCTOBER + 1:	label = getString(R.string.birthday_picker_label_10);	break;
		case Calendar.NOVEMBER + 1:	label = getString(R.string.birthday_picker_label_11);	break;
		case Calendar.DECEMBER + 1:	label = getString(R.string.birthday_picker_label_12);	break;
		}
		
		return label;
	}
	
	private View.OnClickListener monthPlusListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			adjustDate(MONTH_FIELD, true);
		}
	};
	
private View.OnClickListener monthMinusListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			adjustDate(MONTH_FIELD, false);
		}
	};
	
	private View.OnClickListener yearPlusListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			adjustDate(YEAR_FIELD, true);
		}
	};
	
	private View.OnClickListener yearMinusListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			adjustDate(YEAR_FIELD, false);
		}
	};

	private View.OnClickListener dayPlusListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			adjustDate(DAY_FIELD, true);
		}
	};
	
	private View.OnClickListener dayMinusListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			adjustDate(DAY_FIELD, false);
		}
	};

	private View.OnClickListener doneListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A birthday in a future month is rejected with a popup
			if ( (currentYear*100+currentMonth) < (selectedYear*100+selectedMonth)){
				// Packing year and month as yyyymm makes one comparison cover both. With today in
				// 2024-05 (202405), picking 2024-06 (202406) is larger and shows the popup. The
				// day is not compared, so a later day in the current month still passes.
				showPopup(BirthdayPickerActivity.this, null, getString(R.string.birthday_picker_popup_text_01), getString(R.string.general_button_ok),null,null,null,null, null);
			} else {
				// The month in the MONTH extra is numbered 1 to 12, matching selectedMonth.
				Intent intent = new Intent();
				
				intent.putExtra("MONTH", selectedMonth);
				intent.putExtra("YEAR", selectedYear);
				intent.putExtra("DAY", selectedDay);
				
				setResult(Activity.RESULT_OK, intent);
				
				closeActivity();
			}
		}
	};
	
	private View.OnClickListener cancelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// No data intent is returned on cancel.
			setResult(Activity.RESULT_CANCELED, null);
			closeActivity();
		}
	};

	
	/**
	 * Moves one field by a single step, with no wrap-around and no link between fields. The month
	 * stops at 1 and 12, and the day stops at 1 and 31 whatever the month or year.
	 */
	private void adjustDate(int field, boolean plus) {
		
		if (field == MONTH_FIELD) {
			if (plus) {
				if (selectedMonth != Calendar.DECEMBER + 1) {
					selectedMonth = (selectedMonth + 1);
				}
			} else {
				if (selectedMonth != Calendar.JANUARY + 1) {
					selectedMonth = (selectedMonth - 1); 
				}
			}
			
		} else if (DAY_FIELD == field) {
			if (plus) {
				if (selectedDay != 31)
					selectedDay = selectedDay + 1;
			} else {
				if (selectedDay != 1)
					selectedDay = selectedDay - 1;
			}
			
		} else {
			// Year stays within the last 100 years up to the current one
			if (plus) {
				if (selectedYear < currentYear)
					selectedYear = selectedYear + 1;
				
			} else {
				// The year can go down to currentYear - 100 and up to currentYear. With
				// currentYear 2024, a step from 1925 reaches 1924, and the next step is refused
				// because 1924 < 1924 is false.
				if ((currentYear-100) < selectedYear)
					selectedYear = selectedYear - 1;
			}
		}

		// Every step repaints both the per-field labels and the combined date line.
		refreshViews();
	}

	/**
	 * The date fields must be set before refreshViews, and initViews must run before it because
	 * refreshViews writes into the text views found there.
	 */
	private void initApp() {
		log.debug("Called init_app");

		if (!loadInitialDate()) {
			setDefaultDate();
		}

		initViews();
		refreshViews();
	}
	
	/**
	 * Returns false only when the extra is missing or empty. A parse failure still returns true
	 * with January 1, 1990, so setDefaultDate is skipped. That is why today's date is also read
	 * here.
	 */
	private boolean loadInitialDate() {
		boolean success = true;
		
		String initDate = getIntent().getStringExtra("INIT_DATA");
		
		if (initDate == null || initDate.isEmpty()) {
			success = false;
			
		} else {
			
			// Current date as yyyyMMdd
			String currentDate = DateUtils.getCurrentDate();
			
			// Slices the yyyyMMdd string. For example, "20240517" gives month 5, year 2024 and day
			// 17.
			currentMonth = Integer.parseInt(currentDate.substring(4, 6));
			currentYear = Integer.parseInt(currentDate.substring(0, 4));
			currentDay = Integer.parseInt(currentDate.substring(6, 8));
			
			// Month names are parsed in the app language's locale. In English, "Mar 07, 1985"
			// gives year 1985, month 3 and day 7.
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", new Locale(ApplicationContext.getAppLanguage()));
			try {
				Date date = sdf.parse(initDate);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				selectedYear = cal.get(Calendar.YEAR);
				// Calendar.MONTH is numbered from 0, so adding one matches the 1 to 12 numbering
				// used here.
				selectedMonth = cal.get(Calendar.MONTH) + 1;
				selectedDay = cal.get(Calendar.DAY_OF_MONTH);
				
			} catch (ParseException e) {
				e.printStackTrace();
				selectedYear = 1990;
				selectedMonth = 1;
				selectedDay = 1;
			}
			
			log.debug("date - year : ["+selectedYear+"], mon : ["+selectedMonth+"], day : ["+selectedDay+"]");
		}
		
		return success;
	}
	
	private void setDefaultDate() {
		// Current date as yyyyMMdd
		String currentDate = DateUtils.getCurrentDate();
		
		currentMonth = Integer.parseInt(currentDate.substring(4, 6));
		currentYear = Integer.parseInt(currentDate.substring(0, 4));
		currentDay = Integer.parseInt(currentDate.substring(6, 8));
		
		log.debug("date - year : ["+currentYear+"], mon : ["+currentMonth+"], day : ["+currentDay+"]");
		
		// The starting pick when the caller gives no initial date.
		selectedYear = 1990;
		selectedMonth = 1;
		selectedDay = 1;
	}
	
	private void initViews() {
		dateText = (TextView) findViewById(R.id.txt_date);
		monthText = (TextView) findViewById(R.id.txt_month);
		yearText = (TextView) findViewById(R.id.txt_year);
		dayText = (TextView) findViewById(R.id.txt_day);
		
		Button monthPlusButton = (Button) findViewById(R.id.btn_month_plus);
		Button monthMinusButton = (Button) findViewById(R.id.btn_month_minus);
		Button yearPlusButton = (Button) findViewById(R.id.btn_year_plus);
		Button yearMinusButton = (Button) findViewById(R.id.btn_year_minus);
		Button dayPlusButton = (Button) findViewById(R.id.btn_day_plus);
		Button dayMinusButton = (Button) findViewById(R.id.btn_day_minus);
		
		monthPlusButton.setOnClickListener(monthPlusListener);
		monthMinusButton.setOnClickListener(monthMinusListener);
		yearPlusButton.setOnClickListener(yearPlusListener);
		yearMinusButton.setOnClickListener(yearMinusListener);
		dayPlusButton.setOnClickListener(dayPlusListener);
		dayMinusButton.setOnClickListener(dayMinusListener);
		
		Button cancelButton = (Button) findViewById(R.id.id_button_left);
		cancelButton.setText(getString(R.string.ly_cancel));
		cancelButton.setOnClickListener(cancelListener);
		cancelButton.setVisibility(View.VISIBLE);
		
		Button doneButton = (Button) findViewById(R.id.id_button_right);
		doneButton.setText(getString(R.string.ly_done));
		doneButton.setOnClickListener(doneListener);
		doneButton.setVisibility(View.VISIBLE);
	}
	
	private void refreshViews() {
		monthText.setText(getMonthLabel(selectedMonth));
		yearText.setText(Integer.toString(selectedYear));
		dayText.setText(Integer.toString(selectedDay));
		refreshDateText();
	}
	
	private void refreshDateText() {
		// Builds "label day, year". For example, month 3, day 7 and year 1985 give month 3's label
		// followed by " 7, 1985".
		String text = getMonthLabel(selectedMonth) + " " + Integer.toString(selectedDay) + ", " + Integer.toString(selectedYear); 
		dateText.setText(text);
	}

	@Override
	protected void onProcessPositive(JobResult result) {
		log.debug("onProcessPositive");	
		result.getType();
	}

	@Override
	protected boolean isProcessingEnabled() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult result) {
		log.debug("onProcessNagative");
		result.getType();
		// Negative job results are passed to handleNegativeResult, and true is returned.
		handleNegativeResult(result);
		return true;
	}

	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView adds the
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ly_birthday_picker);
		super.setScreenType(1);
		// Clearing FLAG_DIM_BEHIND leaves the screen behind this window undimmed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND );
		// Runs after setContentView, because initViews looks up views in that layout.
		initApp();
		log.debug("Called onCreate");
	}
	
}
