/*
 * One form serves two tabs, and the tab field decides what the screen does: showTab switches the
 * title, the button text and the phone link, then updates the buttons. Validity of the user id and
 * of the mobile number is kept in focusFlags, keyed by each field's view id. updateButtons
 * combines the user id's flag with a non-empty password to enable the main button. The static
 * helpers take the fragment as an argument and change its fields directly. On submit, the LOGIN
 * tab calls LoginEventHandler.login. The PROFILE tab first checks the user id and the CPF, then
 * marks the session as a new-user flow and calls SignUpResponseParser.signUp.
 */
package com.pelvinex.checkout.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.session.LoginEventHandler;
import com.pelvinex.checkout.session.SignUpResponseParser;
import com.pelvinex.checkout.utils.AddressValidator;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.utils.VisaLocale;

import java.util.List;

/**
 * The create-account screen (R.layout.visa_fragment_create_account). Two tabs: LOGIN signs in an
 * existing account with its user id and password; PROFILE creates one for the user id (an email,
 * or a mobile number of the chosen country). A Brazilian locale also asks for the CPF.
 */
public class CreateAccountFragment extends BaseFormFragment {

    public static final String CANONICAL_NAME = CreateAccountFragment.class.getCanonicalName();
    static final String keyPrefix = CreateAccountFragment.class.getSimpleName();

    /** The part of the screen shown. */
    enum Tab {
        LOGIN,
        PROFILE
    }

