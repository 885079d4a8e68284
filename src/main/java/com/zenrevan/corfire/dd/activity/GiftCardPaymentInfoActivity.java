/*
 * Shows the payment summary for a gift card purchase, sends the purchase to the server and, for a
 * Facebook delivery, posts to the recipient's feed before leaving. onCreate copies the launching
 * intent's extras into a TransactionRecord with a WideRecord of card details, and each onResume
 * rebuilds the summary views from that record. Submit sends SendGiftCard2Task, and the server's
 * replies come back to onProcessPositive keyed by action code. The send result (29) either opens
 * the SMS or email result screen, or starts the Facebook chain: the app id request (36), sign-in,
 * the feed dialog and the sent-report (50). The static nested listeners reach the screen only
 * through the activity reference they are built with.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fiksu.asotracking.FiksuTrackingManager;
import com.flurry.android.FlurryAgent;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenrevan.corfire.dd.R;
import com.zenrevan.corfire.dd.model.AppConstants;
import com.zenrevan.corfire.dd.model.GifteeDatabase;
import com.zenrevan.corfire.dd.model.ProfileRecord;
import com.zenrevan.corfire.dd.model.RecordFive;
import com.zenrevan.corfire.dd.model.SharerDetails;
import com.zenrevan.corfire.dd.model.TransactionRecord;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.dd.request.FacebookAppIdRequest;
import com.zenrevan.corfire.dd.request.ReportFacebookSentRequest;
import com.zenrevan.corfire.dd.request.SendGiftCard2Task;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.facebook.FacebookHelper;
import com.zenrevan.corfire.mframework.facebook.FacebookListener;
import com.zenrevan.corfire.mframework.network.RequestManager;
import com.zenrevan.corfire.mframework.network.ServerResponse;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request in this class shares the inherited responseHandler and progressDialog, so only the
 * action code of each response tells the steps apart.
 */
public class GiftCardPaymentInfoActivity extends BaseActivity {

	static Logger logger = new Logger(GiftCardPaymentInfoActivity.class.getName());
	DatabaseHelper dbHelper = new DatabaseHelper(); // local database
	private ImageView cardImage; // 금액 이미지
	private TextView amountText; // 선물할 금액
	private TextView totalAmountText; // 결재 금액
	private TextView billingNameText; // 구매자명
	private TextView billingAddressText; // 유저 주소
	private ImageView creditCardImage; // 카드이미지
	private TextView cardNumberText; // 카드번호
	private FacebookAppIdRequest fetchRequest;

	private RecordFive facebookAppInfo;
	FacebookHelper facebookHelper;
	/**
	 * Filled once by readIntentExtras in onCreate and then only read: by bindViews for the
	 * summary, by SendGiftCard2Task for the request, and by the response handling for routing and
	 * the next screen's extras.
	 */
	TransactionRecord giftCardInfo = new TransactionRecord();
	/**
	 * Gift amount plus fee in whole dollars, set by bindViews.
	 */
	int totalAmount = 0;
	/**
	 * Holds the feed dialog returned by FacebookHelper in postToFacebook.
	 */
	Dialog facebookDialog = null;
	AlertDialog alertDialog = null;
	/**
	 * Server reply to the send request, set on action 29; postToFacebook and reportFacebookSent
	 * read its fields.
	 */
	ProfileRecord giftCardResult;

	/**
	 * Listeners are built in field initializers with this screen as their target; they are static
	 * classes, so the activity reference passed here is their only link to it.
	 */
	private View.OnClickListener submitListener = new GiftCardSubmitListener(
			this); // 발송 버튼 리스너
	private View.OnClickListener cancelListener = new GiftCardCancelListener(
			this); // 취소버튼 리스너

	/**
	 * Facebook Listener
	 */
	private FacebookListener authListener = new FacebookAuthListener(this);
	/**
	 * authListener is handed to FacebookHelper.authorize and feedListener to the feed dialog, so
	 * their callbacks drive the Facebook path after the send succeeds.
	 */
	private FacebookListener feedListener = new FacebookFeedListener(this);

