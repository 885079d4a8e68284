/*
 * Confirmation screen shown after a reset link is sent. onCreate reads the address and the
 * showAnotherEmail flag from the arguments, using keys built by decodeString. onCreateView reports
 * analytics, fills the advice text with the address, adds bullets to three tips, colours the
 * create-account phrase, and wires three click listeners. Resend posts
 * ForgotPasswordReSendInstructionsClickedEvent with the same stored address on the default
 * EventBus. The sign-in and sign-up actions post on EventBusHolder.AnalyticsTracker instead.
 * showError hides the loader that resendInstructions shows.
 */
package com.pelvinex.checkout.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.event.forgotpassword.ForgotPasswordReSendInstructionsClickedEvent;
import com.pelvinex.checkout.event.signinsignup.LaunchSignInScreenEvent;
import com.pelvinex.checkout.event.signinsignup.LaunchSignUpScreenEvent;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;

import de.greenrobot.event.EventBus;

public class ForgotPasswordLinkSentFragment extends BaseFormFragment {
    /**
     * getScreenName returns this value.
     */
    private static String CANONICAL_NAME = ForgotPasswordLinkSentFragment.class.getCanonicalName();
    /**
     * Set once in onCreate and read by resendInstructions, so a resend always uses the address
     * from the arguments.
     */
    String userEmail;
    /**
     * resendInstructions hides this container, and onCreateView shows it when showAnotherEmail is
     * true.
     */
    LinearLayout anotherEmailContainer;
    private TextView returnToSignInText;
    private TextView adviceText1;
    private TextView sendAgainText;
    private TextView checkSpamText;
    private TextView slowInternetText;
    private TextView createAccountText;
    private ViewGroup rootView;
    private boolean showAnotherEmail;
    private static final byte[] lookupBytes;
    private static int decodeShift;

    // Decodes an obfuscated string from lookupBytes.
    private static String decodeString(final int lengthBase, final int offset, final int seed) {
        final byte[] lookupBytes = ForgotPasswordLinkSentFragment.lookupBytes;
        int index = offset + 4;
        final byte[] buf = new byte[lengthBase + 6];
        int i = buf.length - 1;
        int value = seed + 62;
        int j = 0;
        while (true) {
            index += 1;
            buf[j] = (byte)value;
            if (j == i) {
                break;
            }
            final int k = j + 1;
            value = value - lookupBytes[index] + 3;
            j = k;
        }
        return new String(buf, 0).intern();
    }

    public static void navigateToSignIn() {
        decodeString(ForgotPasswordLinkSentFragment.lookupBytes[5], ForgotPasswordLinkSentFragment.lookupBytes[38] - 1, ForgotPasswordLinkSentFragment.lookupBytes[38]);
        // The sign-in event is built with a null argument and posted on AnalyticsTracker rather
        // than the default EventBus.
        final LaunchSignInScreenEvent launchSignInScreenEvent = new LaunchSignInScreenEvent(null);
        EventBusHolder.AnalyticsTracker.post(launchSignInScreenEvent);
    }

    /**
     * Static so that ResendInstructionsClickListener can call it. It shows the loader, clears the
     * error and hides the another-email container before posting. showError in this class hides
     * the loader again.
     */
    static void resendInstructions(final ForgotPasswordLinkSentFragment forgotPasswordLinkSentFragment) {
        VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
        forgotPasswordLinkSentFragment.clearErrorMessage();
        // 8 is View.GONE, so the hidden container also takes no space in the layout.
        forgotPasswordLinkSentFragment.anotherEmailContainer.setVisibility(8);
        EventBus.getDefault().post((Object)new ForgotPasswordReSendInstructionsClickedEvent(forgotPasswordLinkSentFragment.userEmail));
    }

