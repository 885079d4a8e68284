/*
 * Drives the app's own screens through the Screens helper against a local AppServer. Screens.start
 * opens the launcher or deep-link intent, and each step clicks views or list rows. A new user is
 * added to the server state before each test. Helpers build on each other: firstStart reaches the
 * enrol / log in / later gate, logIn and forgotPassword go on from it, laterStart expects a later
 * launch to reach Home, and more and choose reach the More list's entries. Assertions compare
 * screen classes, alert texts and the server's users, outbox and texts. The locale is reset after
 * each test because the app keeps it in a static.
 */
package com.zenrevan.corfire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenrevan.corfire.Screens;
import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.backend.State;
import com.zenrevan.corfire.dd.activity.AboutUsAcitivity;
import com.zenrevan.corfire.dd.activity.GettingStartedActivity;
import com.zenrevan.corfire.dd.activity.HomeActivity;
import com.zenrevan.corfire.dd.activity.LanguageSettingsActivity;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.MenuMoreActivity;
import com.zenrevan.corfire.dd.activity.MyCardsActivity;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.dd.activity.PINActivity;
import com.zenrevan.corfire.dd.activity.PrivacyPolicyActivity;
import com.zenrevan.corfire.dd.activity.SettingsActivity;
import com.zenrevan.corfire.dd.activity.StartActivity;
import com.zenrevan.corfire.dd.activity.TermsNConditionsActivity;
import com.zenrevan.corfire.dd.activity.TermsNConditionsSecondActivity;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.resources.R;

