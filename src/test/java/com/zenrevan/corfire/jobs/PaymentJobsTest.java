package com.zenrevan.corfire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pelvinex.backend.WalletServiceStandIn;
import com.zenrevan.corfire.Screens;
import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.backend.State;
import com.zenrevan.corfire.dd.activity.BillingInformationForUserActivity;
import com.zenrevan.corfire.dd.activity.HomeActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.activity.MyCardsAutoReloadActivity;
import com.zenrevan.corfire.dd.activity.MyCardsAutoReloadRegisteredActivity;
import com.zenrevan.corfire.dd.activity.MyCardsAutoReloadSelectedActivity;
import com.zenrevan.corfire.dd.activity.MyCardsReloadActivity;
import com.zenrevan.corfire.dd.activity.MyCreditCardsActivity;
import com.zenrevan.corfire.dd.activity.OrderCompleteActivity;
import com.zenrevan.corfire.dd.activity.OrderDetailActivity;
import com.zenrevan.corfire.dd.activity.OrderDetailForAutoReloadActivity;
import com.zenrevan.corfire.dd.activity.OrderDetailForReloadActivity;
import com.zenrevan.corfire.dd.activity.PurchasePrepaidCardCatalogActivity;
import com.zenrevan.corfire.resources.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paying for cards through the app's screens against the backend stand-in: buying a mobile card,
 * reloading one, auto reload, and the saved credit cards the payments use.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Every test user has this password; only the email changes.
     */
    private static final String PASSWORD = "coffee42";
    private static AppServer server;
    private static WalletServiceStandIn wallet;
    /**
     * Static, so it keeps counting across the tests of the class, and each test's user and "user:"
     * account differ from earlier ones in the shared State.
     */
    private static int users;

    /**
     * Set in signIn; account() derives the owner key from it.
     */
    private String email;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        // The auto-reload screen starts the checkout SDK, which signs in to its wallet service.
        wallet = new WalletServiceStandIn();
        // Started before the properties are set, since its base URL is only known once it runs.
        wallet.start();
        // Read when the Application creates its settings, so it must be set before that.
        System.setProperty("corfire.baseUrl", server.baseUrl());
        System.setProperty(WalletServiceStandIn.BASE_URL_PROPERTY, wallet.baseUrl());
        System.setProperty("com.ralrelix.server", "http://127.0.0.1:9");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        wallet.stop();
        System.clearProperty("corfire.baseUrl");
        // Both URL properties are cleared so later test classes in the same JVM do not pick them
        // up.
        System.clearProperty(WalletServiceStandIn.BASE_URL_PROPERTY);
    }

    /** A new user signs in on a first start; the next start of the app lands on Home. */
    @Before
    public void signIn() throws Exception {
        // The returned id is not needed in this class.
        Screens.giveDeviceAnId();
        // Pre-increment, so the first test's user is payer1.
        email = "payer" + (++users) + "@example.com";
        server.state().addUser(email, PASSWORD, "Ann", "Lee");
        // The same path as a first start in LoyaltyJobsTest: the guide with the mid button, the
        // terms with the right button, then the login link.
        Activity screen = Screens.follow(Screens.start(Screens.launcherIntent()));
        screen = Screens.click(screen, R.id.id_button_mid);
        screen = Screens.click(screen, R.id.id_button_right);
        screen = Screens.click(screen, R.id.id_start_login);
        ((EditText) screen.findViewById(R.id.id_edit_emailaddress)).setText(email);
        ((EditText) screen.findViewById(R.id.id_edit_password)).setText(PASSWORD);
        // Nothing is followed after login; the next launch in myCards is what lands on Home.
        Screens.click(screen, R.id.id_button_login);
    }

    /** Starts the app again (it lands on Home) and opens My Cards with the Pay button. */
    private static Activity myCards() throws Exception {
        // A second launcher start; the assert proves the earlier login took effect.
        Activity home = Screens.follow(Screens.start(Screens.launcherIntent()));
        assertEquals(HomeActivity.class, home.getClass());
        Activity screen = Screens.click(home, R.id.btn_home_pay);
        assertEquals(MyCardsActivity.class, screen.getClass());
        return screen;
    }

    /** Swipes the card gallery to a position and taps the card shown there. */
    private static Activity tapCard(Activity myCards, int position) throws Exception {
        Gallery gallery = (Gallery) myCards.findViewById(R.id.gallery);
        // Selects the card, then follow lets the gallery lay out the new selection before the tap.
        gallery.setSelection(position);
        Screens.follow(myCards);
        // The horizontal centre of the screen, where the selected card sits; y is 100 pixels from
        // the gallery's top.
        float x = myCards.getResources().getDisplayMetrics().widthPixels / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap that the gallery gives to
        // the selected child.
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100f, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100f, 0));
        // Returns whatever screen the tap opened.
        return Screens.follow(myCards);
    }

    /** Fills the new credit card form with a Visa card and a billing address in Boston. */
    private static void typeVisaCard(Activity billing) {
        Screens.type(billing, R.id.edttxt_card_number, "4111111111111111");
        // The expiry is typed as four digits, month then year.
        Screens.type(billing, R.id.txt_expiration_date, "1230");
        Screens.type(billing, R.id.edttxt_card_id_number, "123");
        Screens.type(billing, R.id.edttxt_address1, "1 Main St");
        Screens.type(billing, R.id.edttxt_city, "Boston");
        ((EditText) billing.findViewById(R.id.txt_state)).setText("MA");
        Screens.type(billing, R.id.edttxt_zip, "02101");
    }

    /** Clicks a view of the first saved credit card's row on My Credit Cards, then follows where that leads. */
    private static Activity clickOnSavedCard(Activity myCreditCards, int viewId) throws Exception {
        ViewGroup rows = (ViewGroup) myCreditCards.findViewById(R.id.layout_credit_card_list);
        // Only the first row is used; getChildAt(0) returns null on an empty list, and the chained
        // call then throws NullPointerException.
        rows.getChildAt(0).findViewById(viewId).performClick();
        return Screens.follow(myCreditCards);
    }

    private String account() {
        // The same "user:" owner format that AppServer's cards and orders use.
        return "user:" + email;
    }

    @Test
    public void buyNewMobileCard() throws Exception {
        Activity myCards = myCards();
        Gallery gallery = (Gallery) myCards.findViewById(R.id.gallery);
        // Selecting the item second from the end of the gallery opens the card catalog.
        Activity screen = tapCard(myCards, gallery.getAdapter().getCount() - 2);
        assertEquals(PurchasePrepaidCardCatalogActivity.class, screen.getClass());
        Screens.click(screen, R.id.id_button_amount_2); // $25
        screen = Screens.click(screen, R.id.id_button_mid);

        assertEquals(BillingInformationForUserActivity.class, screen.getClass());
        typeVisaCard(screen);
        // The Next button must be clickable once the form is filled in.
        assertTrue(screen.findViewById(R.id.id_button_right).isClickable());
        screen = Screens.click(screen, R.id.id_button_right);

        assertEquals(OrderDetailActivity.class, screen.getClass());
        assertTrue(Screens.visibleTexts(screen).contains("$25.00"));
        // The order shows the paying card masked down to its last four digits.
        assertTrue(Screens.visibleTexts(screen).contains("* 1111"));
        screen = Screens.click(screen, R.id.id_button_right);

        assertEquals(OrderCompleteActivity.class, screen.getClass());
        // Orders are appended, so the last one is this purchase.
        State.Order order = server.state().orders.get(server.state().orders.size() - 1);
        assertEquals("PURCHASE", order.kind);
        assertEquals(account(), order.account);
        assertEquals("25.00", order.amount.toPlainString());
        State.Card card = server.state().cards.get(order.cardId);
        assertEquals(account(), card.owner);
        assertEquals("25.00", card.balance.toPlainString());
        // The completion screen shows the new card's first twelve digits in groups of four, then
        // ****; a PAN 1234567890123456 would show as "1234 5678 9012 ****".
        assertTrue(Screens.visibleTexts(screen).contains(card.pan.substring(0, 4) + " " + card.pan.substring(4, 8) + " "
                + card.pan.substring(8, 12) + " ****"));
    }

    @Test
    public void reloadCardOnce() throws Exception {
        // Starts at 10, so a $25 reload gives the 35.00 checked both on screen before paying and
        // on the server after.
        State.Card card = server.state().issuePlasticCard("10");
        card.owner = account();
        card.registered = true;
        Activity myCards = myCards();
        // A registered card's reload button opens a choice; returnResult passes the choice back to
        // My Cards, which then opens the reload screen.
        Activity choice = Screens.click(myCards, R.id.btn_reload);
        assertEquals(MyCardsAutoReloadRegisteredActivity.class, choice.getClass());
        Screens.click(choice, R.id.btn_one_time_reload);
        Activity screen = Screens.returnResult(myCards, choice);

        assertEquals(MyCardsReloadActivity.class, screen.getClass());
        Screens.click(screen, R.id.btn_card_amount_2); // $25
        assertTrue(Screens.visibleTexts(screen).contains("$35.00"));
        screen = Screens.click(screen, R.id.id_button_mid);
        assertEquals(BillingInformationForUserActivity.class, screen.getClass());
        typeVisaCard(screen);
        screen = Screens.click(screen, R.id.id_button_right);

        assertEquals(OrderDetailForReloadActivity.class, screen.getClass());
        screen = Screens.click(screen, R.id.id_button_right);
        assertEquals(OrderCompleteActivity.class, screen.getClass());
        assertEquals("35.00", card.balance.toPlainString());
        State.Order order = server.state().orders.get(server.state().orders.size() - 1);
        assertEquals("RELOAD", order.kind);
        assertEquals(card.cardId, order.cardId);
    }

    @Test
    public void savedCreditCardsAddedEditedAndDeleted() throws Exception {
        State.Card card = server.state().issuePlasticCard("10");
        card.owner = account();
        card.registered = true;
        Activity more = Screens.click(myCards(), R.id.id_button_menu_more);
        // The row is found by its label text from resources.
        Activity screen = Screens.clickRow(more, R.id.id_list_more, more.getString(R.string.more_menumore_label_9));
        assertEquals(BillingInformationForUserActivity.class, screen.getClass());
        typeVisaCard(screen);
        // A number whose check digit is wrong: the server refuses it and the form stays.
        Screens.type(screen, R.id.edttxt_card_number, "4111111111111112");
        Screens.type(screen, R.id.txt_expiration_date, "1230");
        Screens.type(screen, R.id.edttxt_card_id_number, "123");
        screen = Screens.click(screen, R.id.id_button_right);
        assertEquals(BillingInformationForUserActivity.class, screen.getClass());
        assertEquals("The card number is not valid.", Screens.alertMessage());
        // The refused card was not saved, so the map is still empty.
        assertTrue(server.state().paymentCards.isEmpty());

        // A Discover card expiring in May: edited later without typing its date again.
        Screens.type(screen, R.id.edttxt_card_number, "6011000990139424");
        Screens.type(screen, R.id.txt_expiration_date, "0528");
        Screens.type(screen, R.id.edttxt_card_id_number, "123");
        screen = Screens.click(screen, R.id.id_button_right);
        assertEquals(MyCreditCardsActivity.class, screen.getClass());
        // The new card is listed masked to its last four digits.
        assertTrue(Screens.visibleTexts(screen).contains("**** 9424"));
        // The map was empty at the refusal above, so the one value now in it is the card just
        // saved.
        State.PaymentCard saved = server.state().paymentCards.values().iterator().next();
        assertEquals("1 Main St", saved.address1);
        assertEquals("02101", saved.zip);

        // Tapping the row's details first brings up its controls; the second tap presses edit.
        clickOnSavedCard(screen, R.id.details_credit_card);
        screen = clickOnSavedCard(screen, R.id.btn_credit_card_edit);
        assertEquals(BillingInformationForUserActivity.class, screen.getClass());
        Screens.type(screen, R.id.edttxt_address1, "9 Elm St");
        // The CVV is typed again, but the expiry is left as it was.
        Screens.type(screen, R.id.edttxt_card_id_number, "123");
        assertTrue(screen.findViewById(R.id.id_button_right).isClickable());
        screen = Screens.click(screen, R.id.id_button_right);
        assertEquals(MyCreditCardsActivity.class, screen.getClass());
        // saved is the same object held in State, so the server's edit shows on it directly.
        assertEquals("9 Elm St", saved.address1);

        // The saved card pays a reload of the registered card, which My Cards shows with its picture.
        Activity myCards = Screens.click(screen, R.id.id_button_menu_mycards);
        // The selected gallery item's second child is the card picture, which must not be the
        // no-card drawable.
        ImageView picture = (ImageView) ((ViewGroup) ((Gallery) myCards.findViewById(R.id.gallery)).getSelectedView()).getChildAt(1);
        assertNotEquals(R.drawable.image_common_nocard, shadowOf(picture.getDrawable()).getCreatedFromResId());
        Activity choice = Screens.click(myCards, R.id.btn_reload);
        Screens.click(choice, R.id.btn_one_time_reload);
        screen = Screens.click(Screens.returnResult(myCards, choice), R.id.btn_card_amount_2); // $25
        screen = Screens.click(screen, R.id.id_button_mid);
        // On the payment step the saved card is selected through its row, then its CVV is typed.
        clickOnSavedCard(screen, R.id.details_credit_card);
        clickOnSavedCard(screen, R.id.btn_credit_card_select);
        Screens.type(screen, R.id.edt_cvv, "123");
        assertTrue(screen.findViewById(R.id.id_button_right).isEnabled());
        // The first right press goes to the order detail and the second confirms the order.
        screen = Screens.click(Screens.click(screen, R.id.id_button_right), R.id.id_button_right);
        assertEquals(OrderCompleteActivity.class, screen.getClass());
        // 10 plus the $25 reload.
        assertEquals("35.00", card.balance.toPlainString());

        more = Screens.click(Screens.click(screen, R.id.btn_ok), R.id.id_button_menu_more);
        screen = Screens.clickRow(more, R.id.id_list_more, more.getString(R.string.more_menumore_label_9));
        clickOnSavedCard(screen, R.id.details_credit_card);
        clickOnSavedCard(screen, R.id.btn_credit_card_delete);
        // Answers the delete confirmation by pressing the button with that resource text.
        screen = Screens.answer(screen, screen.getString(R.string.mycard_mycreditcards_text_09));
        assertFalse(Screens.visibleTexts(screen).contains("**** 9424"));
        // The map is empty again after the delete.
        assertTrue(server.state().paymentCards.isEmpty());
    }

    /** My Cards' reload button on a registered card, then the auto-reload choice: the auto-reload screen. */
    private static Activity openAutoReload(Activity myCards) throws Exception {
        Activity choice = Screens.click(myCards, R.id.btn_reload);
        Screens.click(choice, R.id.btn_auto_reload);
        // The choice's result brings My Cards on to the auto-reload screen.
        Activity screen = Screens.returnResult(myCards, choice);
        assertEquals(MyCardsAutoReloadActivity.class, screen.getClass());
        return screen;
    }

    /** Taps the button on the auto-reload screen, then the option's row on the list it opens: back on the auto-reload screen. */
    private static Activity pick(Activity autoReload, int buttonId, String option) throws Exception {
        Activity options = Screens.click(autoReload, buttonId);
        assertEquals(MyCardsAutoReloadSelectedActivity.class, options.getClass());
        Screens.clickRow(options, R.id.listview, option);
        // Passing the options screen's result back returns to the auto-reload screen with the
        // choice applied.
        return Screens.returnResult(autoReload, options);
    }

    @Test
    public void autoReloadSetUpWithASavedCardThenTurnedOff() throws Exception {
        State.Card card = server.state().issuePlasticCard("30");
        card.owner = account();
        card.registered = true;
        State.PaymentCard saved = new State.PaymentCard();
        // Seeded straight into State so the auto-reload can pay with it without going through the
        // form.
        saved.id = "PC-ANN"; saved.user = email; saved.holderName = "Ann Lee"; saved.cardType = "VISA";
        saved.number = "4111111111111111"; saved.expMonth = "12"; saved.expYear = "2030"; saved.firstName = "Ann";
        saved.lastName = "Lee"; saved.address1 = "1 Main St"; saved.address2 = ""; saved.city = "Boston"; saved.state = "MA";
        saved.zip = "02101";
        server.state().paymentCards.put(saved.id, saved);

        Activity screen = openAutoReload(myCards());
        // The first press turns auto reload on; pressing the switch again later turns it off.
        screen.findViewById(R.id.autoreload_btn_switch).performClick();
        // "Weekly" is chosen and then replaced; the server ends up with type THRESHOLD, and the
        // frequency list then offers balance levels, so "$20" is stored as frequency "20".
        screen = pick(pick(screen, R.id.btn_type, "Weekly"), R.id.btn_type, "When the balance is low");
        screen = pick(screen, R.id.btn_frequency, "$20");
        assertTrue(Screens.visibleTexts(screen).containsAll(Arrays.asList("When the balance is low", "$20")));
        screen.findViewById(R.id.dd_creditcard_real).performClick();
        screen.findViewById(R.id.btn_card_amount_2).performClick(); // $25
        // Next ignores a press within a second of the last one; a person takes that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = Screens.click(screen, R.id.id_button_right);
        assertEquals(MyCreditCardsActivity.class, screen.getClass());
        clickOnSavedCard(screen, R.id.details_credit_card);
        clickOnSavedCard(screen, R.id.btn_credit_card_select);
        Screens.type(screen, R.id.edt_cvv, "123");
        // The CVV is needed even for a saved card before Next goes on to the order detail.
        screen = Screens.click(screen, R.id.id_button_right);
        assertEquals(OrderDetailForAutoReloadActivity.class, screen.getClass());
        assertTrue(Screens.visibleTexts(screen).containsAll(Arrays.asList("$25.00", "* 1111")));
        screen = Screens.click(screen, R.id.id_button_right);
        assertEquals(MyCardsActivity.class, screen.getClass());
        // The server now holds an active plan with this card, a 25 amount, the balance type and
        // the 20 threshold.
        assertEquals("ACTIVE", card.autoReload.status);
        assertEquals(saved.id, card.autoReload.paymentCardId);
        assertEquals("25", card.autoReload.amount);
        assertEquals("THRESHOLD", card.autoReload.type);
        assertEquals("20", card.autoReload.frequency);

        screen = openAutoReload(screen);
        screen.findViewById(R.id.autoreload_btn_switch).performClick();
        // With the switch off, Next saves the plan as inactive without going through payment
        // again.
        screen = Screens.click(screen, R.id.id_button_right);
        assertEquals(MyCardsActivity.class, screen.getClass());
        assertEquals("INACTIVE", card.autoReload.status);
    }

    @Test
    public void shortCardNumberIsRefusedOnTheForm() throws Exception {
        Activity more = Screens.click(myCards(), R.id.id_button_menu_more);
        Activity screen = Screens.clickRow(more, R.id.id_list_more, more.getString(R.string.more_menumore_label_9));
        typeVisaCard(screen);
        // Twelve digits typed over the valid number; the form refuses it before anything is saved.
        Screens.type(screen, R.id.edttxt_card_number, "411111111111");
        Screens.type(screen, R.id.txt_expiration_date, "1230");
        Screens.type(screen, R.id.edttxt_card_id_number, "123");
        screen = Screens.click(screen, R.id.id_button_right);

        assertEquals(BillingInformationForUserActivity.class, screen.getClass());
        // The message comes from the app's own resources, not from the server.
        assertEquals(screen.getString(R.string.mycard_billinginformation_popup_text_14), Screens.alertMessage());
        // Cards saved by other tests can remain in the shared State, so the check is only that
        // none belongs to this test's user.
        for (State.PaymentCard saved : server.state().paymentCards.values())
            assertNotEquals(email, saved.user);
    }
}
