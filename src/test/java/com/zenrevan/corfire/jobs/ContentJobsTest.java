package com.zenrevan.corfire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenrevan.corfire.Screens;
import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.backend.State;
import com.zenrevan.corfire.dd.activity.FaqActivity;
import com.zenrevan.corfire.dd.activity.FaqAnswerActivity;
import com.zenrevan.corfire.dd.activity.FaqQuestionActivity;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.MarketingDetailsActivity;
import com.zenrevan.corfire.dd.activity.OfferDetailsActivity;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.dd.activity.OfferScanActivity;
import com.zenrevan.corfire.resources.R;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Offers and messages, pushes, the store locator, the menu, the FAQ and the social screens, as a person uses them. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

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
        System.clearProperty("corfire.baseUrl");
    }

    @Before
    public void device() {
        Screens.giveDeviceAnId();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the screen with the plain intent its caller builds, and follows what it starts. */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return Screens.follow(Screens.start(new Intent(app(), screen)));
    }

    /** Lets the seconds pass on the screen (a location fix that never comes times out), then follows and draws it. */
    private static Activity waitOn(Activity screen, int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        screen = Screens.follow(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    @Test
    public void couponIsOpenedScannedAndItsRedemptionReported() throws Exception {
        Activity screen = waitOn(open(OfferListActivity.class), 6);
        List<String> offers = Screens.visibleTexts(screen);
        assertTrue(offers.toString(), offers.contains("$1 off a latte"));

        screen = Screens.clickRow(screen, R.id.listview_offer, "Free donut with any large coffee");
        assertEquals(OfferDetailsActivity.class, screen.getClass());
        screen = Screens.click(screen, R.id.id_button_redeem);
        assertEquals(OfferScanActivity.class, screen.getClass());
        List<String> scan = Screens.visibleTexts(screen);
        assertTrue(scan.toString(), scan.contains("Free donut with any large coffee"));
        assertTrue(scan.toString(), scan.contains("PLU# 2001"));

        screen = Screens.click(screen, R.id.myoffersbtn);
        assertEquals(OfferListActivity.class, screen.getClass());
        waitOn(Screens.click(screen, R.id.offerreloadbtn), 6);
        assertEquals(Integer.valueOf(1), server.state().redemptions.get("device:3f2a9c41d07be865").get(couponId("LGCOFFEE")));
    }

    @Test
    public void postedMessageIsListedAndOpened() throws Exception {
        Activity screen = waitOn(open(OfferListActivity.class), 6);
        server.state().postMessage("Pumpkin is back", "Pumpkin drinks return on Monday.", "");
        screen = waitOn(Screens.click(screen, R.id.offerreloadbtn), 6);
        screen = Screens.clickRow(screen, R.id.listview_offer, "Pumpkin is back");
        assertEquals(MarketingDetailsActivity.class, screen.getClass());
        assertTrue(Screens.visibleTexts(screen).contains("Pumpkin drinks return on Monday."));
    }

    private static String couponId(String code) {
        for (State.Coupon coupon : server.state().coupons.values()) {
            if (coupon.code.equals(code)) {
                return coupon.id;
            }
        }
        return null;
    }

    @Test
    public void faqCategoryQuestionAndAnswer() throws Exception {
        Activity screen = open(FaqActivity.class);
        assertEquals(FaqActivity.class, screen.getClass());
        List<String> texts = Screens.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Gift cards"));

        screen = Screens.clickRow(screen, R.id.faq_category_list, "Gift cards");
        assertEquals(FaqQuestionActivity.class, screen.getClass());
        assertTrue(Screens.visibleTexts(screen).contains("How do I send a gift card?"));

        screen = Screens.clickRow(screen, R.id.faq_category_list, "How do I send a gift card?");
        assertEquals(FaqAnswerActivity.class, screen.getClass());
        List<String> answer = Screens.visibleTexts(screen);
        assertTrue(answer.toString(), answer.contains("How do I send a gift card?"));
        assertTrue(answer.toString(), answer.contains(
                "Choose Gifting, pick a design and an amount, and send it by email, text or social network."));
    }
}
