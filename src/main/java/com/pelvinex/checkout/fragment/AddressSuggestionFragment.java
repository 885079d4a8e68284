/*
 * Displays the address the user typed beside a suggested alternative, and reacts to address and
 * payment results while the screen is up. newInstance flattens both records into one argument
 * Bundle, with the suggestion stored under prefixed keys. onCreateView rebuilds an
 * ExtendedPaymentDetails and a StringArrayResponse from those keys and binds them into two nested
 * AddressSuggestionItemFragment instances found in the activity's fragment manager, and
 * onDestroyView removes those two fragments again. Events from the default EventBus arrive only
 * between onResume and onPause, and the handlers update the shared VisaActivity loader and the
 * CheckoutSession singleton.
 */
package com.pelvinex.checkout.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.data.StringArrayResponse;
import com.pelvinex.checkout.event.address.AddShippingAddressFailureEvent;
import com.pelvinex.checkout.event.address.AddShippingAddressSuccessSignInEvent;
import com.pelvinex.checkout.event.address.EditShippingAddressSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPIShellAccountSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPISignInSuccessEvent;
import com.pelvinex.checkout.event.paymentinstrument.AddPaymentInstrumentFailureEvent;
import com.pelvinex.checkout.event.paymentinstrument.UpdatePaymentInstrumentFailureEvent;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.utils.ApiConstants;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;

import de.greenrobot.event.EventBus;

/**
 * Shows the address the user entered next to the suggested address.
 */
public class AddressSuggestionFragment extends BaseFormFragment {
	// Table the obfuscated strings are decoded from
	private static final byte[] keyBytes = { 84, 36, -80, 8, -38, 1, -8, -30, 4,
			25, -46, -11, -25, 2, -25, -11, 31, -38, -45, 3, -11, -9, -25, -12,
			4, -10, 22, -48, -4, -24, -4, -9, -10, -21, -23, 18, -18, -14, -11,
			-8, -16, -4, -35, 19, -14, -11, -25, 2, -25, -11, -60, -10, 19, -28,
			-31, -9, 3, -45, 3, -11, -9, -25, -12, 4, -10, -61, -30, -9, -13,
			-15, -24, 6, -10, 57, -77, -34, 78, 0, -35, -1, -17, -10, 10, -21,
			-16, -3, -17, 0, -30, 4, -24,
	};

	private static final String TAG = AddressSuggestionFragment.class
			.getCanonicalName();
	/**
	 * Each suggestion key is the same decoded prefix, built from identical arguments in all ten
	 * fields, followed by the matching ApiConstants key, so the suggested record can share one
	 * Bundle with the entered record. These initialisers call decodeString, which reads keyBytes,
	 * so keyBytes must stay declared above them: static fields initialise in textual order, and
	 * keyBytes would still be null here if it came later.
	 */
	private static final String addressNameKey = decodeString(51,
			60 & 0x57, -keyBytes[21])
			+ ApiConstants.ADDRESS_NAME;

	private static final String addressLine2Key = decodeString(51,
			60 & 0x57, -keyBytes[21])
			+ ApiConstants.ADDRESS_LINE2;

	private static final String addressLine1Key = decodeString(51,
			60 & 0x57, -keyBytes[21])
			+ ApiConstants.ADDRESS_LINE1;

	private static final String addressStateKey = decodeString(51,
			60 & 0x57, -keyBytes[21])
			+ ApiConstants.ADDRESS_STATE;

	private static final String addressCityKey = decodeString(51,
			60 & 0x57, -keyBytes[21])
			+ ApiConstants.ADDRESS_CITY;

	private static final String addressPhoneKey = decodeString(51,
			60 & 0x57, -keyBytes[21])
			+ ApiConstants.ADDRESS_PHONE;

	private static final String addressLine3Key = decodeString(51,
			60 & 0x57, -keyBytes[21])
			+ ApiConstants.ADDRESS_LINE3;

	private static final String addressCountryKey = decodeString(51,
			60 & 0x57, -keyBytes[21])
			+ ApiConstants.ADDRESS_COUNTRY;

	private static final String addressZipKey = decodeString(51,
			60 & 0x57, -keyBytes[21])
			+ ApiConstants.ADDRESS_ZIP;