    /**
     * Starts on PROFILE, so the screen first opens as account creation.
     */
    Tab tab = Tab.PROFILE;
    Context context;
    View rootView;
    ScrollView scrollView;
    View targetView;
    View expandContainer;
    /**
     * Maps a field's view id to whether its value passed its last check; a field never checked
     * reads as false through get(id, false).
     */
    final SparseBooleanArray focusFlags = new SparseBooleanArray();
    EditText usernameField;
    String username;
    EditText usernamePhoneField;
    TextView usernamePhoneLabel;
    String usernamePhone;
    EditText cpfField;
    private EditText passwordField;
    private View phoneContainer;
    private Button createButton;
    /**
     * US is only the starting value; onCreateView replaces it with the country of the session or
     * default locale.
     */
    private CountryCode country = CountryCode.US;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.visa_fragment_create_account, container, false);
        bindErrorViews(rootView);
        scrollView = (ScrollView) rootView.findViewById(R.id.sv_container);
        usernameField = (EditText) rootView.findViewById(R.id.etCreateAccountUsernameEmail);
        usernamePhoneField = (EditText) rootView.findViewById(R.id.etCreateAccountUsernamePhoneNumber);
        usernamePhoneLabel = (TextView) rootView.findViewById(R.id.tvCreateAccountUsernamePhoneNumberHint);
        phoneContainer = rootView.findViewById(R.id.createAccountUsernamePhoneNumberContainer);
        passwordField = (EditText) rootView.findViewById(R.id.etCreateAccountPassword);
        cpfField = (EditText) rootView.findViewById(R.id.etCreateAccountCpf);
        expandContainer = rootView.findViewById(R.id.rlCreateAccountUsernamePreferencesContainer);
        targetView = expandContainer;
        createButton = (Button) rootView.findViewById(R.id.btCreateAccount);
        CheckoutUiUtils.setPasswordTransform(passwordField);

        // Falls back to VisaLocale.getDefault when the session has no locale.
        VisaLocale locale = CheckoutSession.getInstance().getLocale() != null ? CheckoutSession.getInstance().getLocale() : VisaLocale.getDefault();
        country = locale.getCountry();
        Spinner localePicker = (Spinner) rootView.findViewById(R.id.spCreateAccountCountryPicker);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.visa_global_drop_down);
        // The spinner lists the sorted locales by display name and preselects the current locale,
        // matched with ==; if nothing matches, the first entry stays selected.
        VisaLocale[] locales = VisaLocale.getSortedLocales();
        int selected = 0;
        for (int i = 0; i < locales.length; i++) {
            adapter.add(locales[i].toLocale().getDisplayName());
            if (locales[i] == locale) {
                selected = i;
            }
        }
        localePicker.setAdapter(adapter);
        localePicker.setSelection(selected);
        localePicker.setOnItemSelectedListener(new LocaleSpinnerListener(this));

        usernameField.addTextChangedListener(new UsernameTextWatcher(this));
        usernamePhoneField.setOnFocusChangeListener(new UsernameFocusListener(this));
        rootView.findViewById(R.id.tvCreateAccountUsePhoneNumberLink).setOnClickListener(new ExpandClickListener(this));
        rootView.findViewById(R.id.tvCreateAccountCancel).setOnClickListener(new LoginTabClickListener(this));
        rootView.findViewById(R.id.tvCreateAccountNext).setOnClickListener(new ProfileTabClickListener(this));
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Re-evaluating on each password change keeps the button's state in step with whether a
        // password is present.
        passwordField.addTextChangedListener(new com.pelvinex.checkout.utils.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable editable) {
                updateButtons();
            }
        });
        // Applies the initial PROFILE tab before the view is returned.
        showTab(this);
        setupBackNavigation(inflater);
        return rootView;
    }

    final boolean isLoginMode() {
        return tab == Tab.LOGIN;
    }

    /**
     * Shows the user id's first problem on its field; an empty result means it can be used.
     */
    final void validateUsername(String value) {
        // AddressValidator returns a list of messages for the current country: an empty list marks
        // the id valid and clears the field error, otherwise only the first message is shown.
        List<String> errors = AddressValidator.validate(context, value, getCountry(this));
        boolean valid = errors.isEmpty();
        focusFlags.put(usernameField.getId(), valid);
        CheckoutUiUtils.setFieldError(usernameField, valid ? null : errors.get(0));
    }

    final void updateButtons() {
        // On LOGIN any non-blank id is enough (for example "  " trims to empty and keeps the
        // button disabled); on PROFILE the id must have passed validateUsername, and a field never
        // validated counts as invalid.
        boolean idGiven = isLoginMode() ? !TextUtils.isEmpty(CheckoutUiUtils.getTrimmedText(usernameField))
                : focusFlags.get(usernameField.getId(), false);
        createButton.setEnabled(idGiven && !TextUtils.isEmpty(CheckoutUiUtils.getPlainText(passwordField)));
    }

    static CountryCode getCountry(CreateAccountFragment fragment) {
        return fragment.country;
    }

    static void setCountry(CreateAccountFragment fragment, CountryCode country) {
        fragment.country = country;
    }

    /** The locale changed: a typed mobile number is read again for the new country. */
    static void onCountryChanged(CreateAccountFragment fragment) {
        // A stored mobile number is normalized for the new country and checked again; with none
        // typed, only the buttons are refreshed.
        if (!TextUtils.isEmpty(fragment.usernamePhone)) {
            validateUsernamePhone(fragment, CheckoutUiUtils.normalizePhone(fragment.usernamePhone, fragment.country));
        }
        fragment.updateButtons();
    }

    /** Checks the mobile number typed beside the email. */
    static void validateUsernamePhone(CreateAccountFragment fragment, String phone) {
        // The number is stored even when invalid; its flag sits under the phone field's id and is
        // not read by updateButtons.
        fragment.usernamePhone = phone;
        boolean valid = AddressValidator.validatePhone(phone, fragment.country) == AddressValidator.CardBrandConstant.VALID;
        fragment.focusFlags.put(fragment.usernamePhoneField.getId(), valid);
        CheckoutUiUtils.setFieldError(fragment.usernamePhoneField, valid ? null : fragment.getString(R.string.tv_add_address_phone_invalid_error));
    }

    /** Opens the rest of the form once a user id is typed, and scrolls to it. */
    static void expandPreferences(CreateAccountFragment fragment) {
        // The container is made visible before the animation starts so that the slide plays on a
        // shown view.
        fragment.expandContainer.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(fragment.context, R.anim.slide_in_to_out);
        animation.setAnimationListener(new ScrollAnimationListener(fragment));
        fragment.expandContainer.startAnimation(animation);
    }

    /** The mobile-number link shows or hides the mobile number. */
    static void togglePhoneNumber(CreateAccountFragment fragment) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the next click
        // shows the container.
        boolean show = fragment.phoneContainer.getVisibility() != View.VISIBLE;
        fragment.phoneContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            fragment.usernamePhoneField.requestFocus();
        }
    }

    /** Shows the chosen tab. */
    static void showTab(CreateAccountFragment fragment) {
        // LOGIN hides the phone entry and clears the user id error; PROFILE re-checks any stored
        // username, so an id typed on the other tab gets its error and flag back.
        boolean login = fragment.isLoginMode();
        ((TextView) fragment.rootView.findViewById(R.id.tvCreateAccountTitle)).setText(login ? R.string.sin_tvSignInTitleSignIn : R.string.cac_tvCreateAccountTitle);
        fragment.createButton.setText(login ? R.string.sin_btSignIn : R.string.cac_btCreateAccount);
        fragment.rootView.findViewById(R.id.tvCreateAccountUsePhoneNumberLink).setVisibility(login ? View.GONE : View.VISIBLE);
        if (login) {
            fragment.phoneContainer.setVisibility(View.GONE);
            CheckoutUiUtils.setFieldError(fragment.usernameField, null);
        } else if (!TextUtils.isEmpty(fragment.username)) {
            fragment.validateUsername(fragment.username);
        }
        fragment.clearErrorMessage();
        fragment.updateButtons();
    }

    private void submit() {
        clearErrorMessage();
        username = CheckoutUiUtils.getTrimmedText(usernameField);
        String password = CheckoutUiUtils.getPlainText(passwordField);
        VisaActivity.getInstance().showOrHideKeyboard(rootView, false);
        // The login path does no local validation beyond what updateButtons already required.
        if (isLoginMode()) {
            VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
            LoginEventHandler.getInstance().login(getActivity(), username, password);
            return;
        }
        // The id is validated again because the text may have changed since the last check.
        validateUsername(username);
        if (!focusFlags.get(usernameField.getId(), false)) {
            return;
        }
        // The CPF is required only while its field is shown on screen, and only emptiness is
        // checked.
        if (cpfField.isShown() && TextUtils.isEmpty(CheckoutUiUtils.getTrimmedText(cpfField))) {
            CheckoutUiUtils.setFieldError(cpfField, getString(R.string.pi_error_brazil_cpf_missing));
            return;
        }
        // The user id is stored as the session user's access token and the session is flagged as a
        // new-user flow before sign-up is called, with null for its last two arguments.
        CheckoutSession.getInstance().getUser().setAccessToken(username);
        CheckoutSession.getInstance().setNewUserFlow(true);
        VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
        SignUpResponseParser.getInstance().signUp(context, username, null, null);
    }

    @Override
    public String getScreenName() {
        return CANONICAL_NAME;
    }

    @Override
    public void onLeftNavClicked() {
        // Back goes one step down the activity's stack.
        VisaActivity.getInstance().popBackOnce();
    }
}
