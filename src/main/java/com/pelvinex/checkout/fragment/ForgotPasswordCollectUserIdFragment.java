/*
 * Collects the e-mail address for a forgotten-password request, checks it, and posts it on the
 * default EventBus. onCreate seeds email from the fragment arguments. onCreateView reports page
 * analytics, inflates the layout, marks the field valid, and wires the send button and three field
 * listeners; those listeners call back into sendInstructions and isUserIdValid. sendInstructions
 * reads the field text, runs validateUserId, and posts ForgotPasswordSendInstructionsClickedEvent
 * only when every flag in the inherited validityFlags map is true; otherwise it hides the loader
 * it showed. Back navigation pops the stack to CheckoutFragment.
 */
package com.pelvinex.checkout.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.event.forgotpassword.ForgotPasswordSendInstructionsClickedEvent;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.utils.AddressValidator;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

import de.greenrobot.event.EventBus;

public class ForgotPasswordCollectUserIdFragment extends BaseFormFragment {
    /**
     * getScreenName returns this value, and ForgotPasswordLinkSentFragment pops back to this
     * screen by it.
     */
    public static final String CANONICAL_NAME = ForgotPasswordCollectUserIdFragment.class.getCanonicalName();
    static final String TAG = ForgotPasswordCollectUserIdFragment.class.getSimpleName();
    /**
     * onCreate fills this from the arguments; sendInstructions and UserIdFocusChangeListener
     * overwrite it with the trimmed field text.
     */
    String email;
    /**
     * Package-private so the listener classes in this package can read and rewrite the field
     * directly.
     */
    EditText userIdField;
    TextView hintText;

    private ViewGroup rootView;
    private TextView adviceText;
    private Button sendButton;
    /**
     * Filled once in the static block; decodeString reads it, and callers also take their
     * decodeString arguments from fixed indexes in it.
     */
    private static final byte[] lookupBytes;
    private static int decodeShift;

    // Decodes an obfuscated string from lookupBytes.
    private static String decodeString(final int seed, final int offset, final int lengthBase) {
        // The buffer holds lengthBase + 6 bytes. The first byte is seed * 55 + 62 truncated to a
        // byte. Each later byte is the previous value minus lookupBytes[index] plus 2, with index
        // starting at 32 - offset and rising by one per byte. Every index read must fall inside
        // the 44-entry table, or an ArrayIndexOutOfBoundsException is thrown.
        final int length = lengthBase + 6;
        final byte[] lookupBytes = ForgotPasswordCollectUserIdFragment.lookupBytes;
        final byte[] buf = new byte[length];
        final int last = length - 1;
        int index = 32 - offset;
        int value = seed * 55 + 62;
        int j = 0;
        while (true) {
            buf[j] = (byte)value;
            final int k = j + 1;
            if (j == last) {
                // With a high byte of 0, each byte becomes one char in the range 0 to 255.
                return new String(buf, 0);
            }
            value = value - lookupBytes[index] + 2;
            index++;
            j = k;
        }
    }

    /**
     * Static bridge that lets UserIdFocusChangeListener reach the private validateUserId.
     */
    static boolean isUserIdValid(final ForgotPasswordCollectUserIdFragment fragment, final String userId) {
        return fragment.validateUserId(userId);
    }