import java.util.Locale;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account jobs through the app's own screens against the backend stand-in: sign in and out,
 * forgotten password, the PIN lock and the language, the About pages, feedback and survey.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Password of each test's server-side user; the wrong-password test uses a different one.
     */
    private static final String PASSWORD = "coffee42";
    private static int users;
    private static AppServer server;
    /** This test's user, new on the stand-in for each test. */
    private String email;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer().start();
        // Read when the Application creates its settings, so it must be set before that.
        System.setProperty("corfire.baseUrl", server.baseUrl());
        // Sends the proximity server property to port 9 on loopback, where this class starts no
        // server.
        System.setProperty("com.ralrelix.server", "http://127.0.0.1:9");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Only the base URL property is cleared here; the proximity property stays set.
        System.clearProperty("corfire.baseUrl");
    }

    @Before
    public void device() {
        // The user is created directly in the server state with names Ann Lee, so logging in works
        // without the sign-up screens.
        Screens.giveDeviceAnId();
        email = "ann" + (++users) + "@example.com";
        server.state().addUser(email, PASSWORD, "Ann", "Lee");
    }

    /**
     * The app keeps the configuration it first started with in a static, which here outlives the
     * test, and a language chosen in one test would be the next start's device language: back to
     * English, as the device has it.
     */
    @After
    public void deviceLanguage() {
        ApplicationContext.updateLocale(Locale.ENGLISH);
    }

    // ---- J2 sign in / session

    @Test
    public void logInFromTheStartGate() throws Exception {
        // A correct log-in from the gate ends on the loyalty benefits screen, and the server now
        // holds a session id.
        Activity screen = logIn(email, PASSWORD);

        assertEquals(LoyaltyBenefitsActivity.class, screen.getClass());
        assertNotNull(user().sessionId);
    }

    @Test
    public void deepLinkIsResumedAfterLoggingInAtTheGate() throws Exception {
        // The loyalty flag is set on the server before the link is opened; the link is aimed at
        // LandingActivity by class name.
        user().loyalty = true;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("storeappdeeplink://storeapp.example/offersandrewards"));
        link.setClassName(RuntimeEnvironment.getApplication(), "com.zenrevan.corfire.dd.activity.LandingActivity");
        Activity screen = Screens.click(Screens.follow(Screens.start(link)), R.id.id_start_login);
        Screens.type(screen, R.id.id_edit_emailaddress, email);
        Screens.type(screen, R.id.id_edit_password, PASSWORD);

        // After logging in, the app resumes the link's target, the offer list, instead of the
        // loyalty benefits screen a plain log-in reaches.
        assertEquals(OfferListActivity.class, Screens.click(screen, R.id.id_button_login).getClass());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // The app stays on the log-in screen, shows the server's message, and no session is
        // recorded.
        Activity screen = logIn(email, "coffee43");

        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals("The email address or password is not correct.", Screens.alertMessage());
        assertNull(user().sessionId);
    }

    @Test
    public void logOutFromMore() throws Exception {
        logIn(email, PASSWORD);
        Activity screen = choose(more(laterStart()), "Log out");
        // Log out is confirmed by two dialogs, and each answer returns the screen shown next.
        screen = Screens.answer(Screens.answer(screen, "Ok"), "Ok"); // asked twice

        assertEquals(StartActivity.class, screen.getClass());
        assertNull(user().sessionId);
        // Without a session, a new launch goes back to the start gate, not to Home as laterStart
        // expects.
        assertEquals(StartActivity.class, Screens.follow(Screens.start(Screens.launcherIntent())).getClass());
    }

    @Test
    public void forgotPasswordMailsAResetCode() throws Exception {
        Activity screen = forgotPassword(email);

        // The alert shows the app's own confirmation string; the newest outbox entry is the reset
        // mail for this user.
        assertEquals(screen.getString(R.string.login_login_popup_text_02), Screens.alertMessage());
        State.Mail mail = server.state().outbox.get(server.state().outbox.size() - 1);
        assertEquals(email, mail.to);
        assertEquals("Reset your password", mail.subject);
    }

    @Test
    public void forgotPasswordForAnUnknownAddressShowsTheServersAnswer() throws Exception {
        forgotPassword("nobody@example.com");

        // For an unknown address the alert shows the server's text, which names the address.
        assertEquals("No account uses the email address nobody@example.com.", Screens.alertMessage());
    }

    // ---- J20 settings: PIN and language

    @Test
    public void pinSetInSettingsIsAskedOnTheNextStart() throws Exception {
        logIn(email, PASSWORD);
        // After setPin the switch on Settings reads as selected.
        Activity settings = setPin(choose(more(laterStart()), "Settings"), "2468");
        assertTrue(settings.findViewById(R.id.setting_pin_switch).isSelected());

        Activity screen = Screens.follow(Screens.start(Screens.launcherIntent()));
        assertEquals(PINActivity.class, screen.getClass());
        // A wrong PIN keeps the PIN screen and shows the mismatch alert, which must be answered
        // before typing again.
        screen = typePin(screen, "1357");
        assertEquals(PINActivity.class, screen.getClass());
        assertEquals(screen.getString(R.string.pin_notice_pin_does_not_match), Screens.alertMessage());
        Screens.answer(screen, "Ok");
        // The right PIN opens MyCardsActivity.
        assertEquals(MyCardsActivity.class, typePin(screen, "2468").getClass());
    }

    @Test
    public void pinTurnedOffIsNoLongerAsked() throws Exception {
        logIn(email, PASSWORD);
        Activity settings = setPin(choose(more(laterStart()), "Settings"), "2468");
        // Turning the switch off first asks for the current PIN.
        Activity screen = Screens.click(settings, R.id.setting_pin_switch);
        assertEquals(PINActivity.class, screen.getClass());
        typePin(screen, "2468");

        // After that a launch reaches MyCardsActivity with no PIN screen.
        assertEquals(MyCardsActivity.class, Screens.follow(Screens.start(Screens.launcherIntent())).getClass());
    }

    @Test
    public void spanishSwitchesTheAppsLanguage() throws Exception {
        Activity screen = choose(more(homeWithoutAccount()), "Settings");
        // The language row opens the language list; choosing Spanish returns to Settings with the
        // "es" locale applied.
        screen = Screens.click(screen, R.id.current_language);
        assertEquals(LanguageSettingsActivity.class, screen.getClass());
        screen = Screens.click(screen, R.id.chkSpa);
        assertEquals(SettingsActivity.class, screen.getClass());
        assertEquals("es", screen.getResources().getConfiguration().locale.getLanguage());

        // Back to More, then About and its terms link: the page shown is the server's "es:app"
        // text.
        screen = Screens.click(choose(Screens.back(screen), "About us"), R.id.about_us_term_of_use);
        assertEquals(server.state().texts.get("es:app"), shownPage(screen));
    }

    // ---- J22 About, terms and privacy

    @Test
    public void aboutShowsTheServersTermsAndPrivacyPolicy() throws Exception {
        Activity about = choose(more(homeWithoutAccount()), "About us");
        assertEquals(AboutUsAcitivity.class, about.getClass());
        // About lists the version text among its visible texts.
        assertTrue(Screens.visibleTexts(about).contains("Version 2.7.0"));

        // The terms page and, after going back to About, the privacy page each show the server
        // text for their key.
        Activity terms = Screens.click(about, R.id.about_us_term_of_use);
        assertEquals(TermsNConditionsSecondActivity.class, terms.getClass());
        assertEquals(server.state().texts.get("en:app"), shownPage(terms));
        Screens.back(terms);
        Activity privacy = Screens.click(about, R.id.about_us_term_of_privacy_policy);
        assertEquals(PrivacyPolicyActivity.class, privacy.getClass());
        assertEquals(server.state().texts.get("en:privacy"), shownPage(privacy));
    }

    // ---- J23 feedback and survey

    @Test
    public void surveyOpensTheServersLink() throws Exception {
        logIn(email, PASSWORD);
        choose(more(laterStart()), "Take our survey");

        Intent browser = Screens.leftTheApp();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "/survey?id=" + email.replace("@", "%40"), browser.getDataString());
    }

    @Test
    public void feedbackWritesToCustomerServiceOrOffersAMailApp() throws Exception {
        Activity more = more(homeWithoutAccount());
        choose(more, "Feedback");
        assertEquals("market://details?id=com.google.android.gm", Screens.leftTheApp().getDataString());

        // After a resolver is registered for ACTION_SEND of message/rfc822, the same row sends a
        // mail intent addressed to customer service.
        Intent send = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(more.getPackageManager()).addResolveInfoForIntent(send, mailApp);
        choose(more, "Feedback");
        Intent mail = Screens.leftTheApp();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("customerservice@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    // ---- shared steps

    private State.User user() {
        // The server's record for this test's user, keyed by email.
        return server.state().users.get(email);
    }

    /** Landing, the getting-started guide, the terms accepted, then the enrol / log in / later gate. */
    private static Activity firstStart() throws Exception {
        // A first launch shows the getting-started guide; the middle button leads to the terms,
        // and the right button accepts them and reaches the gate.
        Activity screen = Screens.follow(Screens.start(Screens.launcherIntent()));
        assertEquals(GettingStartedActivity.class, screen.getClass());
        screen = Screens.click(screen, R.id.id_button_mid);
        assertEquals(TermsNConditionsActivity.class, screen.getClass());
        screen = Screens.click(screen, R.id.id_button_right);
        assertEquals(StartActivity.class, screen.getClass());
        return screen;
    }

    /** From the first start's gate: Log in, type the email and password, press Log in. */
    private static Activity logIn(String email, String password) throws Exception {
        // From the gate's Log in button, the credentials are typed and the screen reached after
        // pressing Log in is returned unchecked.
        Activity screen = Screens.click(firstStart(), R.id.id_start_login);
        assertEquals(LoginActivity.class, screen.getClass());
        Screens.type(screen, R.id.id_edit_emailaddress, email);
        Screens.type(screen, R.id.id_edit_password, password);
        return Screens.click(screen, R.id.id_button_login);
    }

    /** The first start's gate, then Maybe later. */
    private static Activity homeWithoutAccount() throws Exception {
        // Skips the account and reaches Home without signing in.
        return Screens.click(firstStart(), R.id.id_start_maybe_later);
    }

    /** A start after signing in lands on Home. */
    private static Activity laterStart() throws Exception {
        // Only valid once a session exists; a launch must then land on Home.
        Activity screen = Screens.follow(Screens.start(Screens.launcherIntent()));
        assertEquals(HomeActivity.class, screen.getClass());
        return screen;
    }

    /** From Home: the store finder, then the More tab. */
    private static Activity more(Activity home) throws Exception {
        // More is reached from Home through the store finder's menu button.
        Activity screen = Screens.click(Screens.click(home, R.id.btn_home_find), R.id.id_button_menu_more);
        assertEquals(MenuMoreActivity.class, screen.getClass());
        return screen;
    }

    /** From the first start's gate: Log in, Forgot password, type the address, Continue. */
    private static Activity forgotPassword(String address) throws Exception {
        Activity screen = Screens.click(firstStart(), R.id.id_start_login);
        screen = Screens.click(screen, R.id.id_button_forgotpassword);
        // The password reset dialog is the latest one shown; the address goes into its edit field,
        // and its right button submits it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_edit)).setText(address);
        dialog.findViewById(R.id.id_button_right).performClick();
        return Screens.follow(screen);
    }

    /** On Settings: the PIN switch, the PIN typed twice; back on Settings. */
    private static Activity setPin(Activity settings, String pin) throws Exception {
        // The PIN is entered twice to confirm it, and the flow must return to Settings.
        assertEquals(SettingsActivity.class, settings.getClass());
        Activity screen = Screens.click(settings, R.id.setting_pin_switch);
        assertEquals(PINActivity.class, screen.getClass());
        screen = typePin(typePin(screen, pin), pin);
        assertEquals(SettingsActivity.class, screen.getClass());
        return screen;
    }

    /** Types the four digits into the PIN boxes. */
    private static Activity typePin(Activity screen, String pin) throws Exception {
        // Each of the first four characters goes into its own box; a PIN shorter than four makes
        // substring throw, and characters after the fourth are ignored.
        int[] boxes = { R.id.pin_digit_1, R.id.pin_digit_2, R.id.pin_digit_3, R.id.pin_digit_4 };
        for (int i = 0; i < boxes.length; i++) {
            Screens.type(screen, boxes[i], pin.substring(i, i + 1));
        }
        return Screens.follow(screen);
    }

    /** The page the screen's web view was given. */
    private static String shownPage(Activity screen) {
        // The data string of the web view's last loadData call, compared with the server's texts.
        return shadowOf((WebView) screen.findViewById(R.id.txt_tnc)).getLastLoadData().data;
    }

    /** Taps the row of More's list that shows the label. */
    private static Activity choose(Activity more, String label) throws Exception {
        // Clicks the row of More's list whose text matches the label.
        return Screens.clickRow(more, R.id.id_list_more, label);
    }
}
