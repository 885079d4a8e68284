package com.pelvinex.checkout.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

/**
 * EditText that shows a clear icon at its right end only while the pre-populated flag is set.
 * Tapping the icon empties the text and calls the ClearListener.
 */
public class ClearableEditText extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {

    private static final byte[] encodedBytes = {
            24, 112, 20, 5, -11, 5, 2, -19, 17, -12, 4, -14, -1, 13, -22, 12, -9, 5, 0, -19, 3, -5, -52, 1, -2, 11, -11, -8, 82, -82, -4, 11, -13, -1, -3, -7, 7, 9, -21, 13, -1, 66, -72, -8, 9, -8, 69, -15, 11, -16, 15, -24, 20, -3, -12, 5,
    };

    // a reference to the x image to show to clear the field.
    private Drawable clearIcon;
    // the user's touch listener.
    private OnTouchListener userTouchListener;
    // a listener to tell the user that we cleared the field.
    private ClearListener clearListener;
    // the user's focus listener.
    private OnFocusChangeListener userFocusListener;
    // used to determine if the edit text was auto populated and needs clearing.
    private boolean prePopulated = false;
    private Context appContext;

    // constructors to match the super "subclass"
    public ClearableEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
        init();
    }

    public ClearableEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        appContext = context;
        init();
    }

    public ClearableEditText(final Context context, final String hint) {
        super(context);
        appContext = context;
        setTextSize(14);
        setHint(CheckoutUiUtils.boldText(hint));
        setTextColor(Color.BLACK);
        setHintTextColor(appContext.getResources().getColor(R.color.et_hint_color));
        setBackgroundResource(R.drawable.edittext_drawable);
        setLongClickable(false);
        init();
    }

    // decodes a string from the encoded byte table
    private static String decodeString(int seed1, int seed2, int seed3) {
        byte[] buf = encodedBytes;
        int length = seed1 + 8;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int bufIndex = 48 - seed2 * 9;
        int buftemp = 100 - seed3;
        int index = 0;
        while (true) {
            decoded[index] = (byte) buftemp;
            if (index == last) {
                return new String(decoded, 0);
            }
            bufIndex++;
            byte step = buf[bufIndex];
            index++;
            buftemp = buftemp - step - 2;
        }
    }

    /**
     * sets up the clear icon and registers this view as its own touch and focus listener
     */
    private void init() {
        // Index 2 of getCompoundDrawables is the right-hand drawable, so a drawableRight set in
        // XML is used in preference to the looked-up icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(getClearIconId());
        }
        // setCompoundDrawables does not size drawables itself, so the bounds must be set here.
        // Without them the icon has empty bounds and does not show.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
        // super is called because the overrides below only store the caller's listener. Routing
        // through them would never register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
    }

    private int getClearIconId() {
        // check if the x icon exists, if not fall back to a system icon.
        Resources appRes = appContext.getResources();
        String type = decodeString(encodedBytes[25], encodedBytes[3], encodedBytes[23]).intern();
        int resourceId = appRes.getIdentifier(type, decodeString(encodedBytes[18], encodedBytes[18], encodedBytes[18]).intern(), appContext.getPackageName());
        // getIdentifier returns 0 when no resource matches, which is why 0 selects the system
        // drawable instead.
        return resourceId == 0 ? android.R.drawable.presence_offline : resourceId;
    }

    /**
     * called to update the clear icon that appears on the right of the text box.
     */
    private void updateClearIcon() {
        decodeString(encodedBytes[2], encodedBytes[20], 33).intern();
        // if we auto populated the edit text it needs the clear icon then.
        Drawable visIcon = isPrePopulated() ? clearIcon : null;

        // The left, top and bottom drawables are passed back unchanged. Whether the right slot is
        // null is what onTouch checks to decide if the icon area is live.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                visIcon,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (userFocusListener != null) {
            userFocusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consume = false;

        // will clear the edit text properly when the icon is pressed.
        if (getCompoundDrawables()[2] != null) {
            // The icon is hit when x lies past the right padding plus the icon width. With width
            // 400, paddingRight 16 and icon width 48, any x above 336 counts.
            boolean clearButtonClicked = (event.getX() > getWidth() - getPaddingRight() - clearIcon
                    .getIntrinsicWidth());

            // Down and move events in the icon area are consumed too, so the caller's listener
            // never sees part of a tap that clears. The clear itself runs only on ACTION_UP.
            if (clearButtonClicked && isPrePopulated()) {
                consume = true;
                // touch events tell us up, down and movement, only care about up clicks for the clear
                // icon
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // clear the auto populated flag.
                    prePopulated = false;
                    // The flag is already false at this point, so the updateClearIcon below hides
                    // the icon.
                    setText("");
                    updateClearIcon();
                    requestFocus();
                    // tell the listener, just in case.
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                }
            } else if (userTouchListener != null) {
                consume = userTouchListener.onTouch(view, event);
            }
        }else if (userTouchListener != null) {
            consume = userTouchListener.onTouch(view, event);
        }

        return consume;
    }

    /**
     * set the clear listener to tell who ever cares that we cleared the field.
     *
     * @param listener listener to call when clear was clicked.
     */
    public void setListener(ClearListener listener) {
        clearListener = listener;
    }

    /**
     * this view stays registered as its own focus listener, so the given listener is kept and
     * notified from here
     *
     * @param listener the listener to set
     */
    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener listener) {
        // The new listener replaces the previous one rather than adding to it. onFocusChange
        // forwards to it unchanged.
        userFocusListener = listener;
    }

    /**
     * this view stays registered as its own touch listener, so the given listener is kept and
     * notified from here when the clear icon doesn't take the touch
     *
     * @param listener what to notify for touch events.
     */
    @Override
    public void setOnTouchListener(final OnTouchListener listener) {
        userTouchListener = listener;
    }

    /**
     * sets whether the text was pre-populated and shows or hides the clear icon.
     */
    public void setPrePopulatedFlag(boolean populatedFlag) {
        this.prePopulated = populatedFlag;
        updateClearIcon();
    }

    /**
     * The first argument becomes the pre-populated flag and so decides whether the clear icon
     * shows. The caret is then moved to the end of the new text.
     */
    public void setPrePopulatedText(boolean isFocusable, String autoPopulateText) {

        setText(autoPopulateText);
        setPrePopulatedFlag(isFocusable);
        setSelection(getText().toString().length());

    }

    /**
     * @return was the prefill flag set.
     */
    public final boolean isPrePopulated() {
        return prePopulated;
    }

    /**
     * listener the notify what cares when we have cleared the text field.
     */
    public interface ClearListener {
        public void onClear();
    }
}
