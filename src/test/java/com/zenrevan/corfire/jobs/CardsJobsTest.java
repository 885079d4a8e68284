/*
 * Runs the My Cards jobs end to end under Robolectric against an in-process AppServer whose State
 * the tests both seed and inspect. Each test creates its own user and cards in that state, signs
 * in through the app's screens, and steps from screen to screen with the Screens helpers, each
 * step returning the screen it led to. It then checks both the visible text and the server records
 * (owner, registered, thankYou, outbox) that the app's requests changed. The server is shared by
 * the whole class, and its base URL must be published before the Application is created.
 */
package com.zenrevan.corfire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenrevan.corfire.Screens;
import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.backend.State;
import com.zenrevan.corfire.dd.activity.AddPlasticCardActivity;
import com.zenrevan.corfire.dd.activity.GiftCardAcceptCardActivity;
import com.zenrevan.corfire.dd.activity.GiftCardSendThankMessageActivity;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.activity.MyCardsListEditActivity;
import com.zenrevan.corfire.dd.activity.MyCardsListMainActivity;
import com.zenrevan.corfire.dd.activity.MyCardsPayActivity;
import com.zenrevan.corfire.dd.activity.MyCardsTermsAndConditionActivity;
import com.zenrevan.corfire.dd.activity.MyCardsTransactionHistoryActivity;
import com.zenrevan.corfire.dd.activity.loyalty.InputAddressActivity;
import com.zenrevan.corfire.resources.R;

