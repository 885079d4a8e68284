/*
 * Hosts the checkout flow as one support FragmentActivity, kept in a static instance that onCreate
 * sets and onDestroy clears, which other code reaches through getInstance. Session handlers post
 * screen events on the default EventBus. The onEventMainThread methods turn each event into a
 * fragment in the main holder, tagged and back-stacked under its class name so popTillThisFragment
 * can find it later. Back presses pop one screen at a time until one entry is left, then ask to
 * exit. Cancel, paid and failed endings all pass through finishWithResult, which hides the loader,
 * sets the result, runs the library's exit cleanup and finishes.
 */
package com.pelvinex.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.checkout.cardart.CardArtCache;
import com.pelvinex.checkout.core.CheckoutClient;
import com.pelvinex.checkout.core.RequestQueue2;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.event.paymentinstrument.AddPaymentInstrumentEvent;
import com.pelvinex.checkout.event.paymentinstrument.EditPaymentInstrumentEvent;
import com.pelvinex.checkout.event.reviewandcontinue.SetIntentSuccessSignInEvent;
import com.pelvinex.checkout.event.reviewandcontinue.SetIntentSuccessSignUpEvent;
import com.pelvinex.checkout.event.SetIntentSuccessSignUpNoShippingEvent;
import com.pelvinex.checkout.event.signinsignup.LaunchSignInScreenEvent;
import com.pelvinex.checkout.event.signinsignup.LaunchSignUpScreenEvent;
import com.pelvinex.checkout.fragment.CheckoutFragment;
import com.pelvinex.checkout.fragment.PhoneFormat;
import com.pelvinex.checkout.fragment.ReviewAndContinueFragment;
import com.pelvinex.checkout.fragment.SignUpFragment;
import com.pelvinex.checkout.payment.CheckoutOptions;
import com.pelvinex.checkout.request.CheckoutState;
import com.pelvinex.checkout.session.ChallengeManager;
import com.pelvinex.checkout.session.CheckoutFlowHandler;
import com.pelvinex.checkout.session.DeviceInfoSender;
import com.pelvinex.checkout.session.LinkUrl;
import com.pelvinex.checkout.session.LoginEventHandler;
import com.pelvinex.checkout.session.SdkInitializer;
import com.pelvinex.checkout.session.SessionManager;
import com.pelvinex.checkout.session.TermsFlowHandler;
import com.pelvinex.checkout.session.ThreeDSFlowHandler;
import com.pelvinex.checkout.walletservices.external.common.PaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The checkout host: one support FragmentActivity whose screens are fragments placed in
 * R.id.vme_main_fragment_holder. It holds the shared header (back label, merchant image), the
 * progress loader, the alerts the screens ask for by code, and ends the flow with a result.
 */
public class VisaActivity extends FragmentActivity {

    /**
     * Static and shared by every instance: set false in onResume and true in onPause. While it is
     * true, showAlertDialog and confirmExit build no dialog, so no alert is put on a paused
     * window.
     */
    public static boolean mIsActivityInBackground;
    /**
     * The last activity whose onCreate ran. onDestroy clears it only while it still points at that
     * same activity, so a newer instance created before the old one is destroyed keeps its
     * reference.
     */
    private static VisaActivity instance;

    private TextView navLeftView;
    private ImageView merchantHeaderView;
    private View progressBarContainer;
    /**
     * Objects whose bus registration this activity ends in onDestroy; addFragmentToUnregister
     * stores each object once, so a second call with the same object adds nothing.
     */
    private final List<Object> fragmentsToUnregister = new ArrayList<Object>();

    public static VisaActivity getInstance() {
        return instance;
    }

    /**
     * The running activity's base context, or the library's context while no activity exists.
     */
    public static Context getVmeBaseContext() {
        // Returns null when neither this activity nor the library instance exists.
        if (instance != null) {
            return instance.getBaseContext();
        }
        return VisaLibrary.getInstance() == null ? null : VisaLibrary.getInstance().getContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before any fragment or handler is created below, so code they run can already
        // reach the activity through getInstance.
        instance = this;
        setContentView(R.layout.visa_activity);
        navLeftView = (TextView) findViewById(R.id.iv_main_nav_back);
        merchantHeaderView = (ImageView) findViewById(R.id.iv_vme_main_logo);
        progressBarContainer = findViewById(R.id.ll_progress_bar_container);
        findViewById(R.id.sandbox_watermark_layout).setVisibility(
                EnvironmentName.isSandbox() ? View.VISIBLE : View.GONE);
        // The default action of the back label; a screen can replace it through
        // setNavLeftListener.
        navLeftView.setOnClickListener(new VisaActivity$1(this));
        updateMerchantHeader();
        // EventBus throws if an object registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The handlers have to be loaded before routeToNextScreen below posts the first event; an
        // event posted earlier would reach no subscriber.
        registerHandlers();
        // The session manager can outlive the activity, so it is created only when missing, and
        // with the application context so it holds no reference to this activity.
        if (SessionManager.getInstance() == null) {
            SessionManager.create(getApplicationContext());
        }
        // When the activity is recreated, the fragment manager restores the screens on its own, so
        // the first screen is routed only on a fresh start.
        if (savedInstanceState == null) {
            SdkInitializer.routeToNextScreen();
        }
    }