	/**
	 * Title 결정
	 * 
	 * @param aTitle
	 */
	private void showTitle(String aTitle) {
		// The titleText view must be in the content view set in onCreate, or findViewById returns
		// null here.
		TextView tvTitle = ((TextView) findViewById(R.id.titleText));
		tvTitle.setText(aTitle);
		tvTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * Popup의 Ok
	 * 
	 * @param message
	 */
	private void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(GiftCardPaymentInfoActivity.this);
		builder.setTitle(getString(R.string.general_common_confirm));
		builder.setMessage(message);
		builder.setNeutralButton(getString(R.string.general_button_ok),
				new AlertOkListener(this));
		builder.setOnKeyListener(new AlertKeyListener(this));
		builder.setOnCancelListener(new AlertCancelListener(this));
		builder.show();
	}

	/**
	 * App 초기화
	 */
	private void initApp() {
		// Runs on every onResume, so the views are looked up, the image reloaded and the buttons
		// wired again each time; it depends on readIntentExtras having run in onCreate.
		logger.debug("Called init_app");
		showTitle(getString(R.string.giftcard_paymentInfo_title));
		bindViews();
	}

	/**
	 * Sets the same title as initApp, so the title shows from onCreate before the first resume.
	 */
	private void showDefaultTitle() {
		TextView tvTitle = ((TextView) findViewById(R.id.titleText));
		tvTitle.setText(getString(R.string.giftcard_paymentInfo_title));
		tvTitle.setVisibility(View.VISIBLE);
	}

	private void initEmpty() {
	}

	private void releaseEmpty() {
	}

	/**
	 * Receiver Info Intent로 받아 오기
	 */
	private void readIntentExtras() {
		// Extras land in TransactionRecord setters whose names differ from the keys, and the rest
		// of the class reads them back by these pairings: AMOUNT via getDate, FEE via getAmount,
		// SEND_TYPE via getDescription, RECEIVER_NAME via getStatus, RECEIVER_EMAIL via
		// getAccount, RECEIVER_ID via getNote and IMAGE_ID via getId. A missing string extra is
		// stored as null.
		Intent sIntent = this.getIntent();
		this.giftCardInfo.setId(sIntent.getStringExtra("IMAGE_ID"));
		this.giftCardInfo.setDate(sIntent.getStringExtra("AMOUNT"));
		this.giftCardInfo.setAmount(sIntent.getStringExtra("FEE"));
		this.giftCardInfo.setCurrency(sIntent.getStringExtra("MESSAGE"));
		this.giftCardInfo.setReference(sIntent.getStringExtra("SENDER_NAME"));
		this.giftCardInfo.setStatus(sIntent.getStringExtra("RECEIVER_NAME"));
		this.giftCardInfo.setDescription(sIntent.getStringExtra("SEND_TYPE"));
		this.giftCardInfo.setCategory(sIntent.getStringExtra("SENDER_EMAIL"));
		this.giftCardInfo.setAccount(sIntent.getStringExtra("RECEIVER_EMAIL"));
		this.giftCardInfo.setBranch(sIntent.getStringExtra("RECEIVER_PHONE"));
		this.giftCardInfo.setMemo(sIntent.getStringExtra("SENDER_AUTH_TOKEN"));
		this.giftCardInfo.setNote(sIntent.getStringExtra("RECEIVER_ID"));
		// PURCHASE_OPTION defaults to 0 when absent, which selects the new-card branch below.
		this.giftCardInfo.setQuantity(sIntent.getIntExtra("PURCHASE_OPTION", 0));
		WideRecord creditCardInfo = new WideRecord();
		this.giftCardInfo.setQuantity(sIntent.getIntExtra("PURCHASE_OPTION", 0));

		// 1: 등록된 카드 사용
		if (this.giftCardInfo.getQuantity() == 1) {
			creditCardInfo.setPaymentCardId(sIntent.getStringExtra("CARD_ID"));
			creditCardInfo.setHolderName(sIntent.getStringExtra("HOLDER_NAME"));
			creditCardInfo.setCardType(sIntent.getStringExtra("CARD_TYPE"));
			creditCardInfo.setCardNumber(sIntent.getStringExtra("CARD_NUMBER"));
			creditCardInfo.setCardSecurityCode(sIntent.getStringExtra("CARD_SECURITY_CODE"));
			creditCardInfo.setAddress1(sIntent.getStringExtra("ADDRESS1"));
			creditCardInfo.setAddress2(sIntent.getStringExtra("ADDRESS2"));
			creditCardInfo.setCity(sIntent.getStringExtra("CITY"));
			creditCardInfo.setState(sIntent.getStringExtra("STATE"));
			creditCardInfo.setZip(sIntent.getStringExtra("ZIP"));
		} else {
			creditCardInfo.setHolderName(sIntent.getStringExtra("HOLDER_NAME"));
			creditCardInfo.setCardType(sIntent.getStringExtra("CARD_TYPE"));
			creditCardInfo.setCardNumber(sIntent.getStringExtra("CARD_NUMBER"));
			creditCardInfo.setCardSecurityCode(sIntent.getStringExtra("CARD_SECURITY_CODE"));
			creditCardInfo.setExpMonth(sIntent.getStringExtra("EXP_MONTH"));
			creditCardInfo.setExpYear(sIntent.getStringExtra("EXP_YEAR"));
			creditCardInfo.setFirstName(sIntent.getStringExtra("FIRST_NAME"));
			creditCardInfo.setLastName(sIntent.getStringExtra("LAST_NAME"));
			creditCardInfo.setAddress1(sIntent.getStringExtra("ADDRESS1"));
			creditCardInfo.setAddress2(sIntent.getStringExtra("ADDRESS2"));
			creditCardInfo.setCity(sIntent.getStringExtra("CITY"));
			creditCardInfo.setState(sIntent.getStringExtra("STATE"));
			creditCardInfo.setZip(sIntent.getStringExtra("ZIP"));
		}
		// Attaching the details here is what lets bindViews show the billing block and
		// populateFromGiftCard send the card.
		this.giftCardInfo.setDetails(creditCardInfo);
	}

