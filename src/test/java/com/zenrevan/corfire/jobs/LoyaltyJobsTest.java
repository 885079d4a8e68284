/*
 * Drives loyalty enrolment, points offers and rewards end to end through the app's real activities
 * under Robolectric, against an in-process AppServer whose State each test seeds beforehand and
 * inspects afterwards. One server is started for the whole class, and its base URL goes into a
 * system property before any test launches the app. The helpers build on each other: firstStart
 * walks a launcher start to the StartActivity gate, and the sign-in and sign-up helpers continue
 * from there, so every scenario begins with a first launch. Each test checks both the screen class
 * it reaches and the server records: the user's loyalty flag, card owner and registration,
 * certificates and outbox.
 */
package com.zenrevan.corfire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenrevan.corfire.Screens;
import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.backend.State;
import com.zenrevan.corfire.dd.activity.StartActivity;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.dd.activity.loyalty.EnrollActivity;
import com.zenrevan.corfire.dd.activity.loyalty.EnrollCompleteActivity;
import com.zenrevan.corfire.dd.activity.loyalty.HowItWorksActivity;
import com.zenrevan.corfire.dd.activity.loyalty.InputAddressActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LinkCardsActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyRewardScanActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyRewardShareActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyRewardShareResultActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyTncActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LySignUpActivity;
import com.zenrevan.corfire.dd.activity.loyalty.SyncPrepaidCardActivity;
import com.zenrevan.corfire.resources.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J4 loyalty enrolment and J5 points and rewards, through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall phone, so the whole offer list is on screen
public class LoyaltyJobsTest {

    /**
     * Static and started once in startServer, so every test in the class talks to the same server
     * and the same State.
     */
    private static AppServer server;
    /**
     * Set before each test; cardOnThePhone builds the owner key "device:" plus this id, which
     * makes a card belong to this phone before anyone signs up.
     */
    private String deviceId;

    @BeforeClass
    public static void startServer() throws Exception {
        // start() returns the server itself, so it is created and started in one step before its
        // URL is read below.
        server = new AppServer().start();
        // Read when the Application creates its settings, so it must be set before that.
        System.setProperty("corfire.baseUrl", server.baseUrl());
        // Set with the base URL, before any activity or the Application is created.
        System.setProperty("com.ralrelix.server", "http://127.0.0.1:9");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the base URL after the class keeps this server's address from reaching later
        // test classes in the same JVM, which set their own.
        System.clearProperty("corfire.baseUrl");
    }

    @Before
    public void device() {
        // A new id for each test, kept so that cardOnThePhone can tie a card to this phone.
        deviceId = Screens.giveDeviceAnId();
    }

    /** The launcher's first start: the getting-started guide and the terms, up to the enrol / log in / later gate. */
    private static Activity firstStart() throws Exception {
        // Screens.start launches the launcher intent, and Screens.follow returns the activity the
        // app moves on to. The mid button then passes the getting-started guide and the right
        // button the terms. The assert pins the gate screen, so a change in that order fails here
        // rather than deep inside a test.
        Activity screen = Screens.follow(Screens.start(Screens.launcherIntent()));
        screen = Screens.click(screen, R.id.id_button_mid);
        screen = Screens.click(screen, R.id.id_button_right);
        assertEquals(StartActivity.class, screen.getClass());
        return screen;
    }

    /**
     * The cast fails with ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static <T> T last(List<T> list) {
        // Reads the newest entry; on an empty list size() - 1 is -1 and get throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }

    /** The birthday picker opened from the form, its date (1990) taken, and the zip code typed. */
    private static void birthdayAndZip(Activity form, String zip) throws Exception {
        // Tapping the birthday field opens a picker activity, and its right button accepts the
        // date already set. returnResult hands the picker's result back to the form, so the
        // birthday is filled in before the zip and before the caller submits.
        Activity picker = Screens.click(form, R.id.edttxt_birthday);
        Screens.click(picker, R.id.id_button_right);
        Screens.returnResult(form, picker);
        type(form, R.id.edttxt_zip, zip);
    }

