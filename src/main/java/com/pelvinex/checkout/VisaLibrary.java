/*
 * Abstract base for the checkout library, keeping one process-wide instance in sInstance together
 * with its Context and current payment info. A subclass calls getLibrary, which stores the
 * environment config, sets the context and publishes the instance. After that, getInstance returns
 * it and the merchant getters read from whatever setPaymentInfo last stored. Subclasses supply
 * checkoutWithPayment and getPaymentIntent, and cleanupOnExit clears both the context and the
 * shared instance.
 */
package com.pelvinex.checkout;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.checkout.utils.EnvironmentHolder;
import com.pelvinex.checkout.utils.VisaEnvironmentConfig;

public abstract class VisaLibrary<T extends VisaPaymentInfo> {
    public static final VisaEnvironmentConfig ENVIRONMENT_SANDBOX = VisaEnvironmentConfig.SANDBOX;
    public static final String PAYMENT_SUMMARY = "visaPaymentSummary";

    public static final int SDK_VERSION_NOT_SUPPORTED = 505;
    public static final int OS_VERSION_NOT_SUPPORTED = 510;

    public static final int ERROR_VALIDATION_FAILED = 400;

    private static String TAG = VisaLibrary.class.getSimpleName();
    public static final String VALIDATION_RESULTS = "visaValidationResults";
    public static final int VISA_VIEW_INIT_FAILED = 508;
    protected Context mContext;
    private T paymentInfo;
    private static VisaLibrary<?> sInstance;
    private static int decodeKey = 153;

    private static final byte[] encodedBytes = { 94, -39, 59, 50, -11, 12, -16, -15, 19, 26, -10, -6, 11, 8, -31, 36,
            -6, 2, -10, 19, 9, -11, 12, -16, -9, 13, 13, -1, -3, -1, 21, -9, 8, 1, -26, 21, 16, 4, -7, 10, 1, 32, 15,
            2, 3, 7, -82, 82, 4, -1, 9, -11, -3, 3, -67, 80, 9, -7, 2, -74, 69, 14, 1, -6, 5, 0, 16, -1, -15, 21, -9,
            8, 1 };

    /**
     * RESULT_CANCELED and RESULT_OK carry the same values as Activity.RESULT_CANCELED (0) and
     * Activity.RESULT_OK (-1), so callers can compare them with results from
     * startActivityForResult.
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;
    public static final int RESULT_FAILED = -121213;

    /**
     * Builds a string from encodedBytes. The output length is offset*3+18, the first char value is
     * 118-extra*51, and reading starts at index key+4. Each following value is the previous value
     * plus the next table byte minus 2. The (bytes, 0) String constructor maps each byte to a char
     * with a zero high byte.
     */
    private static String decodeString(int key, int offset, int extra) {
        int length = offset * 3 + 18;
        int start = key + 4;
        byte[] buffer = encodedBytes;
        int value = 118 - extra * 51;
        byte[] b = new byte[length];
        int last = length - 1;
        int index;
        int count;
        if (buffer == null) {
            index = start;
            index++;
            value = start + last - 2;
            count = 0;
        } else {
            index = start;
            count = 0;
        }
        while (true) {
            b[count] = (byte) value;
            int next = count + 1;
            if (count == last) {
                return new String(b, 0);
            }
            byte delta = buffer[index];
            index++;
            value = delta + value - 2;
            count = next;
        }
    }

    /**
     * Precondition: getLibrary must have run, since this dereferences sInstance; after the call
     * getInstance returns null.
     */
    protected static void cleanupOnExit() {
        sInstance.mContext = null;
        sInstance = null;
    }

    public abstract void checkoutWithPayment(T paymentInfo, int requestCode);

    public Context getContext() {
        return this.mContext;
    }

    public static VisaLibrary<?> getInstance() {
        return sInstance;
    }

    /**
     * The environment is checked before any state changes, so a null environment throws without
     * touching sInstance or the stored config.
     */
    protected static VisaLibrary getLibrary(VisaLibrary instance, Context context, VisaEnvironmentConfig environment) {
        if (environment == null) { throw new IllegalArgumentException(decodeString(encodedBytes[15] + 1, encodedBytes[64], encodedBytes[33]).intern()); }
        EnvironmentHolder.setEnvironmentConfig(environment);
        instance.mContext = context;
        sInstance = instance;
        return instance;
    }

    /**
     * These merchant getters dereference paymentInfo and its merchant info, so setPaymentInfo with
     * a non-null value carrying merchant info must come first.
     */
    public synchronized String getExternalClientId() {
        return this.paymentInfo.getVisaMerchantInfo().getExternalProfileId();
    }

    public synchronized String getMerchantApiKey() {
        return this.paymentInfo.getVisaMerchantInfo().getMerchantApiKey();
    }

    public synchronized String getMerchantId() {
        return this.paymentInfo.getVisaMerchantInfo().getMerchantId();
    }

    protected abstract Intent getPaymentIntent();

    public synchronized T getPaymentInfo() {
        return this.paymentInfo;
    }

    /**
     * Hook that runs before the payment info is stored; the base version does nothing.
     */
    protected void populatePurchaseRequest(T payment) {
    }

    public synchronized void setPaymentInfo(T payment) {
        this.paymentInfo = payment;
    }
}
