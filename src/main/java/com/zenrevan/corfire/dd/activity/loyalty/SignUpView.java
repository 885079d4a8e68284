/*
 * Collects and checks new-account details. The constructor inflates the form, prefills first name,
 * last name and email from stored settings, and makes an underlined sign-in link that opens
 * LoginActivity and closes the current activity. validate reads the fields in order and stops at
 * the first failure, showing an alert whose OK action focuses that field. The getters return
 * fields set during validation, so they hold the entered values only after validate has run.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

public class SignUpView extends RelativeLayout {

	private Logger log = new Logger(SignUpView.class.getSimpleName());

	private BaseActivity activity;

	private EditText firstNameField;
	private EditText lastNameField;
	private EditText emailField;
	private EditText passwordField;
	private EditText confirmField;
	
	private String firstName;
	private String lastName;
	private String password;
	private String userName;

	public SignUpView(final Context context, final BaseActivity baseActivity) {
		super(context);

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = layoutInflater.inflate(R.layout.ly_view_create_account, null);
		addView(layout);
		
		activity = baseActivity;
		
		firstNameField = (EditText) layout.findViewById(R.id.id_edit_firstname);
		firstNameField.setText(ApplicationContext.getSettings().getFirstName());
		
		lastNameField = (EditText) layout.findViewById(R.id.id_edit_lastname);
		lastNameField.setText(ApplicationContext.getSettings().getLastName());
		
		emailField =  (EditText) layout.findViewById(R.id.id_edit_emailaddress);
		emailField.setText(ApplicationContext.getSettings().getUserName());
		passwordField = (EditText) layout.findViewById(R.id.id_edit_password);
		confirmField = (EditText) layout.findViewById(R.id.id_edit_confirm);

		TextView signInView = (TextView) layout.findViewById(R.id.id_text_view_signin);

		// The whole sign-in text is underlined, from index 0 to its length, so it reads as a link.
		SpannableString content = new SpannableString(getResources().getText(R.string.ly_create_account_signin));
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		signInView.setText(content);

		signInView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// SINGLE_TOP with CLEAR_TOP reuses an existing LoginActivity and drops the
				// activities above it instead of stacking a new copy; the current activity is then
				// closed.
				Intent intent = new Intent(baseActivity, LoginActivity.class);
				intent.putExtra("START_TYPE", "HOME");
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				baseActivity.launchActivity(intent);
				baseActivity.closeActivity();
			}
		});
	}

	/**
	 * Checks in form order: first name, last name, email, password, then confirmation. Each
	 * failure returns false at once, leaving later fields unread and their stored values from any
	 * earlier call.
	 */
	public boolean validate() {
		boolean valid = false;
		
		firstName = firstNameField.getText().toString();
		// Text is taken as typed, so a whitespace-only name passes this emptiness check.
		if(firstName.isEmpty()) {
			activity.showAlertDialog(activity, null, activity.getString(R.string.ly_error_first_name_required),
					activity.getString(R.string.ly_ok), new Runnable() {
								
						@Override
						public void run() {
							firstNameField.requestFocus();
						}
					}, null, null, null, null);
					
			return valid;			
		}
		
		lastName = lastNameField.getText().toString();
		if(lastName.isEmpty()) {
			activity.showAlertDialog(activity, null, activity.getString(R.string.ly_error_last_name_required),
					activity.getString(R.string.ly_ok), new Runnable() {
								
						@Override
						public void run() {
							lastNameField.requestFocus();
						}
					}, null, null, null, null);
					
			return valid;			
		}
		
		userName = emailField.getText().toString();
		
		// An empty email fails without reaching the format check.
		if ( userName.isEmpty() || !DateUtils.isValidEmail(userName) ) {
			activity.showAlertDialog(activity, null, activity.getString(R.string.ly_error_invalid_username),
					activity.getString(R.string.ly_ok), new Runnable() {
								
						@Override
						public void run() {
							emailField.requestFocus();
						}
					}, null, null, null, null);
								
			return valid;
		}
		
		password = passwordField.getText().toString();

		if ( password.isEmpty() || !DateUtils.isValidPassword(password) ) {
			activity.showAlertDialog(activity, null, activity.getString(R.string.ly_error_invalid_password),
					activity.getString(R.string.ly_ok), new Runnable() {
								
						@Override
						public void run() {
							passwordField.requestFocus();
						}
					}, null, null, null, null);
								
			return valid;
		}
		
		String confirm = confirmField.getText().toString();

		// The confirmation must match exactly, case and whitespace included, since equals is used
		// without trimming; it is not stored.
		if (!password.equals(confirm)) {
			activity.showAlertDialog(activity, null, activity.getString(R.string.ly_error_mismatch_password),
					activity.getString(R.string.ly_ok), new Runnable() {
								
						@Override
						public void run() {
							confirmField.requestFocus();
						}
					}, null, null, null, null);
								
			return valid;
		}

		valid = true;
		
		return valid;
	}
	
	/**
	 * Getters return the values captured by the last validate call, or null before any call;
	 * firstName is set even when that call failed on a later field.
	 */
	public String getFirstName() {
		return firstName;
	}
	
	public String getLastName() {
		return lastName;
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getUserName() {
		return userName;
	}
}
