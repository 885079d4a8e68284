/*
 * Drives the app's content screens end to end under Robolectric. It runs them against a local
 * AppServer and a local Twitter OAuth server, both started once for the class, whose base URLs are
 * put in system properties before the app reads them. Each test opens a screen through Screens and
 * idles the main looper so that background jobs and location timeouts run. It then checks the
 * screen classes, the visible texts and what the server recorded in its State. Around every test
 * the JobScheduler is drained, because the downloaders are shared across the whole process. The
 * push tests broadcast a GCM receive intent, run by hand the GCMIntentService it starts, and open
 * the intent saved in the resulting notification.
 */
package com.zenrevan.corfire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.twitter.backend.TwitterOAuthServer;
import com.zenrevan.corfire.Screens;
import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.backend.State;
import com.zenrevan.corfire.dd.activity.DDMenuActivity;
import com.zenrevan.corfire.dd.activity.DDMenuRecipeActivity;
import com.zenrevan.corfire.dd.activity.FacebookLikeActivity;
import com.zenrevan.corfire.dd.activity.FaqActivity;
import com.zenrevan.corfire.dd.activity.FaqAnswerActivity;
import com.zenrevan.corfire.dd.activity.FaqQuestionActivity;
import com.zenrevan.corfire.dd.activity.MarketingDetailsActivity;
import com.zenrevan.corfire.dd.activity.OfferDetailsActivity;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.dd.activity.OfferScanActivity;
import com.zenrevan.corfire.dd.activity.SocialActivity;
import com.zenrevan.corfire.dd.activity.StoreLocationDetailActivity;
import com.zenrevan.corfire.dd.activity.StoreLocationFilterActivity;
import com.zenrevan.corfire.dd.activity.StoreLocationListActivity;
import com.zenrevan.corfire.dd.activity.StoreLocationMapActivity;
import com.zenrevan.corfire.dd.activity.TwitterFollowActivity;
import com.zenrevan.corfire.dd.common.TwitterAuthDialog;
import com.zenrevan.corfire.dd.model.StoreLocationOverlay;
import com.zenrevan.corfire.mframework.device.DeviceInfo;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.Crypto2;
import com.zenrevan.corfire.mframework.receiver.push.GCMIntentService;
import com.zenrevan.corfire.resources.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Offers and messages, pushes, the store locator, the menu, the FAQ and the social screens, as a person uses them. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    /**
     * One server serves every test in the class, so its State (redemptions, added users, follows,
     * posted messages) carries over from one test to the next.
     */
    private static AppServer server;
    private static TwitterOAuthServer twitter;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        // Read when the Application creates its settings, so it must be set before that.
        System.setProperty("corfire.baseUrl", server.baseUrl());
        System.setProperty("com.ralrelix.server", "http://127.0.0.1:9");
        // The Twitter server's URL goes into its property for the same reason as the base URL: it
        // must be in place before the app reads its settings.
        twitter = new TwitterOAuthServer().start();
        System.setProperty("corfire.twitterBaseUrl", twitter.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the properties keeps these URLs from reaching a later test class that starts
        // its own servers.
        server.stop();
        System.clearProperty("corfire.baseUrl");
        twitter.stop();
        System.clearProperty("corfire.twitterBaseUrl");
    }

    @Before
    public void device() throws InterruptedException {
        Screens.giveDeviceAnId();
        // Runs the same drain as the @After before the test starts, so a job left by an earlier
        // class cannot hold this test's downloads.
        runOutDownloads();
    }

    /**
     * Lets the background downloads finish (their wait for a location fix times out after six
     * seconds): the downloaders are process-wide, so one left running would hold the next test's.
     */
    @After
    public void runOutDownloads() throws InterruptedException {
        // Each pass idles six seconds of looper time, then counts the pass as quiet only if no job
        // is left. Any job resets the count, so ten quiet passes in a row are needed, for example
        // job counts 2,0,0,1,0 give quiet 0,1,2,0,1. The 20 ms real sleep between passes lets
        // worker threads finish.
        for (int quiet = 0; quiet < 10; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            quiet = JobScheduler.getInstance().getJobCount() == 0 ? quiet + 1 : 0;
        }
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
        // Advances the main looper's clock so that delayed tasks, such as the location timeout,
        // fire before the screen is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        screen = Screens.follow(screen);
        // A short extra idle lets work posted while following run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    @Test
    public void couponIsOpenedScannedAndItsRedemptionReported() throws Exception {
        // No location fix is simulated here, so the list loads only after the six-second wait runs
        // out.
        Activity screen = waitOn(open(OfferListActivity.class), 6);
        List<String> offers = Screens.visibleTexts(screen);
        assertTrue(offers.toString(), offers.contains("$1 off a latte"));

        screen = Screens.clickRow(screen, R.id.listview_offer, "Free donut with any large coffee");
        assertEquals(OfferDetailsActivity.class, screen.getClass());
        // The coupon is its picture: it shows, and no alert says that it failed to load.
        assertNotNull(((ImageView) screen.findViewById(R.id.image_offer_details)).getDrawable());
        // getLatestDialog is null until some dialog has been shown, so this line expects one (such
        // as a loading spinner) to have appeared. The check is that it is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        screen = Screens.click(screen, R.id.id_button_redeem);
        assertEquals(OfferScanActivity.class, screen.getClass());
        List<String> scan = Screens.visibleTexts(screen);
        assertTrue(scan.toString(), scan.contains("Free donut with any large coffee"));
        assertTrue(scan.toString(), scan.contains("PLU# 2001"));

        // Going back to My Offers and reloading is what lets the redemption reach the server
        // before it is read.
        screen = Screens.click(screen, R.id.myoffersbtn);
        assertEquals(OfferListActivity.class, screen.getClass());
        waitOn(Screens.click(screen, R.id.offerreloadbtn), 6);
        // Redemptions are keyed first by the device key, then by the coupon's server id, found
        // here from its code. Exactly one is expected for this device and coupon.
        assertEquals(Integer.valueOf(1), server.state().redemptions.get("device:3f2a9c41d07be865").get(couponId("LGCOFFEE")));
    }

    @Test
    public void postedMessageIsListedAndOpened() throws Exception {
        Activity screen = waitOn(open(OfferListActivity.class), 6);
        // The message is posted after the first load, so only the reload can bring it into the
        // list.
        server.state().postMessage("Pumpkin is back", "Pumpkin drinks return on Monday.", "");
        screen = waitOn(Screens.click(screen, R.id.offerreloadbtn), 6);
        screen = Screens.clickRow(screen, R.id.listview_offer, "Pumpkin is back");
        assertEquals(MarketingDetailsActivity.class, screen.getClass());
        assertTrue(Screens.visibleTexts(screen).contains("Pumpkin drinks return on Monday."));
    }

    /**
     * Linear search over the server's coupons by code. It returns null when no coupon has that
     * code.
     */
    private static String couponId(String code) {
        for (State.Coupon coupon : server.state().coupons.values()) {
            if (coupon.code.equals(code)) {
                return coupon.id;
            }
        }
        return null;
    }

    /** The phone's location providers report a fix where the person stands. */
    private static void standAt(double lat, double lon) {
        // Posting the same fix to both the GPS and the network provider means the screen gets it
        // whichever of the two it listens on.
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
    }

    /** The markers the store map shows. */
    private static int markers(Activity map) {
        int count = 0;
        // Only StoreLocationOverlay items are counted; any other overlay on the map is ignored.
        for (Overlay overlay : ((MapView) map.findViewById(R.id.mapview)).getOverlays()) {
            if (overlay instanceof StoreLocationOverlay) {
                count += ((StoreLocationOverlay) overlay).size();
            }
        }
        return count;
    }

    @Test
    public void storesNearbyOnTheMapInTheListAndFiltered() throws Exception {
        Activity screen = open(StoreLocationMapActivity.class);
        // The fix is simulated after the map has opened, so the screen's location listener is
        // already registered when it arrives.
        standAt(42.3601, -71.0589);
        screen = Screens.follow(screen);
        // Three stores lie near that point.
        assertEquals(3, markers(screen));
        assertTrue(Screens.visibleTexts(screen).contains("100 Main St"));

        screen = Screens.click(screen, R.id.listbtn);
        assertEquals(StoreLocationListActivity.class, screen.getClass());
        assertTrue(Screens.visibleTexts(screen).contains("25 Harbor Rd"));
        // The details screen is kept apart from screen, so the list stays in hand for the filter
        // steps that follow.
        Activity details = Screens.clickRow(screen, R.id.list, "7 Elm Sq");
        assertEquals(StoreLocationDetailActivity.class, details.getClass());
        assertTrue(Screens.visibleTexts(details).contains("617-555-0103"));

        // Drive-thru only: the harbour store has none; unticking it shows all three again.
        screen = Screens.click(Screens.click(screen, R.id.filterbtn), R.id.id_drive);
        // The middle button applies the ticked filter and returns to the list.
        screen = Screens.click(screen, R.id.id_button_mid);
        List<String> filtered = Screens.visibleTexts(screen);
        assertTrue(filtered.toString(), filtered.contains("7 Elm Sq") && !filtered.contains("25 Harbor Rd"));
        // Reopens the filter, unticks drive-thru, and applies again.
        screen = Screens.click(Screens.click(Screens.click(screen, R.id.filterbtn), R.id.id_drive), R.id.id_button_mid);
        assertTrue(Screens.visibleTexts(screen).contains("25 Harbor Rd"));
    }

    /** The picture above the menu item's name. */
    private static ImageView menuPicture(Activity menu, String name) {
        // Scans every touchable view for an ImageView whose grandparent has exactly three
        // children, the third being a TextView with the item's name.
        for (View view : menu.getWindow().getDecorView().getTouchables()) {
            ViewGroup item = (ViewGroup) view.getParent().getParent();
            if (view instanceof ImageView && item.getChildCount() == 3
                    && name.contentEquals(((TextView) item.getChildAt(2)).getText())) {
                return (ImageView) view;
            }
        }
        // The AssertionError fails the test and names the missing item.
        throw new AssertionError("no menu item " + name);
    }

    /** Taps the picture above the menu item's name. */
    private static Activity tapMenuItem(Activity menu, String name) throws Exception {
        menuPicture(menu, name).performClick();
        return Screens.follow(menu);
    }

    /** The server's menu pictures are plain brown. */
    private static final int MENU_PICTURE = 0xff8b5a2b;

    /** The colour of a downloaded picture. */
    private static int colour(ImageView picture) {
        // Reads the top-left pixel. Because the server's pictures are one flat colour, that pixel
        // stands for the whole image, and it only works if the drawable is a BitmapDrawable.
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void menuCategoriesProductsAndARecipesTabs() throws Exception {
        Activity screen = open(DDMenuActivity.class);
        assertTrue(Screens.visibleTexts(screen).contains("Latte"));
        // Food, then Bakery, switches the list so that the bakery item shows.
        screen = Screens.click(Screens.click(screen, R.id.btn_menu_food), R.id.btn_menu_bakery);
        assertTrue(Screens.visibleTexts(screen).contains("Glazed donut"));
        // Drinks, then Hot, switches back so that the latte row is present again for the picture
        // checks.
        screen = Screens.click(Screens.click(screen, R.id.btn_menu_drinks), R.id.btn_menu_hot);

        // Matching the colour shows that the server's picture was downloaded into the row, not
        // just that some drawable is set.
        assertEquals(MENU_PICTURE, colour(menuPicture(screen, "Latte")));

        screen = tapMenuItem(screen, "Latte");
        assertEquals(DDMenuRecipeActivity.class, screen.getClass());
        assertEquals(MENU_PICTURE, colour((ImageView) screen.findViewById(R.id.img_product)));
        assertTrue(Screens.visibleTexts(screen).contains("Espresso with steamed milk"));
        // The nutrition tab asks, then opens the nutrition catalog outside the app.
        screen.findViewById(R.id.btn_menu_nutrition).performClick();
        // Here the negative button is the one that goes on to the catalog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the click's work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The next started activity is the intent the app fired to open the catalog outside
        // itself.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://prod.app-backend.example/nutrition/catalog", browser.getDataString());
    }

    @Test
    public void facebookLikeScreenGetsItsAppIdFromTheServer() throws Exception {
        // The social screen's Facebook entry leads to the like screen.
        Activity screen = Screens.click(open(SocialActivity.class), R.id.social_entry_facebook);
        assertEquals(FacebookLikeActivity.class, screen.getClass());
        // The spinner shown while the app id is asked for goes once the server has answered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A member logs in on a first start; the next start lands on Home, then More > Social. */
    private static Activity socialAfterSigningIn() throws Exception {
        // The user is added to the shared server state. Only this helper in the class adds one.
        server.state().addUser("tia@example.com", "coffee42", "Tia", "Lee");
        Activity screen = Screens.click(Screens.follow(Screens.start(Screens.launcherIntent())), R.id.id_button_mid);
        screen = Screens.click(Screens.click(screen, R.id.id_button_right), R.id.id_start_login);
        Screens.type(screen, R.id.id_edit_emailaddress, "tia@example.com");
        Screens.type(screen, R.id.id_edit_password, "coffee42");
        Screens.click(screen, R.id.id_button_login);
        screen = Screens.follow(Screens.start(Screens.launcherIntent()));
        // From Home, Find, then the More tab.
        screen = Screens.click(Screens.click(screen, R.id.btn_home_find), R.id.id_button_menu_more);
        // The row is found by its string resource, so the title follows the app's own text.
        return Screens.clickRow(screen, R.id.id_list_more, screen.getString(R.string.more_facebooklike_title));
    }

    /** Runs the main looper until the condition holds: the sign-in's own threads are no requests Screens.follow waits for. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to ten seconds of real time, idling the main looper every 20 ms. On timeout
        // it returns quietly, leaving the caller's next assertion to fail.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The browser's part of the sign-in: the user approves on the page the sign-in dialog loaded, the
     * page redirects to the callback, the web view hands that to the system, and the system brings it
     * to the screen the manifest declares for it, on top, through onNewIntent.
     */
    private static Activity approveTwitterSignIn(Activity screen) throws Exception {
        // The dialog appears from the sign-in's own threads, so the test polls until the latest
        // dialog is the Twitter one.
        until(() -> ShadowDialog.getLatestDialog() instanceof TwitterAuthDialog);
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The web view is the first child of the first child of the dialog's content.
        WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Opens the page the dialog last loaded directly; with redirects off, the callback URL can
        // be read from the Location header instead of being followed.
        HttpURLConnection approve = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        approve.setInstanceFollowRedirects(false);
        // Handing that URL to the web view's client stands for the page navigating to the
        // callback.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, approve.getHeaderField("Location"));
        Intent callback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the manifest resolves the callback intent to TwitterFollowActivity.
        assertEquals(TwitterFollowActivity.class.getName(), app().getPackageManager().resolveActivity(callback, 0).activityInfo.name);
        // Delivers the callback to the existing screen, as the system does for a screen brought to
        // the top.
        new Instrumentation().callActivityOnNewIntent(screen, callback);
        return Screens.follow(screen);
    }

    @Test
    public void twitterFollowWithKeptTokensThenAfterSigningInThroughTheStandIn() throws Exception {
        Activity social = socialAfterSigningIn();
        // The device id is the key Crypto2 uses for the stored tokens, so tokens written here must
        // be encrypted with it to be readable by the app.
        String device = DeviceInfo.getValidDeviceId();
        SharedPreferences prefs = app().getSharedPreferences(app().getString(R.string.pref_file_dd_app), Context.MODE_PRIVATE);
        String tokenKey = app().getString(R.string.pref_key_tw_access_token);
        // Kept from a sign-in on an earlier start; this start has none of its own.
        prefs.edit().putString(tokenKey, Crypto2.encrypt(device, "tw-token-1"))
                .putString(app().getString(R.string.pref_key_tw_access_secret), Crypto2.encrypt(device, "tw-secret-1")).commit();
        // The Twitter entry opens with the kept tokens already in the preferences.
        Activity screen = Screens.click(social, R.id.social_entry_twitter);
        // Not yet following: the follow page is shown.
        assertTrue(screen.findViewById(R.id.page_follow).isShown());
        screen = Screens.click(screen, R.id.btn_follow);
        assertTrue(screen.findViewById(R.id.page_ok).isShown());
        // The server records the follow under the access token the app sent.
        assertTrue(server.state().twitterFollows.contains("tw-token-1"));

        // The check reset the kept tokens, so Twitter asks for a sign-in.
        Screens.click(screen, R.id.btn_ok);
        // Opening Twitter again from the social screen now finds no tokens and shows the login
        // page.
        screen = Screens.click(social, R.id.social_entry_twitter);
        assertTrue(screen.findViewById(R.id.page_login).isShown());
        screen = approveTwitterSignIn(Screens.click(screen, R.id.btn_login));
        // The sign-in saves its token on its own threads, so the test polls until the preference
        // appears.
        until(() -> prefs.contains(tokenKey));
        screen = Screens.click(screen, R.id.btn_follow);
        assertTrue(screen.findViewById(R.id.page_ok).isShown());
        // Decrypting the saved token and finding it in the follows shows the follow used the token
        // from the new sign-in.
        assertTrue(server.state().twitterFollows.contains(Crypto2.decrypt(device, prefs.getString(tokenKey, ""))));
    }

    @Test
    public void couponPushPostsANotificationThatOpensTheCoupon() throws Exception {
        // The action and category are those the app's GCM receiver listens for.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory("com.zenrevan.corfire.dd");
        // The coupon id is looked up from its code, so it matches the id the server holds.
        push.putExtra("type", "coupon").putExtra("id", couponId("LATTE1")).putExtra("alert", "A latte deal for you")
                .putExtra("badge", "1");
        app().sendBroadcast(push);
        // Idling lets the receiver run and start the intent service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the notification exists as
        // soon as it returns.
        Robolectric.buildIntentService(GCMIntentService.class, service).handleIntent();

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both push types post under this one notification id.
        Notification notification = shadowOf(notifications).getNotification(GCMIntentService.OFFER_NOTIFICATION_ID);
        assertEquals("A latte deal for you", shadowOf(notification).getContentText());
        // Starts the intent saved in the notification's PendingIntent, as a tap would, then waits
        // out the location timeout.
        Activity screen = waitOn(Screens.start(shadowOf(notification.contentIntent).getSavedIntent()), 6);
        assertEquals(OfferDetailsActivity.class, screen.getClass());
        // The scan screen reached through Redeem shows the coupon's title.
        assertTrue(Screens.visibleTexts(Screens.click(screen, R.id.id_button_redeem)).contains("$1 off a latte"));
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

        // The questions screen reuses the category list id for its rows.
        screen = Screens.clickRow(screen, R.id.faq_category_list, "How do I send a gift card?");
        assertEquals(FaqAnswerActivity.class, screen.getClass());
        List<String> answer = Screens.visibleTexts(screen);
        assertTrue(answer.toString(), answer.contains("How do I send a gift card?"));
        assertTrue(answer.toString(), answer.contains(
                "Choose Gifting, pick a design and an amount, and send it by email, text or social network."));
    }

    @Test
    public void messagePushWithoutABadgePostsItsNotification() throws Exception {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory("com.zenrevan.corfire.dd");
        // No badge extra is set; the notification must still be posted.
        push.putExtra("type", "message").putExtra("alert", "News from your bakery");
        app().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The same hand-run of the service as in the coupon push test.
        Robolectric.buildIntentService(GCMIntentService.class, service).handleIntent();

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(GCMIntentService.OFFER_NOTIFICATION_ID);
        assertEquals("News from your bakery", shadowOf(notification).getContentText());
    }
}
