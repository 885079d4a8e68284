/*
 * Runs a three-panel loyalty sign-up wizard in a ViewFlipper: panel 0 picks prepaid cards to link,
 * panel 1 takes username, password and names, and panel 2 takes birthday, zip and promo code. Each
 * server call is queued on JobScheduler with the shared jobListener, and onProcessPositive starts
 * the next call by result type: username check, then user registration, then login, then prepaid
 * card registration, then loyalty enrollment, ending in EnrollCompleteActivity. Form values are
 * copied into fields before registration because later requests in the chain read them again. The
 * back key, the back button and the cancel button all go through handleBackNavigation, which steps
 * back one panel or asks whether to cancel.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.model.CardDetails;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.data.database.RegisterPrepaidCardsResult;
import com.zenrevan.corfire.dd.account.EnrollLoyaltyRequest;
import com.zenrevan.corfire.dd.account.RegisterPrepaidCardsRequest;
import com.zenrevan.corfire.dd.account.RegisterUserRequest;
import com.zenrevan.corfire.dd.account.UsernameAvailabilityRequest;
import com.zenrevan.corfire.dd.request.UserLoginRequest;
import com.zenrevan.corfire.dd.util.AnalyticsTracker;
import com.zenrevan.corfire.dd.util.RecordStore;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class LySignUpActivity extends BaseActivity implements PrepaidCardAdapter.CheckCountListener, CardSource
{
	/**
	 * Created in onCreate before any other method here runs, so every method that logs relies on
	 * onCreate having run first.
	 */
	private Logger	        logger;
	/**
	 * Right-hand button, fetched again by each show...Step method and given a new label and click
	 * handler, so its action matches the visible panel.
	 */
	private Button	        nextButton;
	private Button	        leftButton;

	/**
	 * Holds the three panels in a fixed order: 0 card list, 1 account panel, 2 details form;
	 * setDisplayedChild calls and handleBackNavigation index by that order.
	 */
	private ViewFlipper	   viewFlipper;
	private LinkCardView   cardListView;
	private SignUpView     userInfoView;
	private UserInfoView   formView;

	/**
	 * Copied from the panels by collectRegistrationInfo and kept through the whole job chain,
	 * since login and enrollment run after the form has been submitted.
	 */
	private String	       userName;
	private String	       password;
	private String	       birthday;
	private String	       promoCode;

	/**
	 * Set only when exactly one card is submitted; otherwise it keeps its earlier value, null on a
	 * first run, and is still passed to EnrollCompleteActivity.
	 */
	private String	       selectedCardId;
	private String	       selectedCardImageId;
	private String	       startType;
	/**
	 * Carries personal details rather than card data: the first name is stored as the card type,
	 * the last name as the expiry date and the zip as the last four, and requestRegisterUser and
	 * requestEnrollLoyalty read them back from those same slots.
	 */
	private CardDetails	   registrationInfo;

	/**
	 * Number of cards sent for registration, forwarded as CARD_COUNT when enrollment completes.
	 */
	private int	           selectedCardCount	= 0;

	/**
	 * Filled from the launching intent; the CardSource getters return these same list objects, so
	 * clearing them in onDestroy empties them for every holder too.
	 */
	private ArrayList<PrepaidCardInfo>	syncCards		    = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo>	eligibleCards	    = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo>	ineligibleCards	    = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo>	storedCards		    = new ArrayList<PrepaidCardInfo>();
	private ArrayList<PrepaidCardInfo>	pendingCards		= new ArrayList<PrepaidCardInfo>();

	private FlurryEventRecordStatus		flurryRecordStatus;

	
	private void logPrepaidCards(ArrayList<PrepaidCardInfo> p_prepaidCards)
	{
		logger.debug("******* prepaid card count : [" + p_prepaidCards.size() + "]");		
		for (int i = 0; i < p_prepaidCards.size(); i++)
		{
			logger.debug("******* prepaid card id : [" + p_prepaidCards.get(i).getCardId() + "]");
			logger.debug("******* prepaid reg status : [" + p_prepaidCards.get(i).getRegStatus() + "]");
			// Only the last four digits of the PAN are logged
			String pan = p_prepaidCards.get(i).getPan();
			// For example a PAN of "1234567890" logs as "****7890", while a null PAN or one of
			// four characters or fewer logs as "****" alone.
			logger.debug("******* prepaid PAN : [" + ((pan == null || pan.length() <= 4) ? "****" : "****" + pan.substring(pan.length() - 4)) + "]");
		}
	}
	
	/**
	 * Replaces each card list with what getPrepaidCardList returns for its extra key and logs only
	 * the sync list. A missing START_TYPE becomes "UNKNOWN", so startType is never null
	 * afterwards, including when it is forwarded to LoyaltyBenefitsActivity.
	 */
	private void readIntentExtras()
	{
		Intent intent = getIntent();

		startType = intent.getStringExtra("START_TYPE");
		if (null == startType)
		{
			startType = "UNKNOWN";
		}

		logger.debug("START_TYPE = " + startType);

		syncCards		= getPrepaidCardList(intent, "SyncPrepaidCardInfo");
		eligibleCards	= getPrepaidCardList(intent, "EligiblePrepaidCardInfo");
		ineligibleCards	= getPrepaidCardList(intent, "IneligiblePrepaidCardInfo");
		storedCards		= getPrepaidCardList(intent, "StoredPrepaidCardInfo");

		logPrepaidCards(syncCards);

	}

	/**
	 * Reads the username straight from the account panel, because the userName field is filled
	 * only later by collectRegistrationInfo; the reply arrives as result type 203.
	 */
	private void requestCheckUsernameAvailability()
	{
		logger.info("requestCheckUsernameAvailability");

		UsernameAvailabilityRequest request = new UsernameAvailabilityRequest();
		progressDialog = showProgressDialog(null, getString(R.string.ly_message_processing), null);
		request.setUsername(userInfoView.getUserName());
		JobScheduler.getInstance().enqueue(request, jobListener);
	}

	/**
	 * Must run before requestRegisterUser, which reads every value set here; it is called only
	 * from the Done click after formView.validate() succeeds.
	 */
	private void collectRegistrationInfo()
	{
		userName = userInfoView.getUserName();
		password = userInfoView.getPassword();

		birthday = formView.getBirthday();
		promoCode = formView.getPromoCode();

		registrationInfo = new CardDetails();
		registrationInfo.setCardType(userInfoView.getFirstName());
		registrationInfo.setExpiryDate(userInfoView.getLastName());

		registrationInfo.setLastFour(formView.getZipCode());
	}

	/**
	 * Builds the request from the stored fields rather than the views, so it sends exactly what
	 * was captured at submit time; success arrives as result type 201 and leads to
	 * requestUserLogin.
	 */
	private void requestRegisterUser()
	{
		logger.info("requestRegisterUser2");

		RegisterUserRequest request = new RegisterUserRequest();
		request.setUsername(userName);
		request.setPassword(password);
		request.setFirstName(registrationInfo.getCardType());
		request.setLastName(registrationInfo.getExpiryDate());

		request.setState(registrationInfo.getNickname());
		request.setCity(registrationInfo.getCardId());
		request.setAddress1(registrationInfo.getCardholderName());
		request.setAddress2(registrationInfo.getBillingZip());
		request.setZip(registrationInfo.getLastFour());
		request.setDateOfBirth(birthday);
		request.setCountry(promoCode);

		progressDialog = showProgressDialog(null, getString(R.string.ly_message_processing), null);
		JobScheduler.getInstance().enqueue(request, jobListener);
	}

	/**
	 * Logs in with the credentials just registered; success arrives as type 5, which starts
	 * requestRegisterPrepaidCards.
	 */
	private void requestUserLogin()
	{
		logger.info("requestUserLogin");

		UserLoginRequest request = new UserLoginRequest();
		request.setUsername(userName);
		request.setPassword(password);
		progressDialog = showProgressDialog(null, getString(R.string.ly_message_processing), null);
		JobScheduler.getInstance().enqueue(request, jobListener);
	}

	// Submit user selected prepaid card for registration
	private void requestRegisterPrepaidCards()
	{

		// Runs after login. Only a one-card selection records an id and an image for the
		// completion screen; for example two selected cards give a count of 2 and leave
		// selectedCardId unchanged. The reply is type 204.
		logger.info("requestRegisterPrepaidCards");

		RegisterPrepaidCardsRequest request = new RegisterPrepaidCardsRequest();
		request.setCardsWithProfile(cardListView.getSelectedCardList(), registrationInfo);

		selectedCardCount = cardListView.getSelectedCardList().size();
		if (selectedCardCount == 1)
		{
			selectedCardId      = cardListView.getSelectedCardList().get(0).getCardId();
			selectedCardImageId = cardListView.getSelectedCardList().get(0).getImageId();
		}

		progressDialog = showProgressDialog(null, getString(R.string.ly_message_processing), null);
		JobScheduler.getInstance().enqueue(request, jobListener);
	}

	// Show step 1 - Check cards to register
	private void showLinkCardsStep()
	{
		// Each step method follows the same pattern: set the title, the step image and the flipper
		// child, then rebind both buttons, replacing the earlier listeners. Callers set the slide
		// animation beforehand, so the direct call from onCreate uses whatever animation the
		// flipper already has.
		TextView titleText;
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.ly_link_card_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.requestFocus();

		ImageView imageView;
		imageView = (ImageView) findViewById(R.id.image_step);
		imageView.setImageResource(R.drawable.loyalty_status_1);

		viewFlipper.setDisplayedChild(0);

		leftButton = (Button) findViewById(R.id.id_button_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.ly_cancel);
		leftButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				handleBackNavigation();
			}
		});

		nextButton = (Button) findViewById(R.id.id_button_right);
		nextButton.setText(R.string.ly_next);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				AnalyticsTracker.logEvent(LySignUpActivity.this, "Link cards for loyalty enrollment"); 
				AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(), "CONVERSION_ID", "CONVERSION_LABEL_LINK_CARDS", "0", true);
				// Compares the checked count with the total: 3 cards with 2 checked asks for
				// confirmation first, while 3 of 3 moves on at once. The analytics events above
				// fire on every tap, including taps later cancelled in the dialog.
				int allCardsCount = cardListView.getCount();
				int checkedCount = cardListView.getSelectedCardList().size();

				if (checkedCount < allCardsCount)
				{
					// Show confirmation message if user has unchecked any card.
					// If user has checked all cards, do not ask for confirmation.

					Runnable action = new Runnable()
					{
						@Override
						public void run()
						{
							// Left-push animations mark forward movement; handleBackNavigation
							// uses the right-push pair for going back.
							viewFlipper.setInAnimation(AnimationUtils.loadAnimation(LySignUpActivity.this, R.anim.push_left_in));
							viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(LySignUpActivity.this, R.anim.push_left_out));
							showCreateAccountStep();
						}
					};
					showConfirmRemoveDialog(action);
				}
				else
				{
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(LySignUpActivity.this, R.anim.push_left_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(LySignUpActivity.this, R.anim.push_left_out));
					showCreateAccountStep();
				}

			}
		});

	}

	/**
	 * Cancel is given no action, so only Proceed runs proceedAction and moves on to the account
	 * panel.
	 */
	private void showConfirmRemoveDialog(Runnable proceedAction)
	{

		showAlertDialog(this, null, 
		    getString(R.string.ly_confirm_unchecked_card_remove), 
		    getString(R.string.ly_cancel), null, 
		    getString(R.string.ly_proceed), proceedAction, 
		    null, null);
	}

	// Show step 2 - Create Online Account
	private void showCreateAccountStep()
	{
		TextView titleText;
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.ly_create_account_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.requestFocus();

		ImageView imageView;
		imageView = (ImageView) findViewById(R.id.image_step);
		imageView.setImageResource(R.drawable.loyalty_status_2);

		viewFlipper.setDisplayedChild(1);

		leftButton = (Button) findViewById(R.id.id_button_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.ly_back);
		leftButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				handleBackNavigation();
			}
		});

		nextButton = (Button) findViewById(R.id.id_button_right);
		nextButton.setText(R.string.ly_next);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Validation gates only the username check; the panel advances later, when the
				// type 203 reply reports the name as available.
				if (userInfoView.validate())
				{
					requestCheckUsernameAvailability();
				}
			}
		});

	}

	// Show step 3 - Collect additional user details
	private void showUserInfoStep()
	{
		TextView titleText;
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.ly_user_info_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.requestFocus();

		ImageView imageView;
		imageView = (ImageView) findViewById(R.id.image_step);
		imageView.setImageResource(R.drawable.loyalty_status_3);

		viewFlipper.setDisplayedChild(2);

		leftButton = (Button) findViewById(R.id.id_button_left);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(R.string.ly_previous);
		leftButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				handleBackNavigation();
			}
		});

		nextButton = (Button) findViewById(R.id.id_button_right);
		nextButton.setText(R.string.ly_done);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				nextButton.requestFocus();

				// Analytics events are sent only after the form validates; then the details are
				// copied and registration starts, and onProcessPositive carries the chain on.
				if (formView.validate())
				{
					// Log Flurry Event
					flurryRecordStatus = FlurryAgent.logEvent("Submit loyalty registration (New User)");
					if (null != flurryRecordStatus)
					{
						logger.debug("FlurryAgent.logEvent(LOYALTY_SUBMIT_LOYALTY_REGISTRATION_NEW_USER) invoked. \nFlurryEventRecordStatus: " + flurryRecordStatus.name());
					}

					AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(), "CONVERSION_ID", "CONVERSION_LABEL_NEW_USER", "0", true);
					
					// The Kochava tracker may be null, so its event is sent only when the tracker
					// exists.
					if (null != ApplicationContext.kochavaTracker) {
						ApplicationContext.kochavaTracker.b("Submit loyalty registration (New User)", null);
						logger.debug("kTracker.event(LOYALTY_SUBMIT_LOYALTY_REGISTRATION_NEW_USER) invoked.");
					}
					logger.debug("Event Tracking: Submit loyalty registration (New User)");					
					
					collectRegistrationInfo();
					requestRegisterUser();
				}
			}
		});
	}

	/**
	 * Panel 2 goes back to panel 1 and panel 1 to panel 0 with right-push animations; on panel 0,
	 * or any other index, a yes/no dialog asks whether to cancel enrollment. A null viewFlipper,
	 * before onCreate has set it, makes this do nothing.
	 */
	private void handleBackNavigation()
	{
		if (null != viewFlipper)
		{
			int currentDisplay = viewFlipper.getDisplayedChild();

			switch (currentDisplay)
			{
				case 2:
				{
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
					showCreateAccountStep();
				}
					break;

				case 1:
				{
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
					showLinkCardsStep();
				}
					break;

				default:
				{
					Runnable action = new Runnable()
					{

						@Override
						public void run()
						{
							// On Yes the submitted preference is reset first. If cards are marked
							// for removal, a notice is shown and its OK runs the exit; otherwise
							// the exit runs at once, with the same rules in both cases.
							ApplicationContext.getPreferences().setSubmitted(false);
							// if any cards are marked for removal, show notice
							if (cardListView.getRemoveCount() > 0)
							{

								Runnable action = new Runnable()
								{
									@Override
									public void run()
									{
										// User is logged in: just close the
										// enrollment activity
										if (ApplicationContext.hasSession())
										{
											closeActivity();
										}
										else
										{
											// User came from ADDCARD option
											// menu
											// Go back to my cards screen
											if ("ADDCARD".equals(startType))
											{
												// Unlike the other exits, this branch does not call
												// closeActivity.
												Intent eMain = new Intent(LySignUpActivity.this, MyCardsActivity.class);
												eMain.putExtra("START_TYPE", "SYNC");
												eMain.putExtra("CARD_ID", "FIRST");
												eMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												launchActivity(eMain);
											}
											else
											{
												// Otherwise go to the loyalty
												// benefits screen
												Intent eMain = new Intent(LySignUpActivity.this, LoyaltyBenefitsActivity.class);
												eMain.putExtra("START_TYPE", startType);
												// The result is set on this activity, not on the
												// launched intent, and reaches whoever started this
												// activity when it finishes.
												setResult(31);
												eMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												launchActivity(eMain);

												closeActivity();

											}
										}
									}
								};

								showAlertDialog(LySignUpActivity.this, 
									getString(R.string.ly_notice_enrollment_canceled_title),
									getString(R.string.ly_notice_enrollment_canceled), 
									getString(R.string.ly_ok), action, null, null, null, null);
							}
							// No cards are marked for removal.
							else
							{
								// User is logged in
								if (ApplicationContext.hasSession())
								{
									closeActivity();
								}
								else
								{

									// User came from ADDCARD option menu
									// Go back to my cards screen
									if ("ADDCARD".equals(startType))
									{
										Intent eMain = new Intent(LySignUpActivity.this, MyCardsActivity.class);
										eMain.putExtra("START_TYPE", "SYNC");
										eMain.putExtra("CARD_ID", "FIRST");
										eMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										launchActivity(eMain);
									}
									else
									{

										// Otherwise go to the loyalty
										// benefits screen
										Intent eMain = new Intent(LySignUpActivity.this, LoyaltyBenefitsActivity.class);
										eMain.putExtra("START_TYPE", startType);
										setResult(31);
										eMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										launchActivity(eMain);

										closeActivity();

									}
								}
							}
						}
					};

					// No and dismiss carry no action; only Yes runs the exit logic.
					Runnable cancel = null;
					Runnable dismiss = null;
					showAlertDialog(this, getString(R.string.ly_confirm_cancel_enrollment_title), getString(R.string.ly_confirm_cancel_enrollment), getString(R.string.ly_no), cancel, getString(R.string.ly_yes), action, null, dismiss);

				}
					break;
			}
		}
	}

	// Delete the stored records of the cards the user chose to remove
	private void removeCancelledCards()
	{
		// Deletes one RecordStore entry per card id in the removal list, and an empty list deletes
		// nothing. It is called only after prepaid card registration succeeds, so a failure at an
		// earlier step leaves the records in place.
		ArrayList<PrepaidCardInfo> cardsRemove = cardListView.getRemoveList();

		RecordStore store = new RecordStore();

		for (PrepaidCardInfo card : cardsRemove)
		{
			store.deleteByKey(card.getCardId());
		}
	}

	// Listener class for updating the enroll button state when any of
	// the check box is checked/unchecked
	@Override
	public void onCheckedCountChanged(int checkedCount)
	{
		// Only panel 0 reacts, since on the later panels nextButton belongs to another step. For
		// example a count of 0 disables Next, and 1 or more enables it.
		logger.debug("onCheckedCountChanged : " + checkedCount);

		// Listening to the event only in the first panel
		if (this.viewFlipper.getDisplayedChild() == 0)
		{
			if (checkedCount > 0)
			{
				nextButton.setEnabled(true);
			}
			else
			{
				nextButton.setEnabled(false);
			}
		}

	}

	@Override
	protected boolean isRetryEnabled()
	{
		return false;
	}

	@Override
	protected void onProcessPositive(JobResult result)
	{
		// Each case starts at most one new request, so the sign-up requests run one after another
		// rather than at the same time.
		logger.debug("onProcessPositive");

		switch (result.getType())
		{
			// user login completed
			case 5:
			{
				
				// After login the busy and syncing flags are set, and the Flurry session is
				// restarted so later events carry the new profile id before the cards are
				// registered.
				ApplicationContext.setBusy(true);
				ApplicationContext.setSyncing(false);
				
				// Set Flurry UserProfileId
				String newFlurryUserProfileId   = ApplicationContext.getSettings().getProfileId();
				if (newFlurryUserProfileId.isEmpty()) {
					newFlurryUserProfileId = "";
				}
				logger.debug("Flurry User ProfileId: " + newFlurryUserProfileId);
				FlurryAgent.onEndSession(this);
				FlurryAgent.onStartSession(this);
				FlurryAgent.setUserId(newFlurryUserProfileId);					
				
				requestRegisterPrepaidCards();

			}
				break;

			// logout completed
			case 12:
			{
				// Logout sends the user to LoginActivity with clear-top and single-top flags, then
				// closes this activity.
				logger.debug("Logout is successful!"); 
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("START_TYPE", "LOGOUT");
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				launchActivity(intent);
				closeActivity();
			}
				break;

			// user registered
			case 201:
			{
				requestUserLogin();
			}
				break;

			// loyalty enrollment completed
			case 202:
			{
				// The payload is the congratulatory text; result 10 is set before this activity
				// closes.
				String message = (String) result.getPayload();

				Intent enrollCompleteActivity = new Intent(this, EnrollCompleteActivity.class);
				enrollCompleteActivity.putExtra("START_TYPE", "SIGNUP");
				enrollCompleteActivity.putExtra("EXTRA_CONGRATULATORY_MESSAGE", message);
				enrollCompleteActivity.putExtra("CARD_ID", selectedCardId);
				enrollCompleteActivity.putExtra("IMAGE_ID", selectedCardImageId);
				enrollCompleteActivity.putExtra("CARD_COUNT", selectedCardCount);

				launchActivity(enrollCompleteActivity);
				setResult(10);
				closeActivity();
			}
				break;

			// username availability checked
			case 203:
			{
				// The payload is a Boolean: true means the name is available and moves to panel 2,
				// and false keeps the user on panel 1 with an alert.
				boolean username = (Boolean) result.getPayload();
				if (username)
				{
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
					showUserInfoStep();
				}
				else
				{
					showAlertDialog(this, null, getString(R.string.ly_error_email_in_use_forgotten_password), getString(R.string.ly_ok), null, null, null, null, null);
				}
			}
				break;

			// prepaid cards registered
			case 204:
			{
				// Each per-card result is only logged. Enrollment goes ahead whatever they
				// contain, after the records for cards marked for removal are deleted.
				ArrayList<RegisterPrepaidCardsResult> results = (ArrayList<RegisterPrepaidCardsResult>) result.getPayload();

				for (RegisterPrepaidCardsResult cardResult : results)
				{
					logger.debug(cardResult.toString());
				}

				removeCancelledCards();

				// Enroll user for loyalty account
				requestEnrollLoyalty();
			}
				break;

			default:
				break;
		}
	}

	@Override
	protected boolean onProcessNegative(JobResult result)
	{
		// Failures of registration, enrollment and card registration show their own alert and
		// return false; any other type goes to showJobError and returns true. A null or empty
		// server message is replaced by a local string.
		logger.debug("onProcessNagative");

		String message = "";

		switch (result.getType())
		{
			case 201:
			{
				message = result.getErrorMessage();
				if (null == message || message.isEmpty())
				{
					message = getString(R.string.ly_error_registration_unsuccessful);
				}

				showAlertDialog(this, null, message, getString(R.string.ly_ok), null, null, null, null, null);
				return false;
			}

			case 202:
			case 204:
			{
				message = "";
				// Result code 224 reports an invalid birthday
				if (224 == result.getResultCode())
				{
					message = getString(R.string.ly_error_invalid_birthday);
				}
				else
				{
					message = result.getErrorMessage();
					if (null == message || message.isEmpty())
					{
						message = getString(R.string.ly_error_enrollment_unsuccessful);
					}
				}

				showAlertDialog(this, null, message, getString(R.string.ly_ok), null, null, null, null, null);
				return false;
			}
			default:
			{
				showJobError(result);
				return true;
			}
		}
	}

	// Request Enroll Loyalty Service
	protected void requestEnrollLoyalty()
	{

		// Reads the same registrationInfo slots and birthday used at registration, so those fields
		// must still hold the submitted values when type 204 arrives; success is result type 202.
		logger.info("requestEnrollLoyalty");

		// Uses the personal information collected from the sign-up form

		EnrollLoyaltyRequest request = new EnrollLoyaltyRequest();

		request.setFirstName(registrationInfo.getCardType());
		request.setLastName(registrationInfo.getExpiryDate());
		request.setDateOfBirth(birthday);
		request.setState(registrationInfo.getNickname());
		request.setCity(registrationInfo.getCardId());
		request.setAddress1(registrationInfo.getCardholderName());
		request.setAddress2(registrationInfo.getBillingZip());
		request.setZip(registrationInfo.getLastFour());
		request.setPromoCode(promoCode);

		progressDialog = showProgressDialog(null, getString(R.string.ly_message_processing), null);
		JobScheduler.getInstance().enqueue(request, jobListener);

	}

	@Override
	public ArrayList<PrepaidCardInfo> getAllCards()
	{
		// The CardSource answers come straight from the lists filled by readIntentExtras, so
		// callers share those list objects.
		return syncCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getLinkedCards()
	{
		return storedCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getAvailableCards()
	{
		return eligibleCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getSelectedCards()
	{
		return ineligibleCards;
	}

	@Override
	public ArrayList<PrepaidCardInfo> getPendingCards()
	{
		// Starts empty, and nothing in this class adds to it.
		return pendingCards;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result)
	{
		super.onActivityResult(requestCode, resultCode, result);

		logger.verbose("onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);

		if (RESULT_OK == resultCode)
		{
			switch (requestCode)
			{
				// birthday picked
				case 1001:
				{
					// Missing extras default to year 0, month 0 and day 1; only request 1001
					// returning RESULT_OK reaches formView.
					int year = result.getIntExtra("YEAR", 0);
					int month = result.getIntExtra("MONTH", 0);
					int day = result.getIntExtra("DAY", 1);
					formView.setBirthday(year, month, day);
				}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Hands the back press to the wizard's own navigation instead of finishing the activity.
		handleBackNavigation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ly_activity_enroll);

		super.setPresentationStyle(1);

		logger = new Logger(LySignUpActivity.class.getSimpleName());

		// The intent lists are read before the card view is built, since the view receives this
		// activity as its CardSource.
		readIntentExtras();

		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper);
		// Panels are added in the order 0, 1, 2 that the step methods and handleBackNavigation
		// index by.
		cardListView = new LinkCardView(this, imageLoader, this, this);
		viewFlipper.addView(cardListView);

		userInfoView = new SignUpView(this, this);
		viewFlipper.addView(userInfoView);

		formView = new UserInfoView(this, this, true);
		viewFlipper.addView(formView);

		// The wizard always starts on the card panel.
		showLinkCardsStep();
	}

	@Override
	public void onDestroy()
	{
		syncCards.clear();
		eligibleCards.clear();
		ineligibleCards.clear();
		storedCards.clear();
		pendingCards.clear();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes the back key so handleBackNavigation decides what happens; every other key goes
		// to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			handleBackNavigation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// Record Flurry Session
		FlurryAgent.onStartSession(this);
		// Set Flurry UserProfileId
		String newFlurryUserProfileId   = ApplicationContext.getSettings().getProfileId();
		if (newFlurryUserProfileId.isEmpty()) {
			newFlurryUserProfileId = "";
		}
		logger.debug("Flurry User ProfileId: " + newFlurryUserProfileId);
		FlurryAgent.setUserId(newFlurryUserProfileId);
		logger.debug("FlurryAgent.onStartSession() is called.");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
		logger.debug("FlurryAgent.onStopSession() is called.");
	}

}