    /** A card bought in a store and added on this phone before its owner signs up. */
    private State.Card cardOnThePhone() {
        // The argument is the starting balance; PaymentJobsTest issues a card with "10", reloads
        // $25 and expects 35.00.
        State.Card card = server.state().issuePlasticCard("25");
        // The "device:" prefix marks the card as the phone's; after sign-up the test expects the
        // owner to become "user:" plus the email.
        card.owner = "device:" + deviceId;
        return card;
    }

    /** Enrol from the benefits screen: the box ticked and Next pressed. */
    private static Activity enrolFrom(Activity benefits) throws Exception {
        ((CheckBox) benefits.findViewById(R.id.id_check_enroll)).setChecked(true);
        // The box is ticked before Next is pressed. A new user goes on to LySignUpActivity, a
        // signed-in one to EnrollActivity.
        return Screens.click(benefits, R.id.id_button_mid);
    }

    /** The sign-up's account step (after the card step) filled in and sent. */
    private static void createAccount(Activity signUp, String email) throws Exception {
        // The first right button leaves the card step. The fields are then filled, and the second
        // right button sends the account step.
        Screens.click(signUp, R.id.id_button_right);
        type(signUp, R.id.id_edit_firstname, "Gus");
        type(signUp, R.id.id_edit_lastname, "Park");
        type(signUp, R.id.id_edit_emailaddress, email);
        type(signUp, R.id.id_edit_password, "latte123");
        type(signUp, R.id.id_edit_confirm, "latte123");
        // Submits the account; with an email already in use the sign-up stays on this step and
        // shows an alert, as signUpWithAnEmailInUseStaysOnTheAccountStep checks.
        Screens.click(signUp, R.id.id_button_right);
    }

    @Test
    public void newUserSignsUpAndLinksTheCardOnThePhone() throws Exception {
        // The card must exist on the server and be owned by this device before the app starts, so
        // that the sign-up has it to link.
        State.Card card = cardOnThePhone();

        Activity benefits = Screens.click(firstStart(), R.id.id_start_enroll_now);
        assertEquals(LoyaltyBenefitsActivity.class, benefits.getClass());
        // visibleTexts returns a list; its toString joins the entries, so contains also matches a
        // phrase inside one entry.
        assertTrue(Screens.visibleTexts(benefits).toString().contains("Join rewards: a point for every dollar"));

        Activity tnc = Screens.click(benefits, R.id.id_text_view_tnc);
        assertEquals(LoyaltyTncActivity.class, tnc.getClass());
        // The terms page is not rendered under Robolectric, so the shadow's last loadData call is
        // read to check the text the WebView was given.
        assertTrue(shadowOf((WebView) tnc.findViewById(R.id.id_webview_tnc)).getLastLoadData().data
                .startsWith("Rewards terms. Points are earned"));

        Activity signUp = enrolFrom(benefits);
        assertEquals(LySignUpActivity.class, signUp.getClass());
        createAccount(signUp, "gus@example.com");
        birthdayAndZip(signUp, "02101");
        // The third right press on the sign-up screen sends the profile step, which finishes
        // enrolment.
        Activity done = Screens.click(signUp, R.id.id_button_right);

        assertEquals(EnrollCompleteActivity.class, done.getClass());
        assertTrue(Screens.visibleTexts(done).toString().contains("Welcome to rewards, Gus!"));
        // The server side is checked directly: the user is a member, and the card moved from the
        // device owner to the new account and became registered.
        State.User gus = server.state().user("gus@example.com");
        assertTrue(gus.loyalty);
        assertEquals("user:gus@example.com", card.owner);
        assertTrue(card.registered);
    }