    /**
     * Maps the AddressValidator result to a field error and a validity flag keyed by the field's
     * view id. It returns true for any result other than INVALID or EMPTY.
     */
    private boolean validateUserId(final String userId) {
        boolean isValid = false;
        switch (AddressValidator.validateEmail(userId)) {
            case INVALID:
                CheckoutUiUtils.setFieldError(this.userIdField,
                        this.getResources().getString(R.string.sign_up_notifications_email_invalid_error));
                this.validityFlags.put(this.userIdField.getId(), false);
                this.userIdField.setContentDescription(
                        this.getResources().getString(R.string.sign_up_notifications_email_invalid_error));
                // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED. Only the INVALID branch sets
                // the content description and makes this announcement.
                this.userIdField.sendAccessibilityEvent(32);
                break;
            case EMPTY:
                CheckoutUiUtils.setFieldError(this.userIdField,
                        this.getResources().getString(R.string.sign_up_notifications_email_required_error));
                this.validityFlags.put(this.userIdField.getId(), false);
                break;
            default:
                // A passing address clears any shown error and resets the flag to true, so a later
                // areAllFlagsTrue check can pass.
                CheckoutUiUtils.showError(this.userIdField, null);
                this.validityFlags.put(this.userIdField.getId(), true);
                isValid = true;
                break;
        }
        return isValid;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        final Bundle arguments = this.getArguments();
        // getArguments() must not be null here, or this line throws; the key comes from
        // decodeString called with table entries 11 and 22.
        this.email = arguments.getString(decodeString(ForgotPasswordCollectUserIdFragment.lookupBytes[11], ForgotPasswordCollectUserIdFragment.lookupBytes[22], ForgotPasswordCollectUserIdFragment.lookupBytes[22] - 5).intern());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final int index = lookupBytes[11] - 1;
        decodeString(index, index, -lookupBytes[6]).intern();
        CheckoutQueue.getInstance().submitPayload(AnalyticsEvent.FORGOT_PASSWORD_USER_ID_PAGE);
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.FORGOT_PASSWORD_USER_ID_VIEWED);
        // Inflating with a null parent means the layout's root layout parameters are not resolved
        // against a container.
        this.rootView = (ViewGroup)inflater.inflate(R.layout.visa_forgot_password_collect_user_id, null);
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        this.userIdField = (EditText)this.rootView.findViewById(R.id.et_forgotPassword_userId);
        this.hintText = (TextView)this.rootView.findViewById(R.id.tv_forgotPassword_hint);
        this.adviceText = (TextView)this.rootView.findViewById(R.id.tv_forgotPassword_adviceText);
        this.sendButton = (Button)this.rootView.findViewById(R.id.bt_forgotPassword_sendInstructions);
        // The error, alert and terms views are bound before clearErrorMessage and
        // clearAlertMessage run, so the clear calls have views to act on.
        this.bindErrorViews((View)this.rootView);
        this.bindAlertViews(this.rootView);
        this.bindTermsLinks(this.rootView);
        this.clearErrorMessage();
        this.clearAlertMessage();
        // The field starts valid so that areAllFlagsTrue is not blocked before the user has typed;
        // validateUserId overwrites the flag on send.
        this.validityFlags.put(this.userIdField.getId(), true);
        // Each listener keeps a reference to this fragment and calls back into it.
        this.sendButton.setOnClickListener(new SendInstructionsClickListener(this));
        this.userIdField.setOnEditorActionListener(new UserIdEditorActionListener(this));
        this.userIdField.setOnFocusChangeListener(new UserIdFocusChangeListener(this));
        this.userIdField.addTextChangedListener(new UserIdTextWatcher(this));
        this.setupBackNavigation(inflater);
        return (View)this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getActivity().setTitle((CharSequence)this.getString(R.string.acc_forgotPassword_title_collect_username));
        // The decor view announces a window state change so accessibility services pick up the new
        // title.
        this.getActivity().getWindow().getDecorView().sendAccessibilityEvent(32);
        this.userIdField.requestFocus();
    }

    /**
     * Shows the progress loader first; on a failed check the loader is hidden again, and after a
     * successful post it is left visible.
     */
    public final void sendInstructions() {
        final int index = ForgotPasswordCollectUserIdFragment.lookupBytes[11] - 1;
        decodeString(index, index | 0x1C, ForgotPasswordCollectUserIdFragment.decodeShift << 1).intern();
        VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
        this.clearErrorMessage();
        this.clearAlertMessage();
        // The stored address becomes the trimmed text, or an empty string, which validateUserId
        // then reports as EMPTY or INVALID.
        this.email = CheckoutUiUtils.trimOrEmpty(this.userIdField.getText().toString());
        this.validateUserId(this.email);
        // areAllFlagsTrue checks every entry in validityFlags, not only this field's entry.
        if (this.areAllFlagsTrue()) {
            EventBus.getDefault().post((Object)new ForgotPasswordSendInstructionsClickedEvent(this.email));
        }
        else {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        }
    }

    @Override
    public final String getScreenName() {
        return ForgotPasswordCollectUserIdFragment.CANONICAL_NAME;
    }

    @Override
    public final void onLeftNavClicked() {
        CheckoutQueue.getInstance().submitRequest(AnalyticsEvent.BACK_CLICKED);
        // Records the back click, then pops fragments back to CheckoutFragment.
        VisaActivity.getInstance().popTillThisFragment(CheckoutFragment.CANONICAL_NAME);
    }

    static
    {
        lookupBytes = new byte[] { 23, -93, 84, -21, -51, 16, -7, 12, 29, -35, -3, 1, 4, -1, 20, -15, 13, -4, 3, -3, 50, -39, 5, 8, -6, 8, 3, 4, 16, -11, 43, -25, -47, 3, 45, -45, 15, 6, -17, 17, 17, -17, 6, -16 };
        decodeShift = 9;
    }
}
