/*
 * Drives the checkout review screen. It builds a merchant header, a card carousel, an optional
 * total amount, and either a shipping address carousel or a billing address block. It enables the
 * continue button from card and address validity that the carousels report back through
 * CarouselButtonListener. onCreate reads the sign-up flag stored by newInstance and registers on
 * the EventBus, onCreateView binds the views, and onResume refreshes the content each time the
 * screen returns. Delete success and failure events for addresses and payment instruments hide the
 * progress loader, then either refresh the screen or offer a retry dialog. The bundle key and the
 * amount-format strings come from decodeString over a shared byte table.
 */
package com.pelvinex.checkout.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.VisaLibrary;
import com.pelvinex.checkout.VisaMerchantInfo;
import com.pelvinex.checkout.VisaPaymentInfo;
import com.pelvinex.checkout.appevents.AppEvent;
import com.pelvinex.checkout.data.AddressMapper;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.event.AddressDeleteFailureEvent;
import com.pelvinex.checkout.event.AddressDeleteSuccessEvent;
import com.pelvinex.checkout.event.address.AddressTrayDeleteEvent;
import com.pelvinex.checkout.event.paymentinstrument.DeletePaymentInstrumentFailureEvent;
import com.pelvinex.checkout.event.paymentinstrument.DeletePaymentInstrumentSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.InitiateDeletePaymentInstrumentEvent;
import com.pelvinex.checkout.listener.CarouselButtonListener;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.session.FacebookLogger;
import com.pelvinex.checkout.session.PaymentInstrumentManager;
import com.pelvinex.checkout.i.ViewHelper;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ReviewAndContinueFragment extends BaseFormFragment implements CarouselButtonListener {

    /**
     * Byte table read by decodeString; entries also serve as arguments to it, so changing any
     * entry changes every string decoded from that range.
     */
    private static final byte[] stringTable = {44, -57, -59, -16, -54, -4, 23, -24, -19, -7, 3, 3, -35, 5, -10, 2, 15, -26, -6, -12, -5, 2, -10, 2, 33, -40, -5, -19, 8, -19, -5, 52, 21, -38, -2, -1, 0, -10, 2, 66, -78, -9, -5, 3, -18, -6, 5, -18, 12, 64, -82, -7, 6, -6, 64, -82, -7, 6, -6, 64, -84, -4, 59, -68, -47, 78, -49, -26, -23, -6, 79, -53, -22, -11, -3, 64, -84, 4, 65, 17, -60, -40, -5, -19, 8, -19, -5, 78, -40, -35, -22, -2, -11, -3, 9, -12, 45, 21, -41, -5, 3, -18, -6, 5, -18, 12, 64, -82, -7, 6, -6, 64, -70, -16, -11, 8, -1, -8, -26, 84, -74, -14, 8, -6, -15, 2, -4, -54, -4, 38, -52, 8, -1, -24, 10, 10, -24, -1, -23, -16, -7, 6, -12, -13, 31, -27, -3, -12, 20, -32, 40, -49, -4, 3, -8, -14, 0, 7, -24, 6, -11, -4, -62, -35, -22, 9, 63, -40, -35, -22, -2, -11, -3, 9, -12, 45, 21, -16, -7, -5};
    /**
     * Mixed into decodeString arguments with bitwise OR; nothing in this class writes it.
     */
    private static int decodeKey = 8;

    static final String SIMPLE_NAME = ReviewAndContinueFragment.class.getSimpleName();
    public static final String CANONICAL_NAME = ReviewAndContinueFragment.class.getCanonicalName();

    /**
     * Set from the newInstance argument in onCreate and cleared in onCreateView after the
     * notification is shown, so rebuilding the view of the same instance does not replay it.
     */
    private boolean showSignUpNotification;
    /**
     * Assigned from the payment info in onCreateView; true selects the address carousel and
     * shipping wording, false the billing-address block.
     */
    boolean usingShippingAddress = false;
    /**
     * True from showing the sign-up notification until onResume logs the matching sign-in app
     * event.
     */
    private boolean notificationAnimating;
    /**
     * Both validity flags start true; the continue button is enabled only when both are true, and
     * updateContinueButton resets addressValid to true in the digital flow.
     */
    private boolean addressValid = true;
    private boolean cardValid = true;
    private ViewGroup rootView;
    CardCarouselFragment cardCarouselFragment;
    String carouselCardName;
    AddressCarouselFragment addressCarouselFragment;
    VisaActivity activity;
    private CheckoutSession checkoutSession;
    private VisaPaymentInfo paymentInfo;
    private ImageView merchantLogoView;
    private TextView merchantNameView;
    private TextView signUpConfirmationView;
    private TextView payWithView;
    private TextView shipToView;
    /**
     * Package-visible so HideNotificationListener can hide it after the slide animation.
     */
    RelativeLayout signUpNotificationLayout;
    private Button continueButton;
    private View amountContainer;
    private View billingAddressView;

    public ReviewAndContinueFragment() {
    }

    private void updateContinueButton() {
        byte byte0 = stringTable[36];
        decodeString(byte0, byte0 | 0x72, -stringTable[12]);
        byte byte1 = stringTable[36];
        byte byte4 = stringTable[16];
        decodeString(byte1, byte4, byte4);
        // Without a shipping address only the card counts: cardValid true and addressValid false
        // still enable the button, because addressValid is reset here.
        if (!usingShippingAddress) {
            addressValid = true;
        }
        boolean flag;
        if (!cardValid || !addressValid) {
            flag = false;
        } else {
            flag = true;
        }
        continueButton.setEnabled(flag);
    }

    /**
     * Formats the hint template chosen by usingShippingAddress with s, then bolds the first
     * occurrence of s in the result; StyleSpan(1) is Typeface.BOLD and 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. s must be non-null and appear verbatim in the formatted
     * text, since its index and length give the span range.
     */
    private SpannableString buildMerchantNameSpan(String s) {
        String s1 = getString(usingShippingAddress ? R.string.rc_tv_hint_merchant_name : R.string.rc_tv_hint_merchant_name_digital_checkout, new Object[]{
            s
        });
        SpannableString spannablestring = new SpannableString(s1);
        int i = s1.indexOf(s);
        int j = s.length() + i;
        spannablestring.setSpan(new StyleSpan(1), i, j, 33);
        return spannablestring;
    }

    /**
     * Walks session, address mapper and source to the wallet user id; any exception on the way,
     * including a NullPointerException from a null link, returns null instead.
     */
    private static String getSessionUserName() {
        try {
            return CheckoutSession.getInstance().getAddressMapper().getSource().getWalletUserId();
        } catch (Exception exception) {
            return null;
        }
    }

    // Decodes a string out of the string table.
    private static String decodeString(int i, int j, int k) {
        // The result has k + 1 bytes; the first is i + 10 and each later one is the previous value
        // minus a table entry minus 5.
        byte abyte0[] = new byte[k + 1];
        int l = 0;
        // Table reads start at index 177 - j and advance by one per byte, so entries 177 - j
        // through 177 - j + k - 1 must exist or the loop throws ArrayIndexOutOfBoundsException.
        int i1 = 177 - j;
        int j1 = i + 10;
        do {
            abyte0[l] = (byte) j1;
            if (l == k) {
                break;
            }
            l++;
            // j1 is an int, but each store casts it to byte, so only its low 8 bits reach the
            // output.
            j1 = (j1 - stringTable[i1]) - 5;
            i1++;
        } while (true);
        // String(byte[], int) with high byte 0 maps each byte to the char of its unsigned value;
        // intern returns the shared canonical instance, so equal results are the same object.
        return new String(abyte0, 0).intern();
    }

    /**
     * Stores the flag under a decoded key; onCreate reads it back with the identical decodeString
     * call, so the two calls must change together.
     */
    public static ReviewAndContinueFragment newInstance(boolean flag) {
        ReviewAndContinueFragment reviewandcontinuefragment = new ReviewAndContinueFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(decodeString(decodeKey | 0x61, 36, stringTable[32]), flag);
        reviewandcontinuefragment.setArguments(bundle);
        return reviewandcontinuefragment;
    }

    /**
     * Uses the card currently in the carousel, falls back to the session's request, and passes
     * null when neither exists, which hides every billing line.
     */
    private void showSelectedAddress() {
        ServiceRequest servicerequest = cardCarouselFragment.getCurrentCard();
        ExtendedPaymentDetails extendedpaymentdetails;
        if (servicerequest != null) {
            extendedpaymentdetails = servicerequest.getPaymentDetails();
        } else {
            ServiceRequest servicerequest1 = CheckoutSession.getInstance().getSessionRequest();
            if (servicerequest1 != null) {
                extendedpaymentdetails = servicerequest1.getPaymentDetails();
            } else {
                extendedpaymentdetails = null;
            }
        }
        bindBillingAddress(extendedpaymentdetails);
    }

    /**
     * Each address line is shown only when non-empty; 8 is View.GONE and 0 is View.VISIBLE. Null
     * details hide all six views and return early.
     */
    private void bindBillingAddress(ExtendedPaymentDetails extendedpaymentdetails) {
        TextView textview = (TextView) billingAddressView.findViewById(R.id.tv_address_carousel_name);
        TextView textview1 = (TextView) billingAddressView.findViewById(R.id.tv_address_carousel_line1);
        TextView textview2 = (TextView) billingAddressView.findViewById(R.id.tv_address_carousel_line2);
        TextView textview3 = (TextView) billingAddressView.findViewById(R.id.tv_address_carousel_line3);
        TextView textview4 = (TextView) billingAddressView.findViewById(R.id.tv_address_carousel_citystatezip);
        TextView textview5 = (TextView) billingAddressView.findViewById(R.id.tv_address_carousel_country);
        if (extendedpaymentdetails == null) {
            textview.setVisibility(8);
            textview1.setVisibility(8);
            textview2.setVisibility(8);
            textview3.setVisibility(8);
            textview4.setVisibility(8);
            textview5.setVisibility(8);
            return;
        }
        String s = extendedpaymentdetails.getFullName();
        if (!TextUtils.isEmpty(s)) {
            textview.setText(s);
            textview.setVisibility(0);
        } else {
            textview.setVisibility(8);
        }
        s = extendedpaymentdetails.getAddressLine1();
        if (!TextUtils.isEmpty(s)) {
            textview1.setText(s);
            textview1.setVisibility(0);
        } else {
            textview1.setVisibility(8);
        }
        s = extendedpaymentdetails.getAddressLine2();
        if (!TextUtils.isEmpty(s)) {
            textview2.setText(s);
            textview2.setVisibility(0);
        } else {
            textview2.setVisibility(8);
        }
        s = extendedpaymentdetails.getAddressLine3();
        if (!TextUtils.isEmpty(s)) {
            textview3.setText(s);
            textview3.setVisibility(0);
        } else {
            textview3.setVisibility(8);
        }
        // The city/state/zip line is composed by CheckoutUiUtils.formatAddress from the whole
        // details object rather than from a single getter.
        s = CheckoutUiUtils.formatAddress(extendedpaymentdetails);
        if (!TextUtils.isEmpty(s)) {
            textview4.setText(s);
            textview4.setVisibility(0);
        } else {
            textview4.setVisibility(8);
        }
        s = extendedpaymentdetails.getCountry();
        if (!TextUtils.isEmpty(s)) {
            textview5.setText(s);
            textview5.setVisibility(0);
            return;
        } else {
            textview5.setVisibility(8);
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = VisaActivity.getInstance();
        paymentInfo = VisaLibrary.getInstance().getPaymentInfo();
        // Registers once per instance and hands the fragment to addFragmentToUnregister; onDestroy
        // in this class does not unregister it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            VisaActivity.getInstance().addFragmentToUnregister(this);
        }
        setHasOptionsMenu(true);
        // getArguments() must be non-null, so the fragment has to come from newInstance; a missing
        // key reads as false.
        showSignUpNotification = getArguments().getBoolean(decodeString(decodeKey | 0x61, 36, stringTable[32]));
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        byte byte0 = stringTable[31];
        decodeString(byte0, byte0 - 2, stringTable[48]);
        // Two review-screen analytics events go to the checkout queue each time the view is
        // created.
        CheckoutQueue.getInstance().submitPayload(AnalyticsEvent.REVIEW_SCREEN_VIEW);
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.REVIEW_SCREEN_ACTIVE);
        // Inflated without a parent; rootView is returned at the end rather than attached here.
        rootView = (ViewGroup) layoutinflater.inflate(R.layout.visa_fragment_review_and_continue, null);
        signUpNotificationLayout = (RelativeLayout)rootView.findViewById(R.id.rl_sign_up_confirm_notification);
        signUpConfirmationView = (TextView)rootView.findViewById(R.id.tv_sign_up_confirmation);
        continueButton = (Button)rootView.findViewById(R.id.bt_rc_pay_continue);
        merchantLogoView = (ImageView)rootView.findViewById(R.id.iv_rc_merchantlogo);
        merchantNameView = (TextView)rootView.findViewById(R.id.tv_merchant_name);
        payWithView = (TextView)rootView.findViewById(R.id.tv_pay_with);
        shipToView = (TextView)rootView.findViewById(R.id.tv_ship_to);
        amountContainer = rootView.findViewById(R.id.llAmountContainer);
        billingAddressView = rootView.findViewById(R.id.rl_billing_address);
        // The wallet user id becomes the header name only when there is neither a logo nor a
        // display name.
        String s = getSessionUserName();
        VisaMerchantInfo visamerchantinfo = paymentInfo.getVisaMerchantInfo();
        String s1;
        // Trimming turns a whitespace-only display name into an empty one, so isBlank rejects it
        // below.
        if (visamerchantinfo.getDisplayName() != null) {
            s1 = visamerchantinfo.getDisplayName().trim();
        } else {
            s1 = "";
        }
        // Before the branches, flag and flag1 mean a display name and a user name exist; after
        // them, flag means show the name view, flag1 means nothing to show, and flag2 means show
        // the logo.
        boolean flag;
        boolean flag1;
        boolean flag2;
        if (!CheckoutUiUtils.isBlank(s1)) {
            flag = true;
        } else {
            flag = false;
        }
        if (!CheckoutUiUtils.isBlank(s)) {
            flag1 = true;
        } else {
            flag1 = false;
        }
        // With a logo, the name line shows only the display name; the user name is used only when
        // there is neither a logo nor a display name. Example: logo 0, display name "  " and a
        // non-blank user id reach the else-if branch, so the name view shows the user id inside
        // the template.
        if (visamerchantinfo.getLogoResourceId() != 0) {
            flag2 = true;
            merchantLogoView.setImageResource(visamerchantinfo.getLogoResourceId());
            if (flag) {
                merchantNameView.setText(buildMerchantNameSpan(s1));
                ViewHelper.shrinkTextToFit(activity, merchantNameView);
                flag = true;
                flag1 = false;
            } else {
                flag1 = false;
                flag = false;
            }
        } else {
            if (flag) {
                merchantNameView.setText(buildMerchantNameSpan(s1));
                ViewHelper.shrinkTextToFit(activity, merchantNameView);
                flag2 = false;
                flag1 = false;
                flag = true;
            } else
            if (flag1) {
                merchantNameView.setText(buildMerchantNameSpan(s));
                ViewHelper.shrinkTextToFit(activity, merchantNameView);
                flag2 = false;
                flag1 = false;
                flag = true;
            } else {
                flag1 = true;
                flag = false;
                flag2 = false;
            }
        }
        if (flag2) {
            merchantLogoView.setVisibility(View.VISIBLE);
        } else {
            merchantLogoView.setVisibility(View.GONE);
        }
        if (flag) {
            merchantNameView.setVisibility(View.VISIBLE);
        } else {
            merchantNameView.setVisibility(View.GONE);
        }
        // With nothing to show, the logo becomes INVISIBLE rather than GONE, so it keeps its
        // layout space.
        if (flag1) {
            merchantNameView.setVisibility(View.GONE);
            merchantLogoView.setVisibility(View.INVISIBLE);
        }
        // A non-empty review message replaces any header text already set, including the bold
        // span, and forces the name view visible even when nothing else was shown.
        if (!TextUtils.isEmpty(paymentInfo.getReviewMessage())) {
            merchantNameView.setText(paymentInfo.getReviewMessage().trim());
            merchantNameView.setVisibility(View.VISIBLE);
        }
        bindAlertViews(rootView);
        usingShippingAddress = paymentInfo.isUsingShippingAddress();
        decodeString(decodeKey | 0x43, 165, stringTable[32]);
        VisaActivity.getInstance().showOrHideKeyboard(rootView, false);
        VisaActivity.getInstance().setNavLeftText(getString(R.string.bt_cancel), false);
        checkoutSession = CheckoutSession.getInstance();
        // Click handling lives in separate listener classes that receive this fragment.
        continueButton.setOnClickListener(new ReviewContinueClickListener(this));
        billingAddressView.setOnClickListener(new BillingAddressClickListener(this));
        setupBackNavigation(layoutinflater);
        // The notification appears only once per instance and only for a signed-out session;
        // notificationAnimating lets onResume log the matching app event.
        if (showSignUpNotification && !checkoutSession.isSignedIn()) {
            notificationAnimating = true;
            showSignUpNotification = false;
            Animation animation = AnimationUtils.loadAnimation(VisaActivity.getInstance().getApplicationContext(), R.anim.slide_in_to_out);
            signUpNotificationLayout.setVisibility(View.VISIBLE);
            signUpNotificationLayout.startAnimation(animation);
            animation.setAnimationListener(new HideNotificationListener(this));
            // Focus and the window-state event let accessibility services announce the
            // confirmation text.
            signUpConfirmationView.requestFocus();
            signUpConfirmationView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }
        // Clears any status message left in the shared session.
        checkoutSession.setStatusMessage("");
        // super.onCreateView runs after this view is set up and its return value is ignored;
        // rootView is what the fragment shows.
        super.onCreateView(layoutinflater, viewgroup, bundle);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every subscriber registered for this event type receives it, so a fragment that is not
     * visible returns without acting.
     */
    public void onEvent(final AddressDeleteFailureEvent event) {
        if (!isVisible()) {
            return;
        }
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        // In the failure dialog the positive listener shows the loader and retries by posting a
        // new AddressTrayDeleteEvent with the same flow data and address; the negative listener
        // does nothing.
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            // no-op
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
            }
        };
        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                ReviewAndContinueFragment.getVisaActivity().setProgressBarLoaderVisibility(true);
                EventBus.getDefault().post(new AddressTrayDeleteEvent(event.getFlowData(), event.getAddress(), activity));
            }
        };
        VisaActivity.getInstance().showAlertDialog(activity, 987662, deleteListener, cancelListener);
    }

    public void onEvent(final AddressDeleteSuccessEvent addressDeleteSuccessEvent) {
        if (!isVisible()) {
            return;
        }
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        // This EventBus calls onEvent on the posting thread, so the toast and the refresh are
        // posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(activity, getString(R.string.address_delete_success), Toast.LENGTH_SHORT).show();
                refreshContent();
            }
        });
    }

    public void onEvent(final DeletePaymentInstrumentFailureEvent event) {
        if (!isVisible()) {
            return;
        }
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        // Unlike the address dialog, no cancel listener is passed, and the retry calls
        // deletePaymentInstrument directly with the same instrument instead of posting an event.
        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                ReviewAndContinueFragment.getVisaActivity().setProgressBarLoaderVisibility(true);
                PaymentInstrumentManager.getInstance().deletePaymentInstrument(activity, event.getPaymentInstrumentToDelete());
            }
        };
        VisaActivity.getInstance().showAlertDialog(activity, 98766142, deleteListener, null);
    }

    public void onEvent(final DeletePaymentInstrumentSuccessEvent event) {
        if (!isVisible()) {
            return;
        }
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The toast names the deleted instrument by its display name.
                Toast.makeText(activity, getString(R.string.pi_delete_success, event.getPaymentInstrumentToDelete().getDisplayName()), Toast.LENGTH_SHORT).show();
                refreshContent();
            }
        });
    }

    /**
     * Starts a deletion requested over the bus and shows the loader, which the success and failure
     * handlers above hide.
     */
    public void onEvent(final InitiateDeletePaymentInstrumentEvent event) {
        if (!isVisible()) {
            return;
        }
        VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
        PaymentInstrumentManager.getInstance().deletePaymentInstrument(activity, event.getPaymentInstrumentToDelete());
    }

    @Override
    public void onResume() {
        super.onResume();
        decodeString(stringTable[31], decodeKey | 0xa5, decodeKey);
        int i;
        // 0x1000 is SYSTEM_UI_FLAG_IMMERSIVE_STICKY, 2 is HIDE_NAVIGATION and 4 is FULLSCREEN.
        // Inside this block the SDK checks below are always true. OR sets each bit, so a bit that
        // is already on stays on. Starting from 0, the result is 0x1006.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            i = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            boolean flag;
            // OR leaves i unchanged only when the sticky immersive bit is already set, so the
            // window flags are written only when that bit is missing. Example: i = 0x0004 fails
            // the check and becomes 0x1006.
            if ((i | 0x1000) == i) {
                flag = true;
            } else {
                flag = false;
            }
            if (flag) {
                decodeString(stringTable[166], stringTable[70], decodeKey | 0x15);
            } else {
                decodeString(-stringTable[120], 144, decodeKey | 0x16);
                int j = i;
                if (android.os.Build.VERSION.SDK_INT >= 14) {
                    j = i | 2;
                }
                int k = j;
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    k = j | 4;
                }
                i = k;
                if (android.os.Build.VERSION.SDK_INT >= 19) {
                    i = k | 0x1000;
                }
                getActivity().getWindow().getDecorView().setSystemUiVisibility(i);
            }
        }
        // The sign-up app event is logged once, but notificationAnimating is cleared only when
        // Facebook app events are enabled, so while they are disabled the flag stays set.
        if (notificationAnimating && !checkoutSession.isSignedIn()) {
            CheckoutSession.getInstance();
            if (!VisaLibrary.getInstance().getPaymentInfo().isDisableFBAppEvents()) {
                FacebookLogger.instance.logEvent(AppEvent.SIGNIN_REVIEW_CONTINUE.getEventName());
                FacebookLogger.instance.flush();
                notificationAnimating = false;
            }
        }
        CheckoutSession.getInstance();
        // The review-viewed event is logged and flushed on every resume unless the payment info
        // disables app events.
        if (!VisaLibrary.getInstance().getPaymentInfo().isDisableFBAppEvents()) {
            FacebookLogger.instance.logEvent(AppEvent.REVIEW_VIEWED.getEventName());
            FacebookLogger.instance.flush();
        }
        // refreshContent runs on every resume, so the carousels and the amount are rebuilt each
        // time the screen returns.
        refreshContent();
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        // The title wording follows the flow; the accessibility event and the focus on the
        // continue button let screen readers announce the screen and start on the main action.
        getActivity().setTitle(usingShippingAddress ? getString(R.string.rc_accessibility_title) : getString(R.string.rc_accessibility_title_digital_flow));
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        continueButton.requestFocus();
    }

    /**
     * Returns early, leaving the screen as it was, when the session has no address mapper;
     * otherwise each call creates a new card carousel child fragment and places it in its
     * container.
     */
    public final void refreshContent() {
        checkoutSession = CheckoutSession.getInstance();
        Object obj = checkoutSession.getAddressMapper();
        if (obj == null) {
            return;
        }
        carouselCardName = ((AddressMapper) (obj)).getSource().getDisplayName();
        cardCarouselFragment = CardCarouselFragment.newInstance(this);
        VisaActivity.getInstance().addFragmentToView(getChildFragmentManager(), R.id.vp_card_carousel_container, cardCarouselFragment, false);
        if (paymentInfo != null) {
            String s = "";
            boolean flag1 = false;
            // obj is reused here to hold the review action.
            obj = paymentInfo.getUserReviewAction();
            if (VisaPaymentInfo.UserReviewAction.PAY.equals(obj)) {
                flag1 = true;
            }
            // The amount row shows only for the PAY action with a non-blank currency and a
            // non-null, non-negative total; otherwise it is hidden.
            if (flag1 && !CheckoutUiUtils.isBlank(paymentInfo.getCurrency()) && paymentInfo.getTotal() != null && paymentInfo.getTotal().compareTo(BigDecimal.ZERO) >= 0) {
                BigDecimal bigdecimal;
                try {
                    bigdecimal = paymentInfo.getTotal();
                } catch (Exception exception) {
                    bigdecimal = BigDecimal.ZERO;
                }
                ((TextView)rootView.findViewById(R.id.tvAmountCurrency)).setText(getString(R.string.rc_tv_total));
                // Zero prints through toPlainString and keeps its scale, so 0.00 gives "0.00".
                // Non-zero totals with one decimal place and with more each get their own decoded
                // pattern, and whole numbers use the locale's default format, for example 1200 as
                // "1,200" in a US English locale.
                if (bigdecimal.compareTo(BigDecimal.ZERO) == 0) {
                    s = new String(bigdecimal.toPlainString());
                } else
                if (bigdecimal.scale() > 0) {
                    DecimalFormat decimalformat;
                    if (bigdecimal.scale() == 1) {
                        decimalformat = (DecimalFormat)NumberFormat.getInstance(CheckoutSession.getInstance().getLocale().toLocale());
                        decimalformat.applyPattern(decodeString(decodeKey | 0x11, stringTable[129], stringTable[15]));
                        s = decimalformat.format(bigdecimal);
                    } else {
                        decimalformat = (DecimalFormat)NumberFormat.getInstance(CheckoutSession.getInstance().getLocale().toLocale());
                        decimalformat.applyPattern(decodeString(decodeKey | 0x11, stringTable[36], stringTable[10]));
                        s = decimalformat.format(bigdecimal);
                    }
                } else {
                    s = NumberFormat.getInstance(CheckoutSession.getInstance().getLocale().toLocale()).format(bigdecimal);
                }
                // The shown value is the formatted number, then a decoded string, then the
                // currency code.
                s = (new StringBuilder()).append(s).append(decodeString(-stringTable[72], stringTable[70], stringTable[36])).append(paymentInfo.getCurrency()).toString();
                ((TextView)rootView.findViewById(R.id.tvAmountValue)).setText(s);
                amountContainer.setVisibility(View.VISIBLE);
                // In the pay flow the continue button takes the pay label.
                continueButton.setText(getString(R.string.bt_pay));
            } else {
                amountContainer.setVisibility(View.GONE);
            }
        }
        // The shipping flow shows a new address carousel; the digital flow hides that container
        // and shows the selected card's billing address under card-details and billing-address
        // headings.
        if (usingShippingAddress) {
            addressCarouselFragment = AddressCarouselFragment.newInstance(false, this);
            VisaActivity.getInstance().addFragmentToView(getChildFragmentManager(), R.id.vp_address_carousel_container, addressCarouselFragment, false);
        } else {
            rootView.findViewById(R.id.vp_address_carousel_container).setVisibility(View.GONE);
            billingAddressView.setVisibility(View.VISIBLE);
            payWithView.setText(R.string.rc_tv_card_details);
            shipToView.setText(R.string.rc_tv_billing_address);
            showSelectedAddress();
        }
    }

    /**
     * Called through CarouselButtonListener; in the digital flow a card change also rebinds the
     * billing address, since that address comes from the current card.
     */
    @Override
    public final void setCardValid(boolean flag) {
        cardValid = flag;
        updateContinueButton();
        if (!usingShippingAddress) {
            showSelectedAddress();
        }
    }

    @Override
    public final void setButtonsEnabled(boolean flag) {
        // The address carousel reports validity here; in the digital flow the value has no effect
        // because updateContinueButton resets it.
        addressValid = flag;
        updateContinueButton();
    }

    /**
     * The screen name is the canonical class name.
     */
    @Override
    public final String getScreenName() {
        return CANONICAL_NAME;
    }

    @Override
    public final void onLeftNavClicked() {
        // Queues the cancel analytics request before asking the activity to confirm leaving.
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.CANCEL_CHECKOUT);
        VisaActivity.getInstance().confirmExit();
    }
}