import java.math.BigDecimal;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My Cards jobs of a signed-in rewards member: the wallet (balance, history, card terms, reorder,
 * remove), paying in store, adding a plastic card and receiving an e-gift card.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsJobsTest {

    /**
     * One password for every user the tests add, so signIn and logIn can type it without it being
     * passed in.
     */
    private static final String PASSWORD = "coffee42";
    /**
     * Shared by every test in the class, so each test signs in with its own email and card() never
     * picks up another test's cards.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        // Read when the Application creates its settings, so it must be set before that.
        System.setProperty("corfire.baseUrl", server.baseUrl());
        System.setProperty("com.ralrelix.server", "http://127.0.0.1:9");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so a later test class sets its own base URL rather than inheriting this
        // server's.
        System.clearProperty("corfire.baseUrl");
    }

    @Before
    public void device() {
        // Runs before each test, so every sign-in happens on a device that already has an id.
        Screens.giveDeviceAnId();
    }

    /** A rewards member holding cards of the given balances signs in on a new phone; sign-in lands on My Cards. */
    private static Activity signIn(String email, String... balances) throws Exception {
        // Sets the loyalty flag on the user record that addUser returns, making the user a rewards
        // member.
        server.state().addUser(email, PASSWORD, "Ann", "Lee").loyalty = true;
        for (String balance : balances) {
            // Each balance becomes one plastic card already registered to the user, with the same
            // "user:" owner format that card() filters on.
            State.Card card = server.state().issuePlasticCard(balance);
            card.owner = "user:" + email;
            card.registered = true;
        }
        // Each click returns the screen it opened, so these steps must run in this order to reach
        // the log-in form from the launcher.
        Activity screen = Screens.follow(Screens.start(Screens.launcherIntent()));
        screen = Screens.click(screen, R.id.id_button_mid);
        screen = Screens.click(screen, R.id.id_button_right);
        screen = Screens.click(screen, R.id.id_start_login);
        ((EditText) screen.findViewById(R.id.id_edit_emailaddress)).setText(email);
        ((EditText) screen.findViewById(R.id.id_edit_password)).setText(PASSWORD);
        screen = Screens.click(screen, R.id.id_button_login);
        // Failing here pins a sign-in problem on signIn rather than on a later, unrelated
        // assertion.
        assertEquals(MyCardsActivity.class, screen.getClass());
        return screen;
    }

    /**
     * The index counts only this user's cards, in the iteration order of the state's card map.
     * Because of the && short-circuit, i grows only on a matching owner. For bea, with cards of 25
     * and 10, index 1 is the second card of hers met, whatever cards other users hold. An index
     * past her last card throws AssertionError.
     */
    private static State.Card card(String email, int index) {
        int i = 0;
        for (State.Card card : server.state().cards.values()) {
            if (("user:" + email).equals(card.owner) && i++ == index) {
                return card;
            }
        }
        throw new AssertionError("no card " + index + " on " + email);
    }

    /**
     * Throws if the id names no view or names a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap on the card shown in the My Cards gallery. */
    private static Activity tapCard(Activity myCards) throws Exception {
        // Both events share one down time, so the gallery sees a single tap at its horizontal
        // centre, 40 px from its top, released 50 ms later.
        View gallery = myCards.findViewById(R.id.gallery);
        long now = SystemClock.uptimeMillis();
        float x = gallery.getWidth() / 2f;
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 40, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 40, 0));
        // follow returns the screen the tap opened, or My Cards itself if it opened none.
        return Screens.follow(myCards);
    }

    /** Taps the More button, then the option of the sheet it opens, and hands the choice back to My Cards. */
    private static Activity more(Activity myCards, int option) throws Exception {
        // The click on the option is not used to move on, because the sheet's own result is what
        // returnResult hands back to My Cards.
        Activity sheet = Screens.click(myCards, R.id.btn_more);
        Screens.click(sheet, option);
        return Screens.returnResult(myCards, sheet);
    }

    private static String decodeQr(ImageView view) throws Exception {
        // Assumes the QR view holds a BitmapDrawable; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the ARGB pixels row by row, with the bitmap's width as the stride, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // QRCodeReader throws if it finds no QR code, so a blank or unreadable image fails the
        // test rather than returning text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Drags a row of the card-order list by its grip onto another row. */
    private static void drag(Activity edit, int from, int to) {
        ViewGroup rows = (ViewGroup) edit.findViewById(R.id.layout_prepaid_card_list);
        View grip = rows.getChildAt(from).findViewById(R.id.image_reorder);
        View list = edit.findViewById(R.id.scroll_my_credit_card_list);
        // Presses at the grip's horizontal centre, so the list treats the gesture as a drag by the
        // grip.
        float x = grip.getLeft() + grip.getWidth() / 2f;
        // The drag goes from the vertical midpoint of the source row to that of the target row in
        // one MOVE. drag(edit, 0, 1), for example, carries the first card onto the second.
        float fromY = (rows.getChildAt(from).getTop() + rows.getChildAt(from).getBottom()) / 2f;
        float toY = (rows.getChildAt(to).getTop() + rows.getChildAt(to).getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the scrolling list rather than to a row, so the list's own touch
        // handling performs the reorder.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void walletShowsBalanceHistoryAndCardTerms() throws Exception {
        Activity myCards = signIn("ann@example.com", "25");
        // The balance shown is that of the first card, formatted with two decimals.
        assertEquals("$25.00", text(myCards, R.id.balance));

        Activity history = Screens.click(myCards, R.id.btn_history);
        assertEquals(MyCardsTransactionHistoryActivity.class, history.getClass());
        String pan = card("ann@example.com", 0).pan;
        // History shows the first twelve digits in groups of four and masks the rest. A PAN of
        // 1234567890123456 shows as "1234 5678 9012 ****".
        assertEquals(pan.substring(0, 4) + " " + pan.substring(4, 8) + " " + pan.substring(8, 12) + " ****",
                text(history, R.id.txt_card_number));
        assertTrue(Screens.visibleTexts(history).contains("ACTIVATION"));

        Activity terms = more(myCards, R.id.btn_view_card_terms);
        assertEquals(MyCardsTermsAndConditionActivity.class, terms.getClass());
        // The terms text comes from the plastic catalog's tnc in server state, not from a fixed
        // string.
        assertEquals(server.state().catalogs.get("CAT-PLASTIC").tnc, text(terms, R.id.txt_terms_and_condition));
    }

    @Test
    public void cardsAreReorderedByDraggingInTheCardList() throws Exception {
        Activity myCards = signIn("bea@example.com", "25", "10");
        assertEquals("$25.00", text(myCards, R.id.balance));

        Activity list = Screens.click(myCards, R.id.cardlistbtn);
        assertEquals(MyCardsListMainActivity.class, list.getClass());
        Activity edit = Screens.click(list, R.id.giftcard_editbtn);
        assertEquals(MyCardsListEditActivity.class, edit.getClass());
        drag(edit, 0, 1);

        // Saving the new order returns to My Cards. It now shows the $10 card first, because the
        // $25 card was dragged below it.
        myCards = Screens.click(edit, R.id.id_button_right);
        assertEquals(MyCardsActivity.class, myCards.getClass());
        assertEquals("$10.00", text(myCards, R.id.balance));
    }

    @Test
    public void removedCardLeavesTheWalletAndTheAccount() throws Exception {
        Activity myCards = signIn("cal@example.com", "25", "10");
        State.Card first = card("cal@example.com", 0);

        myCards = more(myCards, R.id.btn_remove_card);
        // Removal takes two answers, confirming the removal and then acknowledging that it is
        // done.
        myCards = Screens.answer(myCards, myCards.getString(R.string.general_button_confirm));
        myCards = Screens.answer(myCards, myCards.getString(R.string.general_button_ok));

        // The remaining $10 card is shown, and the server record of the removed card has lost both
        // its owner and its registration.
        assertEquals("$10.00", text(myCards, R.id.balance));
        assertNull(first.owner);
        assertFalse(first.registered);
    }

    @Test
    public void cardNoLongerValidShowsItsNumberAndIsRemovedWhenTapped() throws Exception {
        Activity myCards = signIn("ivy@example.com", "25", "10");
        State.Card lost = card("ivy@example.com", 0);
        // The card is invalidated on the server after sign-in, so the app only learns of it when
        // it reloads balances.
        lost.valid = false;
        myCards = Screens.click(myCards, R.id.btn_reload_balance);

        // The lookahead adds a space after each group of four digits that another digit follows,
        // so no space trails. "1234567890123456" becomes "1234 5678 9012 3456".
        String grouped = lost.pan.replaceAll("(\\d{4})(?=\\d)", "$1 ");
        assertEquals("Card " + grouped + " is no longer valid. Tap it to remove it.", text(myCards, R.id.balance_disable));
        myCards = tapCard(myCards);
        myCards = Screens.answer(myCards, myCards.getString(R.string.general_button_confirm));
        myCards = Screens.answer(myCards, myCards.getString(R.string.general_button_ok));

        assertEquals("$10.00", text(myCards, R.id.balance));
        assertNull(lost.owner);
    }

    @Test
    public void payInStoreShowsTheCardNumberAndItsQrCode() throws Exception {
        Activity myCards = signIn("dee@example.com", "25");
        State.Card card = card("dee@example.com", 0);

        Activity pay = tapCard(myCards);
        assertEquals(MyCardsPayActivity.class, pay.getClass());
        assertEquals(card.pan.replaceAll("(\\d{4})(?=\\d)", "$1 "), text(pay, R.id.txt_card_number));
        // The QR code on the pay screen encodes the card's barcode value, not its PAN.
        assertEquals(card.barcode, decodeQr((ImageView) pay.findViewById(R.id.qrcode)));

        // The till charges the card; done on the pay screen brings back My Cards with the new balance.
        card.balance = new BigDecimal("21.75");
        // The click's return value is not used, because returnResult carries the pay screen's
        // result back to My Cards.
        Screens.click(pay, R.id.btn_done);
        myCards = Screens.returnResult(myCards, pay);
        assertEquals("$21.75", text(myCards, R.id.balance));
    }

    /** Swipes the My Cards gallery to the add-a-card page and taps it: the plastic card form opens. */
    private static Activity openAddPlasticCard(Activity myCards) throws Exception {
        Gallery gallery = (Gallery) myCards.findViewById(R.id.gallery);
        // The add-a-card page is the gallery's last item. Selecting it and following lets tapCard
        // hit that page at the gallery's centre.
        gallery.setSelection(gallery.getCount() - 1);
        Activity add = tapCard(Screens.follow(myCards));
        assertEquals(AddPlasticCardActivity.class, add.getClass());
        return add;
    }

    private static Activity enterCard(Activity add, String pan, String pin) throws Exception {
        int[] number = { R.id.edttxt_card_number_1, R.id.edttxt_card_number_2, R.id.edttxt_card_number_3, R.id.edttxt_card_number_4 };
        // The PAN must have at least 16 characters, split into four 4-character fields. The PIN is
        // split after its fourth character, so "12345678" becomes "1234" and "5678".
        for (int i = 0; i < 4; i++) {
            ((EditText) add.findViewById(number[i])).setText(pan.substring(4 * i, 4 * i + 4));
        }
        ((EditText) add.findViewById(R.id.edttxt_pin_id_1)).setText(pin.substring(0, 4));
        ((EditText) add.findViewById(R.id.edttxt_pin_id_2)).setText(pin.substring(4));
        return Screens.click(add, R.id.id_button_right);
    }

    @Test
    public void plasticCardIsAddedToTheAccountByNumberAndPin() throws Exception {
        // Issued with no owner, so the new card only becomes Eve's through the add-card form.
        State.Card card = server.state().issuePlasticCard("40");
        Activity add = openAddPlasticCard(signIn("eve@example.com"));

        add = enterCard(add, card.pan, card.pin);
        // Answers no to the question the form asks after a valid card is entered, which leads back
        // to My Cards.
        Activity myCards = Screens.answer(add, add.getString(R.string.ly_no));

        assertEquals(MyCardsActivity.class, myCards.getClass());
        assertEquals("$40.00", text(myCards, R.id.balance));
        assertEquals("user:eve@example.com", card.owner);
        assertTrue(card.registered);
        // The added card is given this image id of the plastic catalog.
        assertEquals("IMG-PLASTIC-1", card.imageId);
    }

    @Test
    public void plasticCardWithAWrongPinIsRefused() throws Exception {
        State.Card card = server.state().issuePlasticCard("40");
        Activity add = openAddPlasticCard(signIn("fay@example.com"));

        // Picks a PIN that surely differs from the card's real one, whatever that PIN is.
        add = enterCard(add, card.pan, "00000000".equals(card.pin) ? "11111111" : "00000000");

        assertEquals(AddPlasticCardActivity.class, add.getClass());
        // The form stays open with an alert, and the card stays unowned.
        assertEquals("The card number or PIN is not correct.", Screens.alertMessage());
        assertNull(card.owner);
    }

    @Test
    public void giftLinkAddsTheGiftToMyCardsAndTheSenderIsThanked() throws Exception {
        State.Gift gift = server.state().sendGift("Dana", "dana@example.com", "Gus", "15", "Happy birthday!");
        signIn("gus@example.com");

        // The gift id is the link's path. Naming LandingActivity explicitly sends the VIEW intent
        // to that screen without relying on intent resolution.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("invokedd://dd.vendor.example/" + gift.giftId));
        link.setClassName(RuntimeEnvironment.getApplication(), "com.zenrevan.corfire.dd.activity.LandingActivity");
        Activity myCards = Screens.follow(Screens.start(link));
        assertEquals(MyCardsActivity.class, myCards.getClass());
        assertEquals("$15.00", text(myCards, R.id.gift_balance));
        // Opening the link claims the gift for the signed-in user on the server.
        assertEquals("user:gus@example.com", gift.claimedBy);

        Activity accept = tapCard(myCards);
        assertEquals(GiftCardAcceptCardActivity.class, accept.getClass());
        assertEquals("Happy birthday!", text(accept, R.id.personalmessage));
        assertEquals("Send Dana a thank-you note", text(accept, R.id.sendmessage));

        Activity thanks = Screens.click(accept, R.id.sendmessage);
        assertEquals(GiftCardSendThankMessageActivity.class, thanks.getClass());
        assertEquals("Your thank-you note to Dana", text(thanks, R.id.receiveInfo));
        ((EditText) thanks.findViewById(R.id.sendmessagecontent)).setText("Thank you, Dana!");
        thanks = Screens.click(thanks, R.id.id_button_right);
        myCards = Screens.answer(thanks, thanks.getString(R.string.general_button_ok));

        assertEquals(MyCardsActivity.class, myCards.getClass());
        assertEquals("$15.00", text(myCards, R.id.balance));
        assertEquals("Thank you, Dana!", gift.thankYou);
        // The thank-you note is the last message in the outbox, addressed to the gift's sender.
        assertEquals("dana@example.com", server.state().outbox.get(server.state().outbox.size() - 1).to);
    }

    @Test
    public void doneInACategoryWithoutDesignsKeepsTheForm() throws Exception {
        State.Card card = server.state().issuePlasticCard("40");
        // Takes the catalog's first design out of the shared server state. The finally block puts
        // it back at the same index, so later tests see the catalog unchanged even if an assertion
        // fails.
        String[] design = server.state().catalogs.get("CAT-PLASTIC").images.remove(0);
        try {
            Activity add = enterCard(openAddPlasticCard(signIn("gil@example.com")), card.pan, card.pin);

            assertEquals(AddPlasticCardActivity.class, add.getClass());
            // Not finishing shows that Done left the form open rather than closing it.
            assertFalse(add.isFinishing());
            assertNull(card.owner);
        } finally {
            server.state().catalogs.get("CAT-PLASTIC").images.add(0, design);
        }
    }

    /** Signs in on the log-in screen and follows where the app goes. */
    private static Activity logIn(String email) throws Exception {
        // Opens the log-in screen directly, skipping the launcher steps that signIn takes.
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.id_edit_emailaddress)).setText(email);
        ((EditText) login.findViewById(R.id.id_edit_password)).setText(PASSWORD);
        return Screens.click(login, R.id.id_button_login);
    }

    /**
     * A member with no address on file signs in again on a phone that keeps a card of hers not yet
     * registered: My Cards asks for the address to register it with before it registers it.
     */
    @Test
    public void signInAgainAsksForAnAddressBeforeRegisteringTheCardOnThePhone() throws Exception {
        server.state().addUser("jo@example.com", PASSWORD, "Jo", "Kim").loyalty = true;
        State.Card card = server.state().issuePlasticCard("30");
        // The card is owned by Jo but not registered, which is the case of a card kept on the
        // phone and not yet registered.
        card.owner = "user:jo@example.com";
        assertEquals(MyCardsActivity.class, logIn("jo@example.com").getClass());
        // The first sign-in reaches My Cards without registering the card.
        assertFalse(card.registered);

        // The second sign-in is routed to address input, and the card is still not registered.
        Activity address = logIn("jo@example.com");
        assertEquals(InputAddressActivity.class, address.getClass());
        assertFalse(card.registered);
    }
}