	/**
	 * View 구성
	 * 
	 */
	private void bindViews() {
		this.cardImage = (ImageView) findViewById(R.id.image_card);
		this.amountText = (TextView) findViewById(R.id.txt_card_amount);
		this.totalAmountText = (TextView) findViewById(R.id.txt_total_amount);
		this.billingNameText = (TextView) findViewById(R.id.txt_billing_address_name);
		this.billingAddressText = (TextView) findViewById(R.id.txt_billing_address);
		this.creditCardImage = (ImageView) findViewById(R.id.image_credit_card);
		this.cardNumberText = (TextView) findViewById(R.id.txt_credit_card);

		// 이미지정렬
		String imageURL = ApplicationContext.getSettings().getClientId()
				+ "/download/prepaidcard/" + this.giftCardInfo.getId()
				+ ".png";
		this.cardImage.setTag(imageURL);

		// A loader failure is only printed, so the summary still builds without the card image.
		try {
			this.imageLoader.loadImage(imageURL, this.cardImage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 카드정보 미리보기
		String sAmount = "$" + this.giftCardInfo.getDate() + ".00";
		this.amountText.setText(sAmount);
		logger.debug("sAmount : " + sAmount);

		// The total is gift amount plus fee, both parsed as integers: AMOUNT "25" and FEE "2" give
		// 27, shown as "$27.00". A null or non-numeric value throws NumberFormatException here,
		// and the rest of the summary is not built.
		this.totalAmount = Integer.parseInt(this.giftCardInfo.getDate())
				+ Integer.parseInt(this.giftCardInfo.getAmount());
		String sTotalAmount = "$" + Integer.toString(this.totalAmount) + ".00";
		this.totalAmountText.setText(sTotalAmount);
		logger.debug("sTotalAmount : " + sTotalAmount);
		this.totalAmount = Integer.parseInt(this.giftCardInfo.getDate())
				+ Integer.parseInt(this.giftCardInfo.getAmount());
		sTotalAmount = Integer.toString(this.totalAmount);
		logger.debug("sTotalAmount : " + sTotalAmount);
		// The holder name is shown as the billing name for both stored and new cards.
		this.billingNameText.setText(this.giftCardInfo.getDetails().getHolderName());

		// The parts "1 Main St", "Apt 2", "Boston", "MA" and "02110" become "1 Main St Apt
		// 2\nBoston, MA - 02110"; a null part shows as the text null through string concatenation.
		String sAddress = this.giftCardInfo.getDetails().getAddress1() + " "
				+ this.giftCardInfo.getDetails().getAddress2() + "\n";
		sAddress += this.giftCardInfo.getDetails().getCity() + ", "
				+ this.giftCardInfo.getDetails().getState() + " - "
				+ this.giftCardInfo.getDetails().getZip();
		this.billingAddressText.setText(sAddress);
		logger.debug("sAddress : " + sAddress);

		logger.debug("card type : [" + this.giftCardInfo.getDetails().getCardType() + "]");
		// Type codes VISA, MC, AMEX and DISC pick the brand image; any other code leaves
		// creditCardImage as the layout defines it, and a null type throws here.
		if (this.giftCardInfo.getDetails().getCardType().equals("VISA")) {
			this.creditCardImage.setImageResource(R.drawable.android_dd_ccard_visa);
		} else if (this.giftCardInfo.getDetails().getCardType().equals("MC")) {
			this.creditCardImage.setImageResource(R.drawable.android_dd_ccard_mm);
		} else if (this.giftCardInfo.getDetails().getCardType().equals("AMEX")) {
			this.creditCardImage.setImageResource(R.drawable.android_dd_ccard_amex);
		} else if (this.giftCardInfo.getDetails().getCardType().equals("DISC")) {
			this.creditCardImage.setImageResource(R.drawable.android_dd_ccard_discover);
		}

		logger.debug("card number: [hidden],[" + this.giftCardInfo.getDetails().getCardNumber().length() + "]");
		// Only the last four digits are shown: "4111111111111111" becomes "* 1111". The number
		// must have at least four characters, or substring throws.
		String sCardNumber = "* " + this.giftCardInfo.getDetails().getCardNumber().substring(this.giftCardInfo.getDetails().getCardNumber().length() - 4);
		this.cardNumberText.setText(sCardNumber);
		logger.debug("sCardNumber : " + sAddress);

		/** 
		 * 하단 취소, 제출버튼 section
		 * 
		 */
		Button leftButton = (Button) this.findViewById(R.id.id_button_left);
		// Footer buttons are labelled, wired to the cancel and submit listeners and made visible
		// at the end of binding, after the summary fields.
		leftButton.setText(this.getString(R.string.general_button_cancel));
		leftButton.setOnClickListener(cancelListener);
		leftButton.setVisibility(View.VISIBLE);

		Button rightButton = (Button) this.findViewById(R.id.id_button_right);
		rightButton.setText(this.getString(R.string.general_button_submit));
		rightButton.setOnClickListener(submitListener);
		rightButton.setVisibility(View.VISIBLE);

	}

	/**
	 * 선물 카드 발송 요청을 서버로 보낸다.
	 */
	final void sendGiftCard() {
		// The progress dialog is stored in the inherited field while the request runs; the reply
		// arrives through responseHandler, as action 29 in onProcessPositive or in
		// onProcessNegative.
		logger.debug("sendGiftCard2Server : " + this.giftCardInfo.getDate());
		SendGiftCard2Task req = new SendGiftCard2Task();
		this.progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);

		// The request is filled from giftCardInfo, so readIntentExtras must have run; it always
		// has, since onCreate calls it before any resume binds the submit button.
		req.populateFromGiftCard(this.giftCardInfo);
		RequestManager.getInstance().send(req, this.responseHandler);
	}

	/**
	 * Facebook 발송 결과를 서버로 보고한다.
	 * 
	 */
	final void reportFacebookSent() {
		// Called only from the feed listener after a post returned a post_id, by which point
		// postToFacebook has confirmed giftCardResult is set.
		logger.debug("reportFacebookSent2Server : " + this.giftCardInfo.getDate());
		ReportFacebookSentRequest req = new ReportFacebookSentRequest();
		this.progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);

		// The server's card id for this purchase comes from getNickname of the send result; the
		// reply returns as action 50.
		req.setCardId(this.giftCardResult.getNickname());
		RequestManager.getInstance().send(req, this.responseHandler);
	}

