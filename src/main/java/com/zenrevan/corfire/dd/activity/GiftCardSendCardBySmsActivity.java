/*
 * Lets the user send a gift card's claim text to one phone number by SMS, then reports the send to
 * the server. onCreate registers the sent and delivered receivers, reads the recipient and card
 * extras, and prefills an editable message from the sender's text and the claim template. The send
 * button splits the text into SMS parts. The sent receiver waits until every part has reported,
 * then either enqueues a ReportSmsSentRequest or offers a retry. A positive job result of type 32
 * saves the recipient as a giftee and opens the result screen, while back and the dialogs' cancel
 * buttons return to the sent card list.
 */
package com.zenrevan.corfire.dd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.GifteeDatabase;
import com.zenrevan.corfire.dd.model.SharerDetails;
import com.zenrevan.corfire.dd.request.ReportSmsSentRequest;
import com.zenrevan.corfire.dd.common.ClickActionListener;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class GiftCardSendCardBySmsActivity extends BaseActivity implements
		ClickActionListener {
	private static Logger log = new Logger(
			GiftCardSendCardBySmsActivity.class.getSimpleName());
	/**
	 * Text taken from the input when send was pressed; the retry buttons resend this same text
	 * rather than reading the input again.
	 */
	private String sentText;
	private String recipientPhone;
	private String cardId;
	String recipientName;
	String claimUrl;
	String message;
	/**
	 * Length budget for the prefilled text in initViews only; sendSms still splits whatever is
	 * sent with divideMessage, so edited text may run past it.
	 */
	private static int MAX_SMS_LENGTH = 160;
	private String sentMessage;
	EditText messageInput;
	private TextView phoneView;
	String backActivity;
	private BroadcastReceiver sentReceiver;
	private BroadcastReceiver deliveredReceiver;
	private PendingIntent sentIntent;
	private PendingIntent deliveredIntent;
	// resend option.
	private boolean resendOption = false;
	/**
	 * In onClickItem, 1 resends and 2 leaves for the sent card list; onClickNegative leaves for
	 * any value except 2.
	 */
	private int pendingAction = -1;
	// Parts of the last text still awaiting a sent result, and the failure code among them.
	private int pendingSmsParts = 0;
	private int smsResultCode = Activity.RESULT_OK;

	private String cardImageId;
	/**
	 * Set to empty when the extra is missing, so the result screen gets a non-null string.
	 */
	private String promotionMessage = "";

	/**
	 * Groups the digits from the right: the last four, the three before them, the three before
	 * those, and anything left over as the city part, keeping a leading plus. Example:
	 * "+15551234567" leaves "15551234567" (11 digits) and gives "+1(555) 123-4567"; the seven
	 * digits "5551234" give "() 555-1234", and "911" gives "() -911".
	 */
	private String formatPhoneNumber(String number) {
		String temp = "";
		String country = "";
		String city = "";
		String mobilefirst = "";
		String mobileSecond = "";
		String mobileThird = "";

		if (number.indexOf("+") == 0) {
			country = "+";
			temp = number.replaceFirst("\\+", "");
		} else {
			temp = number;
		}

		if (temp.length() > 4) {
			mobileThird = temp.substring(temp.length() - 4);

			if (temp.length() > 7) {
				mobileSecond = temp.substring(temp.length() - 7,
						temp.length() - 4);

				if (temp.length() > 10) {
					mobilefirst = temp.substring(temp.length() - 10,
							temp.length() - 7);
					city = temp.substring(0, temp.length() - 10);
				} else {
					mobilefirst = temp.substring(0, temp.length() - 7);
				}
			} else {
				mobileSecond = temp.substring(0, temp.length() - 4);
			}
		} else {
			mobileThird = temp;
		}

		log.debug(country + city + "(" + mobilefirst + ")" + mobileSecond
				+ "-" + mobileThird);

		return country + city + "(" + mobilefirst + ") " + mobileSecond + "-"
				+ mobileThird;
	}

	private void clearReceiver(BroadcastReceiver receiver) {

	}

	/**
	 * Splits the text with divideMessage and sends all parts in one multipart call, pairing every
	 * part with the same sent and delivered PendingIntent, so each receiver fires once per part.
	 * The part counter and result code are reset first, so a retry does not inherit counts or a
	 * failure from the earlier attempt. A progress dialog is then shown until a receiver handles
	 * the outcome.
	 */
	private void sendSms(String message) {
		SmsManager sm = SmsManager.getDefault();
		ArrayList<String> contents = sm.divideMessage(message);
		int partCount = contents.size();
		pendingSmsParts = partCount;
		smsResultCode = Activity.RESULT_OK;
		ArrayList<PendingIntent> sents = new ArrayList<PendingIntent>();
		ArrayList<PendingIntent> deliveries = new ArrayList<PendingIntent>();
		for (int idx = 0; idx < partCount; idx++) {
			sents.add(sentIntent);
			deliveries.add(deliveredIntent);
		}
		sm.sendMultipartTextMessage(recipientPhone, null, contents, sents,
				deliveries);

		progressDialog = showProgressDialog(null,
				getString(R.string.general_message_processing), new Runnable() {
					public void run() {

					}
				});
	}

	/**
	 * Builds the two PendingIntents that sendSms attaches to each part and registers receivers for
	 * their actions; onCreate calls it before the views exist, so the send button always has them
	 * ready.
	 */
	private void registerSmsReceivers() {
		String SENT = "SENT_SMS_ACTION";
		Intent sentIntentTemp = new Intent(SENT);
		// Limits the broadcast to this app's package, so the result goes only to its own
		// receivers.
		sentIntentTemp.setPackage(getPackageName());
		sentIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				sentIntentTemp, 0);

		String DELIVERED = "DELIVERED_SMS_ACTION";
		Intent deliveredIntentTemp = new Intent(DELIVERED);
		deliveredIntentTemp.setPackage(getPackageName());
		deliveredIntent = PendingIntent.getBroadcast(getApplicationContext(),
				0, deliveredIntentTemp, 0);

		// Runs once per sent part. Any non-OK code is kept in smsResultCode, so when parts
		// disagree, the last failure seen decides the outcome.
		sentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent receivedIntent) {
				if (getResultCode() != Activity.RESULT_OK) {
					smsResultCode = getResultCode();
				}
				// Acts once, after every part of the text has reported.
				if (--pendingSmsParts > 0) {
					return;
				}
				// OK reports to the server, and the four listed errors offer a retry. Any other
				// code falls to default and leaves the progress dialog showing.
				switch (smsResultCode) {
				case Activity.RESULT_OK:
					sendResultToServer();
					break;
				// These four failures dismiss the progress dialog and ask the user what to do: the
				// button labelled OK resends sentText through sendSms, and the one labelled Cancel
				// leaves for the sent card list.
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NULL_PDU:
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					AlertDialog.Builder alert = new AlertDialog.Builder(
							GiftCardSendCardBySmsActivity.this);
					alert.setTitle(getString(R.string.giftcard_sendcardbysms_popup_title_01));
					alert.setMessage(getString(R.string.giftcard_sendcardbysms_popup_text_01));
					alert.setNegativeButton(getString(R.string.general_button_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									sendSms(sentText);
								}
							});
					alert.setPositiveButton(getString(R.string.general_button_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											GiftCardSendCardBySmsActivity.this,
											GiftCardSentCardListActivity.class);
									intent.putExtra("GOTO_NEXT", "MYGIFTCARD");
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									openScreen(intent);
									finishActivity();
								}
							});
					alert.show();
					break;
				default:
					break;
				}
			}
		};

		// Fires per delivered part but acts only on a non-OK delivery report, showing the same
		// retry-or-leave dialog as a send failure.
		deliveredReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent receivedIntent) {
				if (getResultCode() == Activity.RESULT_OK) {
					return;
				}
				AlertDialog.Builder alert = new AlertDialog.Builder(
						GiftCardSendCardBySmsActivity.this);
				alert.setTitle(getString(R.string.giftcard_sendcardbysms_popup_title_01));
				alert.setMessage(getString(R.string.giftcard_sendcardbysms_popup_text_01));
				alert.setNegativeButton(getString(R.string.general_button_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								sendSms(sentText);
							}
						});
				alert.setPositiveButton(getString(R.string.general_button_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										GiftCardSendCardBySmsActivity.this,
										GiftCardSentCardListActivity.class);
								intent.putExtra("GOTO_NEXT", "MYGIFTCARD");
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								openScreen(intent);
								finishActivity();
							}
						});
				alert.show();
			}
		};

		// register for sending and delivery SMS results
		registerReceiver(sentReceiver, new IntentFilter("SENT_SMS_ACTION"),
				android.Manifest.permission.SEND_SMS, null);
		// Both registrations require the broadcaster to hold SEND_SMS, and onDestroy undoes both.
		registerReceiver(deliveredReceiver, new IntentFilter(
				"DELIVERED_SMS_ACTION"), android.Manifest.permission.SEND_SMS,
				null);
	}

	/**
	 * Copies the launch extras into fields; GIFTCARD_SENT_RECIPIENT_PHONE must be present because
	 * it is cleaned straight away. Dashes, parentheses and spaces are stripped, so "(555)
	 * 123-4567" becomes "5551234567", and a leading plus survives for formatPhoneNumber.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		recipientName = intent.getStringExtra("GIFTCARD_RECIPIENT_NAME");
		sentMessage = intent.getStringExtra("GIFTCARD_SENT_MESSAGE");
		recipientPhone = intent
				.getStringExtra("GIFTCARD_SENT_RECIPIENT_PHONE");
		cardId = intent.getStringExtra("GIFTCARD_CARD_ID");
		claimUrl = intent.getStringExtra("GIFTCARD_CLAIM_URL");
		backActivity = intent.getStringExtra("BACK_ACTIVITY");
		resendOption = intent.getBooleanExtra("RESEND_OPTION", false);
		cardImageId = intent.getStringExtra("GIFTCARD_CARD_IMAGE_ID");

		promotionMessage = intent.getStringExtra("PROMOTION_MESSAGE");
		promotionMessage = (promotionMessage == null) ? "" : promotionMessage;
		log.debug("recipientNumber" + recipientPhone);
		recipientPhone = recipientPhone.replaceAll("-", "");
		recipientPhone = recipientPhone.replaceAll("\\(", "");
		recipientPhone = recipientPhone.replaceAll("\\)", "");
		recipientPhone = recipientPhone.replaceAll(" ", "");
		log.debug("recipientNumber" + recipientPhone);
	}

	/**
	 * Needs readIntentExtras to have run first, since it formats recipientPhone and builds the
	 * prefilled text from sentMessage, recipientName and claimUrl.
	 */
	private void initViews() {
		phoneView = (TextView) findViewById(R.id.phoneNumber);
		phoneView.setText(getString(R.string.giftcard_sendcardbysms_lable_01) + " "
				+ formatPhoneNumber(recipientPhone));

		int selectPosition = 0;
		messageInput = (EditText) findViewById(R.id.sendmessagecontent);
		message = getString(R.string.giftcard_sendcardbysms_text_01);
		// The template's ?1 and ?2 markers take the recipient name and the claim URL.
		message = message.replace("?1", recipientName);
		message = message.replace("?2", claimUrl);
		// The sender's text, a newline and the template must fit in 160 characters. Otherwise the
		// sender's text is cut to 160 minus the template length minus 4 characters, and "...\n" is
		// added. Example: with a 100-character template and an 80-character text, 181 exceeds 160,
		// so 56 characters are kept and the result is exactly 160 long.
		if (((sentMessage.length() + message.length()) + 1) > MAX_SMS_LENGTH) {
			String temp = sentMessage.substring(0, ((MAX_SMS_LENGTH - message
					.length()) - 3) - 1);
			temp += "...\n";
			// The cursor goes right after the sender's part, so typing edits that part and not the
			// claim template.
			selectPosition = temp.length();
			temp += message;
			message = temp;
		} else {
			String temp = sentMessage;
			temp += "\n";
			selectPosition = temp.length();
			temp += message;
			message = temp;
		}
		messageInput.setText(message);
		messageInput.setSelection(selectPosition);
		log.debug("defaultText : " + message + "  " + message.length());

		ImageView sentBtn = (ImageView) findViewById(R.id.id_image_send_btn);
		sentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sentText = messageInput.getText().toString();
				log.debug("my_message : " + sentText.length() + ",  "
						+ sentText);

				sendSms(sentText);
			}
		});

		// Asks for the soft keyboard on messageInput 100 ms later, after onCreate has returned,
		// rather than at once.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(messageInput, 0);
			}
		}, 100);

	}

	/**
	 * Called from the sent receiver only once every SMS part has reported OK. It shows a progress
	 * dialog and enqueues a ReportSmsSentRequest for cardId with this activity's handler; a
	 * positive result of type 32 moves on in onProcessPositive.
	 */
	private void sendResultToServer() {
		log.debug("sendResult2Server");

		ReportSmsSentRequest request = new ReportSmsSentRequest();

		progressDialog = showProgressDialog((String) null,
				getString(R.string.general_message_processing),
				(Runnable) null);

		request.setCardId(cardId);

		JobScheduler.getInstance().enqueue(request, handler);
	}

	@Override
	public void onClickItem(View v, String data) {
		if (pendingAction == 1) {
			sendSms(sentText);
		}

		if (pendingAction == 2) {
			Intent intent = new Intent(GiftCardSendCardBySmsActivity.this,
					GiftCardSentCardListActivity.class);
			intent.putExtra("GOTO_NEXT", "MYGIFTCARD");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			openScreen(intent);
			finishActivity();
		}

	}

	/**
	 * For job type 32, hands the recipient, resend flag, card image and promotion message to the
	 * result screen and saves the recipient's name and phone in GifteeDatabase before leaving;
	 * other types are ignored.
	 */
	@Override
	protected void onProcessPositive(JobResult result) {
		log.debug("onProcessPositive");

		switch (result.getType()) {
		case 32:
			Intent intent = new Intent(GiftCardSendCardBySmsActivity.this,
					GiftCardSendResultInfoActivity.class);
			intent.putExtra("RECEIVER_METHOD", "SMS");
			intent.putExtra("RECEIVER_DATA", recipientPhone);
			intent.putExtra("RECEIVER_NAME", recipientName);
			intent.putExtra("RESEND_OPTION", resendOption);
			intent.putExtra("CARD_IMAGE_ID", cardImageId);
			intent.putExtra("PROMOTION_MESSAGE", promotionMessage);
			GifteeDatabase db = new GifteeDatabase(
					GiftCardSendCardBySmsActivity.this);
			SharerDetails value = new SharerDetails();
			value.setDisplayName(recipientName);
			value.setPhoneNumber(recipientPhone);
			db.addGiftee(value);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			openScreen(intent);
			finishActivity();
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean isHomeScreen() {
		return true;
	}

	@Override
	protected boolean onProcessNegative(JobResult result) {
		log.debug("onProcessNagative");

		result.getType();
		handleFailure(result);

		return true;
	}

	/**
	 * Leaves for the sent card list unless pendingAction is 2, the value onClickItem handles by
	 * leaving itself.
	 */
	@Override
	public void onClickNegative(View v) {
		if(pendingAction != 2){
			Intent intent = new Intent(
					GiftCardSendCardBySmsActivity.this,
					GiftCardSentCardListActivity.class);
			intent.putExtra("GOTO_NEXT", "MYGIFTCARD");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			openScreen(intent);
			finishActivity();
		}
	}

	@Override
	public void onClickNeutral(View v) {
		Intent intent = new Intent(
				GiftCardSendCardBySmsActivity.this,
				GiftCardSentCardListActivity.class);
		intent.putExtra("GOTO_NEXT", "MYGIFTCARD");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		openScreen(intent);
		finishActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftcard_send_card_by_sms);

		registerSmsReceivers();
		readIntentExtras();
		initViews();

	}

	/**
	 * Unregisters both receivers registered in onCreate, so result broadcasts that arrive after
	 * the screen closes no longer reach it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(sentReceiver);
		unregisterReceiver(deliveredReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back never leaves directly but asks first: the OK button goes to the sent card list and
		// Cancel only closes the dialog, and the key is reported as consumed.
		case KeyEvent.KEYCODE_BACK:
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getString(R.string.giftcard_sendcardbysms_popup_title_02));
			alert.setMessage(getString(R.string.giftcard_sendcardbysms_popup_text_02));
			alert.setNegativeButton(getString(R.string.general_button_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							Intent bintent = new Intent(
									GiftCardSendCardBySmsActivity.this,
									GiftCardSentCardListActivity.class);
							bintent.putExtra("GOTO_NEXT", "MYGIFTCARD");
							bintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							openScreen(bintent);
							finishActivity();
						}
					});
			alert.setPositiveButton(getString(R.string.general_button_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alert.show();

			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;

	}
}
