package com.pelvinex.checkout.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.data.CheckoutSession;
import com.pelvinex.checkout.session.AddressSaveController;
import com.pelvinex.checkout.utils.AddressValidator;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.utils.CountryCode;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.PaymentDetails;

import java.util.Locale;

/**
 * The add/edit address form (R.layout.visa_fragment_add_address). Its listeners are the separate
 * *FocusListener / *TextWatcher classes of this package. The field names are the ones those
 * listeners use; each stands for one view of the form:
 * city = first name, lastName = last name, phone = address line 1, addressLine2 = line 2,
 * email = line 3 (shown for NZ), firstName = city, name = state (hidden for NZ),
 * postalCode = postal code, addressPhone = phone number. config is the chosen country.
 * On Done the form is written into the session's billing or shipping details, with the field
 * pairing of AddressMapper.convertAddress and AddressVerificationNoSuggestionFragment (name in
 * state, line 1 in zipCode, line 2 in phone, line 3 in country, city in firstName, state in
 * lastName, postal code in address, phone in cardNumber, country code in email), and saved
 * through AddressSaveController.
 */
public class AddressFragmentFactory extends BaseFormFragment {

    /**
     * Returned by getScreenName as this screen's identifier.
     */
    public static final String CANONICAL_NAME = AddressFragmentFactory.class.getCanonicalName();
    /**
     * Holds the AddressSourceType constant's name; onCreateView turns it back into the enum with
     * valueOf.
     */
    private static final String ARG_SOURCE = "source";
    /**
     * Present only when the form was opened through newEditInstance.
     */
    private static final String ARG_EDIT_TOKEN = "editToken";

    /** Which address the form adds: the card's billing address, a shipping address, or neither. */
    public enum AddressSourceType {
        /**
         * The default when no argument is given; submitAddress sends it to the billing address,
         * just like BILLING.
         */
        NONE,
        BILLING,
        SHIPPING,
        /**
         * submitAddress picks this whenever an edit token exists, overriding source, and routes it
         * to the shipping address.
         */
        ENTERED
    }

    private View rootView;
    private AddressSourceType source = AddressSourceType.NONE;
    /**
     * Null means add mode; non-null selects the edit title and the ENTERED save target.
     */
    private String editToken;
    /**
     * Set directly by newInstance rather than through the Bundle; when it is null, fillFrom leaves
     * the form empty.
     */
    private PaymentDetails prefill;
    private Button doneButton;
    private CheckBox preferredBox;
    boolean isLoggedIn;
    /**
     * Starts as US; fillFrom may replace it from the prefill, and applyCountry sets it on every
     * change.
     */
    CountryCode config = CountryCode.US;
    /**
     * The spinner is filled in this order, so spinner position i is countries[i], which is also
     * that constant's ordinal.
     */
    final CountryCode[] countries = CountryCode.values();

    /**
     * Each view of the form comes as an input, its hint label and the last text read from it;
     * validators and updateDoneButton read the String, not the view.
     */
    EditText cityField;
    TextView cityLabel;
    String city;
    EditText lastNameField;
    TextView lastNameLabel;
    String lastName;
    EditText phoneField;
    TextView phoneLabel;
    String phone;
    EditText addressLine2Field;
    TextView addressLine2Label;
    /**
     * Clicks go to ClearButtonClickListener; onClearClicked hides this view.
     */
    View addressLine2Hint;
    String addressLine2;
    EditText emailField;
    TextView emailLabel;
    String email;
    EditText firstNameField;
    TextView firstNameLabel;
    String firstName;
    EditText nameField;
    TextView nameLabel;
    String name;
    EditText postalCodeField;
    TextView postalCodeLabel;
    String postalCode;
    EditText addressPhoneField;
    TextView addressPhoneLabel;
    String addressPhone;

