package com.pelvinex.checkout.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.session.AddressSaveController;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;

/**
 * One address of the address-check screen (R.layout.visa_fragment_address_suggestion_item): the
 * address the user entered or the one the check suggests, with a button to use it. The address
 * is read under the accessors AddressSuggestionFragment fills.
 */
public class AddressSuggestionItemFragment extends Fragment {

    /** Which of the two addresses this item shows. */
    public enum Mode {
        ENTERED,
        SUGGESTED
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.visa_fragment_address_suggestion_item, container, false);
        return rootView;
    }

    /**
     * Shows the address. Using it stores it as the billing address (isBilling) or the shipping
     * address and saves it without a second check; a non-empty id replaces that entry of the
     * address book.
     */
    public final void bindDetails(final ExtendedPaymentDetails address, Mode mode, final String id, final boolean isBilling) {
        if (rootView == null || address == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.tv_address_suggestion_title)).setText(mode == Mode.SUGGESTED
                ? R.string.tv_label_address_suggestion_recommended : R.string.tv_label_address_suggestion_you_entered);
        setLine(R.id.tv_address_suggestion_name, address.getName());
        setLine(R.id.tv_address_suggestion_line1, address.getMonth());
        setLine(R.id.tv_address_suggestion_line2, address.getNumber());
        setLine(R.id.tv_address_suggestion_line3, address.getDescription());
        StringBuilder cityStateZip = new StringBuilder();
        for (String part : new String[] {address.getHolder(), address.getYear(), address.getType()}) {
            if (!TextUtils.isEmpty(part)) {
                cityStateZip.append(cityStateZip.length() > 0 ? " " : "").append(part);
            }
        }
        setLine(R.id.tv_address_suggestion_citystatezip, cityStateZip.toString());
        Button useThis = (Button) rootView.findViewById(R.id.bt_address_suggestion_usethis);
        useThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBilling) {
                    CheckoutSession.getInstance().setBillingAddress(address);
                } else {
                    CheckoutSession.getInstance().setShippingAddress(address);
                }
                VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
                AddressSaveController.getInstance().submitAddressForm(false, id);
            }
        });
    }

    private void setLine(int viewId, String text) {
        TextView view = (TextView) rootView.findViewById(viewId);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
