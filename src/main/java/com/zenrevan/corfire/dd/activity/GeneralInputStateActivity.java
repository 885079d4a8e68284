/*
 * Lets the user pick a state from rows built at runtime out of two parallel string arrays: labels
 * are shown, values are returned. setupStateList inflates one row per label, gives its button the
 * id idBase plus the row index, and preselects the row whose value equals CURRENT_STATE. A tap
 * turns the id back into an index and selectState lights only that button and records its value.
 * Done returns the value as STATE_NAME with RESULT_OK, or shows a popup if nothing is selected.
 * Cancel closes without setting a result.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.Logger;

/**
 * Used when user needs to choose a state.
 * 
 * Return extras
 * - STATE_NAME.  String containing the state
 */
public class GeneralInputStateActivity extends BaseActivity {
	private static Logger LOG = new Logger(GeneralInputStateActivity.class.getSimpleName());
	private String[]	labels;
	/**
	 * Indexed in parallel with labels; stateCount comes from labels.length, so values must have at
	 * least as many entries.
	 */
	private String[]	values;
	private int			stateCount;
	private String		selectedValue = "";
	private String		currentState = "";
	// base for the ids of the generated radio buttons
	private int			idBase = 0x30003000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	// remove title bar
		setContentView(R.layout.general_input_state);
		super.setHeaderStyle(1);
		
		initApp();
		
		LOG.log("Called onCreate");
	}
	
	private View.OnClickListener stateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Example: the button of row 5 was given the id idBase + 5, so subtracting idBase
			// gives back index 5.
			selectState(v.getId() - idBase);
		}
	};

	private View.OnClickListener doneClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// An empty selectedValue means no row has been chosen yet; a state whose value string
			// is empty would be treated the same way.
			if (TextUtils.isEmpty(selectedValue)) {
				showPopup(GeneralInputStateActivity.this, null, getString(R.string.mycard_generalinputstate_popup_text_01), getString(R.string.general_button_ok), null, null, null, null, null);
			} else {
				Intent intent = new Intent();
				intent.putExtra("STATE_NAME", selectedValue);
				setResult(Activity.RESULT_OK, intent);
				closeScreen();
			}
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			closeScreen();
		}
	};
	
	/**
	 * Looks up each row's button by its generated id and sets every one off except the chosen one.
	 * Example: stateCount 3, selectedIndex 1 turns buttons 0 and 2 off, button 1 on, and sets
	 * selectedValue to values[1].
	 */
	private void selectState(int selectedIndex) {
		for (int index = 0; index < stateCount; index++) {
			Button radioButton = (Button) findViewById(idBase + index);
			if (index == selectedIndex) {
				radioButton.setBackgroundResource(R.drawable.button_common_radiobutto_on);
			} else {
				radioButton.setBackgroundResource(R.drawable.button_common_radiobutto_off);
			}
		}
		selectedValue = values[selectedIndex];
	}

	/**
	 * Overloads Activity's setTitle with a String version that writes to the layout's titleText
	 * view and makes it visible.
	 */
	private void setTitle(String title) {
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}
	
	private void initApp() {
		LOG.log("Called init_app");
		
		setTitle(getString(R.string.mycard_generalinputstate_title_01));
		
		readExtras();
		setupStateList();
	}
	
	private void readExtras() {
		// If CURRENT_STATE is absent this becomes null; equals(null) is false for every value, so
		// no row is preselected.
		currentState = getIntent().getStringExtra("CURRENT_STATE");
	}

	private void setupStateList() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_state_list);
		
		labels = getResources().getStringArray(R.array.mycard_generalinputstate_label_array_01);
		values = getResources().getStringArray(R.array.mycard_generalinputstate_label_array_02);
		
		stateCount = labels.length;
		LOG.log("state list total count : [" + labels.length + "]");
		
		int selectedIndex = -1;
		for (int index = 0; index < stateCount; index++) {
			// The list_state layout must have the button as child 0 and the label as child 1,
			// because both are fetched by position.
			RelativeLayout relativeLayout = (RelativeLayout) View.inflate(GeneralInputStateActivity.this, R.layout.list_state, null);
			Button radioButton = (Button)relativeLayout.getChildAt(0);
			TextView textView = (TextView)relativeLayout.getChildAt(1);
			
			radioButton.setId(idBase + index);
			radioButton.setOnClickListener(stateClickListener);
			textView.setText(labels[index]);
			
			// Keeps the index of the last value equal to currentState, and stays -1 when none
			// matches.
			selectedIndex = (values[index].equals(currentState)) ? index : selectedIndex;
			layout.addView(relativeLayout);
		}

		Button leftButton = (Button) findViewById(R.id.id_button_left);
		leftButton.setText(getString(R.string.general_button_cancel));
		leftButton.setOnClickListener(cancelClickListener);
		leftButton.setVisibility(View.VISIBLE);

		Button rightButton = (Button) findViewById(R.id.id_button_right);
		rightButton.setText(getString(R.string.general_button_done));
		rightButton.setOnClickListener(doneClickListener);
		rightButton.setVisibility(View.VISIBLE);
		
		// Preselection runs only after every row is added, because selectState finds each button
		// by its id.
		if (selectedIndex >= 0)
			selectState(selectedIndex);
	}

	@Override
	protected void onProcessPositive(JobResult jobResult) {
		LOG.log ("onProcessPositive");
		
		jobResult.getType();
	}
	
	@Override
	protected boolean onProcessNegative(JobResult jobResult) {
		LOG.log ("onProcessNagative");
		
		jobResult.getType();
		
		handleFailure (jobResult);
		
		return true;
	}

	@Override
	protected boolean isLoginRequired() {
		return true;
	}
}
