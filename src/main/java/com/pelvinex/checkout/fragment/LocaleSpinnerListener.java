/*
 * Applies a locale picked in the create-account spinner. It queues a LOCALE_SELECTED event
 * carrying the locale's country code, stores the locale in the session, updates the fragment's
 * country, and shows the CPF container only for BRAZIL_ENGLISH. The spinner position is read as an
 * index into VisaLocale.getSortedLocales(), so the adapter must list the locales in that order.
 */
package com.pelvinex.checkout.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.VisaLocale;

import java.util.HashMap;
import java.util.Map;

final class LocaleSpinnerListener implements AdapterView.OnItemSelectedListener {

    private CreateAccountFragment outer;

    LocaleSpinnerListener(CreateAccountFragment fragment) {
        this.outer = fragment;
    }

    // Decodes the analytics parameter key from the encoded byte table.
    private static String decodeLookupKey(int countryCodeLength, int data, int base) {
        byte[] keyBytes = lookupKeyBytes;
        // onItemSelected passes the same value for all three arguments; the output is 20 +
        // 3*countryCodeLength bytes long.
        int length = 20 + countryCodeLength * 3;
        byte[] bytes = new byte[length];
        int position = -1;
        // Table reading starts at index 4 + 3*base. Unlike the country listener, each step adds
        // the next entry and then subtracts 3.
        int a = 3 + base * 3 + 1;
        int previous = 78 - data * 2;
        do {
            position++;
            bytes[position] = (byte) previous;
            if (position == (length - 1)) {
                return new String(bytes, 0);
            }
            else previous = (previous + keyBytes[a++]) - 3;
        } while(true);
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        VisaLocale locale = VisaLocale.getSortedLocales()[position];
        Map<String, String> paramMap = new HashMap<>();
        int base = lookupKeyBytes[12] - 1;
        paramMap.put(decodeLookupKey(base, base, base).intern(), locale.getCountry().getCode());
        CheckoutQueue.getInstance().submitRequestWithParams(AnalyticsEvent.LOCALE_SELECTED, paramMap);
        // The analytics event is queued first. The session locale is then set before setCountry
        // and onCountryChanged run.
        CheckoutSession.getInstance().setLocale(locale);
        CreateAccountFragment.setCountry(outer, locale.getCountry());
        CreateAccountFragment.onCountryChanged(outer);
        if (locale == VisaLocale.BRAZIL_ENGLISH) {
            outer.rootView.findViewById(R.id.createAccountCpfContainer).setVisibility(View.VISIBLE);
            // The CPF field is emptied and its error cleared each time Brazil English is picked,
            // so earlier input does not carry over.
            outer.cpfField.setText("");
            CheckoutUiUtils.setFieldError(outer.cpfField, null);
        }
        else {
            // GONE removes the container from the layout as well as hiding it.
            outer.rootView.findViewById(R.id.createAccountCpfContainer).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) { }

    private static final byte[] lookupKeyBytes = {49,55,-16,101,26,21,-84,70,15,9,-4,9,1,10,-86,86,-11,10,-4,1,20,-12,2};

}
