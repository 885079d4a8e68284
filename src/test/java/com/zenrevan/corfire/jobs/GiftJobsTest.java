/*
 * Drives the e-gift sending and sent-gift screens under Robolectric against one local AppServer
 * started for the class. Each test signs in a fresh user and then walks Home, My Cards, Gifting,
 * the receiver form, billing and the summary through the shared steps. It then checks both the
 * screens and the server's State: its gifts looked up by recipient name, its outbox of mails and
 * each gift's send status. sentList builds on paidGift, which needs the Home screen returned by
 * signIn.
 */
package com.zenrevan.corfire.jobs;

import static com.zenrevan.corfire.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrevan.corfire.Screens;
import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.backend.State;
import com.zenrevan.corfire.dd.activity.BillingInformationForUserActivity;
import com.zenrevan.corfire.dd.activity.GiftCardPaymentInfoActivity;
import com.zenrevan.corfire.dd.activity.GiftCardResendUpdateRecipientActivity;
import com.zenrevan.corfire.dd.activity.GiftCardSelectAmountActivity;
import com.zenrevan.corfire.dd.activity.GiftCardSelectReceiverActivity;
import com.zenrevan.corfire.dd.activity.GiftCardSendCardBySmsActivity;
import com.zenrevan.corfire.dd.activity.GiftCardSendResultInfoActivity;
import com.zenrevan.corfire.dd.activity.GiftCardSendingDisableActivity;
import com.zenrevan.corfire.dd.activity.GiftCardSentCardDetailInfoActivity;
import com.zenrevan.corfire.dd.activity.GiftCardSentCardListActivity;
import com.zenrevan.corfire.resources.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14 send an e-gift card, J15 manage the gifts sent, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

	/**
	 * Counts sign-ins across the class, so each new user gets a distinct email even though the
	 * server's users persist between tests.
	 */
	private static final AtomicInteger users = new AtomicInteger();
	private static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is started before its URL is set, and both happen before the app reads its
		// settings.
		server = new AppServer().start();
		// Read when the Application creates its settings, so it must be set before that.
		System.setProperty("corfire.baseUrl", server.baseUrl());
		System.setProperty("com.ralrelix.server", "http://127.0.0.1:9");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("corfire.baseUrl");
	}

	@Before
	public void device() throws Exception {
		Screens.giveDeviceAnId();
		Screens.grantRequestedPermissions();
	}

	@Test
	public void giftCardIsSentByEmail() throws Exception {
		Activity screen = paidGift(signIn("Ann"), R.id.id_button_email, "Eve", "eve@example.com");
		assertEquals(GiftCardPaymentInfoActivity.class, screen.getClass());
		// The summary shows the $25 third preset, the payer's name and the card's last four
		// digits.
		assertTrue(Screens.visibleTexts(screen).containsAll(Arrays.asList("$25.00", "Pat Payer", "* 1111")));
		screen = Screens.click(screen, R.id.id_button_right);
		assertEquals(GiftCardSendResultInfoActivity.class, screen.getClass());
		assertTrue(Screens.visibleTexts(screen).contains("Eve (eve@example.com)"));

		State.Gift gift = sentGift("Eve");
		assertEquals("eve@example.com", gift.recipientEmail);
		// toPlainString keeps the two decimal places, so the stored amount compares as "25.00".
		assertEquals("25.00", gift.amount.toPlainString());
		assertEquals("Ann Lee", gift.senderName);
		assertEquals("DELIVERED", gift.sendStatus);
		State.Mail mail = lastMail();
		assertEquals("eve@example.com", mail.to);
		// The mail must carry the sender's message and a claim link with the gift's server id.
		assertTrue(mail.body, mail.body.contains("Happy birthday!") && mail.body.contains("/claim?id=" + gift.giftId));
	}

	@Test
	public void textMessageGiftIsSentByThePhone() throws Exception {
		// For SMS, the summary's right button leads to the app's compose screen instead of sending
		// at once.
		Activity screen = Screens.click(paidGift(signIn("Dan"), R.id.id_button_sms, "Hal", "617-555-0123"), R.id.id_button_right);
		assertEquals(GiftCardSendCardBySmsActivity.class, screen.getClass());
		State.Gift gift = sentGift("Hal");
		// The server keeps the phone number as digits only.
		assertEquals("6175550123", gift.recipientPhone);
		// An SMS gift stays PENDING until the phone sends it.
		assertEquals("PENDING", gift.sendStatus);
		String text = ((EditText) screen.findViewById(R.id.sendmessagecontent)).getText().toString();
		assertTrue(text, text.startsWith("Happy birthday!") && text.contains("/claim?id=" + gift.giftId));
		assertTrue(((TextView) screen.findViewById(R.id.phoneNumber)).getText().toString().endsWith("(617) 555-0123"));
		screen = Screens.click(screen, R.id.id_image_send_btn);
		assertEquals(GiftCardSendResultInfoActivity.class, screen.getClass());
		assertTrue(Screens.visibleTexts(screen).contains("Hal (617-555-0123)"));
		// The same gift object, read before the send, now shows DELIVERED, so the server updates
		// it in place.
		assertEquals("DELIVERED", gift.sendStatus);
	}

	@Test
	public void giftingTabShowsTheNoticeWhenTheServerStopsGiftSending() throws Exception {
		// The flag lives in the shared server state; finally restores it so the other tests can
		// still send.
		server.state().giftSending = false;
		try {
			Activity screen = Screens.click(Screens.click(signIn("Eli"), R.id.btn_home_pay), R.id.id_button_menu_gifting);
			assertEquals(GiftCardSendingDisableActivity.class, screen.getClass());
		} finally {
			server.state().giftSending = true;
		}
	}

	@Test
	public void sentGiftIsResentToAnotherAddress() throws Exception {
		// sentList sends the gift first, so the list holds exactly this user's gift.
		Activity screen = sentList(signIn("Bea"), "Finn", "finn@example.com");
		assertTrue(Screens.visibleTexts(screen).containsAll(Arrays.asList("Finn", "finn@example.com")));
		screen = Screens.clickRow(screen, R.id.giftcard_sent_listview, "Finn");
		assertEquals(GiftCardSentCardDetailInfoActivity.class, screen.getClass());
		assertTrue(Screens.visibleTexts(screen).containsAll(Arrays.asList("$25.00", "Happy birthday!")));
		screen = Screens.click(screen, R.id.id_button_right);
		assertEquals(GiftCardResendUpdateRecipientActivity.class, screen.getClass());
		// The new address replaces the old one in the recipient field.
		type(screen, R.id.id_edit_receiver_method, "finn@work.example.com");
		screen = Screens.click(screen, R.id.id_button_right);
		assertEquals(GiftCardSendResultInfoActivity.class, screen.getClass());
		assertTrue(Screens.visibleTexts(screen).contains("Finn (finn@work.example.com)"));

		// Both the stored gift and the new mail must go to the new address.
		assertEquals("finn@work.example.com", sentGift("Finn").recipientEmail);
		assertEquals("finn@work.example.com", lastMail().to);
	}

	@Test
	public void sentGiftIsRemovedFromTheList() throws Exception {
		Activity screen = sentList(signIn("Cal"), "Gia", "gia@example.com");
		// Edit mode shows each row's remove button.
		screen.findViewById(R.id.giftcard_editbtn).performClick();
		ListView list = (ListView) screen.findViewById(R.id.giftcard_sent_listview);
		// getView builds a fresh view for the first row; clicking its remove image goes through
		// the adapter's own listener.
		list.getAdapter().getView(0, null, list).findViewById(R.id.remove_image).performClick();
		screen = Screens.answer(screen, "Ok");

		assertTrue(sentGift("Gia").removed);
		// The list empties because this user sent only the one gift.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void giftingScreenOpenedAgainFromThePinScreenShowsEachDesignOnce() throws Exception {
		Activity screen = Screens.click(Screens.click(signIn("Ivy"), R.id.btn_home_pay), R.id.id_button_menu_gifting);
		// Counts the designs the gallery shows after the first load.
		int designs = ((AdapterView<?>) screen.findViewById(R.id.gift_gallery)).getAdapter().getCount();
		assertTrue(designs > 0);

		// The PIN screen opens the Gifting tab with SINGLE_TOP and CLEAR_TOP, so the screen under it
		// gets a new intent.
		Intent again = new Intent(screen, GiftCardSelectAmountActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Delivers the new intent to the open screen, as the PIN screen's flags make the system
		// do.
		new Instrumentation().callActivityOnNewIntent(screen, again);
		// Handling the new intent must not add the designs a second time.
		assertEquals(designs, ((AdapterView<?>) screen.findViewById(R.id.gift_gallery)).getAdapter().getCount());
	}

	// ---- shared steps

	/**
	 * From Home through My Cards to the Gifting tab; picks the third preset amount ($25), the first
	 * design and the delivery (SMS or email button); names the receiver, writes a message and pays
	 * with a typed card. Returns the summary before sending.
	 */
	private static Activity paidGift(Activity home, int deliveryButton, String receiver, String receiverInfo) throws Exception {
		Activity screen = Screens.click(Screens.click(home, R.id.btn_home_pay), R.id.id_button_menu_gifting);
		assertEquals(GiftCardSelectAmountActivity.class, screen.getClass());
		// The third preset amount is the $25 one.
		screen.findViewById(R.id.id_button_amount_3).performClick();
		screen.findViewById(deliveryButton).performClick();
		// The middle button goes on to the receiver form.
		screen = Screens.click(screen, R.id.id_button_mid);
		assertEquals(GiftCardSelectReceiverActivity.class, screen.getClass());
		type(screen, R.id.autocomplete_receiver, receiver);
		type(screen, R.id.id_edit_receiver_method, receiverInfo);
		type(screen, R.id.id_edit_sender_message, "Happy birthday!");
		screen = Screens.click(screen, R.id.id_button_right);
		assertEquals(BillingInformationForUserActivity.class, screen.getClass());
		return Screens.click(payWithCard(screen), R.id.id_button_right);
	}

	/** Sends a gift by email and goes on from the result to the list of gifts sent. */
	private static Activity sentList(Activity home, String receiver, String address) throws Exception {
		Activity result = Screens.click(paidGift(home, R.id.id_button_email, receiver, address), R.id.id_button_right);
		Activity screen = Screens.click(result, R.id.id_button_ok);
		assertEquals(GiftCardSentCardListActivity.class, screen.getClass());
		return screen;
	}

	private static State.Mail lastMail() {
		// The newest mail is the outbox's last entry; an empty outbox throws.
		return server.state().outbox.get(server.state().outbox.size() - 1);
	}

	/** The gift the server holds for the recipient. */
	private static State.Gift sentGift(String recipientName) {
		// Returns the first gift for that name; each test here uses a different recipient name.
		for (State.Gift gift : server.state().gifts.values())
			if (gift.recipientName.equals(recipientName)) return gift;
		throw new AssertionError("no gift for " + recipientName);
	}

	/** A new user logs in through the sign-in gate on a first start; the next start lands on Home. */
	private static Activity signIn(String firstName) throws Exception {
		// The lowercased first name plus the counter, so "Ann" on the first sign-in gives the
		// local part "ann1".
		String email = firstName.toLowerCase() + users.incrementAndGet() + "@example.com";
		server.state().addUser(email, "coffee42", firstName, "Lee");
		Activity screen = Screens.follow(Screens.start(Screens.launcherIntent()));
		// On a first start, the middle button, then the right one, then the start-login button
		// reach the login form.
		screen = Screens.click(screen, R.id.id_button_mid);
		screen = Screens.click(screen, R.id.id_button_right);
		screen = Screens.click(screen, R.id.id_start_login);
		type(screen, R.id.id_edit_emailaddress, email);
		type(screen, R.id.id_edit_password, "coffee42");
		Screens.click(screen, R.id.id_button_login);
		// A second start of the launcher lands on Home once the user is signed in.
		return Screens.follow(Screens.start(Screens.launcherIntent()));
	}

	/** Types a Visa card and its billing address into the billing form, the state picked from its list. */
	private static Activity payWithCard(Activity billing) throws Exception {
		type(billing, R.id.edttxt_card_number, "4111111111111111");
		// Month 12 and a two-digit year two ahead of now; if the current two-digit year is 30, it
		// types "1232".
		type(billing, R.id.txt_expiration_date, "12" + (Calendar.getInstance().get(Calendar.YEAR) % 100 + 2));
		type(billing, R.id.edttxt_card_id_number, "123");
		type(billing, R.id.edttxt_first_name, "Pat");
		type(billing, R.id.edttxt_last_name, "Payer");
		type(billing, R.id.edttxt_address1, "1 Main St");
		type(billing, R.id.edttxt_city, "Riverton");
		// The state picker opens as a screen of its own.
		Activity states = Screens.click(billing, R.id.txt_state);
		tapRowOf(states, "Massachusetts");
		Screens.click(states, R.id.id_button_right);
		// Passes the picker's result back to the billing screen, which fills in the state.
		Screens.returnResult(billing, states);
		type(billing, R.id.edttxt_zip, "02101");
		return billing;
	}

	/** Taps the button of the list row that shows the text. */
	private static void tapRowOf(Activity screen, String text) {
		// The row is found by its text; the first child of that text's parent is the button
		// tapped. A missing text gives null and throws.
		View row = find(screen.getWindow().getDecorView(), text);
		((ViewGroup) row.getParent()).getChildAt(0).performClick();
	}

	private static View find(View view, String text) {
		// Depth-first search in child order; returns the first TextView whose text matches, or
		// null.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}
}