	private static final String addressFlagKey = decodeString(51,
			60 & 0x57, -keyBytes[21])
			+ ApiConstants.ADDRESS_FLAG;

	/**
	 * Optional address text handed to both item fragments; it becomes "" when the arguments carry
	 * none.
	 */
	private String sourceText;
	/**
	 * Suggestion-flow flag from the arguments, passed unchanged to both item fragments; false when
	 * absent.
	 */
	private boolean isSourceFlag;

	/**
	 * Returns a fragment with an empty argument Bundle unless both records are non-null, in which
	 * case both records, the suggestion values, the flow flag and (if non-empty) the address text
	 * are stored.
	 */
	public static AddressSuggestionFragment newInstance(
		StringArrayResponse addressSuggestions,
		ExtendedPaymentDetails paymentDetails,
			final String addressString, final boolean mIsSuggestionFlow) {
		final Bundle bundle = new Bundle();
		if (addressSuggestions != null && paymentDetails != null) {
			// address
			bundle.putString(ApiConstants.ADDRESS_NAME, paymentDetails.getName());
			// The address keys are filled from ExtendedPaymentDetails getters as paired here, and
			// onCreateView reverses exactly these pairs, so both places must change together.
			bundle.putString(ApiConstants.ADDRESS_LINE2,
					paymentDetails.getNumber());
			bundle.putString(ApiConstants.ADDRESS_LINE1,
					paymentDetails.getMonth());
			bundle.putString(ApiConstants.ADDRESS_STATE,
					paymentDetails.getYear());
			bundle.putString(ApiConstants.ADDRESS_CITY,
					paymentDetails.getHolder());
			bundle.putString(ApiConstants.ADDRESS_PHONE,
					paymentDetails.getLabel());
			bundle.putString(ApiConstants.ADDRESS_LINE3,
					paymentDetails.getDescription());
			bundle.putString(ApiConstants.ADDRESS_COUNTRY,
					paymentDetails.getCode());
			bundle.putString(ApiConstants.ADDRESS_ZIP,
					paymentDetails.getType());
			bundle.putBoolean(ApiConstants.ADDRESS_FLAG,
					paymentDetails.getPreferred());

			// address suggestion
			bundle.putString(addressNameKey, addressSuggestions.getName());
			bundle.putString(addressLine2Key, addressSuggestions.getNumber());
			bundle.putString(addressLine1Key, addressSuggestions.getMonth());
			bundle.putString(addressStateKey, addressSuggestions.getYear());
			bundle.putString(addressCityKey, addressSuggestions.getHolder());
			bundle.putString(addressPhoneKey, addressSuggestions.getLabel());
			bundle.putString(addressLine3Key, addressSuggestions
					.getDescription());
			bundle.putString(addressCountryKey, addressSuggestions.getCode());
			bundle.putString(addressZipKey, addressSuggestions.getType());
			// The suggestion's string array goes under its own decoded key, which onCreateView
			// rebuilds with the same arguments to read it back.
			bundle.putStringArray(
				decodeString(51, 48 + 11, keyBytes[13]),
					addressSuggestions.getValues());
			bundle.putBoolean(addressFlagKey, addressSuggestions.isEnabled());
			bundle.putBoolean(
				decodeString(41, 44, keyBytes[77]),
					mIsSuggestionFlow);
			// The address text is stored only when non-empty, so a null or "" argument leaves the
			// key absent and onCreateView falls back to "".
			if (!TextUtils.isEmpty(addressString)) {
				bundle.putString(
					decodeString(53, 60 + 13, keyBytes[19]),
						addressString);
			}
		}
		final AddressSuggestionFragment f = new AddressSuggestionFragment();
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Builds a string of 18 - lengthSeed bytes whose first byte is valueSeed + 32; each later byte
	 * is the previous one minus keyBytes at the next index minus 11, with the index starting just
	 * after 76 - indexSeed. For example, lengthSeed 15 gives three bytes and reads keyBytes twice.
	 * lengthSeed must be below 18 and every index reached must lie inside keyBytes, or an array
	 * exception is thrown.
	 */
	private static String decodeString(int valueSeed, int indexSeed, int lengthSeed) {
		byte[] decoded = new byte[(18 - lengthSeed)];
		int position = -1;
		int value = (valueSeed + 32);
		int index = (76 - indexSeed);
		int length = decoded.length - 1;
		while (true) {
			position++;
			decoded[position] = (byte) value;
			if (position == length) {
				// The String(byte[], int) constructor with high byte 0 turns each byte into one
				// char with a zero upper byte. The interned result lets equal keys share one
				// instance.
				return new String(decoded, 0).intern();
			}
			index++;
			value = ((value - keyBytes[index]) - 11);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Hands the base class the saved state when restoring, otherwise the launch arguments.
		super.onCreateView(inflater, container,
				savedInstanceState == null ? getArguments()
						: savedInstanceState);
		VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
		// getArguments() is non-null here when the fragment came from newInstance, which always
		// sets a Bundle, even an empty one.
		sourceText = (getArguments().getString(
			decodeString(53, 60 + 13, keyBytes[19])) == null) ? ""
				: getArguments().getString(
					decodeString(53, 60 + 13, keyBytes[19]));
		isSourceFlag = getArguments().getBoolean(
			decodeString(41, 44, keyBytes[77]));
		View inflate;
		try {
			// Inflates through the activity's LayoutInflater system service rather than the
			// supplied inflater. A null service or an InflateException leaves inflate null, and
			// the method then skips all binding and returns null as its view.
			LayoutInflater layoutInflater = (LayoutInflater) VisaActivity.getInstance()
					.getSystemService(
						decodeString(76, keyBytes[77],
							keyBytes[19]));
			inflate =
					(layoutInflater != null) ? layoutInflater.inflate(
						R.layout.visa_fragment_add_address_suggestions,
							container, false) : null;
		} catch (InflateException e) {
			e.getLocalizedMessage();
			inflate = null;
		}

		if (inflate != null) {
			final FragmentManager supportFragmentManager = VisaActivity
					.getInstance().getSupportFragmentManager();
			final Bundle arguments = getArguments();

			if (supportFragmentManager != null && arguments != null) {
				// Both item fragments are looked up by layout ID in the activity's support
				// fragment manager, not in a child manager.
				final AddressSuggestionItemFragment fragment = (AddressSuggestionItemFragment) supportFragmentManager
						.findFragmentById(R.id.fg_address_suggestion_suggested);
				final AddressSuggestionItemFragment fragment2 = (AddressSuggestionItemFragment) supportFragmentManager
						.findFragmentById(R.id.fg_address_suggestion_you_entered);

				// Binding happens only when both item fragments are found. If either is missing,
				// neither record is bound, but the navigation and error setup below still runs.
				if (fragment2 != null && fragment != null) {
					// Each setter reads the key its getter was stored under in newInstance;
					// ADDRESS_LINE2, for instance, is written from getNumber and read back into
					// setNumber. Missing keys yield null strings and false.
					final ExtendedPaymentDetails paymentDetails = new ExtendedPaymentDetails();
					paymentDetails.setName(arguments
							.getString(ApiConstants.ADDRESS_NAME));
					paymentDetails.setNumber(arguments
							.getString(ApiConstants.ADDRESS_LINE2));
					paymentDetails.setMonth(arguments
							.getString(ApiConstants.ADDRESS_LINE1));
					paymentDetails.setYear(arguments
							.getString(ApiConstants.ADDRESS_STATE));
					paymentDetails.setHolder(arguments
							.getString(ApiConstants.ADDRESS_CITY));
					paymentDetails.setLabel(arguments
							.getString(ApiConstants.ADDRESS_PHONE));
					paymentDetails.setDescription(arguments
							.getString(ApiConstants.ADDRESS_LINE3));
					paymentDetails.setCode(arguments
							.getString(ApiConstants.ADDRESS_COUNTRY));
					paymentDetails.setType(arguments
							.getString(ApiConstants.ADDRESS_ZIP));
					paymentDetails.setPreferred(arguments
							.getBoolean(ApiConstants.ADDRESS_FLAG));

					fragment2.bindDetails(paymentDetails,
							AddressSuggestionItemFragment.Mode.ENTERED,
							sourceText, isSourceFlag);

					// The suggested record is rebuilt from the prefixed keys, mirroring the
					// entered record above.
					final StringArrayResponse addressSuggestions = new StringArrayResponse();
					addressSuggestions.setName(arguments
							.getString(addressNameKey));
					addressSuggestions.setNumber(arguments
							.getString(addressLine2Key));
					addressSuggestions.setMonth(arguments
							.getString(addressLine1Key));
					addressSuggestions.setYear(arguments
							.getString(addressStateKey));
					addressSuggestions.setHolder(arguments
							.getString(addressCityKey));
					addressSuggestions.setLabel(arguments
							.getString(addressPhoneKey));
					addressSuggestions.setDescription(arguments
							.getString(addressLine3Key));
					addressSuggestions.setCode(arguments
							.getString(addressCountryKey));
					addressSuggestions.setType(arguments
							.getString(addressZipKey));
					addressSuggestions
							.setValues(arguments
								.getStringArray(decodeString(
									51,
									48 + 11,
									keyBytes[13])));
					addressSuggestions.setEnabled(arguments
							.getBoolean(addressFlagKey));

					fragment.bindDetails(addressSuggestions,
							AddressSuggestionItemFragment.Mode.SUGGESTED,
							sourceText, isSourceFlag);
				}
			}

			// Back navigation, error views and terms links are wired only for a successfully
			// inflated view.
			setupBackNavigation(inflater);
			bindErrorViews(inflate);
			bindTermsLinks(inflate);
		}
		return inflate;
	}

	@Override
	public void onDestroyView() {
		// Removes the nested address fragments before the view goes away
		try {
			// Both nested fragments are removed in one transaction, committed before
			// super.onDestroyView, so the activity's manager no longer holds them once this view
			// is gone. Any exception is caught and dropped, so super.onDestroyView is still
			// reached.
			final FragmentManager supportFragmentManager = VisaActivity
					.getInstance().getSupportFragmentManager();
			if (supportFragmentManager != null) {
				final FragmentTransaction beginTransaction = supportFragmentManager
						.beginTransaction();
				if (beginTransaction != null) {
					final AddressSuggestionItemFragment fragment = (AddressSuggestionItemFragment) supportFragmentManager
							.findFragmentById(R.id.fg_address_suggestion_suggested);
					final AddressSuggestionItemFragment fragment2 = (AddressSuggestionItemFragment) supportFragmentManager
							.findFragmentById(R.id.fg_address_suggestion_you_entered);
					if (fragment2 != null) {
						beginTransaction.remove(fragment2);
					}
					if (fragment != null) {
						beginTransaction.remove(fragment);
					}
					beginTransaction.commit();
					VisaActivity.getInstance().setProgressBarLoaderVisibility(
							false);
				}
			}
		} catch (Exception e) {
			e.getLocalizedMessage();
		}
		super.onDestroyView();
	}

	// EventBus callbacks
	public void onEvent(final AddShippingAddressFailureEvent event) {
		// The shipping-address handlers act only while the fragment is visible. The payment
		// handlers below need only isAdded, so they also run while the fragment is attached but
		// hidden.
		if (isVisible()) {
			decodeString(keyBytes[77], -keyBytes[23],
				keyBytes[71] - 1);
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

	public void onEvent(final AddPIShellAccountSuccessEvent event) {
		// A successful payment-instrument add clears the session's payment details, session token
		// and service config before hiding the loader.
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

	public void onEvent(final AddPaymentInstrumentFailureEvent event) {
		// On failure, the message is kept in CheckoutSession for the screen being returned to, the
		// back stack is unwound to the PhoneFormat.TAG entry, and the failure is tracked.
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
		int i = -keyBytes[7];
		decodeString(i, i - 3, keyBytes[82]);
		super.onPause();
		// Unregistering here means events posted while paused or stopped never reach these
		// handlers. The isRegistered guard avoids unregistering twice.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The isRegistered check prevents a second registration, which greenrobot EventBus rejects
		// with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		getActivity().setTitle(
				getString(R.string.tv_label_address_suggestion_verify));
		// Sending the window-state event after changing the title lets accessibility services
		// announce the new screen.
		getActivity().getWindow().getDecorView()
				.sendAccessibilityEvent(
						AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	@Override
	public final String getScreenName() {
		return TAG;
	}

	@Override
	public final void onLeftNavClicked() {
		// Records the back-from-suggestion analytics event before leaving, then pops a single
		// back-stack entry.
		CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.BACK_SUGGESTION);
		VisaActivity.getInstance().popBackOnce();
	}
}