    /** Hal, not yet a member, with a card on his account, signs in and goes from benefits to enrolment's profile step. */
    private Activity signedInEnrolment() throws Exception {
        // The user exists but is not a member, and a registered card is put on the account so
        // enrolment has a card to enrol.
        server.state().addUser("hal@example.com", "mocha456", "Hal", "Ito");
        State.Card card = server.state().issuePlasticCard("40");
        card.owner = "user:hal@example.com";
        card.registered = true;

        Activity login = Screens.click(firstStart(), R.id.id_start_login);
        type(login, R.id.id_edit_emailaddress, "hal@example.com");
        type(login, R.id.id_edit_password, "mocha456");
        // A non-member who logs in lands on the benefits screen rather than Home.
        Activity benefits = Screens.click(login, R.id.id_button_login);
        assertEquals(LoyaltyBenefitsActivity.class, benefits.getClass());

        Activity enroll = enrolFrom(benefits);
        assertEquals(EnrollActivity.class, enroll.getClass());
        // The right button moves to the profile step inside the same EnrollActivity, which is why
        // that activity is returned.
        Screens.click(enroll, R.id.id_button_right);
        return enroll;
    }

    @Test
    public void signedInUserEnrolsTheCardsOnTheAccount() throws Exception {
        Activity enroll = signedInEnrolment();
        birthdayAndZip(enroll, "02140");
        Activity done = Screens.click(enroll, R.id.id_button_right);

        assertEquals(EnrollCompleteActivity.class, done.getClass());
        assertTrue(Screens.visibleTexts(done).toString().contains("Welcome to rewards, Hal!"));
        assertTrue(server.state().user("hal@example.com").loyalty);
        // The zip typed on the profile step is the one stored for the user.
        assertEquals("02140", server.state().user("hal@example.com").zip);

        // The completion screen's bottom menu leads into Offers.
        Activity offers = Screens.click(done, R.id.id_button_menu_offer);
        assertEquals(OfferListActivity.class, offers.getClass());
        Activity howItWorks = Screens.click(offers, R.id.id_how_it_works);
        assertEquals(HowItWorksActivity.class, howItWorks.getClass());
        assertTrue(Screens.visibleTexts(howItWorks).toString().contains("Register a card, pay with it"));
    }

    @Test
    public void signUpWithAnEmailInUseStaysOnTheAccountStep() throws Exception {
        // An account already holds this email; the card on the phone gives the sign-up its card
        // step.
        server.state().addUser("kim@example.com", "espresso1", "Kim", "Oh");
        cardOnThePhone();
        Activity signUp = enrolFrom(Screens.click(firstStart(), R.id.id_start_enroll_now));
        createAccount(signUp, "kim@example.com");
        // The alert text comes from the app's resources. The account title still showing proves
        // the screen stayed, and the unchanged first name shows the existing user was not
        // overwritten.
        assertEquals(signUp.getString(R.string.ly_error_email_in_use_forgotten_password), Screens.alertMessage());
        assertTrue(Screens.visibleTexts(signUp).contains(signUp.getString(R.string.ly_create_account_title)));
        assertEquals("Kim", server.state().user("kim@example.com").firstName);
    }

    @Test
    public void enrolmentWithAnUnknownPromoCodeShowsTheServersMessage() throws Exception {
        Activity enroll = signedInEnrolment();
        birthdayAndZip(enroll, "02140");
        type(enroll, R.id.edttxt_promocode, "FREECOFFEE");
        // Next with an unknown promo code does not leave EnrollActivity.
        assertEquals(EnrollActivity.class, Screens.click(enroll, R.id.id_button_right).getClass());
        // The message is the server's own text, passed through rather than taken from resources,
        // so it is checked word for word.
        assertEquals("The promo code FREECOFFEE is not valid.", Screens.alertMessage());
        // A refused promo code stops the whole enrolment, so the loyalty flag stays false.
        assertFalse(server.state().user("hal@example.com").loyalty);
    }

