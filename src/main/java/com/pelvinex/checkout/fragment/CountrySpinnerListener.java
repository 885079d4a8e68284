/*
 * Reports the country picked in the spinner to the checkout queue, keyed by a string built by
 * decodeLookupKey, and then applies that country to the address form through applyCountry.
 */
package com.pelvinex.checkout.fragment;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.utils.CountryCode;

final class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {

    private AddressFragmentFactory outer;

    CountrySpinnerListener(AddressFragmentFactory factory) {
        this.outer = factory;
    }

    // Decodes the analytics parameter key from the encoded byte table.
    private static String decodeLookupKey(byte[] keyBytes, int base) {
        // The output grows by four bytes per unit of base; for base 1 it is 24 bytes long.
        int length = 20 + base * 4;
        int item = 3 - base * 4;
        byte[] data = new byte[length];
        int idx = -1;
        int prev = 78 - base * 4;
        do {
            idx++;
            item++;
            data[idx] = (byte)prev;
            if (idx != (length - 1)) {
                // Each next byte is the previous one minus the next table entry minus 3, with
                // entries read from index 4 - 4*base onward.
                prev = (prev - keyBytes[item]) - 3;
            }
            else {
                return new String(data, 0);
            }
        } while(true);
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The spinner position must follow the order of outer.countries, or a different code is
        // reported and applied.
        CountryCode code = outer.countries[position];
        ArrayMap<String, String> map = new ArrayMap<>();
        int base = KeyBytes[12] + 1;
        map.put(decodeLookupKey(KeyBytes, base).intern(), code.getCode());
        CheckoutQueue.getInstance().submitRequestWithParams(AnalyticsEvent.COUNTRY_SELECTED, map);
        // The analytics event is queued before applyCountry acts on the chosen code.
        AddressFragmentFactory.applyCountry(outer, code);
    }

    /**
     * When the selection is cleared, nothing is queued or applied.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    private static final byte[] KeyBytes = {32,31,-56,62,-26,-21,84,-70,-15,-9,4,-9,-1,-10,86,-86,11,-10,4,-1,-20,12,-2};

}
