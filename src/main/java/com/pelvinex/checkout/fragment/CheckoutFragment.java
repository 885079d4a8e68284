/*
 * Builds the sign-in form and pre-fills the user id passed to newInstance. The sign-in button
 * checks the inputs locally, hides the keyboard, shows the progress loader and hands the
 * credentials to LoginEventHandler.login. Errors reach the screen in two ways: as LoginFailedEvent
 * on the default EventBus, which the fragment receives only between onResume and onPause, or as
 * the session's pending error, which is shown on each resume. The forgot-password and sign-up
 * links only post events to EventBusHolder.AnalyticsTracker.
 */
package com.pelvinex.checkout.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.bus.EventBusHolder;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.event.login.ForgotPasswordEvent;
import com.pelvinex.checkout.event.login.LoginFailedEvent;
import com.pelvinex.checkout.event.signinsignup.LaunchSignUpScreenEvent;
import com.pelvinex.checkout.session.LoginEventHandler;
import com.pelvinex.checkout.utils.AddressValidator;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

import de.greenrobot.event.EventBus;

/**
 * The sign-in screen (R.layout.visa_fragment_signin): user id and password, sign in, forgotten
 * password and a link to sign up. Sign-in goes through LoginEventHandler.login; its failures come
 * back as LoginFailedEvent.
 */
public class CheckoutFragment extends BaseFormFragment {

    public static final String CANONICAL_NAME = CheckoutFragment.class.getCanonicalName();
    public static final String CHECKOUT_TAG = CANONICAL_NAME;
    /**
     * Key under which newInstance stores the user id and onCreateView reads it back.
     */
    private static final String ARG_USER_ID = "userId";

    /**
     * Holds the last trimmed user id, or the pre-filled one before any sign-in attempt.
     */
    String username;
    String password;
    EditText usernameField;
    EditText passwordField;
    TextView usernameHint;
    TextView passwordHint;
    /**
     * Read only in onCreateView, so setTitleId must be called before the view is created to have
     * any effect.
     */
    private int titleId;

    public static CheckoutFragment newInstance(String userId) {
        CheckoutFragment fragment = new CheckoutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The screen's title (R.id.tvSignInTitle) when it is opened from another screen; 0 keeps the
     * layout's own.
     */
    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visa_fragment_signin, container, false);
        bindErrorViews(rootView);
        // Resource ids are positive, so the default 0 leaves the layout's title untouched.
        if (titleId > 0) {
            ((TextView) rootView.findViewById(R.id.tvSignInTitle)).setText(titleId);
        }
        usernameField = (EditText) rootView.findViewById(R.id.etSignInUsername);
        passwordField = (EditText) rootView.findViewById(R.id.etSignInPassword);
        usernameHint = (TextView) rootView.findViewById(R.id.tvSignInUsernameHint);
        passwordHint = (TextView) rootView.findViewById(R.id.tvSignInPasswordHint);
        // Arguments are null when the fragment was built without newInstance; a null or empty id
        // leaves the field blank.
        String userId = getArguments() == null ? null : getArguments().getString(ARG_USER_ID);
        if (!TextUtils.isEmpty(userId)) {
            username = userId;
            usernameField.setText(userId);
        }
        usernameField.setOnFocusChangeListener(new UsernameFocusChangeListener(this));
        passwordField.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
        ((Button) rootView.findViewById(R.id.btSignIn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        rootView.findViewById(R.id.tvSignInForgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the trimmed user id as typed, which may be empty; nothing is validated
                // first.
                EventBusHolder.AnalyticsTracker.post(new ForgotPasswordEvent(CheckoutUiUtils.getTrimmedText(usernameField)));
            }
        });
        rootView.findViewById(R.id.tvSignInGoToSignUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHolder.AnalyticsTracker.post(new LaunchSignUpScreenEvent());
            }
        });
        // The left nav button reads Cancel and leads to onLeftNavClicked, which asks the activity
        // to confirm exit.
        VisaActivity.getInstance().setNavLeftText(getString(R.string.bt_cancel), false);
        VisaActivity.getInstance().setNavLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftNavClicked();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice, which greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The pending error is only read here, so it is shown again on every resume for as long as
        // the session keeps it.
        String error = CheckoutSession.getInstance().getPendingError();
        if (!TextUtils.isEmpty(error)) {
            showError(error);
        }
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so login failures are not delivered while the
        // screen is paused.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * greenrobot EventBus calls this method on the main thread because of its onEventMainThread
     * name; the event carries a string resource id.
     */
    public void onEventMainThread(LoginFailedEvent event) {
        showError(getString(event.getErrorResourceId()));
    }

    /**
     * Shows a message from the session handlers in the screen's error area.
     */
    public void showMessage(String message) {
        showError(message);
    }

    private void signIn() {
        clearErrorMessage();
        username = CheckoutUiUtils.getTrimmedText(usernameField);
        // The password is taken as typed, so leading and trailing spaces are kept, unlike the user
        // id.
        password = String.valueOf(passwordField.getText());
        // Short-circuit order means the password is checked only after the user id passes, so at
        // most one error is shown.
        if (!isUserIdValid(this, username) || !validatePassword(password)) {
            return;
        }
        VisaActivity.getInstance().showOrHideKeyboard(passwordField, false);
        VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
        LoginEventHandler.getInstance().login(getActivity(), username, password);
    }

    /**
     * The user id is an email address or a phone number.
     */
    static boolean isUserIdValid(CheckoutFragment fragment, String userId) {
        // Accepts an email that AddressValidator marks VALID, or any text holding at least seven
        // digits once non-digits are stripped; for example "555-1234" gives 5551234 (7 digits,
        // valid), while "12-34" gives 1234 (invalid).
        boolean valid = !TextUtils.isEmpty(userId)
                && (AddressValidator.validateEmail(userId) == AddressValidator.CardBrandConstant.VALID
                || userId.replaceAll("[^0-9]", "").length() >= 7);
        if (!valid) {
            // An empty id shows the required message; a non-empty but unusable one shows the
            // invalid message.
            fragment.showError(fragment.getString(TextUtils.isEmpty(userId)
                    ? R.string.username_required_error : R.string.sin_sup_username_invalid_error));
        }
        return valid;
    }

    boolean validatePassword(String value) {
        if (TextUtils.isEmpty(value)) {
            showError(getString(R.string.error_password_required));
            return false;
        }
        return true;
    }

    @Override
    public String getScreenName() {
        return CANONICAL_NAME;
    }

    @Override
    public void onLeftNavClicked() {
        VisaActivity.getInstance().confirmExit();
    }
}
