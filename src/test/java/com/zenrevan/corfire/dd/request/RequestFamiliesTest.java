/*
 * Sends the app's request jobs to a local AppServer, started once for the class, and checks what
 * their parsers hand back. The server's base URL reaches the app through a system property, which
 * must be set before the Application is created. run() gives each job to a JobDispatcher and spins
 * the Robolectric main looper until the dispatcher's callback reports, and ok() also requires
 * result code 100. signUp() chains a check-in and a registration so a test starts signed in. The
 * per-test setup first waits until the JobScheduler queue is empty, so startup downloads don't mix
 * with the test's jobs. Assertions read parsed payloads, the stored ClientProfile and the server's
 * state.
 */
package com.zenrevan.corfire.dd.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.backend.State;
import com.zenrevan.corfire.dd.account.EnrollLoyaltyRequest;
import com.zenrevan.corfire.dd.account.LoyaltyProfileInfoTransaction;
import com.zenrevan.corfire.dd.common.FaqDao;
import com.zenrevan.corfire.dd.model.AddressRecord;
import com.zenrevan.corfire.dd.model.CouponInfo;
import com.zenrevan.corfire.dd.model.MarketingInfo;
import com.zenrevan.corfire.dd.model.CouponRedemptionReport;
import com.zenrevan.corfire.dd.model.MessageGroup;
import com.zenrevan.corfire.dd.model.OrderRecord;
import com.zenrevan.corfire.dd.model.PagedResult;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.ProfileRecord;
import com.zenrevan.corfire.dd.model.Record;
import com.zenrevan.corfire.dd.model.ResultGroup;
import com.zenrevan.corfire.dd.model.RecordFour;
import com.zenrevan.corfire.dd.model.SharerDetails;
import com.zenrevan.corfire.dd.model.Shipment;
import com.zenrevan.corfire.dd.model.StoreSearchCondition;
import com.zenrevan.corfire.dd.model.TransactionRecord;
import com.zenrevan.corfire.dd.model.WideRecord;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.device.ClientProfile;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobCallback;
import com.zenrevan.corfire.mframework.job.JobDispatcher;
import com.zenrevan.corfire.mframework.job.JobScheduler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * One request family per test, each sent as the screens send it (JobDispatcher, JobScheduler,
 * WorkerPool, RequestWorker, XmlHttpClient) to the backend stand-in, checking what the parser
 * hands the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFamiliesTest {

	/**
	 * Password given to every account signUp creates; the password check in the first test
	 * verifies it.
	 */
	private static final String PASSWORD = "coffee42";
	private static final AtomicInteger users = new AtomicInteger();
	/**
	 * One server for the whole class; tests read state() from it to issue cards and to compare
	 * against its constants.
	 */
	private static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// start() returns the same server, so its base URL can be read right away.
		server = new AppServer().start();
		// Read when the Application creates its ClientProfile, so it must be set before that.
		System.setProperty("corfire.baseUrl", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// Removing the property stops later classes in the same JVM from reading this class's
		// stopped server URL.
		System.clearProperty("corfire.baseUrl");
	}

	/**
	 * Gives the device the id a phone has (check-in sends it), and lets the downloads that the
	 * Application's first start queues run out before the test's own jobs.
	 */
	@Before
	public void deviceIdAndStartupDownloads() throws InterruptedException {
		// Written through the content resolver so reads of Settings.Secure.ANDROID_ID return this
		// value.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"3f2a9c41d07be865");
		// Waits up to 20 s. Each pass idles the main looper, sleeps 20 ms and counts passes in a
		// row that find no scheduled job. Three quiet passes (about 60 ms) end the wait, and any
		// nonzero count resets the streak to 0.
		long deadline = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			quiet = JobScheduler.getInstance().getJobCount() == 0 ? quiet + 1 : 0;
		}
		// If the deadline ran out with jobs still queued, the test stops here instead of racing
		// them.
		assertEquals(0, JobScheduler.getInstance().getJobCount());
	}

	@Test
	public void checkInThenRegisterSignsInAndVerifiesPassword() throws Exception {
		String email = signUp("Ann");
		// After signUp the stored user name is the registered email.
		assertEquals(email, settings().getUserName());

		// The first name and zip read next are the values given at registration, so ok() must have
		// succeeded first.
		VerifyPasswordRequest verify = new VerifyPasswordRequest();
		verify.setPassword(PASSWORD);
		ok(verify);
		assertEquals("Ann", settings().getFirstName());
		assertEquals("02101", settings().getZipCode());
	}

	@Test
	public void plasticCardIsAddedAndItsBalanceRead() throws Exception {
		signUp("Ben");
		// The server state issues a card loaded with "25" and exposes its pan and pin for the
		// request.
		State.Card issued = server.state().issuePlasticCard("25");

		AddPlasticCardRequest add = new AddPlasticCardRequest();
		// The RecordFour carries, in order, the pan, the pin, the catalog id and an empty fourth
		// value.
		add.setCardData(four(issued.pan, issued.pin, "CAT-PLASTIC", ""));
		// The reply comes back in SharerDetails fields whose names don't match their content:
		// getPhoneNumber holds "UNREGISTERED", getEmail holds the balance "25.00", and
		// getFirstName holds the card id used below.
		SharerDetails added = (SharerDetails) ok(add).getPayload();
		assertEquals("UNREGISTERED", added.getPhoneNumber());
		assertEquals("25.00", added.getEmail());

		PrepaidCardRequest balance = new PrepaidCardRequest();
		balance.setCardId(added.getFirstName());
		balance.setPin(issued.pin);
		// A balance read with that card id and the original pin must echo the same pan and the
		// "25.00" balance.
		PrepaidCardInfo card = (PrepaidCardInfo) ok(balance).getPayload();
		assertEquals(issued.pan, card.getPan());
		assertEquals("25.00", card.getBalance());
		assertEquals("VALID", card.getValidStatus());
	}

	@Test
	public void purchasedCardIsReloadedWithACreditCard() throws Exception {
		signUp("Cid");
		// Shipment fields carry the purchase: id is the catalog, title the image, type the amount
		// "25" and detail the paying card.
		Shipment order = new Shipment();
		order.setId("CAT-MOBILE");
		order.setTitle("IMG-MOBILE-1");
		order.setType("25");
		order.setQuantity(2);
		order.setDetail(creditCard());
		PurchaseVirtualCardRequest purchase = new PurchaseVirtualCardRequest();
		purchase.setPurchaseData(order);
		// The reply's name and email both read "25.00"; its city and zip feed the reload below.
		Record bought = (Record) ok(purchase).getPayload();
		assertEquals("25.00", bought.getName());
		assertEquals("25.00", bought.getEmail());
		assertFalse(bought.getId().isEmpty());

		// The reload passes the purchased card's city and zip values back as name and city, with
		// "10" as the amount.
		OrderRecord reload = new OrderRecord();
		reload.setName(bought.getCity());
		reload.setCity(bought.getZip());
		reload.setPhone("10");
		reload.setCount(2);
		reload.setExtras(creditCard());
		ReloadPrepaidCardRequest request = new ReloadPrepaidCardRequest();
		request.setCardInfo(reload);
		// The result shows the purchase's city value as street, "10.00" as the amount added and
		// "35.00" as the new balance, which is 25 + 10.
		AddressRecord reloaded = (AddressRecord) ok(request).getPayload();
		assertEquals(bought.getCity(), reloaded.getStreet());
		assertEquals("10.00", reloaded.getRegion());
		assertEquals("35.00", reloaded.getPostalCode());
	}

	@Test
	public void giftCardSentByEmailIsAcceptedFromItsClaimLink() throws Exception {
		signUp("Dee");
		// Of these fields, the assertions tie date "15" to the sent amount and card balance
		// "15.00", currency to the card's message and reference to its senderName.
		TransactionRecord gift = new TransactionRecord();
		gift.setId("IMG-GIFT-BDAY-1");
		gift.setDate("15");
		gift.setCurrency("Happy birthday!");
		gift.setReference("Dee");
		gift.setStatus("Eve");
		gift.setDescription("EMAIL");
		gift.setAccount("eve@example.com");
		gift.setQuantity(2);
		gift.setDetails(creditCard());
		SendGiftCard2Task send = new SendGiftCard2Task();
		send.populateFromGiftCard(gift);
		ProfileRecord sent = (ProfileRecord) ok(send).getPayload();
		assertEquals("15.00", sent.getGender());
		assertEquals("DELIVERED", sent.getEmail());
		// The company field holds the claim link; the gift id is the text after "id=", so indexOf
		// + 3 skips those three characters.
		String claimUrl = sent.getCompany();

		// A second signUp replaces the signed-in user, so the claim runs in the recipient's
		// session.
		signUp("Eve");
		AddGiftCardRequest accept = new AddGiftCardRequest();
		accept.setGiftId(claimUrl.substring(claimUrl.indexOf("id=") + 3));
		// The accepted card's Bundle must have the sent card's nickname as cardId, plus the
		// amount, gift flag, sender and message.
		Bundle card = (Bundle) ok(accept).getPayload();
		assertEquals(sent.getNickname(), card.getString("cardId"));
		assertEquals("15.00", card.getString("balance"));
		assertEquals("Y", card.getString("isGift"));
		assertEquals("Dee", card.getString("senderName"));
		assertEquals("Happy birthday!", card.getString("message"));
	}

	@Test
	public void redeemedCouponLeavesTheOfferList() throws Exception {
		signUp("Fay");
		// coupons() fetches the offer list; byCode finds entries by coupon code.
		PagedResult offers = coupons();
		assertEquals(10, offers.getPageIndex());
		CouponInfo donut = byCode(offers, "LGCOFFEE");
		assertEquals("Free donut with any large coffee", donut.getCouponTitle());
		assertEquals("1", donut.getRedeemableCount());
		assertNotNull(byCode(offers, "BFAST4"));

		// One redemption report for the donut coupon, with its id and a timestamp that includes a
		// zone offset.
		CouponRedemptionReport redeemed = new CouponRedemptionReport();
		redeemed.setCouponId(donut.getCouponId());
		redeemed.setRedeemDateTime("2024-05-01 08:30:00 -0400");
		ArrayList<CouponRedemptionReport> reports = new ArrayList<CouponRedemptionReport>();
		reports.add(redeemed);
		ReportCouponRedemptionRequest report = new ReportCouponRedemptionRequest();
		report.setCoupons(reports);
		ok(report);

		// A fresh fetch must no longer list the redeemed code, which byCode shows by returning
		// null.
		assertNull(byCode(coupons(), "LGCOFFEE"));
	}

	@Test
	public void loyaltyEnrolmentWithPromoCodeShowsPoints() throws Exception {
		signUp("Gus");
		EnrollLoyaltyRequest enroll = new EnrollLoyaltyRequest();
		enroll.setFirstName("Gus");
		enroll.setLastName("Gray");
		enroll.setZip("02101");
		enroll.setPromoCode("WELCOME50");
		// The enrollment payload is the welcome text, and it must mention the promo code's 50
		// points.
		String welcome = (String) ok(enroll).getPayload();
		assertTrue(welcome, welcome.contains("50 points"));
		assertTrue(settings().isLoyaltyOptIn());

		// The loyalty profile call stores the point totals: 50 current, and State.REWARD_POINTS
		// minus 50 still needed.
		ok(new LoyaltyProfileInfoTransaction());
		assertEquals(50, settings().getCurrentPoint());
		assertEquals(State.REWARD_POINTS - 50, settings().getPointsToNextReward());
	}

	@Test
	public void storesFaqAndCardCatalogAreDownloaded() throws Exception {
		StoreSearchCondition near = new StoreSearchCondition();
		near.setZip("02101");
		near.setRadius("10");
		GetStoreInformation stores = new GetStoreInformation();
		stores.setRequest(near);
		@SuppressWarnings("unchecked")
		ArrayList<Bundle> found = (ArrayList<Bundle>) ok(stores).getPayload();
		assertEquals(3, found.size());
		assertEquals("S101", found.get(0).getString("storeId"));
		assertEquals("24HOURS", found.get(0).getString("mondayHours"));

		// Faq2Request stores the FAQs locally; FaqDao must be opened before reading them and
		// closed afterwards.
		ok(new Faq2Request(RuntimeEnvironment.getApplication()));
		FaqDao faqs = new FaqDao(RuntimeEnvironment.getApplication()).open();
		ArrayList<String> categories = faqs.getCategories();
		assertFalse(categories.isEmpty());
		assertFalse(faqs.getFaqsByCategory(categories.get(0)).isEmpty());
		faqs.close();

		GetCatalog2Request catalog = new GetCatalog2Request();
		catalog.setRequestParams("MOBILE", "", "");
		// For the "MOBILE" catalog, text1 holds the catalog id, text10 the allowed amounts and
		// each link's text2 an image id.
		MessageGroup mobile = (MessageGroup) ok(catalog).getPayload();
		assertEquals("CAT-MOBILE", mobile.getText1());
		assertEquals("10,25,50,100", mobile.getText10());
		assertEquals("IMG-MOBILE-1", mobile.getLinks().get(0).getText2());
	}

	/** A reply laid out on lines with indents, as a server may send it: text nodes lie between the elements. */
	private static Document indented(String... lines) throws Exception {
		// Each line is followed by a newline and two spaces, so ("<a>", "<b/>", "</a>") becomes
		// "<a>\n  <b/>\n  </a>\n  ". That places whitespace text nodes between elements, and XML
		// allows whitespace after the root.
		StringBuilder xml = new StringBuilder();
		for (String line : lines) {
			xml.append(line).append("\n  ");
		}
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml.toString())));
	}

	@Test
	public void indentedCatalogAndMessageRepliesGiveOneEntryPerElement() throws Exception {
		GetCatalog2Request catalog = new GetCatalog2Request();
		// parseResponse is called directly on the DOM, with no network, and returns the result
		// code. The nested categoryList holds one category and the imageList holds two images, so
		// the whitespace nodes must not add entries.
		assertEquals(100, catalog.parseResponse(indented("<getCatalogRs>", "<result><code>100</code></result>",
				"<catalogId>CAT-GIFT</catalogId>", "<catalogName>Gift</catalogName>", "<prepaidCardType>GIFT</prepaidCardType>",
				"<maxAmount>100</maxAmount>", "<minReloadAmount>10</minReloadAmount>", "<fee>0</fee>", "<amount>10,25</amount>",
				"<categoryList>", "<categoryList>", "<categoryId>C1</categoryId>", "<categoryName>Thanks</categoryName>",
				"</categoryList>", "</categoryList>", "<imageList>", "<imageList><categoryId>C1</categoryId><imageId>IMG-1</imageId></imageList>",
				"<imageList><categoryId>C1</categoryId><imageId>IMG-2</imageId></imageList>", "</imageList>", "</getCatalogRs>")));
		// The catalog payload must have exactly one attachment for the single category and two
		// links for the two images, in document order.
		MessageGroup gift = (MessageGroup) catalog.getPayload();
		assertEquals(1, gift.getAttachments().size());
		assertEquals("Thanks", gift.getAttachments().get(0).getText4());
		assertEquals(2, gift.getLinks().size());
		assertEquals("IMG-2", gift.getLinks().get(1).getText2());

		UnreadMessagesRequest messages = new UnreadMessagesRequest();
		// The same whitespace check for the unread-messages parser: one message element must give
		// one entry.
		assertEquals(100, messages.parseResponse(indented("<getUnreadMessagesRs>", "<result><code>100</code></result>",
				"<totalMessage>1</totalMessage>", "<messageLifeTime>30</messageLifeTime>", "<messageList>",
				"<message><messageId>M1</messageId><title>New drinks</title></message>", "</messageList>", "</getUnreadMessagesRs>")));
		ArrayList<MarketingInfo> entries = ((ResultGroup) messages.getPayload()).getEntries();
		assertEquals(1, entries.size());
		assertEquals("New drinks", entries.get(0).getMsgTitle());
	}

	@Test
	public void unknownCardIsRefusedWithTheServersCodeAndMessage() throws Exception {
		signUp("Hal");
		AddPlasticCardRequest add = new AddPlasticCardRequest();
		add.setCardData(four("6006000000000000", "12345678", "CAT-PLASTIC", ""));
		// run() instead of ok(), because a refusal reports a code other than 100.
		BaseJob refused = run(add);
		// The job keeps the server's own refusal code and the text of its message.
		assertEquals(AppServer.BAD_CARD, refused.getResultCode());
		assertEquals("The card number or PIN is not correct.", refused.getErrorMessage());
	}

	// ---- shared steps

	/** Checks the device in and registers a new user on that session, as the sign-up screens do. */
	private static String signUp(String firstName) throws InterruptedException {
		String email = firstName.toLowerCase() + users.incrementAndGet() + "@example.com";
		RegisterUserRequest register = new RegisterUserRequest();
		register.setUsername(email);
		register.setPassword(PASSWORD);
		register.setFirstName(firstName);
		register.setZip("02101");
		register.setEmailOptIn("Y");
		CheckInRequest checkIn = new CheckInRequest();
		checkIn.setParent(register);
		// The dispatcher runs the check-in, then the register job it carries, and reports that.
		assertSame(register, ok(checkIn));
		return email;
	}

	/**
	 * Runs the job, then fails with the job's path and error message unless the code is 100.
	 */
	private static BaseJob ok(BaseJob job) throws InterruptedException {
		BaseJob done = run(job);
		assertEquals(job.getPath() + ": " + done.getErrorMessage(), 100, done.getResultCode());
		return done;
	}

	/** Executes the job through a JobDispatcher and drives the main looper until it reports. */
	private static BaseJob run(BaseJob job) throws InterruptedException {
		// A one-element array lets the anonymous callback store the reply, since captured locals
		// must be effectively final.
		final BaseJob[] reported = new BaseJob[1];
		// Success and failure both record the job, so a refusal can be checked by the caller; the
		// start and finish hooks do nothing.
		new JobDispatcher(new JobCallback() {
			@Override
			public void handleResult(BaseJob result) {
				reported[0] = result;
			}

			@Override
			public void onFailure(BaseJob result) {
				reported[0] = result;
			}

			@Override
			public void onStart2() {
			}

			@Override
			public void onFinished() {
			}
		}, job).execute();
		// Polls every 10 ms for up to 20 s, idling the main looper on each pass so messages posted
		// there are handled.
		long deadline = System.currentTimeMillis() + 20000;
		while (reported[0] == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// A timeout leaves the slot null, and the failure names the job's path.
		assertNotNull("no reply reported for " + job.getPath(), reported[0]);
		return reported[0];
	}

	private static ClientProfile settings() {
		// The profile that the requests update and that the tests read back.
		return ApplicationContext.getSettings();
	}

	private static RecordFour four(String first, String second, String third, String fourth) {
		RecordFour four = new RecordFour();
		four.setFirst(first);
		four.setSecond(second);
		four.setThird(third);
		four.setFourth(fourth);
		return four;
	}

	/** A well-formed Visa card typed in with its billing address. */
	private static WideRecord creditCard() {
		WideRecord card = new WideRecord();
		card.setHolderName("Pat Payer");
		card.setCardType("VISA");
		card.setCardNumber("4111111111111111");
		card.setExpMonth("12");
		// The expiry year is two years after the current year, so the card stays unexpired
		// whenever the test runs.
		card.setExpYear(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 2));
		card.setCardSecurityCode("123");
		card.setFirstName("Pat");
		card.setLastName("Payer");
		card.setAddress1("1 Main St");
		card.setAddress2("");
		card.setCity("Riverton");
		card.setState("MA");
		card.setZip("02101");
		return card;
	}

	private static PagedResult coupons() throws InterruptedException {
		GetCouponRequest request = new GetCouponRequest();
		request.setLocation("42.3601", "-71.0589");
		return (PagedResult) ok(request).getPayload();
	}

	/**
	 * A linear scan that returns the first coupon with the code, or null when none has it.
	 */
	private static CouponInfo byCode(PagedResult offers, String code) {
		for (CouponInfo coupon : offers.getItems())
			if (code.equals(coupon.getCouponCode())) return coupon;
		return null;
	}

	/**
	 * Two requests queued in the same millisecond share one job-table key (their start time), so
	 * the second to finish finds the table empty; its worker must still go back to the pool, or
	 * after five such pairs no request runs any more.
	 */
	@Test
	public void requestsQueuedInOneMillisecondGiveTheirWorkersBack() throws Exception {
		// Counts each message the scheduler sends to this main-looper handler, one per finished
		// job.
		final AtomicInteger replies = new AtomicInteger();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.incrementAndGet();
			}
		};
		// The loop ends only after six pairs got the same id; pairs with different ids still run
		// and are checked, but are not counted.
		int shared = 0;
		while (shared < 6) {
			StoreSearchCondition near = new StoreSearchCondition();
			near.setZip("02101");
			near.setRadius("10");
			GetStoreInformation stores = new GetStoreInformation();
			stores.setRequest(near);
			GetCatalog2Request catalog = new GetCatalog2Request();
			catalog.setRequestParams("MOBILE", "", "");
			// Reset per pair, so the wait below sees only this pair's two replies.
			replies.set(0);
			JobScheduler.getInstance().enqueue(stores, handler);
			JobScheduler.getInstance().enqueue(catalog, handler);
			// getId() gives the job's table key; equal ids mean both jobs were queued in the same
			// millisecond.
			if (stores.getId() == catalog.getId()) shared++;
			long deadline = System.currentTimeMillis() + 20000;
			while (replies.get() < 2 && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			// Both replies must arrive within 20 s even after earlier shared-key pairs; the
			// message names how many shared pairs came before.
			assertEquals("replies after " + shared + " shared keys", 2, replies.get());
			assertEquals(100, stores.getResultCode());
			assertEquals(100, catalog.getResultCode());
		}
	}

	@Test
	public void refusedLikesRequestKeepsTheStoredObjectId() throws Exception {
		signUp("Ida");
		// Set after signUp so the value checked below is this one.
		settings().setObjectId("OBJ-1");
		// No auth token: the server refuses the request with its own code.
		BaseJob refused = run(new FacebookLikes());
		// The refusal carries AppServer.MISSING, and the stored object id must remain "OBJ-1"
		// afterwards.
		assertEquals(AppServer.MISSING, refused.getResultCode());
		assertEquals("OBJ-1", settings().getObjectId());
	}
}