	/**
	 * Facebook feed 게시
	 */
	final void postToFacebook() {
		// Without a send result there is nothing to post, and only a debug line is written.
		if (this.giftCardResult != null) {
			// The feed uses the _thumb_android.png thumbnail of the same image id, not the full
			// card image shown on the summary.
			String sImageURL = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + this.giftCardInfo.getId()
					+ "_thumb_android.png";

			// Post text and link come from the server's send result; the to field is the
			// RECEIVER_ID extra, naming the Facebook recipient.
			Bundle params = new Bundle();
			params.putCharSequence("name", this.giftCardResult.getDepartment());
			params.putCharSequence("link", this.giftCardResult.getCompany());
			params.putCharSequence("picture", sImageURL);
			params.putCharSequence("caption", this.giftCardResult.getTitle());
			params.putCharSequence("description",
					this.giftCardResult.getNotes());
			params.putCharSequence("to", this.giftCardInfo.getNote());

			// The helper is fetched for the app id now in settings, which checkFacebookStatus may
			// have just replaced.
			this.facebookHelper = FacebookHelper.getInstance(ApplicationContext
					.getSettings().getFacebookAppId());
			this.facebookDialog = this.facebookHelper.dialog(this,
					"feed", params, this.feedListener);
		} else {
			logger.debug("no Facebook information from server!!");
		}
	}

