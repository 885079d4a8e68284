/*
 * Confirms a single address when no suggestion is offered, showing either the suggested or the
 * entered address held by the CheckoutSession singleton. It offers one button to go back and edit
 * and one to start saving. newInstance stores an optional address string and a flag under decoded
 * keys, and onCreate reads them back. The flag then decides which session address onCreateView
 * displays. Address and payment events arrive from the default EventBus only while the fragment is
 * resumed; the handlers hide the loader, clear session fields, or unwind the back stack to the
 * PhoneFormat screen.
 */
package com.pelvinex.checkout.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.event.address.AddShippingAddressFailureEvent;
import com.pelvinex.checkout.event.address.AddShippingAddressSuccessSignInEvent;
import com.pelvinex.checkout.event.address.EditShippingAddressSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPIShellAccountSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPISignInSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPaymentInstrumentFailureEvent;
import com.pelvinex.checkout.event.paymentinstrument.UpdatePaymentInstrumentFailureEvent;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.PaymentDetails;

import de.greenrobot.event.EventBus;

public class AddressVerificationNoSuggestionFragment extends BaseFormFragment {

    private static final String TAG = AddressVerificationNoSuggestionFragment.class.getSimpleName();

    private TextView nameView;

    private TextView line1View;
    private TextView line2View;
    private TextView line3View;

    private TextView cityStateZipView;

    private Button editButton;

    private Button saveButton;

    /**
     * Address text from the arguments, or "" when the key is absent.
     */
    String addressText;

    /**
     * True selects the session's suggested address for display, false the entered one.
     */
    private boolean isSuggested;

