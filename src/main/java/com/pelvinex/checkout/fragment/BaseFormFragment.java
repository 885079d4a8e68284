/*
 * Base class for checkout form screens. It keeps per-field validity flags, tracks the focused
 * input and whether any field text has changed, and maintains floating hint labels and
 * accessibility descriptions for inputs. It also shows and clears an inline error or alert banner
 * and wires back navigation and the terms and privacy links. Subclasses must call bindErrorViews
 * or bindAlertViews before showError or showAlert can change anything on screen; until then a
 * message is only recorded. FocusChangeHandler feeds focusedView, and scrollListener clears focus
 * from that view once it scrolls out of sight.
 */
package com.pelvinex.checkout.fragment;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.queue.AnalyticsEvent;
import com.pelvinex.checkout.queue.CheckoutQueue;
import com.pelvinex.checkout.session.SessionManager;
import com.pelvinex.checkout.session.WebViewLauncher;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.LegalLink;
import com.pelvinex.checkout.widget.ClearableEditText;

@Instrumented
public abstract class BaseFormFragment extends Fragment implements TraceFieldInterface {

    /**
     * Static byte table read by decodeString, and indexed directly elsewhere in the class to
     * derive call arguments.
     */
    private static final byte[] obfuscatedBytes = {112, 31, 96, -42, 34, -4, 4, -8, 6, -6, -70, 71, 10, 4, -4, -76, 69, 6, 10, 3, -10, 6, -8, 15, 1, -82, 84, 2, -18, 20, -14, -42, -25, 44, -6, 14, 3, -83, 46, 39, -11, -44, -25, 46, 1, -2, 4, -81, 46, 39, -11, -44, -25, 38, -4, 11, -70, 78, -83, 71, 4, 6, -9, -67, 66, 14, 12, -88, 85, -14, 14, -4, 7, -67, 66, 3, -8, 14, -20, 3, 23, -88, 77, -2, 6, -2, 9, -82, 14, -12, 77, 4, 1, -3, 9, -82, 77, -2, 3, -5, -68, 87, -12, 11, -17, -1, 14, -10, 25, -9, 7, 0, -20, 22, -14, 14, -4, 7, -19, 18, 3, -8, 14, -20, 3, 23, -25, 14, 4, -11, 9, -11, 8, 10, 1, 6, -14, 14, -67, 75, -10, 0, -75, 78, -11, 25, -88, 79, 2, 6, -83, 73, -6, 22, -16, -68, 67, 4, 1, 10, -77, 74, 6, -10, 10, 10, -16, 2, 0, 19, 16, 1, -10, 6, -6, -70, 71, 10, 4, -4, -76, 85, -4, -78, 69, 6, 10, 3, 6, 11, -45, 50, -16, 14, 8, -50, 36, -3, 8, -7, -13, 12, 12, -2, -4, -67, 70, 14, 1, -2, 4, -81, 78, -11, 16, 1, -6, 6, -6, 13, -56, -25, 45, -16, 7, 7, -7, 10, 7, -83, 74, 11, -82, 79, 2, 6, -83, 66, 20, 1, -18, 3, 6, -2, 0, -67, 85, -4, -78, 66, 3, 18, -10, 14, -12, 12, 6, -76, -11, 83, -12, 2, 16, -1, -9, 6, -6, -70, 85, -4, -78, 84, -13, 16, 2, -4, -79, 73, 2, 6, 7};
    /**
     * Not final; used as an offset base by the decodeString calls in showError and bindTermsLinks.
     */
    private static int magicOffset = 174;
    private static final String className = BaseFormFragment.class.getName();
    private TextView errorMessageView;
    private TextView alertMessageView;
    /**
     * Last message passed to showError. Both clear methods reset it to null, so clearing an alert
     * also drops a recorded error.
     */
    private String pendingMessage;
    /**
     * Set through setInputEnabled(false). While true, FocusChangeHandler ignores focus events
     * entirely.
     */
    private boolean inputLocked;
    /**
     * Holds the last view reported as gaining focus. Losing focus never resets it; it is only
     * replaced by the next view that gains focus.
     */
    protected View focusedView;
    /**
     * Latched to true by trackTextChange and never reset in this class.
     */
    protected boolean textChanged;
    private ImageView errorIconView;
    /**
     * Copied from textChanged when a terms or privacy link is clicked. It is a Boolean, so it
     * stays null until the first click.
     */
    protected Boolean textChangedSnapshot;
    /**
     * Keyed by caller-chosen ints. The form counts as valid only when every stored value is true.
     */
    protected final SparseBooleanArray validityFlags = new SparseBooleanArray();
    private ImageView alertIconView;
    /**
     * Not registered here; a subclass has to add it to a ViewTreeObserver itself for it to run.
     */
    protected ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

