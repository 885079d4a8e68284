/*
 * Image button that draws the payment button and ties its look to SDK initialization. Outside edit
 * mode, the constructor reads ButtonParams from the attributes, registers the view as a sticky
 * subscriber on the default EventBus, and starts SDK initialization. The init-complete handler
 * enables the button with full artwork. The init-failed handler either waits for a retry, or locks
 * the button with disabled artwork, or hides it. Artwork comes from CardArtCache when the cache
 * has it; otherwise two nine-patch halves are composed into one bitmap with the logo drawn on top.
 * onMeasure sizes the view from the params' dp width and height, and onDraw hides the view when
 * the SDK version is not supported.
 */
package com.pelvinex.checkout.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.cardart.CardArtCache;
import com.pelvinex.checkout.event.SdkInitCompleteEvent;
import com.pelvinex.checkout.event.SdkInitFailedEvent;
import com.pelvinex.checkout.session.SdkInitializer;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.EnvironmentHolder;

import de.greenrobot.event.EventBus;

/**
 * This class is a basic implementation of the Visa payment button. Instantiate this class to add
 * a payment button to your view.
 */
public final class VisaPaymentButton extends ImageButton {

    private static final String TAG = VisaPaymentButton.class.getSimpleName();

    private static final byte[] scrambledData = {49, 55, -16, 101, -51, 2, -1, 12, -10, -7, 83, -66, -20, -1, 1, 8, 6, -20, 0, 14, -15, 82, -71, -13, 2, 1, 76, -78, 7, -14, 14, -6, 6, -14, -7, 57, 47, -77, -20, -11, 17, 64, -38, -42, -9, 12, -10, 2, 0, 0, 7, -10, -7, 83, -14, 12, -32, 77, -74, -6, 4, -12, 83, -68, -13, 1, -4, 3, 6, -16, 14, 56, 11, -81, -3, 2, 11, -3, -1, 0, -6, -6, 6, 40, -68, -25, -14, 14, -6, 6, -14, -7, 83, -34, -16, 6, 40, -44, -27, -21, 88, -14, 12, -32, 77, -74, -6, 4, -12, 83, -71, 4, -9, -4, 6, 0, 55, 11, -77, -4, 11, -9, 1, -6, 6, 70, -80, -4, 81, -69, -6, -11, 17, -2, -11, 2, -6, 6, 70, -67, -20, 0, -1, 4, 0, 47, -68, -25, -14, 14, -6, 6, -14, -7, 83, -49, -35, 2, 8, -4, -4, 6, 68, -47, -20, -13, 7, 68, -14, 12, -38, 4, -12, 83, -71, 4, -9, -4, 6, 0, 55, 11, -88, 13, -4, -1, 75, -83, 12, -16, 1, -8, 88, -77, 10, -20, 14, -14, 67, -1, 14, -8, 42, -74, -6, 4, -12, 83, -66, -12, -7, 12, 3, -4, -22, 88, -84, -2, 18, -18, -3, 14, 0, 67, -80, -4, 81, -79, -2, -6, 83, -70, -10, -2, -7, 13, -2, 71, -74, -6, 7, -10, 78, -85, 4, 78, -84, -2, 18, -18, -3, 83, -74, -6, 4, -12, };
    private static int scrambleSeed = 207;

    /**
     * Set only outside edit mode, like mParams; in edit mode both stay null.
     */
    private Context mContext;

    /**
     * Button parameters
     */
    private ButtonParams mParams;

    // decodes a string from the scrambled table
    private static String decodeString(int seed1, int seed2, int seed3) {
        int length = seed3 + 20;
        int buftemp = seed2 + 10;
        int encIndex = seed1 + 4;
        byte[] buf = scrambledData;
        byte[] decoded = new byte[length];
        int index;
        if (buf == null) {
            index = 0;
            encIndex++;
            buftemp = -buftemp + length - 1;
        } else {
            index = 0;
        }
        while (true) {
            decoded[index] = (byte) buftemp;
            if (++index == length) {
                return new String(decoded, 0).intern();
            }
            byte step = buf[encIndex];
            encIndex++;
            buftemp = -step + buftemp - 1;
        }
    }

    public VisaPaymentButton(Context context) {
        // Chains through the two-argument constructor to the three-argument one with the platform
        // button style.
        this(context, null);
    }

    public VisaPaymentButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public VisaPaymentButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /**
         * Special handle to see preview image in edit mode
         */
        if (isInEditMode()) {
            // Design-time preview shows only the neutral logo and skips params, events and SDK
            // init.
            setImageResource(R.drawable.visa_checkout_button_logo_neutral);
        } else {
            mContext = context;

            mParams = new ButtonParams(mContext, attrs);

            // registerSticky hands over the most recent sticky event at once, so a button created
            // after init has finished still gets its enabled or failed state; the isRegistered
            // check prevents a second registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().registerSticky(this);
            }