	/**
	 * Facebook App Id 요청
	 */
	private void requestFacebookAppId() {
		// The reply arrives as action 36 and leads to checkFacebookStatus.
		this.fetchRequest = new FacebookAppIdRequest();
		this.progressDialog = showProgress((String) null, getString(R.string.general_message_processing),
				(Runnable) null);
		RequestManager.getInstance().send(this.fetchRequest, this.responseHandler);
	}

	/**
	 * Faebook open 처리
	 */
	private void checkFacebookStatus() {
		// Called from action 36 only when the server's app id is non-empty. There are three
		// outcomes. If the ids match and a token exists, the post is shown at once; if the ids
		// match without a token, sign-in starts; if the ids differ, the server id is stored and
		// sign-in starts for it. Example: stored "A" and server "B" make settings hold "B", and
		// the helper for "B" authorizes.
		logger.debug("checkFacebookStatus: Stored Appid : "
				+ ApplicationContext.getSettings().getFacebookAppId()
				+ ", Appid from Server :" + this.facebookAppInfo.getFirst());
		// #1. Application Id가 일치하는지 먼저 비교힌다.
		if (this.facebookAppInfo.getFirst().equals(
				ApplicationContext.getSettings().getFacebookAppId())) {
			// #1.1. 현재 facebook instance의 Authentication token이 정상인지 확인한다.
			if (!TextUtils.isEmpty(FacebookHelper.getInstance(
					ApplicationContext.getSettings().getFacebookAppId())
					.getAccessToken())) {
				logger.debug("AuthToken exist!");
				// #1.2. Authentication정상인 경우, posting바로 한다.
				postToFacebook();
			}
			// #1.3. 만일 Authentication token이 정상이 아니 경우, 처음부터 다시 Facebook open 처리한다.
			else {
				logger.debug("AuthToken not exist!");
				this.facebookHelper = FacebookHelper
						.getInstance(ApplicationContext.getSettings().getFacebookAppId());
				this.facebookHelper.authorize(this,
						AppConstants.FACEBOOK_PERMISSIONS, this.authListener);
			}
		}

		else {
			// #2.1. application id 정보를 업데이트 한다.
			ApplicationContext.getSettings().setFacebookAppId(this.facebookAppInfo.getFirst());
			// #2.2. authentication 부터 다시 시작한다.
			this.facebookHelper = FacebookHelper.getInstance(ApplicationContext.getSettings().getFacebookAppId());
			logger.debug("AppId is not equal");
			this.facebookHelper.authorize(this,
					AppConstants.FACEBOOK_PERMISSIONS, this.authListener);

		}
	}

	/**
	 * 보낸 선물 카드 목록으로 이동
	 */
	final void openGiftCardList() {
		// Every Facebook sign-in cancel or error, feed cancel or error, and feed result without a
		// post_id ends here. CLEAR_TOP clears activities above the sent list if it is already in
		// the task.
		Intent intent = new Intent(this, GiftCardSentCardListActivity.class);
		intent.putExtra("GOTO_NEXT", "MYGIFTCARD");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startNextActivity(intent);
		this.closeScreen();
	}