        /**
         * Removes focus from the focused view once it is no longer visible within this fragment's view.
         */
        @Override
        public final void onScrollChanged() {
            // isViewVisibleIn already returns false for a null target, so the null check is what
            // stops clearFocus from being called on null.
            if (!isViewVisibleIn(getView(), focusedView) && focusedView != null) {
                focusedView.clearFocus();
            }
        }
    };

    public static VisaActivity getVisaActivity() {
        return VisaActivity.getInstance();
    }

    /**
     * Decodes a string from the encoded byte table.
     */
    private static String decodeString(int length, int offset, int seed) {
        // Because index is incremented before each read, the first table entry read is 222 -
        // offset. An offset that points outside the table throws ArrayIndexOutOfBoundsException.
        int index = 221 - offset;
        int size = length + 1;
        byte[] source = obfuscatedBytes;
        byte[] decoded = new byte[size];
        int last = size - 1;
        // Output is length + 1 bytes. The first byte is seed + 32, and each later byte adds the
        // next table entry minus 1. For example, length 2 produces three bytes from two table
        // reads.
        int value = seed + 32;
        int position = 0;
        while (true) {
            index++;
            decoded[position] = (byte) value;
            int next = position + 1;
            // The stop check comes after the write, so the last byte is stored without reading a
            // further table entry.
            if (position == last) {
                // The high-byte constructor with 0 maps each byte to a char in 0–255, so negative
                // bytes become 128–255.
                return new String(decoded, 0).intern();
            }
            value = source[index] + value - 1;
            position = next;
        }
    }

    public BaseFormFragment() {
    }

    /**
     * Returns false if either view is null. Otherwise the result comes from getLocalVisibleRect,
     * which overwrites rect and reports whether any part of target is visible.
     */
    protected static boolean isViewVisibleIn(View parent, View target) {
        boolean visible = false;
        if (!(parent == null || target == null)) {
            Rect rect = new Rect();
            parent.getHitRect(rect);
            if (target.getLocalVisibleRect(rect)) {
                visible = true;
            }
        }
        return visible;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStopped in onStop, so the application state monitor sees this
        // fragment's start and stop as activity transitions. Keep both calls in place.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    /**
     * Required by TraceFieldInterface; no trace is kept.
     */
    @Override
    public void _nr_setTrace(com.newrelic.agent.android.tracing.Trace trace) {
    }

    protected final boolean isFormValid() {
        return areAllFlagsTrue();
    }

    protected final boolean areAllFlagsTrue() {
        StringBuilder stringBuilder = new StringBuilder();
        int i = obfuscatedBytes[4] - 1;
        stringBuilder.append(decodeString(i, i, (int) obfuscatedBytes[151])).append(this.validityFlags);
        // Returns false at the first false value. An empty array means no field has registered, so
        // the form counts as valid. For example, {1: true, 2: false} returns false at index 1.
        for (int index = 0; index < this.validityFlags.size(); index++) {
            if (!this.validityFlags.valueAt(index)) {
                return false;
            }
        }
        return true;
    }

    protected final boolean isInputLocked() {
        return this.inputLocked;
    }

    /**
     * Returns the field's trimmed text and, as a side effect, latches textChanged the first time
     * that text differs from initial.
     */
    protected final String trackTextChange(EditText source, String initial) {
        // A null initial is compared as "", so any non-empty field text marks a change.
        if (initial == null) {
            initial = "";
        }
        String val = CheckoutUiUtils.getTrimmedText(source);
        // Once textChanged is true, the comparison is skipped entirely.
        if (!this.textChanged && !initial.equals(val)) {
            byte b = obfuscatedBytes[29];
            int i = b | 33;
            decodeString(b, i, i - 2);
            this.textChanged = true;
        }
        return val;
    }

    protected final void setupBackNavigation(LayoutInflater inflater) {
        // Writes to the activity singleton, replacing any earlier nav-left text and listener, so
        // the most recently set-up fragment wins.
        VisaActivity.getInstance().setNavLeftText(inflater.getContext().getResources().getString(R.string.tv_header_back), true);
        final BaseFormFragment fragment = this;
        VisaActivity.getInstance().setNavLeftListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                fragment.onLeftNavClicked();
            }
        });
    }

    protected final void bindErrorViews(View rootView) {
        // Both views must be found for showError and clearErrorMessage to touch the screen; a
        // missing id leaves them as record-only.
        this.errorMessageView = (TextView) rootView.findViewById(R.id.tvServerSideError_Message);
        this.errorIconView = (ImageView) rootView.findViewById(R.id.ivErrorIcon);
    }

    protected final void setFocusedView(View view, boolean focused) {
        // Focus loss is ignored, so the old view stays referenced and scrollListener can still
        // clear it.
        if (focused) {
            this.focusedView = view;
        }
    }

    protected final void bindAlertViews(ViewGroup rootView) {
        this.alertMessageView = (TextView) rootView.findViewById(R.id.tvServerSideAlert_Message);
        this.alertIconView = (ImageView) rootView.findViewById(R.id.ivAlertIcon);
    }

    /**
     * The immediately flag acts as the focused state. While it is set, the label uses the focused
     * style and the field hint switches to the clear hint. A resource id of zero or less yields
     * "".
     */
    protected final void updateHintLabel(EditText editText, TextView hintLabel, int hintStringResId, int clearHintStringResId, boolean immediately) {
        String hintText;
        String clearHintText;
        String contentDescription;
        // getString needs an attached fragment, and 0 is View.VISIBLE, so detached fragments and
        // invisible or gone fields are skipped.
        if (!isAdded() || editText == null || editText.getVisibility() != 0) {
            decodeString(59, obfuscatedBytes[111], (int) obfuscatedBytes[53]);
            return;
        }
        boolean fieldEmpty = TextUtils.isEmpty(CheckoutUiUtils.getTrimmedText(editText));
        hintLabel.setTextAppearance(VisaActivity.getInstance(), immediately ? R.style.VisaCheckoutHintLabelFocused : R.style.VisaCheckoutHintLabel);
        // The label shows while focused or when the field has text; an empty, unfocused field
        // relies on its own hint instead.
        hintLabel.setVisibility((immediately || !fieldEmpty) ? 0 : View.INVISIBLE);
        if (hintStringResId > 0) {
            hintText = getString(hintStringResId);
        } else {
            hintText = "";
        }
        if (clearHintStringResId > 0) {
            clearHintText = getString(clearHintStringResId);
        } else {
            clearHintText = "";
        }
        editText.setHint(immediately ? clearHintText : hintText);
        hintLabel.setText(hintText);
        if (editText.getContentDescription() != null) {
            contentDescription = editText.getContentDescription().toString();
        } else {
            contentDescription = "";
        }
        // This method writes the content description itself, so later calls find it non-empty and
        // reuse the first value. Changing hint ids afterwards does not change the description
        // unless the first result was empty.
        if (TextUtils.isEmpty(editText.getContentDescription())) {
            if (!TextUtils.isEmpty(clearHintText)) {
                byte b = obfuscatedBytes[111];
                hintText = hintText + decodeString(b, b | 53, (int) obfuscatedBytes[111]) + clearHintText;
            }
        } else {
            hintText = contentDescription;
        }
        editText.setContentDescription(hintText);
        editText.setTag(hintText);
    }

    /**
     * Same flow as updateHintLabel, but it takes strings rather than resource ids. Emptiness here
     * is tested on the untrimmed text.
     */
    protected final void updateClearableHintLabel(ClearableEditText editText, TextView hintLabel, String hintText, String clearHintText, boolean immediately) {
        String contentDescription;
        String description;
        if (!isAdded() || editText == null || editText.getVisibility() != 0) {
            decodeString(59, obfuscatedBytes[111], (int) obfuscatedBytes[53]);
            return;
        }
        boolean fieldEmpty = TextUtils.isEmpty(editText.getText());
        hintLabel.setTextAppearance(VisaActivity.getInstance(), immediately ? R.style.VisaCheckoutHintLabelFocused : R.style.VisaCheckoutHintLabel);
        hintLabel.setVisibility((immediately || !fieldEmpty) ? 0 : View.INVISIBLE);
        // Only hintText is defaulted. A null clearHintText passes straight to setHint and counts
        // as empty below, so the description falls back to hintText alone.
        if (hintText == null) {
            hintText = "";
        }
        editText.setHint(immediately ? clearHintText : hintText);
        hintLabel.setText(hintText);
        if (editText.getContentDescription() != null) {
            // The cast requires any stored description to be a String.
            contentDescription = (String) editText.getContentDescription();
        } else {
            contentDescription = null;
        }
        if (TextUtils.isEmpty(editText.getContentDescription())) {
            if (!TextUtils.isEmpty(clearHintText)) {
                byte b = obfuscatedBytes[111];
                description = hintText + decodeString(b, b | 53, (int) obfuscatedBytes[111]) + clearHintText;
            } else {
                description = hintText;
            }
        } else {
            description = contentDescription;
        }
        editText.setContentDescription(description);
        editText.setTag(description);
    }

    public abstract String getScreenName();

    public abstract void onLeftNavClicked();

    public void showError(String message) {
        decodeString(obfuscatedBytes[12], magicOffset + 5, (int) (obfuscatedBytes[53] - 1));
        // The loader is hidden first, so the message is not left behind a progress indicator.
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        if (!(this.errorMessageView == null || this.errorIconView == null)) {
            this.errorIconView.setVisibility(0);
            this.errorMessageView.setVisibility(0);
            this.errorMessageView.setText(message);
            // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, which prompts screen readers to
            // announce the new message.
            this.errorMessageView.sendAccessibilityEvent(32);
        }
        // Recorded even when the banner views are unbound.
        this.pendingMessage = message;
    }

    public final void showAlert(String message) {
        decodeString(obfuscatedBytes[12], 189, 33);
        // Unlike showError, this does not record pendingMessage, and it cannot be overridden.
        VisaActivity.getInstance().setProgressBarLoaderVisibility(false);
        if (!(this.alertMessageView == null || this.alertIconView == null)) {
            this.alertIconView.setVisibility(0);
            this.alertMessageView.setVisibility(0);
            this.alertMessageView.setText(message);
            this.alertMessageView.sendAccessibilityEvent(32);
        }
    }

    protected final void handleError(String message) {
        // Only an exact match with the error_ofac_deny string goes to the session-expiry path;
        // null or empty messages still go to showError.
        if (TextUtils.isEmpty(message) || !message.equals(getString(R.string.error_ofac_deny))) {
            showError(message);
        } else {
            SessionManager.getInstance().onSessionExpired(message);
        }
    }

    protected final void bindTermsLinks(View rootView) {
        // Each link falls back to an alternate id. If either link is missing, neither gets a
        // listener.
        TextView hiddenTermsLink = (TextView) rootView.findViewById(R.id.tv_terms_link);
        if (hiddenTermsLink == null) {
            hiddenTermsLink = (TextView) rootView.findViewById(R.id.tv_terms_link_rc);
        }
        TextView hiddenPrivacyLink = (TextView) rootView.findViewById(R.id.tv_privacy_link);
        if (hiddenPrivacyLink == null) {
            hiddenPrivacyLink = (TextView) rootView.findViewById(R.id.tv_privacy_link_rc);
        }
        if (hiddenTermsLink == null || hiddenPrivacyLink == null) {
            decodeString(116, magicOffset - 5, (int) obfuscatedBytes[196]);
            return;
        }
        final BaseFormFragment fragment = this;
        hiddenTermsLink.setOnClickListener(new View.OnClickListener() {
            private static final byte[] encodedBytes = {22, -2, -110, 50, -16, -12, 6, -5, 84, -75, 4, -4, 4, 76, -66, -8, 4,
                    7, -7, 7, 2, 69, -12, 14, -84, 4, 7, 77, -72, -9, 58, 27};

            @Override
            public final void onClick(View v) {
                // Clears any inline error and snapshots textChanged before the web view opens.
                fragment.clearErrorMessage();
                decodeString(0x1D, 0xDA, (int) obfuscatedBytes[191] + 1);
                fragment.textChangedSnapshot = fragment.textChanged;
                // The URL follows the session locale at click time, not at bind time.
                String baseUrl = LegalLink.TERMS.getUrl(CheckoutSession.getInstance().getLocale());
                String tag = className;
                byte[] source = encodedBytes;
                byte[] decoded = new byte[29];
                int index = 4;
                int value = 84;
                int position = 0;
                while (true) {
                    int next = position + 1;
                    decoded[position] = (byte) value;
                    if (next == 29) {
                        new String(decoded, 0).intern();
                        // The click is logged before the page opens. openUrl is static, so the
                        // getInstance call only initializes the singleton.
                        CheckoutQueue.getInstance().logEvent(AnalyticsEvent.TERMS_LINK_CLICKED);
                        WebViewLauncher.getInstance();
                        WebViewLauncher.openUrl(baseUrl, null, null);
                        return;
                    }
                    value = value - source[index] + 1;
                    index++;
                    position = next;
                }
            }
        });
        final BaseFormFragment fragment2 = this;
        hiddenPrivacyLink.setOnClickListener(new View.OnClickListener() {
            private static final byte[] encodedBytes = {80, -25, 35, -72, 36, -7, 15, -19, 4, 24, -87, 78, -1, 7, -1, -73, 69,
                    11, -1, -4, 10, -4, 1, -66, 15, -11, 87, -1, -4, -74, 75, 12, -55, -24};

            @Override
            public final void onClick(View v) {
                // Same order as the terms listener: clear the error, snapshot the flag, then
                // resolve the privacy URL for the current locale.
                fragment2.clearErrorMessage();
                decodeString(0x1D, 0xDA, (int) obfuscatedBytes[191] + 1);
                fragment2.textChangedSnapshot = fragment2.textChanged;
                String baseUrl = LegalLink.PRIVACY.getUrl(CheckoutSession.getInstance().getLocale());
                String tag = className;
                int shift = encodedBytes[22] - 1;
                int position = -1;
                byte[] source = encodedBytes;
                int index = 4 - shift * 3;
                int size = 31 - shift * 3;
                int value = shift * 2 + 80;
                byte[] decoded = new byte[size];
                int last = size - 1;
                while (true) {
                    position++;
                    decoded[position] = (byte) value;
                    if (position == last) {
                        new String(decoded, 0).intern();
                        // Logs a separate analytics event so terms and privacy clicks can be told
                        // apart.
                        CheckoutQueue.getInstance().logEvent(AnalyticsEvent.PRIVACY_LINK_CLICKED);
                        WebViewLauncher.getInstance();
                        WebViewLauncher.openUrl(baseUrl, null, null);
                        return;
                    }
                    byte b = source[index];
                    index++;
                    value = value + b - 2;
                }
            }
        });
    }

    /**
     * An inner class, so each handler is bound to the fragment that created it. Subclasses
     * implement onFieldFocusChanged rather than onFocusChange.
     */
    public abstract class FocusChangeHandler implements View.OnFocusChangeListener {

        private BaseFormFragment owner;

        protected FocusChangeHandler() {
            this.owner = BaseFormFragment.this;
        }

        public abstract void onFieldFocusChanged(View view, boolean hasFocus);

        @Override // android.view.View.OnFocusChangeListener
        public final void onFocusChange(View v, boolean hasFocus) {
            // While input is locked, focus is neither recorded nor forwarded.
            if (!this.owner.isInputLocked()) {
                this.owner.setFocusedView(v, hasFocus);
                // Focus is recorded even when the fragment is hidden, but the subclass hook runs
                // only while it is visible.
                if (this.owner.isVisible()) {
                    onFieldFocusChanged(v, hasFocus);
                }
            }
        }
    }

    public final void setInputEnabled(boolean enabled) {
        // Stored inverted, so the default false means input is enabled.
        this.inputLocked = !enabled;
    }

    public final void clearErrorMessage() {
        if (!(this.errorMessageView == null || this.errorIconView == null)) {
            // 8 is View.GONE, so the banner releases its layout space instead of leaving a blank
            // gap.
            this.errorMessageView.setVisibility(8);
            this.errorIconView.setVisibility(8);
        }
        this.pendingMessage = null;
    }

    public final void clearAlertMessage() {
        if (!(this.alertMessageView == null || this.alertIconView == null)) {
            this.alertMessageView.setVisibility(8);
            this.alertIconView.setVisibility(8);
        }
        this.pendingMessage = null;
    }
}