    /** A member with points past the first reward signs in and opens Offers. */
    private Activity memberOffers() throws Exception {
        State.User member = server.state().addUser("ivy@example.com", "chai789", "Ivy", "Ng");
        member.loyalty = true;
        // 230 points, past the 200 the reward's description names.
        member.points = 230;
        State.Certificate reward = new State.Certificate();
        // The number is later looked for on the reward screen and used as the key into
        // certificates.
        reward.number = "RW4821930576";
        reward.owner = "ivy@example.com";
        reward.name = "Free medium drink";
        reward.description = "A medium hot or iced drink of your choice, for reaching 200 points.";
        reward.finePrint = "Show the code when you order.";
        reward.image = "reward-drink.png";
        // Expiry is 90 days ahead in State.DAY units, so the reward is still valid when shown.
        reward.expiry = System.currentTimeMillis() + 90 * State.DAY;
        // Stored directly in the certificates map, keyed by its number, with no server call.
        server.state().certificates.put(reward.number, reward);

        Activity login = Screens.click(firstStart(), R.id.id_start_login);
        type(login, R.id.id_edit_emailaddress, "ivy@example.com");
        type(login, R.id.id_edit_password, "chai789");
        // Logs in, then the menu's Offer button opens the offer list.
        Activity offers = Screens.click(Screens.click(login, R.id.id_button_login), R.id.id_button_menu_offer);
        assertEquals(OfferListActivity.class, offers.getClass());
        return offers;
    }

    @Test
    public void memberSeesPointsOffersAndARewardAsQrCodeAndSharesIt() throws Exception {
        Activity offers = memberOffers();
        // The tall-screen qualifier keeps every row on screen, so visibleTexts finds both the
        // offer and the reward.
        List<String> shown = Screens.visibleTexts(offers);
        assertTrue(shown.contains("Double points on Tuesdays"));
        assertTrue(shown.contains("Free medium drink"));
        // A points offer shows the server's picture for it, plain blue.
        Activity offer = Screens.clickRow(offers, R.id.listview_offer, "Double points on Tuesdays");
        ImageView picture = (ImageView) offer.findViewById(R.id.image_offer);
        // Reads the top-left pixel as ARGB; the cast assumes the server's picture arrived as a
        // BitmapDrawable.
        assertEquals(0xff1e64c8, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
        // Goes back to the offer list, so the next row click uses the same list activity.
        Screens.back(offer);

        Activity reward = Screens.clickRow(offers, R.id.listview_offer, "Free medium drink");
        assertEquals(LoyaltyRewardScanActivity.class, reward.getClass());
        assertTrue(Screens.visibleTexts(reward).toString().contains("RW4821930576"));
        // The reward code is drawn into a bitmap for the QR image.
        assertNotNull(((BitmapDrawable) ((ImageView) reward.findViewById(R.id.qrcode)).getDrawable()).getBitmap());

        Activity share = Screens.click(reward, R.id.id_button_share);
        assertEquals(LoyaltyRewardShareActivity.class, share.getClass());
        // The recipient's name goes into the autocomplete field and the email into the method
        // field.
        type(share, R.id.autocomplete_receiver, "Jo");
        type(share, R.id.id_edit_receiver_method, "jo@example.com");
        Activity result = Screens.click(share, R.id.id_button_right);
        assertEquals(LoyaltyRewardShareResultActivity.class, result.getClass());
        // The certificate records where it was shared.
        assertEquals("jo@example.com", server.state().certificates.get("RW4821930576").sharedTo);
        // last() takes the newest outbox entry, whose toString gives the recipient, a colon and
        // the subject.
        assertEquals("jo@example.com: Ivy shared a reward with you", last(server.state().outbox).toString());
    }

    /** Hal, not yet a member, signs in and lands on the benefits screen (started for LOGIN). */
    private Activity signedInBenefits() throws Exception {
        // No card is added here; callers that need one issue it before calling.
        server.state().addUser("hal@example.com", "mocha456", "Hal", "Ito");
        Activity login = Screens.click(firstStart(), R.id.id_start_login);
        type(login, R.id.id_edit_emailaddress, "hal@example.com");
        type(login, R.id.id_edit_password, "mocha456");
        Activity benefits = Screens.click(login, R.id.id_button_login);
        assertEquals(LoyaltyBenefitsActivity.class, benefits.getClass());
        return benefits;
    }

    @Test
    public void backOnTheBenefitsAfterSignInAsksAndStays() throws Exception {
        Activity benefits = signedInBenefits();
        Screens.back(benefits);
        // Back asks to confirm cancelling enrolment and logging out instead of closing, and the
        // screen is not finishing.
        assertEquals(benefits.getString(R.string.ly_confirm_cancel_enrollment_logout), Screens.alertMessage());
        assertFalse(benefits.isFinishing());
    }

    @Test
    public void enrolmentGoesOnWhenTheCardSyncEndsWhileThePhoneIsAway() throws Exception {
        // The card is owned by the account before the user is created in signedInBenefits; only
        // the owner string links them.
        State.Card card = server.state().issuePlasticCard("40");
        card.owner = "user:hal@example.com";
        card.registered = true;
        Activity benefits = signedInBenefits();
        ((CheckBox) benefits.findViewById(R.id.id_check_enroll)).setChecked(true);
        // performClick is used instead of Screens.click so the started intent can be taken from
        // the application's shadow and the sync activity built by hand.
        benefits.findViewById(R.id.id_button_mid).performClick();
        // getNextStartedActivity removes the intent from the queue, so it is the one Next started.
        Intent toSync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SyncPrepaidCardActivity.class.getName(), toSync.getComponent().getClassName());

        // The card sync starts, the user switches away before the server answers, and comes back after.
        ActivityController<SyncPrepaidCardActivity> sync;
        synchronized (server.state()) { // the stand-in answers once it has the state
            sync = Robolectric.buildActivity(SyncPrepaidCardActivity.class, toSync).setup();
            sync.pause();
        }
        // Lets the server's reply be handled while the activity is still paused.
        Screens.follow(sync.get());
        // Resumes after the reply so the activity must continue from the result it got while away.
        sync.resume();

        // After resuming, the sync moves on to the enrolment form.
        assertEquals(EnrollActivity.class, Screens.follow(sync.get()).getClass());
    }