	@Override
	protected void onProcessPositive(ServerResponse response) {
		logger.debug("onProcessPositive");
		// Codes 29, 36 and 50 are the replies to sendGiftCard, requestFacebookAppId and
		// reportFacebookSent; any other code is ignored.
		int act = response.getAction();
		double dAmount = 0.0;
		Intent intent;

		switch (act) {
		case 29: // 선물 카드 발송 결과
			this.giftCardResult = (ProfileRecord) response.getData();

			// An empty AMOUNT leaves the tracked price at 0.0; "25" gives 25.0, logged to Flurry
			// as Price "25.0".
			if (!TextUtils.isEmpty(this.giftCardInfo.getDate())) {
				dAmount = Double.parseDouble(this.giftCardInfo.getDate());
			}

			Map<String, String> flurryParams = new HashMap<String, String>();
			flurryParams.put("Price", String.valueOf(dAmount));

			// The same amount is reported as one purchase to Fiksu, Flurry and AdWords conversion
			// tracking before the delivery route is chosen, so these events fire for every
			// successful send, whatever the route.
			FiksuTrackingManager.uploadPurchaseEvent(ApplicationContext.getAppContext(),
					"Sample Gift Card Purchased", dAmount, "USD");
			FlurryAgent.logEvent("Sample Gift Card Purchased", flurryParams);

			AdWordsConversionReporter.reportWithConversionId(ApplicationContext.getAppContext(),
					"YOUR_ADWORDS_CONVERSION_ID", "YOUR_ADWORDS_CONVERSION_LABEL",
					String.valueOf(dAmount), true);

			// SEND_TYPE picks the route: "SMS" and "EMAIL" leave for their result screens at once,
			// and any other value is taken as Facebook; a null SEND_TYPE throws here.
			if (this.giftCardInfo.getDescription().equals("SMS")) { // if sms
				// The SMS screen gets the recipient name from the intent, plus the message, phone,
				// card id, claim URL and image id from the server's result.
				intent = new Intent(this, GiftCardSendCardBySmsActivity.class);
				intent.putExtra("GIFTCARD_RECIPIENT_NAME", this.giftCardInfo.getStatus());
				intent.putExtra("GIFTCARD_SENT_MESSAGE", this.giftCardResult.getRegion());
				intent.putExtra("GIFTCARD_SENT_RECIPIENT_PHONE", this.giftCardResult.getMobile());
				intent.putExtra("GIFTCARD_CARD_ID", this.giftCardResult.getNickname());
				intent.putExtra("GIFTCARD_CLAIM_URL", this.giftCardResult.getCompany());
				intent.putExtra("BACK_ACTIVITY", "PAYMENT_INFO_ACTIVITY");
				intent.putExtra("GIFTCARD_CARD_IMAGE_ID", this.giftCardResult.getBirthday());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startNextActivity(intent);
				this.closeScreen();
			} else if (this.giftCardInfo.getDescription().equals("EMAIL")) { // if email
				intent = new Intent(this, GiftCardSendResultInfoActivity.class);

				intent.putExtra("RECEIVER_NAME", this.giftCardInfo.getStatus());
				intent.putExtra("RECEIVER_METHOD",
						this.giftCardInfo.getDescription());
				intent.putExtra("RECEIVER_DATA", this.giftCardInfo.getAccount());
				intent.putExtra("CARD_IMAGE_ID", this.giftCardInfo.getId());

				// Email recipients are saved as giftees by display name and address.
				GifteeDatabase giftCardSender = new GifteeDatabase(this);
				SharerDetails giftCardEmailInfo = new SharerDetails();
				giftCardEmailInfo.setDisplayName(this.giftCardInfo.getStatus());
				logger.debug("sendGiftCardInfo.getRecipientName() : " + this.giftCardInfo.getStatus());
				giftCardEmailInfo.setEmail(this.giftCardInfo.getAccount());
				giftCardSender.addGiftee(giftCardEmailInfo);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startNextActivity(intent);
				this.closeScreen();
				logger.debug("EMAIL");
			} else { // if facebook
				// The Facebook route stays on this screen and continues when the app id reply
				// arrives as action 36.
				this.requestFacebookAppId();
			}
			logger.debug("RECEIVER_NAME" + this.giftCardInfo.getStatus());

			break;
		case 36: // Facebook App Id 결과
			// An empty app id ends the Facebook route here, without a post or a screen change.
			this.facebookAppInfo = (RecordFive) response.getData();

			if (!TextUtils.isEmpty(this.facebookAppInfo.getFirst())) {
				this.checkFacebookStatus();
			}

			break;
		case 50: // Facebook 발송 보고 결과
			// On the Facebook route, RECEIVER_DATA carries the recipient name, where the email
			// route passes the address.
			intent = new Intent(this, GiftCardSendResultInfoActivity.class);
			intent.putExtra("RECEIVER_NAME", this.giftCardInfo.getStatus());
			intent.putExtra("RECEIVER_METHOD", this.giftCardInfo.getDescription());
			intent.putExtra("RECEIVER_DATA", this.giftCardInfo.getStatus());
			intent.putExtra("CARD_IMAGE_ID", this.giftCardInfo.getId());
			logger.debug("FACEBOOK");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startNextActivity(intent);
			this.closeScreen();
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean shouldProcessResponse() {
		return true;
	}

	/**
	 * Nagative 처리에 대한 Override Activity내용을 추가하고 싶을경우 여기서 처리. 특정 화면의 이동은 여기로.
	 */
	@Override
	protected boolean onProcessNegative(ServerResponse response) {
		// Every failed reply, whichever request it answers, goes to the inherited handleError, and
		// this method always returns true.
		logger.debug("onProcessNagative");
		response.getAction();
		handleError(response);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires requestWindowFeature to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.giftcard_payment_info_detail);
		logger.debug("Called onCreate");

		this.showDefaultTitle();

		// Extras are read only here, while views are bound in onResume, so giftCardInfo carries
		// over unchanged between resumes.
		this.readIntentExtras();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		logger.debug("Called onResume");
		this.initApp();
	}

	/**
	 * 발송 버튼: sends the gift card.
	 */
	private static class GiftCardSubmitListener implements View.OnClickListener {
		private final GiftCardPaymentInfoActivity activity;

		GiftCardSubmitListener(GiftCardPaymentInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// A click starts the send, and what follows depends on the server reply handled in
			// onProcessPositive.
			this.activity.sendGiftCard();
		}
	}

	/**
	 * 취소 버튼: leaves the summary without sending.
	 */
	private static class GiftCardCancelListener implements View.OnClickListener {
		private final GiftCardPaymentInfoActivity activity;

		GiftCardCancelListener(GiftCardPaymentInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Cancel closes the screen without sending any request.
			this.activity.closeScreen();
		}
	}

	/**
	 * Sign-in for the Facebook post: once signed in the card is posted; a cancelled or failed
	 * sign-in leaves the card sent without a post and opens the sent card list.
	 */
	private static class FacebookAuthListener implements FacebookListener {
		private final GiftCardPaymentInfoActivity activity;

		FacebookAuthListener(GiftCardPaymentInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(Bundle values) {
			// Posting goes ahead on any completed sign-in; the returned values are not checked.
			this.activity.postToFacebook();
		}

		@Override
		public void onCancel() {
			this.activity.openGiftCardList();
		}

		@Override
		public void onError(Exception error) {
			logger.debug("Facebook authorize failed: " + error.getMessage());
			this.activity.openGiftCardList();
		}
	}

	/**
	 * Feed dialog: a post (the dialog returns its post_id) is reported to the server; a closed or
	 * failed dialog opens the sent card list.
	 */
	private static class FacebookFeedListener implements FacebookListener {
		private final GiftCardPaymentInfoActivity activity;

		FacebookFeedListener(GiftCardPaymentInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(Bundle values) {
			// Only a dialog result holding a non-empty post_id counts as posted and is reported;
			// an empty result is treated like a cancel.
			if (values != null && !TextUtils.isEmpty(values.getString("post_id"))) {
				this.activity.reportFacebookSent();
			} else {
				this.activity.openGiftCardList();
			}
		}

		@Override
		public void onCancel() {
			this.activity.openGiftCardList();
		}

		@Override
		public void onError(Exception error) {
			logger.debug("Facebook feed failed: " + error.getMessage());
			this.activity.openGiftCardList();
		}
	}

	/**
	 * Popup의 Ok: closes the popup.
	 */
	private static class AlertOkListener implements DialogInterface.OnClickListener {
		private final GiftCardPaymentInfoActivity activity;

		AlertOkListener(GiftCardPaymentInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * The search key does not close the popup; other keys keep their default handling.
	 */
	private static class AlertKeyListener implements DialogInterface.OnKeyListener {
		private final GiftCardPaymentInfoActivity activity;

		AlertKeyListener(GiftCardPaymentInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return keyCode == KeyEvent.KEYCODE_SEARCH;
		}
	}

	/**
	 * A cancelled popup (back key) is dismissed like OK.
	 */
	private static class AlertCancelListener implements DialogInterface.OnCancelListener {
		private final GiftCardPaymentInfoActivity activity;

		AlertCancelListener(GiftCardPaymentInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			dialog.dismiss();
		}
	}
}