    /**
     * The enum is stored by name, so BILLING travels as "BILLING" and valueOf restores it in
     * onCreateView.
     */
    public static AddressFragmentFactory newInstance(PaymentDetails details, AddressSourceType type) {
        AddressFragmentFactory fragment = new AddressFragmentFactory();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, type.name());
        fragment.setArguments(args);
        fragment.prefill = details;
        return fragment;
    }

    /**
     * Opens the form on an address of the book; Done then replaces the entry with that token.
     */
    public static AddressFragmentFactory newEditInstance(ExtendedPaymentDetails address, AddressSourceType type, String title) {
        // getArguments is non-null here because newInstance has just set a Bundle; the token is
        // added to that same Bundle.
        AddressFragmentFactory fragment = newInstance(address, type);
        fragment.getArguments().putString(ARG_EDIT_TOKEN, address.getToken());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.visa_fragment_add_address, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // A missing entry falls back to NONE; a string that names no constant makes valueOf
            // throw IllegalArgumentException.
            source = AddressSourceType.valueOf(args.getString(ARG_SOURCE, AddressSourceType.NONE.name()));
            editToken = args.getString(ARG_EDIT_TOKEN);
        }
        // Read again each time the view is created.
        isLoggedIn = CheckoutSession.isLoggedIn();
        bindErrorViews(rootView);
        ((TextView) rootView.findViewById(R.id.tvAddAddressTitle)).setText(editToken != null
                ? R.string.tv_label_edit_address_title
                : source == AddressSourceType.BILLING ? R.string.tv_add_address_billing_title : R.string.tv_label_add_address_title);

        // The view ids pair with the fields as the class comment lists; keep the two in step when
        // changing either the layout or the field use.
        cityField = (EditText) rootView.findViewById(R.id.etAddAddressFirstName);
        cityLabel = (TextView) rootView.findViewById(R.id.tvAddAddressFirstNameHint);
        lastNameField = (EditText) rootView.findViewById(R.id.etAddAddressLastName);
        lastNameLabel = (TextView) rootView.findViewById(R.id.tvAddAddressLastNameHint);
        phoneField = (EditText) rootView.findViewById(R.id.etAddAddressAddressLine1);
        phoneLabel = (TextView) rootView.findViewById(R.id.tvAddAddressAddressLine1Hint);
        addressLine2Hint = rootView.findViewById(R.id.ivAddAddressShowAddressLine2);
        addressLine2Field = (EditText) rootView.findViewById(R.id.etAddAddressAddressLine2);
        addressLine2Label = (TextView) rootView.findViewById(R.id.tvAddAddressAddressLine2Hint);
        emailField = (EditText) rootView.findViewById(R.id.etAddAddressAddressLine3);
        emailLabel = (TextView) rootView.findViewById(R.id.tvAddAddressAddressLine3Hint);
        firstNameField = (EditText) rootView.findViewById(R.id.etAddAddressCity);
        firstNameLabel = (TextView) rootView.findViewById(R.id.tvAddAddressCityHint);
        nameField = (EditText) rootView.findViewById(R.id.etAddAddressState);
        nameLabel = (TextView) rootView.findViewById(R.id.tvAddAddressStateHint);
        postalCodeField = (EditText) rootView.findViewById(R.id.etAddAddressZip);
        postalCodeLabel = (TextView) rootView.findViewById(R.id.tvAddAddressZipHint);
        addressPhoneField = (EditText) rootView.findViewById(R.id.etAddAddressPhone);
        addressPhoneLabel = (TextView) rootView.findViewById(R.id.tvAddAddressPhoneNumberHint);
        preferredBox = (CheckBox) rootView.findViewById(R.id.chbAddAddressPreferredShippingAddress);
        doneButton = (Button) rootView.findViewById(R.id.btAddAddressDone);

        // Runs after the views are found, since it writes into them, and before any watcher is
        // attached, so the prefilled text passes through none of them.
        fillFrom(prefill);

        Spinner countryPicker = (Spinner) rootView.findViewById(R.id.spAddAddressCountryPicker);
        // Each entry is the display name, in the default locale, of the Locale built from the
        // country's code.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(inflater.getContext(), R.layout.visa_global_drop_down);
        for (CountryCode country : countries) {
            adapter.add(new Locale("", country.getCode()).getDisplayCountry());
        }
        countryPicker.setAdapter(adapter);
        // Valid because values() lists constants in ordinal order, matching the adapter order;
        // config may already come from the prefill.
        countryPicker.setSelection(config.ordinal());
        countryPicker.setOnItemSelectedListener(new CountrySpinnerListener(this));

        // Each field gets its own listener objects from this package, all of which reach back into
        // this fragment's package-private fields.
        cityField.addTextChangedListener(new ReformatTextWatcher(this));
        cityField.setOnFocusChangeListener(new SecondFieldFocusListener(this));
        lastNameField.addTextChangedListener(new LastNameTextWatcher(this));
        lastNameField.setOnFocusChangeListener(new LastNameFocusListener(this));
        phoneField.addTextChangedListener(new PhoneTextWatcher(this));
        phoneField.setOnFocusChangeListener(new PhoneFocusListener(this));
        addressLine2Hint.setOnClickListener(new ClearButtonClickListener(this));
        addressLine2Field.setOnFocusChangeListener(new AddressLine2FocusListener(this));
        emailField.addTextChangedListener(new EmailTextWatcher(this));
        emailField.setOnFocusChangeListener(new EmailFocusListener(this));
        firstNameField.addTextChangedListener(new FirstNameTextWatcher(this));
        firstNameField.setOnFocusChangeListener(new FocusFormatListener(this));
        nameField.addTextChangedListener(new NameTextWatcher(this));
        nameField.setOnFocusChangeListener(new NameFocusListener(this));
        postalCodeField.addTextChangedListener(new PostalCodeTextWatcher(this));
        postalCodeField.setOnFocusChangeListener(new PostalCodeFocusListener(this));
        addressPhoneField.setOnFocusChangeListener(new AddressPhoneFocusListener(this));
        addressPhoneField.setOnEditorActionListener(new EditorActionListener(this));
        doneButton.setOnClickListener(new ContinueClickListener(this));

        // Called last so visibility, hints and the Done state match whichever country fillFrom
        // chose, or US.
        applyCountry(this, config);
        setupBackNavigation(inflater);
        return rootView;
    }

    /**
     * Fills the fields from a session address; the name is stored as "first last".
     */
    private void fillFrom(PaymentDetails details) {
        // With no details, the mirrors stay null and config stays US.
        if (details == null) {
            return;
        }
        // Splits at the first space: "Ana Maria Lopez" gives "Ana" and "Maria Lopez"; "Cher" gives
        // "Cher" and ""; a null state gives "" for both.
        String fullName = details.getState() == null ? "" : details.getState().trim();
        int space = fullName.indexOf(' ');
        city = space < 0 ? fullName : fullName.substring(0, space);
        lastName = space < 0 ? "" : fullName.substring(space + 1).trim();
        phone = details.getZipCode();
        addressLine2 = details.getPhone();
        email = details.getCountry();
        firstName = details.getFirstName();
        name = details.getLastName();
        postalCode = details.getAddress();
        addressPhone = details.getCardNumber();
        // An empty value keeps the current country; a value that names no constant falls back to
        // US.
        if (!TextUtils.isEmpty(details.getEmail())) {
            try {
                config = CountryCode.valueOf(details.getEmail());
            } catch (IllegalArgumentException e) {
                config = CountryCode.US;
            }
        }
        cityField.setText(city);
        lastNameField.setText(lastName);
        phoneField.setText(phone);
        addressLine2Field.setText(addressLine2);
        emailField.setText(email);
        firstNameField.setText(firstName);
        nameField.setText(name);
        postalCodeField.setText(postalCode);
        addressPhoneField.setText(addressPhone);
        // getDefault is a Boolean; checking for null avoids an unboxing NullPointerException and
        // leaves the box as the layout set it.
        if (details.getDefault() != null) {
            preferredBox.setChecked(details.getDefault());
        }
    }

    final void onClearClicked() {
        // INVISIBLE keeps the label's space in the layout, unlike GONE.
        addressLine2Hint.setVisibility(View.GONE);
        addressLine2Label.setVisibility(View.INVISIBLE);
    }

    final void refreshAddressLine2() {
        // Reads the view directly instead of through trackTextChange, unlike the other fields, and
        // passes the trimmed text through AddressValidator.sanitize.
        addressLine2 = AddressValidator.sanitize(CheckoutUiUtils.getTrimmedText(addressLine2Field));
    }

    final void refreshAddressPhone() {
        // An empty phone is left as it is, so submitAddress can skip the optional phone check.
        addressPhone = trackTextChange(addressPhoneField, addressPhone);
        if (!TextUtils.isEmpty(addressPhone)) {
            addressPhone = CheckoutUiUtils.normalizePhone(addressPhone, config);
        }
    }

    /** Shows address line 2 and moves the focus there. */
    static void showAddressLine2(EditText field) {
        field.setVisibility(View.VISIBLE);
        field.requestFocus();
    }

    static int firstNameHint(AddressFragmentFactory fragment) {
        return R.string.sup_etSignUpFirstName_hint;
    }

    static int addressLine1Hint(AddressFragmentFactory fragment) {
        return R.string.et_hint_add_address_addressline1;
    }

    /**
     * These hint pickers take only the country; applyCountry calls each of them on every country
     * change.
     */
    static int cityHint(CountryCode country) {
        return country == CountryCode.NZ || country == CountryCode.AU ? R.string.et_hint_add_address_city_town : R.string.et_hint_add_address_city;
    }

    static int nameHint(CountryCode country) {
        return country == CountryCode.CA ? R.string.et_hint_add_address_state_province : R.string.et_hint_add_address_state;
    }

    static int emailHint(CountryCode country) {
        return country == CountryCode.NZ ? R.string.et_hint_add_address_addressline3_nz : R.string.et_hint_add_address_addressline3;
    }

    static int postalCodeHint(CountryCode country) {
        return country == CountryCode.US ? R.string.et_hint_add_address_zip : R.string.et_hint_add_Address_zip_postcode;
    }

    /**
     * Records a field's check; the message is shown only when asked (on blur or Done).
     */
    private boolean report(EditText field, boolean showError, AddressValidator.CardBrandConstant result, int requiredId, int invalidId) {
        // The flag is stored even when no message is shown. With showError set, MISSING or EMPTY
        // selects requiredId and any other failure selects invalidId. Without it, a valid value
        // clears an old message but an invalid one leaves the current message as it is, so
        // corrections show at once while new errors wait.
        boolean valid = result == AddressValidator.CardBrandConstant.VALID;
        validityFlags.put(field.getId(), valid);
        if (showError) {
            CheckoutUiUtils.setFieldError(field, valid ? null : getString(
                    result == AddressValidator.CardBrandConstant.MISSING || result == AddressValidator.CardBrandConstant.EMPTY ? requiredId : invalidId));
        } else if (valid) {
            CheckoutUiUtils.setFieldError(field, null);
        }
        return valid;
    }

    /** First or last name. */
    static boolean validateName(AddressFragmentFactory fragment, boolean showError, String value, EditText field) {
        // Compares by identity: only lastNameField gets the last-name messages; any other field,
        // cityField included, gets the first-name ones.
        boolean last = field == fragment.lastNameField;
        return fragment.report(field, showError, AddressValidator.validateName(value),
                last ? R.string.tv_add_last_name_on_card_required_error : R.string.tv_add_first_name_on_card_required_error,
                last ? R.string.tv_add_last_name_on_card_invalid_error : R.string.tv_add_first_name_on_card_invalid_error);
    }

    /** Address line 1. */
    static boolean validateAddressLine1(AddressFragmentFactory fragment, boolean showError) {
        return fragment.report(fragment.phoneField, showError, AddressValidator.validateLine(fragment.phone),
                R.string.tv_add_address_required_error, R.string.tv_add_address_line_invalid_error);
    }

    /** Address line 3, asked for in New Zealand only. */
    static boolean validateAddressLine3(AddressFragmentFactory fragment, boolean showError) {
        if (fragment.config != CountryCode.NZ) {
            fragment.validityFlags.put(fragment.emailField.getId(), true);
            return true;
        }
        return fragment.report(fragment.emailField, showError, AddressValidator.validateLine(fragment.email),
                R.string.tv_add_address_line3_required_error_nz, R.string.tv_add_address_line3_invalid_error_nz);
    }

    /** City. */
    static boolean validateCity(AddressFragmentFactory fragment, boolean showError) {
        CountryCode country = fragment.config;
        // Messages are chosen by country: AU and CA have their own, and every other country uses
        // the default pair.
        return fragment.report(fragment.firstNameField, showError, AddressValidator.validateCity(fragment.firstName, country),
                country == CountryCode.AU ? R.string.tv_add_address_city_required_error_au
                        : country == CountryCode.CA ? R.string.tv_add_address_city_required_error_ca : R.string.tv_add_address_city_required_error,
                country == CountryCode.AU ? R.string.tv_add_address_city_invalid_error_au
                        : country == CountryCode.CA ? R.string.tv_add_address_city_invalid_error_ca : R.string.tv_add_address_city_invalid_error);
    }

    /** State or province; New Zealand addresses have none. */
    static boolean validateState(AddressFragmentFactory fragment, boolean showError) {
        CountryCode country = fragment.config;
        // The state field is hidden for New Zealand, so it is recorded as valid without being
        // checked.
        if (country == CountryCode.NZ) {
            fragment.validityFlags.put(fragment.nameField.getId(), true);
            return true;
        }
        return fragment.report(fragment.nameField, showError, AddressValidator.validateState(fragment.name, country),
                country == CountryCode.CA ? R.string.tv_add_address_state_required_error_ca : R.string.tv_add_address_state_required_error,
                country == CountryCode.CA ? R.string.tv_add_address_state_invalid_error_ca : R.string.tv_add_address_state_invalid_error);
    }

    /** Postal code. */
    static boolean validatePostalCode(AddressFragmentFactory fragment, boolean showError) {
        CountryCode country = fragment.config;
        return fragment.report(fragment.postalCodeField, showError, AddressValidator.validatePostalCode(fragment.postalCode, country),
                country == CountryCode.AU ? R.string.tv_add_address_zip_required_error_au
                        : country == CountryCode.CA ? R.string.tv_add_address_zip_required_error_ca : R.string.tv_add_address_zip_required_error,
                country == CountryCode.AU ? R.string.tv_add_address_zip_invalid_error_au
                        : country == CountryCode.CA ? R.string.tv_add_address_zip_invalid_error_ca : R.string.tv_add_address_zip_invalid_error);
    }

    /** Phone number. */
    static boolean validatePhoneNumber(AddressFragmentFactory fragment) {
        // Always shows its message; the invalid text is specific to AU and shared by every other
        // country.
        return fragment.report(fragment.addressPhoneField, true, AddressValidator.validatePhone(fragment.addressPhone, fragment.config),
                R.string.tv_add_address_phone_required_error,
                fragment.config == CountryCode.AU ? R.string.tv_add_address_phone_invalid_error_au : R.string.tv_add_address_phone_invalid_error);
    }

    /** State codes are kept in capitals. */
    static void upperCaseState(AddressFragmentFactory fragment) {
        if (fragment.name != null) {
            // Locale.US keeps the mapping free of locale-specific case rules, such as the Turkish
            // dotted i.
            fragment.name = fragment.name.toUpperCase(Locale.US);
        }
    }

    /**
     * Both entry points have the same effect: they recompute the Done button.
     */
    static void refreshDoneButtonAfterStateEdit(AddressFragmentFactory fragment) {
        fragment.updateDoneButton();
    }

    static void refreshDoneButtonAfterCityEdit(AddressFragmentFactory fragment) {
        fragment.updateDoneButton();
    }

    /** Done is usable once every field the country asks for holds something. */
    private void updateDoneButton() {
        boolean filled = !TextUtils.isEmpty(city) && !TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(postalCode)
                && (config == CountryCode.NZ ? !TextUtils.isEmpty(email) : !TextUtils.isEmpty(name));
        doneButton.setEnabled(filled);
    }

    /**
     * The country changed: the form shows line 3 or the state as that country asks, with its
     * hints.
     */
    static void applyCountry(AddressFragmentFactory fragment, CountryCode country) {
        // config is set first because updateDoneButton and the hint pickers below depend on it.
        fragment.config = country;
        boolean nz = country == CountryCode.NZ;
        fragment.emailField.setVisibility(nz ? View.VISIBLE : View.GONE);
        fragment.emailLabel.setVisibility(nz ? View.INVISIBLE : View.GONE);
        fragment.nameField.setVisibility(nz ? View.GONE : View.VISIBLE);
        fragment.nameLabel.setVisibility(nz ? View.GONE : View.INVISIBLE);
        fragment.updateHintLabel(fragment.emailField, fragment.emailLabel, emailHint(country), 0, false);
        fragment.updateHintLabel(fragment.nameField, fragment.nameLabel, nameHint(country), 0, false);
        fragment.updateHintLabel(fragment.firstNameField, fragment.firstNameLabel, cityHint(country), 0, false);
        fragment.updateHintLabel(fragment.postalCodeField, fragment.postalCodeLabel, postalCodeHint(country), 0, false);
        fragment.updateHintLabel(fragment.cityField, fragment.cityLabel, firstNameHint(fragment), 0, false);
        fragment.updateHintLabel(fragment.lastNameField, fragment.lastNameLabel, R.string.sup_etSignUpLastName_hint, 0, false);
        fragment.updateHintLabel(fragment.phoneField, fragment.phoneLabel, addressLine1Hint(fragment), 0, false);
        fragment.updateHintLabel(fragment.addressPhoneField, fragment.addressPhoneLabel, R.string.et_hint_add_address_phone_number, 0, false);
        // Needed because switching to or from NZ changes which field is required.
        fragment.updateDoneButton();
    }

    /**
     * Done: every field is checked with its message shown; a valid form goes into the session's
     * address and is saved.
     */
    static void submitAddress(AddressFragmentFactory fragment) {
        // Every mirror is refreshed from its view first, because the validators read the Strings,
        // not the views.
        fragment.city = fragment.trackTextChange(fragment.cityField, fragment.city);
        fragment.lastName = fragment.trackTextChange(fragment.lastNameField, fragment.lastName);
        fragment.phone = fragment.trackTextChange(fragment.phoneField, fragment.phone);
        fragment.refreshAddressLine2();
        fragment.email = fragment.trackTextChange(fragment.emailField, fragment.email);
        fragment.firstName = fragment.trackTextChange(fragment.firstNameField, fragment.firstName);
        fragment.name = fragment.trackTextChange(fragment.nameField, fragment.name);
        fragment.postalCode = fragment.trackTextChange(fragment.postalCodeField, fragment.postalCode);
        fragment.refreshAddressPhone();
        // Upper-casing before validateState means the state is checked and saved in capitals.
        upperCaseState(fragment);
        // Uses the non-short-circuit &= so every validator runs and every invalid field shows its
        // message; with && only the first failure would be marked.
        boolean valid = validateName(fragment, true, fragment.city, fragment.cityField);
        valid &= validateName(fragment, true, fragment.lastName, fragment.lastNameField);
        valid &= validateAddressLine1(fragment, true);
        valid &= validateAddressLine3(fragment, true);
        valid &= validateCity(fragment, true);
        valid &= validateState(fragment, true);
        valid &= validatePostalCode(fragment, true);
        // The phone is optional: when it is empty, || skips validatePhoneNumber, and its flag is
        // not updated.
        valid &= TextUtils.isEmpty(fragment.addressPhone) || validatePhoneNumber(fragment);
        if (!valid) {
            return;
        }
        AddressSourceType target = fragment.editToken != null ? AddressSourceType.ENTERED : fragment.source;
        PaymentDetails details = new PaymentDetails();
        // Joined with one space so fillFrom can split it back: "Ana" and "Maria Lopez" become "Ana
        // Maria Lopez", which splits to the same pair.
        details.setState(fragment.city + " " + fragment.lastName);
        details.setZipCode(fragment.phone);
        details.setPhone(fragment.addressLine2);
        details.setCountry(fragment.config == CountryCode.NZ ? fragment.email : null);
        details.setEmail(fragment.config.getCode());
        details.setFirstName(fragment.firstName);
        details.setLastName(fragment.config == CountryCode.NZ ? null : fragment.name);
        details.setAddress(fragment.postalCode);
        details.setCardNumber(fragment.addressPhone);
        details.setDefault(fragment.preferredBox.isChecked());
        // NONE and BILLING go to the billing address; SHIPPING and ENTERED go to the shipping
        // address.
        if (target == AddressSourceType.BILLING || target == AddressSourceType.NONE) {
            CheckoutSession.getInstance().setBillingAddress(details);
        } else {
            CheckoutSession.getInstance().setShippingAddress(details);
        }
        // The keyboard is hidden and the loader shown before the save is handed to
        // AddressSaveController with the target and the token, which may be null.
        VisaActivity.getInstance().showOrHideKeyboard(fragment.rootView, false);
        VisaActivity.getInstance().setProgressBarLoaderVisibility(true);
        AddressSaveController.getInstance().selectAddressType(target, fragment.editToken);
    }

    /** Leaves the form without saving. */
    static void closeForm(AddressFragmentFactory fragment) {
        // Nothing is written to the session on this path.
        VisaActivity.getInstance().showOrHideKeyboard(fragment.rootView, false);
        VisaActivity.getInstance().popBackOnce();
    }

    @Override
    public String getScreenName() {
        return CANONICAL_NAME;
    }

    /**
     * Back asks first when something was typed.
     */
    @Override
    public void onLeftNavClicked() {
        // textChanged comes from the base form; when it is false, the form closes at once through
        // closeForm.
        if (textChanged) {
            VisaActivity.getInstance().showAlertDialog(getActivity(), 9876541, new LogoutDialogClickListener(this), null);
        } else {
            closeForm(this);
        }
    }
}