    /**
     * The session handlers subscribe to the bus when their class loads; those that no screen
     * loads before their events are posted are loaded here, as the flow starts.
     */
    private static void registerHandlers() {
        LoginEventHandler.getInstance();
        DeviceInfoSender.getInstance();
        LinkUrl.getInstance();
        ChallengeManager.getInstance();
        TermsFlowHandler.getInstance();
        CheckoutFlowHandler.getInstance();
        ThreeDSFlowHandler.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityInBackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActivityInBackground = true;
    }

    @Override
    protected void onDestroy() {
        // Listed objects are checked before unregistering because one may already have
        // unregistered itself; the list is then emptied for this instance.
        EventBus.getDefault().unregister(this);
        for (Object fragment : fragmentsToUnregister) {
            if (EventBus.getDefault().isRegistered(fragment)) {
                EventBus.getDefault().unregister(fragment);
            }
        }
        fragmentsToUnregister.clear();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Every screen added here also goes on the back stack, so a count of one means only the
        // first screen is left. Back then asks to leave instead of emptying the holder.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            popBackOnce();
        } else {
            confirmExit();
        }
    }

    // The screens of the flow, opened by the events the session handlers post.

    public void onEventMainThread(LaunchSignInScreenEvent event) {
        // Each handler replaces the current screen and pushes it on the back stack. The
        // onEventMainThread name makes EventBus deliver on the UI thread, whatever thread posted
        // the event.
        addFragmentToView(CheckoutFragment.newInstance(event.getUserId()), true);
    }

    public void onEventMainThread(LaunchSignUpScreenEvent event) {
        // Sign-up starts with no user id, unlike sign-in, which takes the id carried by the event.
        addFragmentToView(SignUpFragment.newInstance(null), true);
    }

    public void onEventMainThread(SetIntentSuccessSignInEvent event) {
        // The flag is false after sign-in and true after sign-up; both sign-up events, with and
        // without shipping, open the same screen.
        addFragmentToView(ReviewAndContinueFragment.newInstance(false), true);
    }

    public void onEventMainThread(SetIntentSuccessSignUpEvent event) {
        addFragmentToView(ReviewAndContinueFragment.newInstance(true), true);
    }

    public void onEventMainThread(SetIntentSuccessSignUpNoShippingEvent event) {
        addFragmentToView(ReviewAndContinueFragment.newInstance(true), true);
    }

    public void onEventMainThread(AddPaymentInstrumentEvent event) {
        addFragmentToView(PhoneFormat.newAddInstance(), true);
    }

    public void onEventMainThread(EditPaymentInstrumentEvent event) {
        addFragmentToView(PhoneFormat.newEditInstance(event.getSelectedPaymentInstrumentId()), true);
    }

    public void setProgressBarLoaderVisibility(final boolean visible) {
        // Can be called from any thread because the change is posted to the UI thread. The null
        // check covers a call made before onCreate has found the view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBarContainer != null) {
                    progressBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public void setNavLeftText(String text, boolean showBack) {
        navLeftView.setText(text);
        navLeftView.setVisibility(View.VISIBLE);
        navLeftView.setContentDescription(text);
        // Only the left drawable is set, and 0 clears it, so the back arrow shows only when
        // showBack is true.
        navLeftView.setCompoundDrawablesWithIntrinsicBounds(showBack ? R.drawable.nav_back : 0, 0, 0, 0);
    }

    public void setNavLeftListener(View.OnClickListener listener) {
        navLeftView.setOnClickListener(listener);
    }

    /**
     * Shows the merchant's header image once the session has fetched it.
     */
    public void updateMerchantHeader() {
        if (merchantHeaderView != null && CheckoutState.getBitmap() != null) {
            merchantHeaderView.setImageBitmap(CheckoutState.getBitmap());
        }
    }

    /**
     * Puts the fragment in the main holder, under its class name as tag; a back-stack entry of the
     * same name lets popTillThisFragment return to it.
     */
    public void addFragmentToView(Fragment fragment, boolean addToBackStack) {
        addFragmentToView(getSupportFragmentManager(), R.id.vme_main_fragment_holder, fragment, addToBackStack);
    }

    public void addFragmentToView(FragmentManager manager, int containerId, Fragment fragment, boolean addToBackStack) {
        // Nothing is committed once the activity is finishing, so an event that arrives after an
        // exit adds no screen.
        if (fragment == null || isFinishing()) {
            return;
        }
        // The canonical name is both tag and back-stack name. For example, an entry for
        // com.x.ReviewAndContinueFragment ends in ".ReviewAndContinueFragment", so
        // popTillThisFragment can also find it by the simple name.
        String tag = fragment.getClass().getCanonicalName();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Allows a commit after the state has been saved, such as for an event delivered while
        // paused; a change made then can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public void addFragmentToUnregister(Object fragment) {
        if (!fragmentsToUnregister.contains(fragment)) {
            fragmentsToUnregister.add(fragment);
        }
    }

    public void popBackOnce() {
        FragmentManager manager = getSupportFragmentManager();
        // Same rule as onBackPressed: the last screen is never popped, and the user is asked to
        // exit instead.
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            confirmExit();
        }
    }

    /**
     * Pops the back stack down to the entry named name (a fragment class's canonical or simple
     * name), leaving that screen on top.
     */
    public void popTillThisFragment(String name) {
        FragmentManager manager = getSupportFragmentManager();
        // Searches from the top down, so the nearest matching entry wins. Flag 0 keeps that entry
        // and pops only those above it. Example: for [a.CheckoutFragment,
        // a.ReviewAndContinueFragment, a.PhoneFormat] and name "ReviewAndContinueFragment", index
        // 2 fails, index 1 matches the suffix, and only PhoneFormat is popped. When no entry
        // matches, nothing happens.
        for (int i = manager.getBackStackEntryCount() - 1; i >= 0; i--) {
            String entry = manager.getBackStackEntryAt(i).getName();
            if (entry != null && (entry.equals(name) || entry.endsWith("." + name))) {
                manager.popBackStack(entry, 0);
                return;
            }
        }
    }

    public void showOrHideKeyboard(View view, boolean show) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view == null || manager == null) {
            return;
        }
        if (show) {
            manager.showSoftInput(view, 0);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showAlertDialog(Context context, int alertCode, DialogInterface.OnClickListener positive,
                                DialogInterface.OnClickListener negative) {
        showAlertDialog(context, alertCode, positive, negative, null);
    }

    /**
     * Shows the alert that the code names. A given message replaces the code's text; a missing
     * positive listener just closes the alert, and a negative button appears only with a listener.
     */
    public void showAlertDialog(Context context, int alertCode, DialogInterface.OnClickListener positive,
                                DialogInterface.OnClickListener negative, String message) {
        // Shows nothing for a null context or while paused. The loader is hidden first so it does
        // not stay over the alert.
        if (context == null || mIsActivityInBackground) {
            return;
        }
        setProgressBarLoaderVisibility(false);
        int title;
        int text;
        int positiveText = R.string.bt_okay;
        int negativeText = R.string.bt_cancel;
        // Each code picks a title, a message and a positive label, which stays OK unless the case
        // changes it. Codes listed together share their texts, and any code not listed gets the
        // generic something-went-wrong title and text. For example, 9876541 shows the
        // exit-add-address texts with Yes on the positive button.
        switch (alertCode) {
            case 987653:
                title = R.string.error_payment_problem;
                text = R.string.error_unable_to_process_request;
                break;
            case 9876541:
                title = R.string.alert_exit_add_address_title;
                text = R.string.alert_exit_add_address_title_text;
                positiveText = R.string.bt_yes;
                break;
            case 9876544:
                title = R.string.error_something_went_wrong_title;
                text = R.string.pi_error_incorrect_details;
                break;
            case 9876545:
                title = R.string.alert_retry_title;
                text = R.string.alert_retry_title_text;
                break;
            case 987661:
            case 987662:
                title = R.string.alert_exit_confirm_delete_address_title;
                text = R.string.alert_exit_confirm_delete_address_title_text;
                positiveText = R.string.bt_delete;
                break;
            case 98766141:
            case 98766142:
                title = R.string.bt_delete;
                text = R.string.pi_confirm_delete_nocard;
                positiveText = R.string.bt_delete;
                break;
            default:
                title = R.string.error_something_went_wrong_title;
                text = R.string.error_something_went_wrong;
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(getString(title))
                .setMessage(message != null ? message : getString(text))
                .setPositiveButton(getString(positiveText), positive);
        // The negative label is always Cancel, because no case changes negativeText.
        if (negative != null) {
            builder.setNegativeButton(getString(negativeText), negative);
        }
        builder.show();
    }

    /**
     * Asks before leaving the flow; yes ends it as cancelled.
     */
    public void confirmExit() {
        if (mIsActivityInBackground) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_exit_title))
                .setMessage(getString(R.string.dialog_exit_title_text))
                .setPositiveButton(getString(R.string.dialog_exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWithResult(VisaLibrary.RESULT_CANCELED, null);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), null).show();
    }

    /**
     * Shows the internal-error alert; its OK ends the flow (VisaActivity$7).
     */
    public void shutdownTheSdk() {
        // Posted to the UI thread, so a worker thread can call it.
        runOnUiThread(new VisaActivity$7(this, this));
    }

    public void goToSignInScreen(boolean keepUser, int titleId) {
        // A null name with the inclusive flag empties the whole back stack. Sign-in then becomes
        // the only entry, and back from it asks to exit.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        CheckoutFragment fragment = CheckoutFragment.newInstance(null);
        fragment.setTitleId(titleId);
        addFragmentToView(fragment, true);
    }

    /**
     * Forgets the signed-in user's cached session, card art and requests in flight.
     */
    public void clearCachedData() {
        CheckoutSession.getInstance().clear();
        CardArtCache.clearCardArt(this);
        RequestQueue2.getInstance().clear();
    }

    /**
     * Ends the flow as paid: the summary is built from the session's selected card and billing
     * address and the call id of the result.
     */
    public void purchaseCompleted(CheckoutOptions result) {
        // A null result ends the flow through the failure path, not as a payment.
        if (result == null) {
            purchaseFailed(VisaLibrary.RESULT_FAILED);
            return;
        }
        CheckoutSession session = CheckoutSession.getInstance();
        ServiceRequest card = session.getSelectedCard();
        PaymentDetails billing = session.getBillingDetails();
        // The summary is built by writing fields into a Parcel and reading them back through
        // CREATOR. The write order here (time, country, zip, last four digits, two nulls,
        // description, label, call id) must match the order in which VisaPaymentSummary reads
        // them.
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(System.currentTimeMillis());
        parcel.writeString(billing == null ? null : billing.getCountry());
        parcel.writeString(billing == null ? null : billing.getZipCode());
        parcel.writeString(card == null ? null : card.getLastFourDigits());
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeString(result.getDescription());
        parcel.writeString(result.getLabel());
        // Call id: the linked item's id, or the session id when the result has no linked item.
        parcel.writeString(result.getLinkedItem() == null ? CheckoutState.getSessionId() : result.getLinkedItem().getId());
        // Rewinds to the start so that createFromParcel reads from the first written field.
        parcel.setDataPosition(0);
        VisaPaymentSummary summary = VisaPaymentSummary.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Intent data = new Intent();
        data.putExtra(VisaLibrary.PAYMENT_SUMMARY, summary);
        finishWithResult(VisaLibrary.RESULT_OK, data);
    }

    /**
     * Ends the flow as failed, as the merchant app reads it: the message as the validation
     * results text, and with no payment summary the result code of a flow that ended unpaid.
     */
    public void purchaseFailed(int errorCode) {
        Intent data = new Intent();
        data.putExtra(VisaLibrary.VALIDATION_RESULTS, getString(R.string.error_something_went_wrong));
        // Uses the same result code as a user cancel. Only the validation-results extra tells a
        // failure apart, since confirmExit's cancel sends no intent.
        finishWithResult(VisaLibrary.RESULT_CANCELED, data);
    }

    private void finishWithResult(int resultCode, Intent data) {
        setProgressBarLoaderVisibility(false);
        // A cancel from confirmExit passes no intent, so only the code is set.
        if (data == null) {
            setResult(resultCode);
        } else {
            setResult(resultCode, data);
        }
        // The result is already set when the library cleanup runs, and finish comes last.
        VisaLibrary.cleanupOnExit();
        finish();
    }

    /**
     * Whether the sandbox watermark is shown: true unless the environment is production.
     */
    private static final class EnvironmentName {
        static boolean isSandbox() {
            return com.pelvinex.checkout.utils.EnvironmentHolder.getEnvironmentConfig()
                    != com.pelvinex.checkout.utils.VisaEnvironmentConfig.PRODUCTION;
        }
    }
}