    public static void navigateToSignUp() {
        decodeString(ForgotPasswordLinkSentFragment.lookupBytes[5], -ForgotPasswordLinkSentFragment.lookupBytes[35], ForgotPasswordLinkSentFragment.lookupBytes[38]);
        // The sign-up event carries no data and goes through the same AnalyticsTracker bus as the
        // sign-in event.
        final LaunchSignUpScreenEvent launchSignUpScreenEvent = new LaunchSignUpScreenEvent();
        EventBusHolder.AnalyticsTracker.post(launchSignUpScreenEvent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        final Bundle arguments = this.getArguments();
        final byte shift = ForgotPasswordLinkSentFragment.lookupBytes[38];
        // The shift byte at index 38 supplies both the length base and the offset of the key's
        // decodeString call.
        this.userEmail = arguments.getString(decodeString(shift, shift | 0x3E, ForgotPasswordLinkSentFragment.decodeShift + 3));
        final Bundle arguments2 = this.getArguments();
        // Bundle.getBoolean returns false when the key is absent, so the container stays at its
        // layout visibility.
        this.showAnotherEmail = arguments2.getBoolean(decodeString(ForgotPasswordLinkSentFragment.lookupBytes[5], ForgotPasswordLinkSentFragment.lookupBytes[5] + 4, (ForgotPasswordLinkSentFragment.lookupBytes[5] + 4) | 0x21));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        decodeString(ForgotPasswordLinkSentFragment.lookupBytes[9], 67, ForgotPasswordLinkSentFragment.lookupBytes[38]);
        CheckoutQueue.getInstance().submitPayload(AnalyticsEvent.FORGOT_PASSWORD_LINK_SENT_PAGE);
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.FORGOT_PASSWORD_LINK_SENT_VIEWED);
        this.rootView = (ViewGroup) inflater.inflate(R.layout.visa_forgot_password_link_sent, (ViewGroup)null);
        this.adviceText1 = (TextView)this.rootView.findViewById(R.id.tv_forgotPassword_adviceText1);
        // The string resource serves as a format pattern, and userEmail is passed as its argument.
        this.adviceText1.setText((CharSequence)String.format(this.getString(R.string.tv_forgotPassword_adviceText1), this.userEmail));
        this.sendAgainText = (TextView)this.rootView.findViewById(R.id.tv_forgotPassword_sendAgain);
        this.returnToSignInText = (TextView)this.rootView.findViewById(R.id.tv_forgotPassword_return_to_sign_in);
        this.checkSpamText = (TextView)this.rootView.findViewById(R.id.tv_forgotPassword_check_spam);
        this.slowInternetText = (TextView)this.rootView.findViewById(R.id.tv_forgotPassword_slow_internet);
        this.createAccountText = (TextView)this.rootView.findViewById(R.id.tv_forgotPassword_create_account_text);
        this.anotherEmailContainer = (LinearLayout)this.rootView.findViewById(R.id.ll_forgot_password_another_email_sent_container);
        this.bindErrorViews((View)this.rootView);
        this.bindAlertViews(this.rootView);
        this.bindTermsLinks(this.rootView);
        // Each listener keeps this fragment; the sign-in and create-account listeners are shown
        // elsewhere.
        this.returnToSignInText.setOnClickListener(new ReturnToSignInClickListener(this));
        this.createAccountText.setOnClickListener(new CreateAccountClickListener(this));
        this.sendAgainText.setOnClickListener(new ResendInstructionsClickListener(this));
        this.setupBackNavigation(inflater);
        // Hides the progress loader once the screen has been built.
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        this.clearErrorMessage();
        SpannableString sendAgainString = new SpannableString(this.getString(R.string.tv_forgotPassword_sendAgain));
        // The bullet gap comes from the pl_twenty_five dimension, and the span covers the whole
        // string. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The same resource is fetched again only
        // to get its length.
        sendAgainString.setSpan(new BulletSpan((int)this.getResources().getDimension(R.dimen.pl_twenty_five)), 0, this.getString(R.string.tv_forgotPassword_sendAgain).length(), 33);
        this.sendAgainText.setText((CharSequence)sendAgainString);
        SpannableString checkSpamString = new SpannableString(this.getString(R.string.tv_forgotPassword_check_spam));
        checkSpamString.setSpan(new BulletSpan((int)this.getResources().getDimension(R.dimen.pl_twenty_five)), 0, this.getString(R.string.tv_forgotPassword_check_spam).length(), 33);
        this.checkSpamText.setText((CharSequence)checkSpamString);
        SpannableString slowInternetString = new SpannableString(this.getString(R.string.tv_forgotPassword_wait_for));
        slowInternetString.setSpan(new BulletSpan((int)this.getResources().getDimension(R.dimen.pl_twenty_five)), 0, this.getString(R.string.tv_forgotPassword_wait_for).length(), 33);
        this.slowInternetText.setText((CharSequence)slowInternetString);
        int idx;
        final String s = this.getString(R.string.tv_forgotPassword_still_not_receive);
        final String s2 = this.getString(R.string.tv_forgotPassword_create_account);
        final SpannableString createAccountString = new SpannableString((CharSequence)s);
        // Finds the first occurrence of the create-account phrase in the sentence; if the phrase
        // is absent, idx is -1 and the text keeps its plain colour.
        idx = s.indexOf(s2);
        if (idx >= 0) {
            createAccountString.setSpan((Object)new ForegroundColorSpan(this.getResources().getColor(R.color.global_font_hyperlink)), idx, idx + s2.length(), 33);
        }
        this.createAccountText.setText((CharSequence)createAccountString);
        // 0 is View.VISIBLE. This is the only place the container is shown; without the flag it
        // keeps the visibility set in the layout.
        if (this.showAnotherEmail) {
            this.anotherEmailContainer.setVisibility(0);
        }
        return (View)this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getActivity().setTitle((CharSequence)this.getString(R.string.acc_forgotPassword_title_link_sent));
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, announced so the new title is read
        // out.
        this.getActivity().getWindow().getDecorView().sendAccessibilityEvent(32);
    }

    @Override
    public final void showError(final String s) {
        super.showError(s);
        // Skips the loader update when no VisaActivity instance is available.
        if(VisaActivity.getInstance()!=null){
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        }
    }

    @Override
    public final String getScreenName() {
        return ForgotPasswordLinkSentFragment.CANONICAL_NAME;
    }

    @Override
    public final void onLeftNavClicked() {
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.BACK_CLICKED);
        // Back pops the stack to the address-entry screen rather than to CheckoutFragment.
        VisaActivity.getInstance().popTillThisFragment(ForgotPasswordCollectUserIdFragment.CANONICAL_NAME);
    }

    static {
        lookupBytes = new byte[] { 94, -107, -32, 6, -49, 16, -12, 2, 6, 7, 29, -24, 31, -19, 5, -4, 40, -34, 46, -38, 6, 9, -5, 9, 4, 14, -4, -5, 40, -16, -11, 17, -6, 13, 36, -41, 4, 11, 0, -6, 8, 15, -16, 14, -3, 4, -49, 16, -12, 2, 6, 7, 29, -24, 31, -19, 5, -4, 28, -24, 48, -38, 6, 9, -5, 9, 4, 5, 17, -10, 44, -24, -46, 4, 46, -44, 16, 7, -16, 18, 18, -16, 7, -15 };
        ForgotPasswordLinkSentFragment.decodeShift = 52;
    }
}
