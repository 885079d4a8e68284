/*
 * Collects the extra profile details for enrolment or sign-up: birthday, ZIP code, promo code and,
 * when not signing up, first and last name. The signup flag hides the name rows and leaves their
 * fields unbound, so validate skips them, and getFirstName and getLastName are usable only when
 * signup is false. The birthday is not typed: focus or a click launches BirthdayPickerActivity
 * with request code 1001, and setBirthday is how a picked date enters the field. A stored birthday
 * is shown read-only and disables the picker.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserInfoView extends RelativeLayout {

	private EditText birthdayField;
	private EditText zipField;
	private EditText promoField;

	private EditText firstNameField;
	private EditText lastNameField;
	private View firstNameLayout;
	private View lastNameLayout;

	private TextView commentText;

	private boolean signUp;

	private BaseActivity activity;

	/**
	 * Numeric birthday parts, with a 1-based month, kept alongside the displayed text and used by
	 * getBirthday.
	 */
	private int year;
	private int month;
	private int day;

	/**
	 * False once a stored birthday has been loaded; only the focus listener checks it, while
	 * clicks are blocked by disabling the field.
	 */
	private boolean pickerEnabled = true;

	private Logger log = new Logger(UserInfoView.class.getSimpleName());

	public UserInfoView(final Context context, BaseActivity baseActivity,
			boolean signup) {
		super(context);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = layoutInflater.inflate(R.layout.ly_view_userinfo, null);
		addView(layout);

		activity = baseActivity;
		this.signUp = signup;

		commentText = (TextView) layout.findViewById(R.id.userinfo_comment);
		if (this.signUp) {
			commentText.setText(R.string.ly_user_signup_comment);
		} else {
			commentText.setText(R.string.ly_user_enroll_comment);
		}

		firstNameLayout = layout.findViewById(R.id.layout_firstname);
		if (this.signUp)
			firstNameLayout.setVisibility(View.GONE);
		else {
			firstNameLayout.setVisibility(View.VISIBLE);
			firstNameField = (EditText) layout
					.findViewById(R.id.edttxt_first_name);
			firstNameField.setText(ApplicationContext.getSettings().getFirstName());
		}

		lastNameLayout = layout.findViewById(R.id.layout_lastname);
		if (this.signUp)
			lastNameLayout.setVisibility(View.GONE);
		else {
			lastNameLayout.setVisibility(View.VISIBLE);
			lastNameField = (EditText) layout
					.findViewById(R.id.edttxt_last_name);
			lastNameField.setText(ApplicationContext.getSettings().getLastName());
		}

		// birthday
		birthdayField = (EditText) layout.findViewById(R.id.edttxt_birthday);
		// TYPE_NULL stops the soft keyboard, so the field is filled only by the picker or by
		// loaded settings.
		birthdayField.setInputType(InputType.TYPE_NULL);

		birthdayField.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// Launches only on gaining focus, while the picker is enabled and the activity is
				// not finishing.
				if (pickerEnabled && arg1 && !UserInfoView.this.activity.isFinishing()) {
					Intent intent = new Intent(getContext(), BirthdayPickerActivity.class);
					intent.putExtra("INIT_DATA", birthdayField.getText().toString());
					
					UserInfoView.this.activity.launchActivityForResult(intent, 1001);
				}
			}
		});

		birthdayField.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getContext(), BirthdayPickerActivity.class);
				intent.putExtra("INIT_DATA", birthdayField.getText().toString());
				
				activity.launchActivityForResult(intent, 1001);
			}
		});

		zipField = (EditText) layout.findViewById(R.id.edttxt_zip);
		zipField.setText(ApplicationContext.getSettings().getZipCode());

		promoField = (EditText) layout.findViewById(R.id.edttxt_promocode);

		loadBirthday();
	}

	/**
	 * A stored birthday fills the field in the app language's "MMM dd, yyyy" form, records the
	 * year, month and day, and greys out and disables both the field and the picker. With none
	 * stored, the picker stays enabled.
	 */
	private void loadBirthday() {
		Date birthday = ApplicationContext.getSettings().getStoredDate();

		pickerEnabled = true;

		if (birthday != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", new Locale(ApplicationContext.getAppLanguage()));
			Calendar c = Calendar.getInstance();
			c.setTime(birthday);

			year = c.get(Calendar.YEAR);
			// Calendar months are 0-based, so one is added: March is stored as 3.
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);

			String data = formatter.format(birthday);
			birthdayField.setText(data);
			birthdayField.setEnabled(false);
			birthdayField.setTextColor(getResources().getColor(R.color.lightgray));

			pickerEnabled = false;
		}
	}

	/**
	 * Takes a 1-based month: setBirthday(2001, 3, 9) sets calendar month index 2 and shows "Mar
	 * 09, 2001" in English; the other calendar fields keep the current time, which the format
	 * drops.
	 */
	public void setBirthday(int y, int m, int d) {
		SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", new Locale(ApplicationContext.getAppLanguage()));
		Calendar c = Calendar.getInstance();
		c.set(y, m - 1, d);

		year = y;
		month = m;
		day = d;

		String data = formatter.format(c.getTime());
		birthdayField.setText(data);
	}

	/**
	 * Checks the names (enrolment only), then that a birthday is present, the thirteen-year age
	 * limit, and then the ZIP. The first failure shows an alert focusing that field and returns
	 * false; the promo code is never checked.
	 */
	public boolean validate() {
		boolean valid = false;

		if (!signUp) {
			if(firstNameField.getText().toString().isEmpty()) {
				activity.showAlertDialog(activity, null, activity.getString(R.string.ly_error_first_name_required),
						activity.getString(R.string.ly_ok), new Runnable() {
									
							@Override
							public void run() {
								firstNameField.requestFocus();
							}
						}, null, null, null, null);
						
				return valid;			
			}
			
			if(lastNameField.getText().toString().isEmpty()) {
				activity.showAlertDialog(activity, null, activity.getString(R.string.ly_error_last_name_required),
						activity.getString(R.string.ly_ok), new Runnable() {
									
							@Override
							public void run() {
								lastNameField.requestFocus();
							}
						}, null, null, null, null);
						
				return valid;			
			}
		}

		if (birthdayField.getText().toString().isEmpty()) {
			activity.showAlertDialog(activity, null, activity.getString(R.string.ly_error_DOB_required),
					activity.getString(R.string.ly_ok), new Runnable() {
								
						@Override
						public void run() {
							birthdayField.requestFocus();
						}
					}, null, null, null, null);
		} else {
			String birthday = birthdayField.getText().toString();
			// The text is parsed back with the same pattern and locale used to display it; if
			// parsing fails, thirteen stays 0 and the age alert is shown.
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", new Locale(ApplicationContext.getAppLanguage()));

			Date dateBirthday;
			int thirteen = 0;
			try {
				dateBirthday = formatter.parse(birthday);
				Calendar c = Calendar.getInstance();
				c.setTime(dateBirthday);

				Calendar tc = Calendar.getInstance();
				// The full date is compared: the birthday must fall on or before today's date
				// thirteen years back.
				tc.add(Calendar.YEAR, -13);
				int year = tc.get(Calendar.YEAR);

				int birthYear = c.get(Calendar.YEAR);

				log.debug("dateBirthday = " + dateBirthday);

				// A parsed birthday falls at midnight while tc carries the current time, so a
				// birthday exactly thirteen years before today counts as old enough and one a day
				// later does not.
				if (birthYear <= year && !c.after(tc)) {
					thirteen = 1;
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (thirteen == 0) {
				activity.showAlertDialog(activity, null, activity.getString(R.string.ly_error_invalid_birthday),
						activity.getString(R.string.ly_ok), new Runnable() {
									
							@Override
							public void run() {
								birthdayField.requestFocus();
							}
						}, null, null, null, null);
			} else {
				// The ZIP is checked only after the birthday passes.
				if (!DateUtils.isValidZipCode(zipField.getText().toString())) {
					activity.showAlertDialog(activity, null, activity.getString(R.string.ly_error_invalid_zip),
							activity.getString(R.string.ly_ok), new Runnable() {
										
								@Override
								public void run() {
									zipField.requestFocus();
								}
							}, null, null, null, null);
				} else {
					valid = true;
				}
			}
		}

		return valid;
	}

	public boolean isPickerEnabled() {
		return pickerEnabled;
	}

	/**
	 * Returns the birthday as yyyy-MM-dd built from the stored numbers, for example 2001-03-09, or
	 * the empty string when the field is empty; a year below 1000 is padded with spaces, not
	 * zeros.
	 */
	public String getBirthday() {
		String birthday = birthdayField.getText().toString();
		if (null != birthday && !birthday.isEmpty()) {
			birthday = String.format("%4d-%02d-%02d", year, month, day);
		}

		return birthday;
	}

	public String getFirstName() {
		return firstNameField.getText().toString();
	}

	public String getLastName() {
		return lastNameField.getText().toString();
	}

	public String getPromoCode() {
		return promoField.getText().toString();
	}

	public String getZipCode() {
		return zipField.getText().toString();
	}
}
