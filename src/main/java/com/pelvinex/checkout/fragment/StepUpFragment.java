/*
 * Builds the step-up (identity confirmation) form from the challenge held by ChallengeManager,
 * collects one answer per challenge item in the answers SparseArray, and submits them. onCreate
 * creates the answers map. onCreateView then adds an optional info label, then a choice list or a
 * text field per item (or one text field when there are no items), a Continue button and a footer.
 * The helper listener classes and inline listeners write user input into answers by item index.
 * submitAnswers either hands the answers to ChallengeManager or marks empty fields with an error.
 * The fragment must be created through newInstance because onCreateView reads its error message
 * from the arguments bundle.
 */
package com.pelvinex.checkout.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.model.AnswerType;
import com.pelvinex.checkout.model.CheckoutContext;
import com.pelvinex.checkout.model.ReferenceInfo;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.session.ChallengeManager;
import com.pelvinex.checkout.utils.AddressValidator;
import com.pelvinex.checkout.utils.CardNumberFormatter;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.widget.ClearableEditText;

import java.util.ArrayList;

/**
 * Step Up fragment class which displays the Step up form Challenge UI
 *
 */
public class StepUpFragment extends BaseFormFragment {

	private static final byte[] encodedBytes = {101, 125, -103, 100, 47, -3, -45,
		45, -15, -6, 17, -17, -17, 17, -6, 16, -16, 11, 2, -19, 11,
		-47, 43, -2, -5, 1, -13, 22, -12, 4, -3, -23, 8, 3, -10, 4, -13,
		17, -17, 11};
	/**
	 * Returned by getScreenName as this screen's identifier.
	 */
	private static String CLASS_NAME = StepUpFragment.class.getCanonicalName();
	static final String SIMPLE_NAME = StepUpFragment.class.getSimpleName();

	/**
	 * Error message passed in through newInstance; when non-empty it is shown as soon as the view
	 * is built.
	 */
	private String bundleValue;
	/**
	 * Set once any item is rendered as a choice list. Items are processed in index order, so only
	 * TYPE_IN text items after the first list item get their own question label and the generic
	 * answer hint.
	 */
	boolean hasListQuestion;
	/**
	 * Trimmed text of whichever answer field last changed focus; all focus listeners share it, so
	 * it holds only the latest value.
	 */
	String answerText;
	private ViewGroup rootView = null;
	private Button continueButton = null;
	/**
	 * Null when the challenge has no info text, in which case submitAnswers sends an empty string.
	 */
	TextView infoLabel = null;
	private TextView questionLabel = null;
	private ClearableEditText answerInput = null;
	private TextView answerHintLabel = null;
	private LinearLayout questionContainer = null;
	/**
	 * Answers keyed by challenge item index (key 0 when there are no items). They are created in
	 * onCreate, filled in onCreateView, and updated in place by the text watchers and list click
	 * listeners.
	 */
	SparseArray<ReferenceInfo> answers = null;
	/**
	 * Views that can show the required-field error, in the order they were added: the question
	 * label of each list item and the text field of each text item.
	 */
	ArrayList<TextView> inputViews = new ArrayList<TextView>();