    /**
     * Jo, a member with no address on file and a card on her account not yet registered, opens the
     * app for the first time after an update: the launch screen starts the card sync for UPGRADE.
     */
    @Test
    public void memberWithNoAddressGivesOneToLinkAnUnregisteredCard() throws Exception {
        // A member with no address on file.
        State.User jo = server.state().addUser("jo@example.com", "flat999", "Jo", "Kim");
        jo.loyalty = true;
        // registered is left unset, so the card has to be linked.
        State.Card card = server.state().issuePlasticCard("30");
        card.owner = "user:jo@example.com";
        Activity login = Screens.click(firstStart(), R.id.id_start_login);
        type(login, R.id.id_edit_emailaddress, "jo@example.com");
        type(login, R.id.id_edit_password, "flat999");
        Screens.click(login, R.id.id_button_login);

        // Built by hand with START_TYPE set to UPGRADE, the way the launch screen starts the sync
        // after an update.
        Intent upgrade = new Intent(RuntimeEnvironment.getApplication(), SyncPrepaidCardActivity.class);
        upgrade.putExtra("START_TYPE", "UPGRADE");
        Activity link = Screens.follow(Screens.start(upgrade));
        assertEquals(LinkCardsActivity.class, link.getClass());
        Activity address = Screens.click(link, R.id.id_button_right);
        assertEquals(InputAddressActivity.class, address.getClass());
        // The card is still unregistered before the address is given.
        assertFalse(card.registered);

        type(address, R.id.edttxt_first_name, "Jo");
        type(address, R.id.edttxt_last_name, "Kim");
        type(address, R.id.edttxt_address1, "5 Oak St");
        type(address, R.id.edttxt_city, "Boston");
        ((EditText) address.findViewById(R.id.txt_state)).setText("MA");
        type(address, R.id.edttxt_zip, "02108");
        Screens.click(address, R.id.id_button_right);
        // returnResult hands the address back to the link screen, and the card is registered only
        // after that.
        Screens.returnResult(link, address);
        assertTrue(card.registered);
    }
}
