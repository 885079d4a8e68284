/*
 * Shows the sign-up form with first name, last name, email and a locale picker, and starts account
 * creation once the form passes validation. onCreate registers with the default EventBus and
 * records a start time in the session, and onCreateView binds the views, listeners, prefilled
 * names and any error message passed in the arguments. The Continue button and the keyboard Done
 * action on the last name both send analytics with the elapsed input time, validate all three
 * fields and, if they pass, hand the data to SignUpResponseParser. Failure events from the bus are
 * turned into a ShowErrorMessageInViewEvent, which this fragment receives itself on the main
 * thread and shows. Per-field results live in validityFlags, which also decides when typing
 * revalidates a field.
 */
package com.pelvinex.checkout.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.VisaUserInfo;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.data.CheckoutUser;
import com.pelvinex.checkout.event.signinsignup.SetIntentFailureSignUpEvent;
import com.pelvinex.checkout.event.signinsignup.ShowErrorMessageInViewEvent;
import com.pelvinex.checkout.event.signup.UserNameLookUpFailedEvent;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.session.AppEventsTracker;
import com.pelvinex.checkout.session.SignUpResponseParser;
import com.pelvinex.checkout.tracking.LoggerProvider;
import com.pelvinex.checkout.utils.AddressValidator;
import com.pelvinex.checkout.utils.AddressValidator.CardBrandConstant;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.SimpleTextWatcher;
import com.pelvinex.checkout.utils.VisaLocale;
import com.pelvinex.checkout.widget.ClearableEditText;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the sign up fragment that allows a new user to create a
 * Visa Checkout account.
 */
public class SignUpFragment extends BaseFormFragment {

	/**
	 * Byte table read only through decodeString. Each entry past a start index is added to the
	 * running character value, so editing any byte changes every string whose range covers it.
	 * Several call sites also pass entries of this array as decodeString arguments, so edits shift
	 * those calls as well.
	 */
	static final byte[] ENCODED_STRINGS = {117, 4, 88, 67, 23, 6, -6, -67, 86, -17, 12, -4, 11, -76, 86, -3, -77, 72, 5, 5, 2, -74,
			72, 11, 5, -3, 1, -41, 49, -11, -2, 21, -13, 15, 2, -1, 5, -35, 40, -10, 1, 13, 13, -1, -3, 7, 13, 7, -87,
			72, 11, 5, -80, 80, 3, 7, -9, -1, 5, -4, 0, 21, -9, 8, 1, 7, -81, 71, 10, -10, 10, 5, -48, -24, 23, 3, 9, 2,
			-5, 7, -5, -69, 35, 37, 2, 16, -11, 16, 2, -81, 84, -11, 14, 6, -10, 11, -11, 1, 58, -19, 13, -1, -3, -1,
			21, -13, -29, 43, 5, -3, -7, 2, 51, 1, -41, 49, -11, -2, 21, -13, -13, 21, -2, 20, 75, 12, -55, -24, -8, 0,
			9, -23, 29, -43, 43, -1, -4, 10, -4, 1};
	/**
	 * Static, non-final value used to derive decodeString arguments in both submit paths; for
	 * example stringSeed >>> 1 is 36 while it holds 72. Changing it changes every argument built
	 * from it.
	 */
	static int stringSeed = 72;
	/**
	 * Canonical class name, returned as the screen name and used as the back-stack name that the
	 * failure-event handlers pop back to.
	 */
	private static String TAG = SignUpFragment.class.getCanonicalName();
	EditText confirmEmailField;
	private Spinner localeSpinner;
	ClearableEditText firstNameField;
	ClearableEditText lastNameField;
	private ViewGroup rootView;
	TextView confirmEmailHint;
	TextView firstNameHint;
	TextView lastNameHint;
	private Button continueButton;
	private TextView goToSignInText;
	private View goToSignInView;
	Context context;

