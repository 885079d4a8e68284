package com.pelvinex.checkout.session;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.event.reviewandcontinue.ThreeDSFlowStartEvent;
import com.pelvinex.checkout.fragment.CheckoutWebFragment;

import de.greenrobot.event.EventBus;

/**
 * <p>This EventHandler initializes the 3DS Flow using a Native Web Fragment.</p>
 */
public final class ThreeDSFlowHandler extends ApiClientBase {
    // Encoded string table read by decode(int, int, int).
    private static final byte[] ENCODED = {57, 100, -33, -75, 49, -1, -41, 49, -17, 9, 6, -84, 26, -26, 19, 17, 15, -51, 76,
            -11, 20, -7, -11, 5, 49, -1, -41, 49, -17, 9, 6, -84, 26, -26, 44, 21, 20, -7, -11, 5, -17, 14, -3, -12, 19,
            -4, 18, -50, 49, -17, 9, 6, -84, 13, -13, 85, -3, -6, -50, -26};
    /**
     * Eager creation registers this instance with EventBus as soon as the class loads.
     */
    private static final ThreeDSFlowHandler INSTANCE = new ThreeDSFlowHandler();

    private ThreeDSFlowHandler() {
        EventBus.getDefault().register(this);
    }

    public static ThreeDSFlowHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Decodes a string from {@link #ENCODED}.
     */
    private static String decode(int lengthKey, int seed, int offset) {
        // lengthKey 0 gives 37 bytes, 1 gives 21 and 2 gives 5. From 3 up the size is negative and
        // allocation throws.
        int size = 37 - (lengthKey << 4);
        byte[] table = ENCODED;
        byte[] out = new byte[size];
        int value = seed * 3 + 62;
        // offset picks a 20-entry stride, so offset 1 starts reading at ENCODED[24].
        int index = offset * 20 + 4;
        int pos = 0;
        while (true) {
            out[pos] = (byte) value;
            // Pre-increment stops after exactly size bytes. The result is not interned here;
            // callers intern it.
            if (++pos == size) {
                return new String(out, 0);
            }
            value += table[index];
            index++;
        }
    }

    /**
     * Start a 3DS flow with a {@link CheckoutWebFragment}
     * @param acsUrl the ACS url
     * @param payloadTo3ds the payload sent to 3DS
     * @param cardBrand the card brand
     */
    public static void showFragment(String acsUrl, String payloadTo3ds, String cardBrand) {
        int key = ENCODED[5] + 1;
        decode(key, key, -ENCODED[5]).intern();
        // The loader is shown before the web fragment is added and is not hidden in this method.
        VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
        CheckoutWebFragment checkoutWebFragment = CheckoutWebFragment.newInstance(acsUrl, payloadTo3ds, cardBrand);
        VisaActivity.getInstance().addFragmentToView(checkoutWebFragment, true);
    }

    public final void onEvent(ThreeDSFlowStartEvent threeDSFlowStartEvent) {
        int lengthKey = -ENCODED[5];
        int seed = lengthKey - 1;
        decode(lengthKey, seed, seed).intern();
        // The event's three fields are passed through unchanged.
        showFragment(threeDSFlowStartEvent.acsUrl, threeDSFlowStartEvent.payloadTo3ds, threeDSFlowStartEvent.cardBrand);
    }
}
