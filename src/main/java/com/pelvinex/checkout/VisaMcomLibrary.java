/*
 * Singleton checkout library that wires setup, initialization events and checkout together. Both
 * getLibrary overloads register the shared instance through the base class, optionally remember a
 * caller's custom checkout view, and start SdkInitializer when it reports it is ready. The private
 * constructor subscribes the singleton to sticky EventBus events, so init-complete and init-failed
 * events reach the onEvent handlers even if they were posted earlier. Those handlers enable or
 * disable the custom view and fail the running activity's purchase. checkoutWithPayment stores the
 * payment info, which may trigger initialization, queues an analytics event and starts the
 * checkout activity for a result.
 */
package com.pelvinex.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.pelvinex.checkout.cardart.CardArtCache;
import com.pelvinex.checkout.event.SdkInitCompleteEvent;
import com.pelvinex.checkout.event.SdkInitFailedEvent;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.session.SdkInitializer;
import com.pelvinex.checkout.utils.EnvironmentHolder;
import com.pelvinex.checkout.utils.VisaEnvironmentConfig;

import de.greenrobot.event.EventBus;

public final class VisaMcomLibrary extends VisaLibrary<VisaPaymentInfo> {
    private static final String TAG = VisaMcomLibrary.class.getSimpleName();
    /**
     * customView and fromCustomView are set together, and only in the three-argument getLibrary;
     * nothing in this class resets them.
     */
    private static View customView;
    private static boolean fromCustomView = false;

    private static VisaMcomLibrary instance;
    private static int decodeKey = 228;

    private static final byte[] encodedBytes = { 80, -60, -68, 104, -38, 4, -12, 83, -71, 4, -9, -4, 6, 0, 55, 11,
            -88, 13, -4, -1, 75, -83, 12, -16, 1, -8, 88, -77, 10, -20, 14, -14, 67, -1, -31, -14, 70, -78, 83, -84,
            -2, 18, -18, -3, 83, -72, 1, -16, 39, -30, 6, -17, 16, -18, -8, 88, -88, 13, -12, 11, 71, -87, 12, 3, -19,
            86, -66, -19, 82, -79, -8, 8, -1, -32, 77, -74, -6, 4, -12, 83, -71, 4, -9, -4, 6, 0, 55, 11, -77, -4, 11,
            -9, 1, -6, 6, 70, -80, -4, 81, -69, -6, -11, 17, -2, -11, 2, -6, 6, 70, -67, -20, 0, -1, 4, 0, 47, -32, 77,
            -74, -6, 4, -12, 83, -68, -13, 1, -4, 3, 6, -16, 14, 56, 11, -81, -3, 2, 11, -3, -1, 0, -6, -6, 6, 40, 14,
            -8, 42, -74, -6, 4, -12, 83, -66, -12, -7, 12, 3, -4, -22, 88, -84, -2, 18, -18, -3, 14, 0 };

    /**
     * Its parameter order (key, extra, offset) differs from the base class version. The length is
     * key+24 and the first value is 83-offset*2. The table index starts at 143-extra and is
     * advanced before each read. Each next value is the previous value minus the table byte minus
     * 1, and the result is interned.
     */
    private static String decodeString(int key, int extra, int offset) {
        byte[] buffer = encodedBytes;
        int length = key + 24;
        int value = 83 - offset * 2;
        int index = 143 - extra;
        byte[] b = new byte[length];
        int last = length - 1;
        int count;
        if (buffer == null) {
            count = 0;
            value = index - last - 1;
        } else {
            count = 0;
        }
        while (true) {
            b[count] = (byte) value;
            index++;
            if (count == last) {
                return new String(b, 0).intern();
            }
            count++;
            value = value - buffer[index] - 1;
        }
    }

    public static Drawable fetchCardArtImage(Context context) {
        return CardArtCache.getDefaultCardArt(context);
    }

    public static VisaMcomLibrary getLibrary(Context context, VisaEnvironmentConfig environment) {
        // The base getLibrary validates the environment, sets mContext and publishes sInstance;
        // the cast is valid because getMcomInstance always returns this class.
        instance = (VisaMcomLibrary)VisaLibrary.getLibrary(getMcomInstance(), context, environment);
        SdkInitializer.getInstance();
        if (SdkInitializer.isReadyToInit()) {
            SdkInitializer.getInstance().initialize(context, environment);
        } else {
            VisaMcomLibrary.decodeString(VisaMcomLibrary.encodedBytes[13], VisaMcomLibrary.encodedBytes[13],
                    VisaMcomLibrary.encodedBytes[13]);
        }
        return instance;
    }