	/**
	 * Session user captured in onCreate; the text watchers below write the trimmed field contents
	 * into it after every edit.
	 */
	CheckoutUser signUpModel;

	ScrollView scrollContainer;

	/**
	 * Filled with trimmed text on submit; email is also overwritten with the raw text on every
	 * keystroke and with trimmed text on each focus change.
	 */
	String firstName;
	String lastName;
	String email;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @return A new instance of fragment SignUpFragment.
	 */
	public static SignUpFragment newInstance(final String errorMessage) {
		final SignUpFragment fragment = new SignUpFragment();
		final Bundle args = new Bundle();
		// The argument key comes from decodeString, and onCreateView reads the error back with
		// exactly the same three arguments, so both calls must change together or the message will
		// not be found.
		args.putString(decodeString(ENCODED_STRINGS[92], 26, 95), errorMessage);
		fragment.setArguments(args);
		return fragment;
	}

	public SignUpFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		decodeString(ENCODED_STRINGS[1], 26, 102);
		super.onCreate(savedInstanceState);
		// The guard keeps the fragment from registering twice when it is recreated; the activity
		// is told about it so the registration can be removed later.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
			VisaActivity.getInstance().addFragmentToUnregister(this);
		}
		setHasOptionsMenu(true);
		signUpModel = CheckoutSession.getInstance().getUser();
		// Start time for the input-time analytics parameter computed on submit.
		CheckoutSession.getInstance().setStartTime(System.currentTimeMillis());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		decodeString(53, ENCODED_STRINGS[31], ENCODED_STRINGS[85]);

		// Add Event
		CheckoutQueue.getInstance().submitPayload(AnalyticsEvent.SIGN_UP_PAGE_LOAD);
		// Page load and page view analytics are queued on every view creation, not once per
		// fragment.
		CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.SIGN_UP_PAGE_VIEW);

		// Kept for the listeners below, which need it for hint styles and for starting sign-up.
		context = inflater.getContext();
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (ViewGroup) inflater.inflate(R.layout.visa_fragment_signup, null);
		firstNameField = (ClearableEditText) rootView.findViewById(R.id.etSignUpFirstName);
		lastNameField = (ClearableEditText) rootView.findViewById(R.id.etSignUpLastName);
		confirmEmailField = (EditText) rootView.findViewById(R.id.etSignUpConfirmationEmail);
		firstNameHint = (TextView) rootView.findViewById(R.id.tvSignUpFirstNameHint);
		lastNameHint = (TextView) rootView.findViewById(R.id.tvSignUpLastNameHint);
		confirmEmailHint = (TextView) rootView.findViewById(R.id.tvSignUpConfirmationEmailHint);
		scrollContainer = (ScrollView) rootView.findViewById(R.id.sv_signup_container);
		localeSpinner = (Spinner) rootView.findViewById(R.id.spSignUpLocalePicker);
		goToSignInView = rootView.findViewById(R.id.signUpGoToSignIn);
		continueButton = (Button) rootView.findViewById(R.id.btSignUpContinue);
		goToSignInText = (TextView) rootView.findViewById(R.id.tvSignUpGoToSignIn);

		bindErrorViews(rootView);
		VisaActivity.getInstance().setProgressBarLoaderVisibility(false);

		scrollContainer.scrollTo(0, 0);
		// Visa right arrow to the Go To Sign in text
		CheckoutUiUtils.setRightArrowDrawable(context, goToSignInText);

		// Uses the scroll listener supplied by the base form fragment.
		scrollContainer.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

		goToSignInView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.SIGN_UP_GO_TO_SIGN_IN);
				// Leaves sign-up for the sign-in screen with the sign-in title resource.
				VisaActivity.getInstance().goToSignInScreen(false, R.string.sin_tvSignInTitleSignIn);
			}
		});


		continueButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				decodeString(ENCODED_STRINGS[60], ENCODED_STRINGS[31], ENCODED_STRINGS[60]);
				Map<String, String> params = new HashMap<String, String>();
				// The value recorded for this analytics key depends on whether the payment info
				// uses a shipping address.
				if (VisaLibrary.getInstance().getPaymentInfo().isUsingShippingAddress()) {
					params.put(decodeString(32, ENCODED_STRINGS[76], 54),
							decodeString(stringSeed >>> 1, (stringSeed >>> 1) - 4, ENCODED_STRINGS[2]));
				} else {
					params.put(decodeString(32, ENCODED_STRINGS[76], 54),
							decodeString(stringSeed >>> 1, (stringSeed >>> 1) - 5, ((stringSeed >>> 1) - 5) & 0x72));
				}
				// The cast applies before the division, so elapsed milliseconds become an int and
				// are then truncated to whole seconds; 45,300 ms gives 45.
				int userInputTime = (int) (System.currentTimeMillis() - CheckoutSession.getInstance().getStartTime()) / 1000;
				params.put(decodeString(31, ENCODED_STRINGS[12], stringSeed | 0x34), String.valueOf(userInputTime));
				CheckoutQueue.getInstance().submitRequestWithParams(AnalyticsEvent.SIGN_UP_CONTINUE, params);

				clearErrorMessage();
				// The loader is shown before validation and hidden again below if any field fails.
				VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
				scrollContainer.scrollTo(0, 0);

				decodeString(53, ENCODED_STRINGS[31], ENCODED_STRINGS[132] + 1);
				firstName = CheckoutUiUtils.getTrimmedText(firstNameField);
				lastName = CheckoutUiUtils.getTrimmedText(lastNameField);
				email = CheckoutUiUtils.getTrimmedText(confirmEmailField);
				// Resetting both name flags makes sure entries exist, so after the first submit
				// the text watchers revalidate these fields on each keystroke.
				validityFlags.put(firstNameField.getId(), false);
				validityFlags.put(lastNameField.getId(), false);

				boolean isFirstNameValid = validateFirstName(firstName);
				boolean isLastNameValid = validateLastName(lastName);
				boolean isEmailValid = validateEmail(email);

				// All three validators run before the && so every invalid field shows its own
				// error, not just the first one.
				boolean isFormValid = isFirstNameValid && isLastNameValid && isEmailValid;

				if (isFormValid) {
					// The email is stored on the session user through setAccessToken and the
					// new-user flow is flagged before the sign-up request starts.
					CheckoutSession.getInstance().getUser().setAccessToken(email);
					CheckoutSession.getInstance().setNewUserFlow(true);
					SignUpResponseParser.getInstance().signUp(context, email, firstName, lastName);
				} else {
					VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
					scrollContainer.scrollTo(0, 0);
				}

			}
		});

		firstNameField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Live revalidation happens only once the field has an entry in validityFlags,
				// which is put there on blur or submit; before that, typing shows no errors.
				if (validityFlags.indexOfKey(firstNameField.getId()) >= 0) {
					validateFirstName(s.toString());
				}

				// Any manual edit clears the prefilled marker set when the name came from the
				// payment info.
				if (firstNameField.isPrePopulated()) {
					firstNameField.setPrePopulatedFlag(false);
				}
				// Rechecks the whole form on every keystroke through the base-class check.
				isFormValid();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the trimmed first name on the session user through setRefreshToken.
				signUpModel.setRefreshToken(CheckoutUiUtils.getTrimmedText(firstNameField));
			}
		});

		firstNameField.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View v, final boolean hasFocus) {
				// The hint label is refreshed on both gaining and losing focus.
				updateHintLabel(firstNameField, firstNameHint, R.string.sup_etSignUpFirstName_hint, 0, hasFocus);
				if (!hasFocus) {
					final String userInputtedFirstName = CheckoutUiUtils.getTrimmedText(firstNameField);
					// Blank input is not validated on blur, so tabbing through an empty field
					// shows no error until submit.
					if (!CheckoutUiUtils.isBlank(userInputtedFirstName)) {
						validityFlags.put(firstNameField.getId(), false);
						validateFirstName(userInputtedFirstName);
					}
				}
				firstNameHint.setTextAppearance(context,
						hasFocus ? R.style.VisaCheckoutHintLabelFocused : R.style.VisaCheckoutHintLabel);
			}
		});

		lastNameField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (validityFlags.indexOfKey(lastNameField.getId()) >= 0) {
					validateLastName(s.toString());
				}
				if (lastNameField.isPrePopulated()) {
					lastNameField.setPrePopulatedFlag(false);
				}
				isFormValid();

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the trimmed last name on the session user through setUserId.
				signUpModel.setUserId(CheckoutUiUtils.getTrimmedText(lastNameField));
			}
		});

		lastNameField.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(final View v, final boolean hasFocus) {
				updateHintLabel(lastNameField, lastNameHint, R.string.sup_etSignUpLastName_hint, 0, hasFocus);
				if (!hasFocus) {
					final String userInputtedLastName = CheckoutUiUtils.getTrimmedText(lastNameField);
					if (!CheckoutUiUtils.isBlank(userInputtedLastName)) {
						validityFlags.put(lastNameField.getId(), false);
						validateLastName(userInputtedLastName);
					}
				}
				lastNameHint.setTextAppearance(context,
						hasFocus ? R.style.VisaCheckoutHintLabelFocused : R.style.VisaCheckoutHintLabel);
			}
		});

		lastNameField.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
				// Done on the last name keyboard runs the same steps as the Continue button, after
				// first replacing the text with its trimmed form.
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					lastNameField.setText(CheckoutUiUtils.getTrimmedText(lastNameField));
					decodeString(ENCODED_STRINGS[60], ENCODED_STRINGS[31], ENCODED_STRINGS[60]);
					Map<String, String> params = new HashMap<String, String>();
					if (VisaLibrary.getInstance().getPaymentInfo().isUsingShippingAddress()) {
						params.put(decodeString(32, ENCODED_STRINGS[76], 54),
								decodeString(stringSeed >>> 1, (stringSeed >>> 1) - 4, ENCODED_STRINGS[2]));
					} else {
						params.put(decodeString(32, ENCODED_STRINGS[76], 54),
								decodeString(stringSeed >>> 1, (stringSeed >>> 1) - 5, ((stringSeed >>> 1) - 5) & 0x72));
					}
					int userInputTime = (int) (System.currentTimeMillis() - CheckoutSession.getInstance().getStartTime()) / 1000;
					params.put(decodeString(31, ENCODED_STRINGS[12], stringSeed | 0x34), String.valueOf(userInputTime));
					CheckoutQueue.getInstance().submitRequestWithParams(AnalyticsEvent.SIGN_UP_CONTINUE, params);

					clearErrorMessage();
					VisaActivity.getInstance().setProgressBarLoaderVisibility(true);

					scrollContainer.scrollTo(0, 0);

					decodeString(53, ENCODED_STRINGS[31], ENCODED_STRINGS[132] + 1);
					firstName = CheckoutUiUtils.getTrimmedText(firstNameField);
					lastName = CheckoutUiUtils.getTrimmedText(lastNameField);
					email = CheckoutUiUtils.getTrimmedText(confirmEmailField);
					validityFlags.put(firstNameField.getId(), false);
					validityFlags.put(lastNameField.getId(), false);

					boolean isFirstNameValid = validateFirstName(firstName);
					boolean isLastNameValid = validateLastName(lastName);
					boolean isEmailValid = validateEmail(email);

					boolean isFormValid = isFirstNameValid && isLastNameValid && isEmailValid;

					if (isFormValid) {
						CheckoutSession.getInstance().getUser().setAccessToken(email);
						CheckoutSession.getInstance().setNewUserFlow(true);
						SignUpResponseParser.getInstance().signUp(context, email, firstName, lastName);
					} else {
						VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
						scrollContainer.scrollTo(0, 0);
					}
				}
				// The event is never reported as consumed, so the default handling for the editor
				// action still runs.
				return false;
			}
		});

		confirmEmailField.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Untrimmed here; the focus handler and submit path trim it again.
				email = s.toString();
				if (validityFlags.indexOfKey(confirmEmailField.getId()) >= 0) {
					validateEmail(s.toString());
				}
				isFormValid();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the trimmed email on the session user through setAccessToken.
				signUpModel.setAccessToken(CheckoutUiUtils.getTrimmedText(confirmEmailField));
			}
		});

		confirmEmailField.setOnFocusChangeListener(new FocusChangeHandler() {
			@Override
			public void onFieldFocusChanged(final View anStateVO, final boolean hasFocus) {
				email = CheckoutUiUtils.getTrimmedText(confirmEmailField);
				// Writing the trimmed text back fires the email text watcher, which updates email
				// and may revalidate.
				confirmEmailField.setText(email);
				updateHintLabel(confirmEmailField, confirmEmailHint, R.string.sup_etSignUpConfirmationEmail_hint, 0,
								hasFocus);
				// As with the name fields, an empty email is validated only on submit.
				if (!hasFocus && !TextUtils.isEmpty(email)) {
					validityFlags.put(confirmEmailField.getId(), false);
					validateEmail(email);
				}
				confirmEmailHint.setTextAppearance(context,
						hasFocus ? R.style.VisaCheckoutHintLabelFocused : R.style.VisaCheckoutHintLabel);
			}
		});

		localeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The chosen locale is saved in the session, then its index in the adapter is
				// looked up and reselected; if no item matches, the index stays -1.
				VisaLocale selectedLocale = (VisaLocale) parent.getSelectedItem();
				CheckoutSession.getInstance().setLocale(selectedLocale);
				VisaLocale locale = (VisaLocale) parent.getSelectedItem();
				int localePosition = -1;
				for (int i = 0; i < parent.getAdapter().getCount(); i++) {
					if (((VisaLocale) parent.getAdapter().getItem(i)).equals(locale)) {
						localePosition = i;
						break;
					}
				}
				localeSpinner.setSelection(localePosition);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Do nothing
			}
		});

		// Pre populate the first and last names if available
		CheckoutSession.getInstance();
		VisaUserInfo visaUserInfo = VisaLibrary.getInstance().getPaymentInfo().getVisaUserInfo();
		if (visaUserInfo != null) {
			// A name from the payment info is prefilled only when validateName returns VALID;
			// other values leave the field empty.
			if (AddressValidator.validateName(visaUserInfo.getFirstName())
					.equals(CardBrandConstant.VALID)) {
				firstNameField.setPrePopulatedText(true, visaUserInfo.getFirstName());
			}

			if (AddressValidator.validateName(visaUserInfo.getLastName())
					.equals(CardBrandConstant.VALID)) {
				lastNameField.setPrePopulatedText(true, visaUserInfo.getLastName());
			}
		}

		clearErrorMessage();
		bindTermsLinks(rootView);
		setupBackNavigation(inflater);
		// onStart looks up the session locale in a fresh getSortedLocales array and uses that
		// index on the spinner, so it relies on both calls giving the same order.
		VisaLocale[] visaLocales = VisaLocale.getSortedLocales();

		ArrayAdapter<VisaLocale> dataAdapter = new ArrayAdapter<VisaLocale>(context, R.layout.visa_global_drop_down,
				visaLocales);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		localeSpinner.setAdapter(dataAdapter);
		// Nullity check for Error message passed to this

		final String errorMessage = getArguments().getString(decodeString(ENCODED_STRINGS[92], 26, 95));
		// An error passed through newInstance is shown as soon as the view is built; a blank or
		// missing one is skipped.
		if (!CheckoutUiUtils.isBlank(errorMessage)) {
			showError(errorMessage);
		}

		// Email gets initial focus; the keyboard is asked to stay hidden.
		confirmEmailField.requestFocus();
		VisaActivity.getInstance().showOrHideKeyboard(rootView, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Maps the validateName result to an error message on the field: EMPTY and INVALID get their
	 * own texts, and any other result clears the error and counts as valid.
	 */
	final boolean validateFirstName(final String userInputtedFirstName) {
		boolean firstNameOK = false;
		CardBrandConstant firstNameValidationResult = AddressValidator.validateName(userInputtedFirstName);
		switch (firstNameValidationResult) {
			case EMPTY:

				CheckoutUiUtils.setFieldError(firstNameField, getString(R.string.tvSignUp_fname_error));
				break;
			case INVALID:
				CheckoutUiUtils.setFieldError(firstNameField, getString(R.string.tvSignUp_fname_error_invalid_chars));
				break;
			default:

				CheckoutUiUtils.setFieldError(firstNameField, null);
				firstNameOK = true;
				break;
		}
		// Storing the result also creates the entry that enables live revalidation while typing.
		validityFlags.put(firstNameField.getId(), firstNameOK);
		return firstNameOK;
	}

	/**
	 * Same mapping as validateFirstName, with the last-name error texts.
	 */
	final boolean validateLastName(final String userInputtedLastName) {
		boolean lastNameOK = false;
		CardBrandConstant lastNameValidationResult = AddressValidator.validateName(userInputtedLastName);
		switch (lastNameValidationResult) {
			case EMPTY:
				CheckoutUiUtils.setFieldError(lastNameField, getString(R.string.tvSignUp_lname_error));
				break;
			case INVALID:
				CheckoutUiUtils.setFieldError(lastNameField, getString(R.string.tvSignUp_lname_error_invalid_chars));
				break;
			default:
				CheckoutUiUtils.setFieldError(lastNameField, null);
				lastNameOK = true;
				break;
		}
		validityFlags.put(lastNameField.getId(), lastNameOK);
		return lastNameOK;
	}

	/**
	 * Uses validateEmail with the email-required and email-invalid texts; any other result clears
	 * the error and passes.
	 */
	final boolean validateEmail(final String email) {
		boolean emailOK = false;
		CardBrandConstant emailValidationResult = AddressValidator.validateEmail(email);
		new StringBuilder().append(decodeString(ENCODED_STRINGS[132], ENCODED_STRINGS[60], -ENCODED_STRINGS[48]))
				.append(email).append(decodeString(ENCODED_STRINGS[90] - 1, ENCODED_STRINGS[132], ENCODED_STRINGS[1]))
				.append(emailValidationResult);
		switch (emailValidationResult) {
			case EMPTY:
				CheckoutUiUtils.setFieldError(confirmEmailField, getResources().getString(
						R.string.sign_up_notifications_email_required_error));
				break;
			case INVALID:
				CheckoutUiUtils.setFieldError(confirmEmailField,
						getResources().getString(R.string.sign_up_notifications_email_invalid_error));
				break;
			default:
				CheckoutUiUtils.setFieldError(confirmEmailField, null);
				emailOK = true;
				break;
		}
		validityFlags.put(confirmEmailField.getId(), emailOK);
		return emailOK;
	}

	// Rebuilds an obfuscated string from ENCODED_STRINGS
	static String decodeString(int valueOffset, int lengthOffset, int indexOffset) {
		byte[] data = ENCODED_STRINGS;
		// The output length is 34 minus lengthOffset; a lengthOffset of 34 or more fails on the
		// first write or the array allocation.
		int length = 34 - lengthOffset;
		byte[] out = new byte[length];
		int last = length - 1;
		// The first character is 115 minus valueOffset; each later one adds the next table byte
		// and subtracts 2.
		int value = 115 - valueOffset;
		// The index is incremented before each read, so the first byte used is at 128 minus
		// indexOffset, and reads must stay inside ENCODED_STRINGS.
		int index = 127 - indexOffset;
		int position = 0;
		while (true) {
			out[position] = (byte) value;
			index++;
			if (position == last) {
				// The hibyte-0 String constructor maps each byte to a char with its high byte
				// cleared, and interning returns the shared instance for equal strings.
				return new String(out, 0).intern();
			}
			position++;
			value = value + data[index] - 2;
		}
	}

	/**
	 * Runs on the posting thread when enrollment fails; if this fragment is not visible the back
	 * stack is popped back to it first, then the generic enrollment error is posted.
	 */
	@SuppressWarnings("unused")
	public void onEvent(final SetIntentFailureSignUpEvent event) {
		if (!this.isVisible()) {
			VisaActivity.getInstance().popTillThisFragment(TAG);
		}
		// The error is posted back onto the bus rather than shown directly, so showError runs in
		// onEventMainThread on the main thread.
		ShowErrorMessageInViewEvent errorMessageInViewEvent = new ShowErrorMessageInViewEvent();
		errorMessageInViewEvent.setMessage(VisaActivity.getInstance().getString(R.string.error_enroll_generic));
		EventBus.getDefault().post(errorMessageInViewEvent);
	}

	/**
	 * Same handling for a failed user-name lookup, except the message comes from the event's error
	 * resource id.
	 */
	@SuppressWarnings("unused")
	public void onEvent(final UserNameLookUpFailedEvent event) {
		if (!this.isVisible()) {
			VisaActivity.getInstance().popTillThisFragment(TAG);
		}
		ShowErrorMessageInViewEvent errorMessageInViewEvent = new ShowErrorMessageInViewEvent();
		errorMessageInViewEvent.setMessage(VisaActivity.getInstance().getString(event.getErrorResourceId()));
		EventBus.getDefault().post(errorMessageInViewEvent);
	}

	/**
	 * Receives the error events posted above, and any other posted to the default bus, on the main
	 * thread and shows the message.
	 */
	public void onEventMainThread(final ShowErrorMessageInViewEvent event) {
		showError(event.getMessage());
	}

	@Override
	public void onResume() {
		super.onResume();
		CheckoutSession.getInstance();
		// App-event screen tracking runs only when the payment info does not disable it.
		if (!VisaLibrary.getInstance().getPaymentInfo().isDisableFBAppEvents()) {
			AppEventsTracker.INSTANCE.setLogger(LoggerProvider.INSTANCE.getLogger());
			AppEventsTracker.INSTANCE.trackScreen();
		}

		// Set focus and screen name for accessibility
		getActivity().setTitle(getString(R.string.sup_tvSignUpTitle));
		// The window-state event makes accessibility services announce the new title.
		getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		// Focus announcement goes to the view the base class recorded as focused; if there is
		// none, email gets focus and the announcement.
		if (null != focusedView) {
			focusedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		} else {
			confirmEmailField.requestFocus();
			confirmEmailField.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		}
	}

	/**
	 * Selects the spinner item that equals the session locale; if none matches, the first item is
	 * selected.
	 */
	@Override
	public void onStart() {
		super.onStart();
		VisaLocale[] visaLocales = VisaLocale.getSortedLocales();
		VisaLocale currentLocale = CheckoutSession.getInstance().getLocale();
		int localePosition = 0;
		for (int i = 0; i < visaLocales.length; i++) {
			if (visaLocales[i].equals(currentLocale)) {
				localePosition = i;
				break;
			}
		}
		localeSpinner.setSelection(localePosition);
	}

	@Override
	public final String getScreenName() {
		return TAG;
	}

	/**
	 * Exit records an analytics event and then asks the activity to confirm leaving checkout.
	 */
	@Override
	public final void onLeftNavClicked() {
		CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.SIGN_UP_EXIT);
		VisaActivity.getInstance().confirmExit();

	}
}