    /**
     * Stores the flag every time but the address string only when non-empty. Both keys are decoded
     * and interned with the same arguments that onCreate uses to read them.
     */
    public static AddressVerificationNoSuggestionFragment newInstance(final String addressString, final boolean mIsSuggestionFlow) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(addressString)) {
            bundle.putString(decodeString(keyBytes[5], keyBytes[5] - 1, -keyBytes[5]).intern(), addressString);
        }
        bundle.putBoolean(decodeString(keyBytes[5] - 1, (keyBytes[5] - 1) | 0xc, -keyBytes[48]).intern(),
            mIsSuggestionFlow);
        AddressVerificationNoSuggestionFragment addressVerificationNoSuggestionFragment =
            new AddressVerificationNoSuggestionFragment();
        addressVerificationNoSuggestionFragment.setArguments(bundle);
        return addressVerificationNoSuggestionFragment;
    }

    // Table and offset the obfuscated strings are decoded from
    private static final byte[] keyBytes = { 99, 100, 17, -2, -6, 1, -8, -30, 4, -37, 19, -14, -11, -25, 2, -25, -11,
            -23, 11, -6, -21, -23, 18, -18, -14, -11, -8, -16, -4, -35, 19, -14, -11, -25, 2, -25, -11, -60, -10, 19,
            -28, -31, -9, 3, -61, -30, -9, -13, -15, -24, 6, -10, 57, -77, -34, 78
    };

    /**
     * Mutable static seed; only its masked bits feed the decodeString calls in this class.
     */
    private static int scrambleOffset = 125;

    /**
     * Same scheme as the other address screen but with different seeds: 18 - lengthSeed bytes, the
     * first byte 85 - valueSeed, and each next byte the previous minus keyBytes at the next index
     * (starting after indexSeed + 4) minus 11. lengthSeed must be below 18 and every index reached
     * must fall inside keyBytes. The result is not interned here; callers intern it.
     */
    private static String decodeString(int lengthSeed, int valueSeed, int indexSeed) {
        int position = -1;
        byte[] decoded = new byte[(18 - lengthSeed)];
        int value = (85 - valueSeed);
        int index = (indexSeed + 4);
        int length = decoded.length - 1;
        while (true) {
            position++;
            decoded[position] = (byte)value;
            if (position == length) {
                return new String(decoded, 0);
            }
            index++;
            value = ((value - keyBytes[index]) - 11);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key yields "", and a missing flag yields false.
        addressText =
            getArguments().getString(
                decodeString(keyBytes[5], keyBytes[5] - 1, -keyBytes[5])
                    .intern()) == null ? "" : getArguments().getString(
                decodeString(keyBytes[5], keyBytes[5] - 1, -keyBytes[5])
                    .intern());
        isSuggested =
            getArguments().getBoolean(
                decodeString(keyBytes[5] - 1, (keyBytes[5] - 1) | 0xc,
                    -keyBytes[48]).intern());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflates with a null parent, so any layout parameters on the root of the XML are not
        // applied against a container.
        final View rootView = inflater.inflate(R.layout.visa_fragment_address_verification_no_suggestion, null);
        nameView = (TextView) rootView.findViewById(R.id.tv_address_verification_no_suggestion_name);
        line1View = (TextView) rootView.findViewById(R.id.tv_address_verification_no_suggestion_line1);
        line2View = (TextView) rootView.findViewById(R.id.tv_address_verification_no_suggestion_line2);
        line3View = (TextView) rootView.findViewById(R.id.tv_address_verification_no_suggestion_line3);
        cityStateZipView = (TextView) rootView.findViewById(R.id.tv_address_verification_no_suggestion_citystatezip);
        editButton = (Button) rootView.findViewById(R.id.bt_address_verification_no_suggestion_edit);
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                VisaActivity.getInstance().popBackOnce();
            }
        });
        saveButton = (Button) rootView.findViewById(R.id.bt_address_verification_no_suggestion_save);
        // Saving here only shows the progress loader; the result arrives later through the
        // EventBus handlers, which hide it again.
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
            }
        });
        final PaymentDetails paymentDetails;
        // The chosen session address must be non-null, because its getters are called directly
        // below.
        if (isSuggested) {
            paymentDetails = CheckoutSession.getInstance().getSuggestedAddress();
        } else {
            paymentDetails = CheckoutSession.getInstance().getEnteredAddress();
        }
        // A blank state value hides the name row; otherwise the state text fills it.
        if (CheckoutUiUtils.isBlank(paymentDetails.getState())) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(paymentDetails.getState());
        }
        line1View.setText(paymentDetails.getZipCode());
        // The optional rows are switched only to VISIBLE, so blank values leave them at whatever
        // visibility the layout declares.
        if (!CheckoutUiUtils.isBlank(paymentDetails.getPhone())) {
            line2View.setVisibility(View.VISIBLE);
            line2View.setText(paymentDetails.getPhone());
        }
        if (!CheckoutUiUtils.isBlank(paymentDetails.getCountry())) {
            line3View.setVisibility(View.VISIBLE);
            line3View.setText(paymentDetails.getCountry());
        }
        // City, state and zip are combined into one line by CheckoutUiUtils.formatAddress.
        cityStateZipView.setText(CheckoutUiUtils.formatAddress(paymentDetails));
        bindErrorViews(rootView);
        bindTermsLinks(rootView);
        setupBackNavigation(inflater);
        return rootView;
    }

    // EventBus callbacks
    public void onEvent(final AddShippingAddressFailureEvent event) {
        // Shipping-address results are handled only while the fragment is visible; a failure hides
        // the loader and shows the event's error message in the form's error views.
        if (isVisible()) {
            int i = scrambleOffset & 7;
            decodeString(i, i | 0x30, 39).intern();
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
            this.showError(event.getErrMsg());
        }
    }

    public void onEvent(final AddShippingAddressSuccessSignInEvent event) {
        if (isVisible()) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        }
    }

    public void onEvent(final EditShippingAddressSuccessEvent event) {
        if (isVisible()) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        }
    }

    /**
     * Either payment-instrument success clears the session's payment details, token and service
     * config, as long as the fragment is attached.
     */
    public void onEvent(final AddPIShellAccountSuccessEvent event) {
        if (isAdded()) {
            final CheckoutSession checkoutSession = CheckoutSession.getInstance();
            checkoutSession.setPaymentDetails(null);
            checkoutSession.setSessionToken(null);
            checkoutSession.setServiceConfig(null);
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        }
    }

    public void onEvent(final AddPISignInSuccessEvent event) {
        if (isAdded()) {
            final CheckoutSession checkoutSession = CheckoutSession.getInstance();
            checkoutSession.setPaymentDetails(null);
            checkoutSession.setSessionToken(null);
            checkoutSession.setServiceConfig(null);
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        }
    }

    /**
     * Either payment failure stores the message in the session, unwinds to the PhoneFormat.TAG
     * entry, and tracks the event.
     */
    public void onEvent(final AddPaymentInstrumentFailureEvent event) {
        if (isAdded()) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
            CheckoutSession.getInstance().setErrorMessage(event.getMessage());
            VisaActivity.getInstance().popTillThisFragment(PhoneFormat.TAG);
            EventBusHolder.AnalyticsTracker.track();
        }
    }

    public void onEvent(final UpdatePaymentInstrumentFailureEvent event) {
        if (isAdded()) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
            CheckoutSession.getInstance().setErrorMessage(event.getMessage());
            VisaActivity.getInstance().popTillThisFragment(PhoneFormat.TAG);
            EventBusHolder.AnalyticsTracker.track();
        }
    }

    @Override
    public void onPause() {
        decodeString(-keyBytes[38], -keyBytes[17], scrambleOffset & 0xa0).intern();
        super.onPause();
        // Unregistering on pause limits event delivery to the resumed period; the isRegistered
        // guard prevents a double unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loader is hidden on every resume, including a return from a screen that left it
        // showing.
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getActivity().setTitle(getString(R.string.tv_label_address_suggestion_verify));
        getActivity().getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    @Override
    public final String getScreenName() {
        return TAG;
    }

    @Override
    public final void onLeftNavClicked() {
        // Unlike the suggestion screen, this back press records the generic BACK analytics event
        // before popping one entry.
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.BACK);
        VisaActivity.getInstance().popBackOnce();
    }
}