	/**
	 * dp to pixels convertor
	 *
	 */
	private int toPx(int dpValue) {
		// dpValue is a dimension resource id. getDimension already returns pixels, so dividing by
		// density gives dp and applyDimension turns it back into pixels. For example, 30px at
		// density 2 becomes 15dp and then 30px, truncated to int.
		float pxDimensionDensity = getResources().getDimension(dpValue) / getResources().getDisplayMetrics().density;
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxDimensionDensity, getResources()
				.getDisplayMetrics());
	}

	// Decodes an obfuscated string from encodedBytes.
	private static String decodeString(int paramInt1, int paramInt2, int paramInt3) {
		// Output length is 15 - 2*paramInt3, so 0 gives 15 bytes and 7 gives 1. A value of 8 or
		// more gives a negative size, and array creation throws.
		int arrayLength = -2 * paramInt3 + 15;
		byte[] byteArray = new byte[arrayLength];
		int arrayLimit = arrayLength - 1;
		// The read position starts at 25 - 2*paramInt1 and advances one byte per output character
		// after the first, so callers must pick arguments that keep it inside encodedBytes.
		int charIndex = -2 * paramInt1 + 25;
		// The first character is 62 + paramInt2; each later one is the previous character plus 2
		// plus the next table byte.
		int charCode = 62 + paramInt2;
		for (int i = 0; ; i++) {
			 byteArray[i] = (byte)charCode;
			 if (i == arrayLimit)
			 return new String(byteArray, 0);
			charIndex++;
			charCode += 2 + encodedBytes[charIndex];
		}
	}

	/**
	 * Validates the answers and starts the challenge, or marks the empty fields
	 */
	void submitAnswers() {
		CountryCode.normalize(ChallengeManager.getInstance().loginResponse.getReceiptUrl());
		boolean allAnswersFilled = true;
		// The scan stops at the first null, empty or whitespace-only answer, so any TYPE_IN
		// answers after it are not sanitized on that pass.
		for (int i = 0; i < answers.size(); i++) {
			ReferenceInfo answer = answers.valueAt(i);
			if (answer.getReferenceType() == null || answer.getReferenceType().trim().isEmpty()) {
				allAnswersFilled = false;
				break;
			}
			// The order summary holds the item's answer type, set from getAnswerType in
			// onCreateView, so only TYPE_IN answers go through AddressValidator.sanitize before
			// sending.
			if (answer.getOrderSummary() == AnswerType.TYPE_IN) {
				String res = AddressValidator.sanitize(answer.getReferenceType());
				answer.setReferenceType(res);
				answers.setValueAt(i, answer);
			}
		}
		if (allAnswersFilled) {
			// Logs the submit event, clears any shown error and shows the loader before handing
			// off; onCreateView hides the loader when a step-up screen is built.
			CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.SUBMIT_ANSWERS);
			clearErrorMessage();
			VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
			// The on-screen info text is sent with the answers; an empty string is sent when no
			// info label was created.
			String infoText = infoLabel != null ? infoLabel.getText().toString() : "";
			ChallengeManager cm = ChallengeManager.getInstance();
			cm.submitChallengeAnswers(VisaActivity.getInstance(), infoText, answers);
		} else {
			// Each missing answer gets the required-field error on the view at the same position
			// in inputViews. Every flagged view requests focus in turn, so the last one flagged
			// ends up focused.
			for (int i = 0; i < answers.size(); i++) {
				if (answers.get(i).getReferenceType() == null
						|| answers.get(i).getReferenceType().trim().isEmpty()) {
					inputViews.get(i).setError(getResources().getString(R.string.step_up_required_field));
					inputViews.get(i).requestFocus();
				}
			}
		}
	}

	/**
	 * It ads the question views to the fragment
	 */
	private void addQuestionView(String questions, TextView questionLabel, final ArrayList<String> labelList,
			final int index) {

		// Adds a choice-list question: the question label, then a vertical group of inflated rows
		// (one per entry in labelList), then a divider. Tapping a row leaves only its check mark
		// visible and stores its text as the answer at index.
		questionLabel.setText(questions);

		// Without a container, only the label text is set: no views are added and nothing goes
		// into inputViews.
		if (questionContainer != null) {

			// Layout parameters for the Label widget
			LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			questionParams.setMargins(toPx(R.dimen.layout_margin_left_right), toPx(R.dimen.seventy_px),
					toPx(R.dimen.layout_margin_left_right), toPx(R.dimen.sixty_five_px));

			float tl_dimension_scaled = getResources().getDimension(R.dimen.thirty_seven_px_sp)
					/ getResources().getDisplayMetrics().scaledDensity;

			// Setting text color and size for the TextView
			questionLabel.setTextColor(getResources().getColor(R.color.tv_info_label_color));
			questionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, tl_dimension_scaled);
			questionLabel.setTypeface(Typeface.DEFAULT);
			questionLabel.setLayoutParams(questionParams);

			// The question label, not a field, is registered in inputViews so submitAnswers can
			// attach the required-field error to it.
			inputViews.add(questionLabel);

			final LinearLayout parentLayout = new LinearLayout(VisaActivity.getInstance());
			parentLayout.setOrientation(LinearLayout.VERTICAL);

			questionContainer.addView(questionLabel);

			for (String labelItem : labelList) {
				int serviceKey = encodedBytes[25] - 1;
				LayoutInflater inflater = ((LayoutInflater) VisaActivity.getInstance().getSystemService(
						decodeString(serviceKey, serviceKey | 0x2e, encodedBytes[25] - 1).intern()));
				// rootView supplies layout parameters only (attach is false); the row is added to
				// parentLayout further down.
				final View listItem = inflater.inflate(R.layout.visa_answer_list_item, rootView, false);
				final TextView answerView = (TextView) listItem.findViewById(R.id.tvAnswer);
				final ImageView checkMark = (ImageView) listItem.findViewById(R.id.ivCheckMark);
				answerView.setText(labelItem);
				answerView.setTypeface(Typeface.DEFAULT);
				listItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Hides the check mark of every row in this question's group first, so
						// only the tapped choice shows as selected.
						for (int i = 0; i < parentLayout.getChildCount(); i++) {
							View item = parentLayout.getChildAt(i);
							ImageView im = (ImageView) item.findViewById(R.id.ivCheckMark);
							im.setVisibility(View.GONE);
						}
						checkMark.setVisibility(View.VISIBLE);
						// Stores the chosen row's text as the answer, using the item index
						// captured when the view was built.
						answers.get(index).setReferenceType(answerView.getText().toString());
						// Clears a required-field error from the inputViews entry at the same
						// index, guarded in case the list is shorter than index.
						if (inputViews.size() > index)
							inputViews.get(index).setError(null);
					}
				});

				parentLayout.addView(listItem);

			}
			// Creating Layout Parameters for the divider
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, toPx(R.dimen.pl_three_px));
			dividerParams.setMargins(toPx(R.dimen.layout_margin_left_right), 0,
					toPx(R.dimen.layout_margin_left_right), 0);

			// Creating divider
			View divider = new View(VisaActivity.getInstance());
			divider.setBackgroundColor(VisaActivity.getInstance().getResources()
					.getColor(R.color.visa_tab_divider_color));
			divider.setLayoutParams(dividerParams);
			// The choice group and the divider are added after the label, so they appear beneath
			// it in the container.
			questionContainer.addView(parentLayout);
			questionContainer.addView(divider);

		}
		rootView.invalidate();
	}

	/**
	 * @return Instance of Step up fragment
	 */
	public static StepUpFragment newInstance(String errorMessage) {
		StepUpFragment stepUpFragment = new StepUpFragment();
		Bundle bundle = new Bundle();
		// Stores errorMessage under a key computed by decodeString. onCreateView recomputes the
		// key with the same arguments, so both calls must stay identical for the message to be
		// found.
		int keySeed = -encodedBytes[24];
		bundle.putString(decodeString(keySeed, keySeed | 0x30, encodedBytes[18]).intern(), errorMessage);

		stepUpFragment.setArguments(bundle);
		return stepUpFragment;
	}

	/**
	 * Fragment lifecycle method
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView fills it, so the listeners built there always have a
		// map to write into.
		answers = new SparseArray<ReferenceInfo>();
	}

	/**
	 * Fragment lifecycle method
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (Debug.isDebuggerConnected()) {
			decodeString(encodedBytes[17], encodedBytes[25] - 1, encodedBytes[25]).intern();
		}

		// Records the viewed and ready analytics events, then hides the progress loader that
		// submitAnswers shows.
		CheckoutQueue.getInstance().submitPayload(AnalyticsEvent.STEP_UP_VIEWED);
		CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.STEP_UP_READY);

		VisaActivity.getInstance().setProgressBarLoaderVisibility(false);

		rootView = (ViewGroup) inflater.inflate(R.layout.visa_fragment_signin_step_up2, null);
		bindErrorViews(rootView);

		Bundle arguments = getArguments();
		int keySeed = -encodedBytes[24];
		// Reads the message saved by newInstance under the same computed key; without arguments
		// from newInstance, getArguments returns null here.
		bundleValue = arguments.getString(decodeString(keySeed, keySeed | 0x30, encodedBytes[18]).intern());

		// A null or empty message clears the error area; otherwise the message is shown.
		if (TextUtils.isEmpty(bundleValue))
			clearErrorMessage();
		else {
			showError(bundleValue);
		}

		questionContainer = (LinearLayout) rootView.findViewById(R.id.ll_step_up_questions);

		String infoText = "";

		ChallengeManager cm = ChallengeManager.getInstance();
		// The info text comes from the current challenge. With no challenge, or an empty text, no
		// label is created and infoLabel is reset to null.
		if (cm.challenge != null) {
			infoText = cm.challenge.getInfoText();
		}

		if (infoText != null && !infoText.isEmpty()) {

			infoLabel = new TextView(VisaActivity.getInstance());
			infoLabel.setText(infoText);
			infoLabel.setTextColor(getResources().getColor(R.color.tv_info_label_color));

			// Converting pixels to dp
			float tl_dimension_scaled = getResources().getDimension(R.dimen.thirty_seven_px_sp)
					/ getResources().getDisplayMetrics().scaledDensity;
			infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, tl_dimension_scaled);

			infoLabel.setTypeface(Typeface.DEFAULT);

			// Creating Layout Parameters for Information Text
			LinearLayout.LayoutParams tvInfoTextParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tvInfoTextParams.setMargins(toPx(R.dimen.layout_margin_left_right), toPx(R.dimen.seventy_px),
					toPx(R.dimen.layout_margin_left_right), 0);

			// Adding information text to the fragment
			if (questionContainer != null)
				questionContainer.addView(infoLabel, tvInfoTextParams);

		} else
			infoLabel = null;
		rootView.invalidate();

		// With at least one challenge item, each item becomes either a choice list or a text
		// field. With none, a single text field is built for the challenge prompt.
		if (ChallengeManager.getInstance().getItemCount() > 0) {

			// Getting prompt for the question to be displayed
			for (int i = 0; i < ChallengeManager.getInstance().getItemCount(); i++) {

				String questionValue = null;
				ChallengeManager cm1 = ChallengeManager.getInstance();
				// questionValue stays null when the item is missing; it is then used as the label
				// text and hint as it is.
				if (cm1.hasItem(i)) {
					CheckoutContext challengeItem = (CheckoutContext) cm1.challenge.getItems().get(i);
					if (challengeItem != null) {
						questionValue = challengeItem.getContextId();
					}
				}

				ArrayList<String> labelListItems = null;
				ChallengeManager cm2 = ChallengeManager.getInstance();
				// A non-empty label list on the same item makes it a choice question; otherwise it
				// falls to the text-field branch.
				if (cm2.challenge != null && cm2.challenge.getItems() != null
						&& cm2.challenge.getItems().size() > 0 && cm2.challenge.getItems().get(i) != null) {
					CheckoutContext challengeIt = (CheckoutContext) cm2.challenge.getItems().get(i);
					if (challengeIt != null)
						labelListItems = challengeIt.getLabels();
				}
				if (labelListItems != null && labelListItems.size() > 0) {
					questionLabel = new TextView(VisaActivity.getInstance());
					addQuestionView(questionValue, questionLabel, labelListItems, i);
					// Each answer starts with the item label as reference code and the answer type
					// as order summary. submitAnswers uses that type to decide on sanitizing, and
					// user input fills the reference type later.
					ReferenceInfo stepUpAnswers = new ReferenceInfo();
					stepUpAnswers.setReferenceCode(ChallengeManager.getInstance().getItemLabel(i));
					stepUpAnswers.setOrderSummary(ChallengeManager.getInstance().getAnswerType(i));
					answers.put(i, stepUpAnswers);
					hasListQuestion = true;
				}

				else {
					questionLabel = new TextView(VisaActivity.getInstance());
					// Each text item gets a new field and hint label. answerInput and
					// answerHintLabel are reassigned per item, so listeners must capture the
					// current pair in final locals.
					answerInput = new ClearableEditText(VisaActivity.getInstance(), "");
					answerHintLabel = new TextView(getActivity());
					if (questionContainer != null) {
						answerInput.setHint(questionValue);
						answerInput.setSingleLine(true);
						// The visible-password variation keeps keyboard suggestions off for the
						// answer text.
						answerInput.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						answerInput.setTypeface(Typeface.DEFAULT);

						// Layout parameters for the Edit Text control
						LinearLayout.LayoutParams etAnswerParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						etAnswerParams.setMargins(toPx(R.dimen.layout_margin_left_right), 0,
								toPx(R.dimen.layout_margin_left_right), 0);
						answerInput.setLayoutParams(etAnswerParams);

						// Layout parameters for the Label widget
						LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// The first item gets the larger sixty_five_px top margin; later items use
						// thirty_five_px.
						hintParams.setMargins(toPx(R.dimen.adjusted_horizontal_margin),
								i == 0 ? toPx(R.dimen.sixty_five_px) : toPx(R.dimen.thirty_five_px),
								toPx(R.dimen.layout_margin_left_right), 0);
						answerHintLabel.setText(questionValue);
						answerHintLabel.setLayoutParams(hintParams);
						answerHintLabel.setPadding(toPx(R.dimen.et_text_padding), 0, 0, 0);
						answerHintLabel.setTextAppearance(getActivity(), R.style.VisaCheckoutHintLabel);

						// Setting Hint visibility to Invisible
						answerHintLabel.setVisibility(View.INVISIBLE);

						// Date items get their own question label, an expiry-date formatter, a
						// numeric keyboard and a five-character limit. AnswerTextWatcher relies on
						// the same length to detect a complete date.
						if (ChallengeManager.getInstance().getAnswerType(i) == AnswerType.TYPE_DATE_IN) {

							questionLabel.setText(questionValue);

							// Layout parameters for the Label widget
							LinearLayout.LayoutParams qParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							qParams.setMargins(toPx(R.dimen.layout_margin_left_right),
									toPx(R.dimen.seventy_px), toPx(R.dimen.layout_margin_left_right), 0);

							float dimension_scaled = getResources().getDimension(R.dimen.thirty_seven_px_sp)
									/ getResources().getDisplayMetrics().scaledDensity;

							// scaled dimension for text size
							questionLabel.setTextColor(getResources().getColor(R.color.tv_info_label_color));
							questionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, dimension_scaled);
							questionLabel.setLayoutParams(qParams);
							questionLabel.setTypeface(Typeface.DEFAULT);

							questionContainer.addView(questionLabel);

							answerInput.addTextChangedListener(new CardNumberFormatter(answerInput,
									CardNumberFormatter.DateFormat.EXPIRY_DATE, 5));
							answerInput.setHint(R.string.pi_et_card_expiration_secondary_hint);
							answerHintLabel.setText(R.string.pi_et_card_expiration_secondary_hint);
							answerInput.setInputType(InputType.TYPE_CLASS_NUMBER);
							answerInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });

						}

						// A TYPE_IN item gets a separate question label only after a choice list
						// has appeared; its hint then becomes the generic answer hint instead of
						// the question text.
						if (hasListQuestion
								&& ChallengeManager.getInstance().getAnswerType(i) == AnswerType.TYPE_IN) {

							questionLabel.setText(questionValue);

							// Layout parameters for the Label widget
							LinearLayout.LayoutParams qParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							qParams.setMargins(toPx(R.dimen.layout_margin_left_right),
									toPx(R.dimen.seventy_px), toPx(R.dimen.layout_margin_left_right), 0);

							float tl_dimension_scaled = getResources().getDimension(R.dimen.thirty_seven_px_sp)
									/ getResources().getDisplayMetrics().scaledDensity;

							// scaled dimension for text size
							questionLabel.setTextColor(getResources().getColor(R.color.tv_info_label_color));
							questionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, tl_dimension_scaled);
							questionLabel.setLayoutParams(qParams);
							questionLabel.setTypeface(Typeface.DEFAULT);

							questionContainer.addView(questionLabel);

							answerInput.setHint(R.string.step_up_answer_hint);
							answerHintLabel.setText(R.string.step_up_answer_hint);
						}

						// Only the first field uses Next. Each later field uses Done and submits
						// through StepUpEditorActionListener, so the first field has no editor
						// action listener.
						if (i == 0)
							answerInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
						else {
							answerInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
							answerInput.setOnEditorActionListener(new StepUpEditorActionListener(this, answerInput));
						}

						// Keeps answers at key i in step with this field's text.
						answerInput.addTextChangedListener(new AnswerTextWatcher(this, i, answerInput));

						// Final copies of the loop index, field and hint label, because
						// answerInput and answerHintLabel are overwritten on the next iteration.
						final int questionIndex = i;
						final ClearableEditText focusedInput = answerInput;
						final TextView focusedHintLabel = answerHintLabel;
						answerInput.setOnFocusChangeListener(new FocusChangeHandler() {

							@Override
							public void onFieldFocusChanged(View view, boolean hasFocus) {

								// Trimming and writing back on each focus change also fires
								// AnswerTextWatcher, so the stored answer becomes trimmed too.
								answerText = CheckoutUiUtils.getTrimmedText(focusedInput);

								focusedInput.setText(answerText);

								// Date fields get the expiry hint back; other fields get the
								// generic answer hint.
								boolean isDateHint = ChallengeManager.getInstance()
										.getAnswerType(questionIndex) == AnswerType.TYPE_DATE_IN;

								updateHintLabel(focusedInput, focusedHintLabel,
										isDateHint ? R.string.pi_et_card_expiration_secondary_hint
												: R.string.step_up_answer_hint, 0, hasFocus);
							}
						});

						// Registered so submitAnswers can put the required-field error on this
						// field.
						inputViews.add(answerInput);

						questionContainer.addView(answerHintLabel);
						questionContainer.addView(answerInput);
					}
					rootView.invalidate();

					// The answer entry is added even when questionContainer is null, so
					// submitAnswers still finds an entry for every item.
					ReferenceInfo answer_one = new ReferenceInfo();
					answer_one.setReferenceCode(ChallengeManager.getInstance().getItemLabel(i));
					answer_one.setOrderSummary(ChallengeManager.getInstance().getAnswerType(i));
					answers.put(i, answer_one);

				}
			}
		} else {
			// No challenge items: one free-text field, with suggestions turned off through
			// TYPE_TEXT_FLAG_NO_SUGGESTIONS.
			answerInput = new ClearableEditText(VisaActivity.getInstance(), "");
			answerHintLabel = new TextView(getActivity());
			if (questionContainer != null) {
				String steppedUpAnswer = getResources().getString(R.string.step_up_answer_hint);
				answerInput.setHint(steppedUpAnswer);
				answerInput.setSingleLine(true);
				answerInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				answerInput.setTypeface(Typeface.DEFAULT);

				LinearLayout.LayoutParams etAnswerParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				etAnswerParams.setMargins(toPx(R.dimen.layout_margin_left_right), 0,
						toPx(R.dimen.layout_margin_left_right), 0);
				answerInput.setLayoutParams(etAnswerParams);

				answerHintLabel.setText(steppedUpAnswer);
				LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				hintParams.setMargins(toPx(R.dimen.adjusted_horizontal_margin), toPx(R.dimen.thirty_five_px),
						toPx(R.dimen.layout_margin_left_right), 0);

				answerHintLabel.setLayoutParams(hintParams);
				answerHintLabel.setPadding(toPx(R.dimen.et_text_padding), 0, 0, 0);
				answerHintLabel.setTextAppearance(getActivity(), R.style.VisaCheckoutHintLabel);

				answerHintLabel.setVisibility(View.INVISIBLE);
				// No editor action listener is attached to this field, so Done does not submit
				// here; only the Continue button does.
				answerInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

				// SingleAnswerTextWatcher writes into key 0, which is the entry created below.
				answerInput.addTextChangedListener(new SingleAnswerTextWatcher(this, answerInput));

				answerInput.setOnFocusChangeListener(new AnswerFocusListener(this, answerInput, answerHintLabel));

				inputViews.add(answerInput);
				questionContainer.addView(answerHintLabel);
				questionContainer.addView(answerInput);
			}
			rootView.invalidate();
			ReferenceInfo finalAnswer = new ReferenceInfo();
			ChallengeManager cm3 = ChallengeManager.getInstance();
			// The single answer's reference code is the challenge prompt, or an empty string when
			// there is no challenge.
			finalAnswer.setReferenceCode(cm3.challenge != null ? cm3.challenge.getPrompt() : "");
			answers.put(0, finalAnswer);
		}
		continueButton = new Button(VisaActivity.getInstance());
		continueButton.setText(R.string.bt_continue);

		// setBackground exists only from API 16 (Jelly Bean); older releases need the deprecated
		// setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			continueButton.setBackground(getResources().getDrawable(R.drawable.button_selector));
		} else {
			continueButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
		}
		continueButton.setTextColor(getResources().getColor(R.color.bt_text_color));

		// Converting pixels to dp
		float dimension_scaled = getResources().getDimension(R.dimen.bt_text_size)
				/ getResources().getDisplayMetrics().scaledDensity;
		// The resource size is in pixels; dividing by scaledDensity gives sp, which is the unit
		// setTextSize(float) uses.
		continueButton.setTextSize(dimension_scaled);

		// Setting height of the Button
		continueButton.setMaxHeight(toPx(R.dimen.bt_height));
		// With max and min height both set to bt_height, the button height is fixed.
		continueButton.setMinHeight(toPx(R.dimen.bt_height));

		// Creating Layout Parameters for Button
		LinearLayout.LayoutParams btnContinueParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		btnContinueParams.setMargins(toPx(R.dimen.layout_margin_left_right), toPx(R.dimen.sixty_px),
				toPx(R.dimen.layout_margin_left_right), toPx(R.dimen.sixty_px));

		continueButton.setLayoutParams(btnContinueParams);
		questionContainer.addView(continueButton);

		LayoutInflater infl = LayoutInflater.from(VisaActivity.getInstance());
		View visaFooterView = infl.inflate(R.layout.visa_layout_terms_privacy_lock_footer, null);
		questionContainer.addView(visaFooterView);
		bindTermsLinks(questionContainer);
		rootView.invalidate();
		rootView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

		continueButton.setOnClickListener(new StepUpContinueClickListener(this));

		setupBackNavigation(inflater);

		VisaActivity.getInstance().showOrHideKeyboard(rootView, false);

		return rootView;
	}

	/**
	 * Fragment lifecycle method
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Sets the window title and sends a window-state-changed accessibility event, so
		// accessibility services announce the new screen.
		getActivity().setTitle(getString(R.string.challenge_please_confirm_your_identify));

		View view = getActivity().getWindow().getDecorView();
		view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	@Override
	public final String getScreenName() {
		// Returns the canonical class name, which is computed once when the class loads.
		return CLASS_NAME;
	}

	@Override
	public final void onLeftNavClicked() {
		// Back logs the step-up back event and pops the back stack down to the checkout fragment's
		// tag.
		CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.STEP_UP_BACK);
		VisaActivity.getInstance().popTillThisFragment(CheckoutFragment.CHECKOUT_TAG);
	}

}