            // Ensures onDraw runs, because that is where the SDK version check hides the button.
            setWillNotDraw(false);

            // set default accessibility content description
            setContentDescription(mContext.getResources().getString(R.string.acc_visa_checkout_button));

            setAdjustViewBounds(true);
            startSdkInit();
        }
    }

    /**
     * Draws the two 9 patch parts of the payment button into one bitmap.
     *
     * @param leftPatch left part of the button image
     * @param rightPatch right part of the button image
     * @param imageWidth width of the image
     * @param imageHeight height of the image
     * @param dividerPosition where the divider is located
     * @return a bitmap drawable with both parts drawn.
     */
    private BitmapDrawable buildBitmapDrawableButtonBackground(int leftPatch, int rightPatch,
                                                               int imageWidth, int imageHeight, int dividerPosition) {

        // Example: width 300, height 60, divider 80 and a ten_px inset of 10 give a left rect of
        // (0,0,80,60) and a right rect of (80,10,300,50).
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Both resources must be nine-patch drawables, or the cast throws a ClassCastException.
        NinePatchDrawable leftPatchDrawable = (NinePatchDrawable) getResources().getDrawable(leftPatch);
        NinePatchDrawable rightPatchDrawable = (NinePatchDrawable) getResources().getDrawable(rightPatch);

        Rect leftRect = new Rect(0, 0, dividerPosition, imageHeight);
        leftPatchDrawable.setBounds(leftRect);
        leftPatchDrawable.draw(canvas);

        // vertical inset of the right part
        int intervals = mContext.getResources().getDimensionPixelSize(R.dimen.ten_px);
        Rect rightRect = new Rect(dividerPosition, intervals, imageWidth, imageHeight - intervals);
        rightPatchDrawable.setBounds(rightRect);
        rightPatchDrawable.draw(canvas);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        return drawable;
    }

    /**
     * Hides the button when the SDK reports it can't be shown
     */
    @Override
    protected final void onDraw(Canvas canvas) {

        if (!isInEditMode()) {
            // Checked on every draw; an unsupported version makes the view GONE and it returns
            // without drawing.
            if (!SdkInitializer.getInstance().isSdkVersionSupported(mContext)) {
                setVisibility(GONE);
                return;
            }
        }

        super.onDraw(canvas);
    }

    private void everythingLooksGood() {
        setVisaCheckoutButtonDrawable(true);
        setVisibility(VISIBLE);
        setEnabled(true);
        setClickable(true);
    }

    /**
     * The locked form stays visible with disabled artwork and no click listener; otherwise
     * INVISIBLE keeps the layout space that GONE would give up.
     */
    private void lockOrHidePaymentButton(boolean showLockedButton) {
        if (showLockedButton) {
            setVisaCheckoutButtonDrawable(false);
            setVisibility(VISIBLE);
            setEnabled(false);
            setOnClickListener(null);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    /**
     * The onEventMainThread naming makes EventBus deliver on the main thread, so the view can be
     * changed directly.
     */
    public final void onEventMainThread(SdkInitCompleteEvent event) {

        decodeString(52, -scrambledData[129], -scrambledData[44]);
        everythingLooksGood();
    }

    public final void onEventMainThread(SdkInitFailedEvent event) {

        // When a retry is pending the button is left unchanged until a later event arrives.
        if (event.shouldRetryInitAgain) {
            decodeString(166, scrambledData[41] - 1, scrambledData[72]);
        } else {
            decodeString(99, -scrambledData[129], 24);
            lockOrHidePaymentButton(event.isButtonLocked);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens only in the constructor, so after a detach this view receives no
        // further init events.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("deprecation")
    private void setButtonBackgroundDrawable(Drawable d) {
        final int sdkVersion = android.os.Build.VERSION.SDK_INT;

        // setBackground exists from Jelly Bean on; older versions need the deprecated setter.
        if (sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(d);
        } else {
            setBackgroundDrawable(d);
        }
    }

    private void setVisaCheckoutButtonBackground(Drawable background) {
        setVisaCheckoutButtonBackgroundWithLogo(background, null);
    }

    private void setVisaCheckoutButtonBackgroundWithLogo(Drawable background, Drawable logo) {

        // With a logo, the composed bitmap becomes the background and the logo the image, fitted
        // inside. Without one, the drawable itself is the image, cropped to fill, and the
        // background is cleared.
        setScaleType(logo == null ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);

        int padding = 0;
        if (mParams.getPadding() > 0) {
            padding = (int) CheckoutUiUtils.dpToPx(mContext, mParams.getPadding());
        }

        if (logo != null) {
            setButtonBackgroundDrawable(background);
            setImageDrawable(logo);

            int logoSpacing = (int) CheckoutUiUtils.dpToPx(mContext, mParams.getLogoSpacing());

            // Example at density 2 with 4dp padding and 80dp logo spacing: left padding 168px and
            // 8px on the other sides, so the logo sits right of the divider.
            setPadding(padding + logoSpacing, padding, padding, padding);
        } else {
            setButtonBackgroundDrawable(null);
            setImageDrawable(background);

            setPadding(padding, padding, padding, padding);
        }
    }

    private void setVisaCheckoutButtonDrawable(boolean enabled) {

        // Cached card art is tried only for the enabled state; the disabled state always uses the
        // composed halves.
        BitmapDrawable drawable = null;

        if (enabled) {
            drawable = CardArtCache.getCardArtDrawable(mContext, mParams.getWidth(), mParams.getHeight());
        }

        if (drawable == null) {

            Resources resources = getResources();
            if (resources != null) {
                int left = 0;
                int right = 0;
                // NEUTRAL style picks the neutral halves and logo; every other style picks the
                // default ones.
                if (enabled) {
                    //check the button style...
                    left = mParams.getStyle().equals(ButtonParams.ButtonStyle.NEUTRAL) ?
                            R.drawable.visa_checkout_button_backround_left_neutral : R.drawable.visa_checkout_button_backround_left;
                } else {
                    left = R.drawable.visa_checkout_button_backround_left_disabled;
                }

                //for right background
                if (enabled) {
                    //check button style
                    right = mParams.getStyle().equals(ButtonParams.ButtonStyle.NEUTRAL) ?
                            R.drawable.visa_checkout_button_backround_right_neutral : R.drawable.visa_checkout_button_backround_right;
                } else {
                    right = R.drawable.visa_checkout_button_backround_right_disabled;
                }
                int imageWidth = (int) CheckoutUiUtils.dpToPx(mContext, mParams.getWidth());
                int imageHeight = (int) CheckoutUiUtils.dpToPx(mContext, mParams.getHeight());

                // The divider uses the same logo spacing as the left padding in
                // setVisaCheckoutButtonBackgroundWithLogo, which aligns the logo with the right
                // half.
                int dividerPosition = (int) CheckoutUiUtils.dpToPx(mContext, mParams.getLogoSpacing());

                // With no positive width nothing is set, and onMeasure builds the artwork again
                // later while getDrawable is null.
                if (imageWidth > 0) {
                    drawable = buildBitmapDrawableButtonBackground(left, right, imageWidth, imageHeight, dividerPosition);

                    Drawable logo = mParams.getStyle().equals(ButtonParams.ButtonStyle.NEUTRAL) ? resources
                            .getDrawable(R.drawable.visa_checkout_button_logo_neutral)
                            : resources.getDrawable(R.drawable.visa_checkout_button_logo);
                    setVisaCheckoutButtonBackgroundWithLogo(drawable, logo);
                }
            }
        } else {
            setVisaCheckoutButtonBackground(drawable);
        }
    }

    private void startSdkInit() {

        decodeString(scrambledData[18], scrambledData[35], scrambledData[35] & 0xe7);

        decodeString(scrambleSeed & 958, scrambledData[18], scrambledData[18] + 5);

        decodeString((-scrambledData[126]), scrambledData[18], scrambledData[18]);

        // Init starts only when SdkInitializer allows it; its result arrives later through the two
        // event handlers.
        if (SdkInitializer.getInstance().canInitialize()) {
            SdkInitializer.getInstance().initialize(mContext, EnvironmentHolder.getEnvironmentConfig());
        } else {
            decodeString(scrambleSeed & 0x3f4, scrambleSeed & 0x179, 37);

        }
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        try {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // Unspecified width leaves sizing to ImageButton.
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                int width = (int) CheckoutUiUtils.dpToPx(mContext, mParams.getWidth());

                // fit the width to the available space
                if (mParams.getWidth() == ButtonParams.LogoSize.SMALL.value || width > maxWidth) {
                    mParams.setWidth(getContext(), (int) CheckoutUiUtils.pxToDp(getContext(), maxWidth));
                    width = (int) CheckoutUiUtils.dpToPx(mContext, mParams.getWidth());
                }

                // Height always comes from the params and ignores the height spec.
                int height = (int) CheckoutUiUtils.dpToPx(mContext, mParams.getHeight());

                setMeasuredDimension(width, height);

                if (getDrawable() == null) {
                    // Builds the artwork only after the width has been fitted, so the composed
                    // bitmap matches the measured size.
                    setVisaCheckoutButtonDrawable(true);
                }
            }
        } catch (Exception e) {
            // Any failure falls back to the default measurement; this includes edit mode, where
            // mParams is null.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
