package com.zenrevan.corfire.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelvinex.backend.WalletServiceStandIn;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaMcomActivity;
import com.pelvinex.checkout.data.AddressMapper;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.payment.OrderSummary;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;
import com.pelvinex.checkout.widget.PaymentOptionsDialog;
import com.zenrevan.corfire.Screens;
import com.zenrevan.corfire.backend.AppServer;
import com.zenrevan.corfire.backend.State;
import com.zenrevan.corfire.dd.activity.LoginActivity;
import com.zenrevan.corfire.dd.activity.MyCardsAutoReloadActivity;
import com.zenrevan.corfire.resources.R;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Auto-reload paid through the bundled checkout SDK. The auto-reload screen hands off to the SDK's
 * checkout activity, whose onCreate runs ResourceVerifier: its digest table is the obfuscated class
 * com.pelvinex.checkout.\u02ce, absent from the first commit and not to be invented, so that check
 * stays failing. The flow is taken on behind it, as VisaMcomActivity starts it past its check: its
 * superclass VisaActivity with the same intent, the result handed back to the auto-reload screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    private static AppServer server;
    private static WalletServiceStandIn wallet;

    @BeforeClass
    public static void startServers() throws Exception {
        server = new AppServer().start();
        wallet = new WalletServiceStandIn();
        wallet.start();
        // Both read when first used, so they must be set before the Application starts.
        System.setProperty("corfire.baseUrl", server.baseUrl());
        System.setProperty(WalletServiceStandIn.BASE_URL_PROPERTY, wallet.baseUrl());
        System.setProperty("com.ralrelix.server", "http://127.0.0.1:9");
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
        wallet.stop();
        System.clearProperty("corfire.baseUrl");
        System.clearProperty(WalletServiceStandIn.BASE_URL_PROPERTY);
    }

    @Before
    public void device() {
        Screens.giveDeviceAnId();
    }

    /** Signs Ann in through the log-in screen. */
    private static void signIn() throws Exception {
        server.state().addUser("ann@example.com", "coffee42", "Ann", "Lee");
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.id_edit_emailaddress)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.id_edit_password)).setText("coffee42");
        Screens.click(login, R.id.id_button_login);
    }

    /** The intent My Cards builds from the auto-reload details of a mobile card with no auto-reload yet. */
    private static Intent autoReloadIntent(State.Card card) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCardsAutoReloadActivity.class);
        intent.putExtra("CARD_ID", card.cardId);
        intent.putExtra("IMAGE_ID", card.imageId);
        intent.putExtra("STATUS", "NONE");
        intent.putExtra("AMOUNT", "0");
        intent.putExtra("TYPE", "THRESHOLD");
        intent.putExtra("FREQUECY", "");
        intent.putExtra("MAX_AMOUNT", "100");
        intent.putExtra("MIN_AMOUNT", "5");
        intent.putExtra("DENOMINATIONS", "10,25,50,100");
        intent.putExtra("THRESHOLDS", "10,15,20,25");
        for (String empty : new String[] { "PAYMENT_ID_AUTORELOAD", "CARD_TYPE_AUTORELOAD", "WALLET_TYPE_AUTORELOAD",
                "EXP_MONTH", "EXP_YEAR", "CARD_NUMBER", "WALLET_EMAIL", "WALLET_CARD_TYPE", "WALLET_CARD_NUMBER" }) {
            intent.putExtra(empty, "");
        }
        return intent;
    }

    /**
     * Auto reload with Visa Checkout on Ann's new mobile card, $25: the screen hands off to the
     * SDK's checkout activity (request 10102). Returns what it started.
     */
    private static ShadowActivity.IntentForResult handOff(Activity screen) throws Exception {
        screen.findViewById(R.id.autoreload_btn_switch).performClick();
        screen.findViewById(R.id.dd_visacheckout_ar_real).performClick();
        screen.findViewById(R.id.btn_card_amount_2).performClick();
        assertTrue(screen.findViewById(R.id.id_button_right).isEnabled());
        // Next ignores a press within a second of the last one; a person takes that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.id_button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult checkout = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(VisaMcomActivity.class.getName(), checkout.intent.getComponent().getClassName());
        assertEquals(MyCardsAutoReloadActivity.VISA_CHECKOUT_REQUEST_CODE, checkout.requestCode);
        assertEquals(checkout.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The SDK initialised against its wallet service (when the screen opened and again at checkout).
        assertFalse(wallet.calls().isEmpty());
        return checkout;
    }

    /**
     * The checkout as VisaMcomActivity runs it past its resource check: its superclass with the same
     * intent. The first screen of a device with no saved wallet session is sign-up.
     */
    private static Activity checkoutBehindItsCheck(ShadowActivity.IntentForResult checkout) throws Exception {
        Activity sdk = Screens.follow(Robolectric.buildActivity(VisaActivity.class, checkout.intent).setup().get());
        assertTrue(sdk.findViewById(R.id.btSignUpContinue).isShown());
        return sdk;
    }

    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    @Test
    public void visaCheckoutSignInRefusedPasswordResetSignUpToReviewThenCancelledBackToAutoReload() throws Exception {
        signIn();
        wallet.addUser("ann@example.com", "wallet42");
        State.Card card = server.state().newCard("CAT-MOBILE", "IMG-MOBILE-1", new BigDecimal("5"));
        Activity screen = Screens.follow(Screens.start(autoReloadIntent(card)));
        ShadowActivity.IntentForResult checkout = handOff(screen);
        Activity sdk = checkoutBehindItsCheck(checkout);

        sdk = Screens.click(sdk, R.id.signUpGoToSignIn);
        Screens.type(sdk, R.id.etSignInUsername, "ann@example.com");
        sdk = Screens.click(sdk, R.id.btSignIn);
        assertTrue(Screens.visibleTexts(sdk).contains(text(R.string.error_password_required)));
        Screens.type(sdk, R.id.etSignInPassword, "coffee42");
        sdk = Screens.click(sdk, R.id.btSignIn);
        assertTrue(Screens.visibleTexts(sdk).contains(text(R.string.error_sign_in_genric)));
        ImageView errorIcon = (ImageView) sdk.findViewById(R.id.ivErrorIcon);
        assertTrue(errorIcon.isShown() && errorIcon.getDrawable() != null);

        // Forgot password: the wallet is asked to send a reset link, and the screen says where to.
        sdk = Screens.click(sdk, R.id.tvSignInForgotPassword);
        Screens.type(sdk, R.id.et_forgotPassword_userId, "ann@example.com");
        int sent = wallet.calls().size();
        sdk = Screens.click(sdk, R.id.bt_forgotPassword_sendInstructions);
        assertTrue(wallet.calls().size() > sent);
        assertTrue(Screens.visibleTexts(sdk).contains(text(R.string.tv_forgotPassword_adviceText1, "ann@example.com")));
        sdk = Screens.click(sdk, R.id.tv_forgotPassword_return_to_sign_in);
        assertTrue(sdk.findViewById(R.id.btSignIn).isShown());

        // A wallet account of her own instead: sign-up opens the review, with the merchant's name.
        sdk = Screens.click(sdk, R.id.tvSignInGoToSignUp);
        Screens.type(sdk, R.id.etSignUpFirstName, "Ann");
        Screens.type(sdk, R.id.etSignUpLastName, "Lee");
        Screens.type(sdk, R.id.etSignUpConfirmationEmail, "ann.lee@example.com");
        sdk = Screens.click(sdk, R.id.btSignUpContinue);
        assertTrue(sdk.findViewById(R.id.bt_rc_pay_continue).isShown());
        assertTrue(Screens.visibleTexts(sdk).contains(text(R.string.rc_tv_hint_merchant_name_digital_checkout, "Sample Coffee")));

        // Cancel, and yes to leaving: the app hears a cancelled checkout and stays on its screen.
        sdk = Screens.click(sdk, R.id.iv_main_nav_back);
        sdk = Screens.answer(sdk, text(R.string.dialog_exit));
        assertTrue(sdk.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sdk).getResultCode());
        shadowOf(screen).receiveResult(checkout.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertTrue(Screens.follow(screen) == screen && !screen.isFinishing());
        assertTrue(screen.findViewById(R.id.dd_visacheckout_ar_real).isClickable());
    }

    /** The payment tray's edit/delete dialog is open when the phone turns: the screen is made again, and the dialog with it. */
    @Test
    public void cardOptionsDialogIsMadeAgainWhenThePhoneTurns() throws Exception {
        CheckoutSession.getInstance().setAddressMapper(new AddressMapper(new OrderSummary()));
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new PaymentOptionsDialog(new ServiceRequest(), screen.get()).show(screen.get().getSupportFragmentManager(), "options");
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("options"));
    }
}