    public static VisaMcomLibrary getLibrary(Context context, VisaEnvironmentConfig environment, View view) {
        instance = (VisaMcomLibrary)VisaLibrary.getLibrary(getMcomInstance(), context, environment);
        // A non-null view switches to custom-view mode. A null view instead posts an init-failed
        // event through SdkInitializer, which the sticky subscription then delivers to
        // onEvent(SdkInitFailedEvent).
        if (view != null) {
            fromCustomView = true;
            customView = view;
        } else {
            VisaMcomLibrary.decodeString(VisaMcomLibrary.encodedBytes[52], 110, VisaMcomLibrary.encodedBytes[71]);
            SdkInitializer.getInstance();
            SdkInitializer.postSdkInitFailed(false, false);
        }
        SdkInitializer.getInstance();
        if (SdkInitializer.isReadyToInit()) {
            SdkInitializer.getInstance().initialize(context, environment);
        } else {
            VisaMcomLibrary.decodeString(VisaMcomLibrary.encodedBytes[13], VisaMcomLibrary.encodedBytes[13],
                    VisaMcomLibrary.encodedBytes[13]);
        }
        return instance;
    }

    /**
     * Being synchronized means concurrent first calls create only one instance.
     */
    private static synchronized VisaMcomLibrary getMcomInstance() {
        if (instance == null) {
            instance = new VisaMcomLibrary();
        }
        return instance;
    }

    public static boolean isFromCustomView() {
        return fromCustomView;
    }

    /**
     * registerSticky delivers the latest posted event of each subscribed type as soon as the
     * object registers, so an init result posted before construction still reaches onEvent.
     */
    private VisaMcomLibrary() {
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * setPaymentInfo runs first so that initialization and populatePurchaseRequest happen before
     * the activity starts. mContext must be an Activity for the cast below to succeed.
     */
    public synchronized void checkoutWithPayment(VisaPaymentInfo paymentInfo, int requestCode) {
        setPaymentInfo(paymentInfo);
        AnalyticsEvent event;
        if (isFromCustomView()) {
            event = AnalyticsEvent.CUSTOM_VIEW_CHECKOUT;
        } else {
            event = AnalyticsEvent.DEFAULT_CHECKOUT;
        }
        CheckoutQueue.getInstance().submitRequest(event);
        ((Activity)mContext).startActivityForResult(getPaymentIntent(), requestCode);
    }

    protected Intent getPaymentIntent() {
        Intent intent = new Intent(instance.mContext, VisaMcomActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP (0x04000000): if the checkout activity is
        // already in the task, the activities above it are cleared instead of a second copy being
        // stacked.
        intent.addFlags(67108864);
        return intent;
    }

    /**
     * Only in custom-view mode is the caller's view made drawable, enabled and clickable, with an
     * accessibility description from resources.
     */
    public void onEvent(SdkInitCompleteEvent event) {
        VisaMcomLibrary.decodeString(VisaMcomLibrary.encodedBytes[12] - 1, 28, VisaMcomLibrary.encodedBytes[105]);
        if (isFromCustomView()) {
            customView.setWillNotDraw(false);
            customView.setEnabled(true);
            customView.setClickable(true);
            customView.setContentDescription(mContext.getResources().getString(R.string.acc_visa_checkout_button));
        }
    }

    /**
     * When the event asks for a retry, nothing else happens. Otherwise the custom view is disabled
     * and any live checkout activity fails its purchase with VISA_VIEW_INIT_FAILED (508).
     */
    public void onEvent(SdkInitFailedEvent event) {
        if (event.shouldRetryInitAgain) {
            VisaMcomLibrary.decodeString(-VisaMcomLibrary.encodedBytes[154], 140,
                    VisaMcomLibrary.encodedBytes[12] - 1);
        } else {
            VisaMcomLibrary.decodeString(-VisaMcomLibrary.encodedBytes[29], VisaMcomLibrary.encodedBytes[60],
                    VisaMcomLibrary.encodedBytes[105]);
            if (isFromCustomView()) {
                customView.setEnabled(false);
                customView.setClickable(false);
            }
            if (VisaActivity.getInstance() != null) {
                VisaActivity.getInstance().purchaseFailed(VisaLibrary.VISA_VIEW_INIT_FAILED);
            }
        }
    }

    /**
     * A non-empty reference call id turns enrollment off on the merchant info; a null payment or
     * null merchant info skips that step. Initialization is then attempted if canInitialize allows
     * it (a different check from isReadyToInit), the payment passes through
     * populatePurchaseRequest, and only then is it stored.
     */
    public synchronized void setPaymentInfo(VisaPaymentInfo payment) {
        if (payment != null) {
            if (payment.getVisaMerchantInfo() != null) {
                if (!TextUtils.isEmpty(payment.getReferenceCallId())) {
                    payment.getVisaMerchantInfo().setAllowEnrollment(false);
                }
            }
        }
        SdkInitializer.getInstance();
        if (SdkInitializer.canInitialize()) {
            SdkInitializer.getInstance().initialize(mContext, EnvironmentHolder.getEnvironmentConfig());
        } else {
            VisaMcomLibrary.decodeString(VisaMcomLibrary.encodedBytes[13], VisaMcomLibrary.encodedBytes[13],
                    VisaMcomLibrary.encodedBytes[13]);
        }
        populatePurchaseRequest(payment);
        super.setPaymentInfo(payment);
    }
}
