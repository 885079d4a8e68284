/*
 * Collects a receiver's name and email for sharing a loyalty reward certificate, then sends a
 * ShareRewardRequest through the JobScheduler. The name field autocompletes from device contacts.
 * Picking a suggestion, or a contact returned to onActivityResult, loads that contact's email
 * addresses into the shared receivers list, and ContactAdapter shows that list in a chooser dialog
 * when it holds more than one address. Text watchers on both fields decide whether Next is
 * clickable. submitReceiver checks for empty fields and email format before enqueuing the job. A
 * successful result of type 210 saves the receiver to GifteeDatabase and starts the result screen
 * with the name and email as extras.
 */
package com.zenrevan.corfire.dd.activity.loyalty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.account.ShareRewardRequest;
import com.zenrevan.corfire.dd.common.LoyaltyRewardSelectReceiverDialog;
import com.zenrevan.corfire.dd.model.GifteeDatabase;
import com.zenrevan.corfire.dd.model.SharerDetails;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoyaltyRewardShareActivity extends BaseActivity {
    /**
     * Codes returned by verifyReceiver. The name is checked first, so when both fields are empty
     * the result is ERROR_NAME_MISSING.
     */
    private static final int ERROR_NAME_MISSING = 1;
    private static final int ERROR_METHOD_MISSING = 2;
    private static final String EMAIL_PATTERN = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}\\b";
    private static Logger LOGGER = new Logger(LoyaltyRewardShareActivity.class.getSimpleName());

    /**
     * Read once in onCreate from the "CERTIFICATE_NUMBER" extra and copied into every share
     * request; it is null when the extra is absent.
     */
    private String certificateNumber;

    /**
     * Snapshot of the two input fields, taken in submitReceiver. The request, the saved giftee and
     * the result intent all use these values, not the live text.
     */
    private String receiverName;
    private String receiverMethod;
    private NameInputWatcher nameWatcher = new NameInputWatcher();
    private ReceiverMethodWatcher methodWatcher = new ReceiverMethodWatcher();
    ContactAdapter contactAdapter = new ContactAdapter();

    private TextView receiverMethodLabel;
    AutoCompleteTextView receiverNameInput;
    private EditText receiverMethodInput;
    private Button addReceiverButton;
    private Button nextButton;
    private Button prevButton;

    private View.OnClickListener prevClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            goBack();
        }
    };
    private View.OnClickListener nextClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Runs the full validation chain. The button only receives clicks once a text watcher
            // has made it clickable.
            submitReceiver(true);
        }

    };

    private View.OnClickListener addReceiverClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // showReceiverMethodLabel also writes the label into the on-screen method label, so
            // the screen and the dialog show the same text.
            new LoyaltyRewardSelectReceiverDialog(LoyaltyRewardShareActivity.this, R.drawable.icon_forgot, showReceiverMethodLabel()).show();
        }
    };

    /**
     * Column order matters: ContactSuggestionAdapter reads the display name by index 1, which
     * relies on _ID being at index 0.
     */
    private static final String[] CONTACT_PROJECTION = new String[]{
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME
    };

    /**
     * Email entries of the most recently loaded contact. loadContactEmails refills it,
     * ContactAdapter displays it, and the chooser's click listener indexes into it by position.
     */
    private List<ReceiverEntry> receivers = new ArrayList<LoyaltyRewardShareActivity.ReceiverEntry>();
    /**
     * Assigned just before the chooser is shown, so the item click listener can dismiss it.
     */
    private AlertDialog contactDialog = null;

    /**
     * Checks that the receiver name and method are filled in.
     *
     * @return 0 - OK, greater than 0 - error code
     */
    private int verifyReceiver(String name, String contact) {
        // Reads the fields receiverName and receiverMethod, which submitReceiver fills just before
        // calling. For example, name "Ann" with an empty method returns 2, and both filled returns
        // 0.
        int verifyResult = 0;
        if (TextUtils.isEmpty(receiverName)) {
            verifyResult = ERROR_NAME_MISSING;
        } else if (TextUtils.isEmpty(receiverMethod)) {
            verifyResult = ERROR_METHOD_MISSING;
        }

        LOGGER.debug("verify result : " + verifyResult);

        return verifyResult;
    }

    private Intent createIntent(Class<?> target) {
        Intent intent = new Intent(LoyaltyRewardShareActivity.this, target);
        intent.putExtra("RECEIVER_NAME", receiverName);
        intent.putExtra("RECEIVER_METHOD", receiverMethod);
        return intent;
    }

    private void handleContactPicked(int requestCode, Intent data) {
        // The returned data URI points at the picked contact, and the query fetches all of its
        // columns.
        Uri contactUri = data.getData();
        Cursor c = getContentResolver().query(contactUri, null, null, null, null);
        // Only the first row is read, since the URI identifies a single contact.
        c.moveToFirst();

        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
        String displayName = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

        LOGGER.debug("setContactsfromContacts : requestCode = " + requestCode + "displayName : " + displayName + ", cursor.getCount()" + c.getCount());
        // The cursor is closed before the email query so that only one contacts cursor is open at
        // a time.
        c.close();

        // Codes 100 and 200 also arrive here but stop after logging; only 101 and 201 go on to
        // load emails.
        if (requestCode == 101 || requestCode == 201) {
            loadContactEmails(requestCode, id, displayName, false);
        }
    }

    private void loadContactEmails(int requestCode, String id, String displayName, Boolean isDisplayNameLoaded) {
        if (requestCode == 101 || requestCode == 201) {
            // for email
            Cursor emailCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.TYPE},
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                    new String[]{id}, null);

            // Cleared first so entries from a previously picked contact never mix into this
            // contact's list.
            receivers.clear();

            while (emailCursor.moveToNext()) {
                String data = emailCursor.getString(emailCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                String type = emailCursor.getString(emailCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

                ReceiverEntry entry = new ReceiverEntry();
                entry.type = toEmailTypeLabel(type);
                entry.value = data;

                receivers.add(entry);
            }
            emailCursor.close();

            // With no address, a notice is shown. Only request 201 updates the inputs, passing a
            // null contact so the method field is cleared and focused.
            if (receivers.size() == 0) {
                AlertDialog.Builder helpBuilder = new AlertDialog.Builder(LoyaltyRewardShareActivity.this);
                helpBuilder.setTitle(getString(R.string.giftcard_selectreceiver_popup_title_02));
                helpBuilder.setMessage(getString(R.string.giftcard_selectreceiver_popup_text_04));
                helpBuilder.setNeutralButton(getString(R.string.general_button_ok), null);
                helpBuilder.show();

                if (requestCode == 201) {
                    setReceiverContact(displayName, null, isDisplayNameLoaded);
                }

            } else if (receivers.size() > 1) {
                // A fresh adapter is created per dialog, but it reads the same receivers list
                // filled above.
                ContactAdapter adapter = new ContactAdapter();
                RelativeLayout customDialogLayout = (RelativeLayout) ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.giftcard_default_dialoglist, null);

                ListView mylistview1 = (ListView) customDialogLayout.findViewById(R.id.contact_popup_listview);
                TextView titleTxt = (TextView) customDialogLayout.findViewById(R.id.popup_list_title);
                mylistview1.setAdapter(adapter);
                mylistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list position maps directly to receivers, because ContactAdapter
                        // shows that list in order.
                        ReceiverEntry entry = receivers.get(position);
                        String email = entry.value;

                        // The tag carries the request code and name to this listener. For 101 a
                        // click only dismisses the dialog.
                        ContactTag tag = (ContactTag) parent.getTag();
                        if (tag.requestCode == 201) {
                            setReceiverContact(tag.displayName, email, tag.isDisplayNameLoaded);
                        }

                        contactDialog.dismiss();
                    }
                });
                ContactTag tag = new ContactTag();
                tag.displayName = displayName;
                tag.requestCode = requestCode;
                tag.isDisplayNameLoaded = isDisplayNameLoaded;
                mylistview1.setTag(tag);

                titleTxt.setText(getString(R.string.giftcard_selectreceiver_popup_text_02));

                contactDialog = new AlertDialog.Builder(this).setView(customDialogLayout).create();
                contactDialog.show();
            } else {
                // Exactly one address, so for 201 it is used without asking.
                if (requestCode == 201) {
                    ReceiverEntry entry = receivers.get(0);
                    String email = entry.value;
                    setReceiverContact(displayName, email, isDisplayNameLoaded);
                }
            }

        }
    }

    /**
     * Context attached to the chooser ListView so its click listener knows which request, name and
     * name-source flag to apply.
     */
    class ContactTag {
        String displayName;
        int requestCode;
        Boolean isDisplayNameLoaded;
    }

    private void setReceiverContact(String name, String contact, Boolean isDisplayNameLoaded) {
        LOGGER.debug("setReceiverContact : " + name + ", " + contact + ", " + isDisplayNameLoaded);

        // When the name came from the autocomplete list, the field already holds it and is not
        // rewritten. Callers always pass a non-null flag, as unboxing requires.
        if (!isDisplayNameLoaded) receiverNameInput.setText(name);

        if (!TextUtils.isEmpty(contact)) {
            receiverMethodInput.setText(contact);
        } else {
            // An empty or null contact clears the method field and moves focus there so the user
            // can type an address.
            receiverMethodInput.setText("");
            receiverMethodInput.requestFocus();
        }
    }

    private void submitReceiver(boolean doAdd) {
        // The fields are copied before validation, so verifyReceiver and requestShareRewardInfo
        // see the same values.
        receiverName = receiverNameInput.getText().toString();
        receiverMethod = receiverMethodInput.getText().toString();
        // Empty fields are checked first, then email format, then the request is sent. Each
        // failure shows an OK-only dialog and leaves the inputs for editing.
        if (verifyReceiver(receiverName, receiverMethod) > 0) {
            // Check for empty fields
            // Create an AlertDialog.Builder instance (the activity is the
            // context)
            AlertDialog.Builder adb = new AlertDialog.Builder(LoyaltyRewardShareActivity.this);

            // Set the message to display
            adb.setMessage(getString(R.string.giftcard_selectreceiver_popup_text_05));

            // Add a neutral button to the alert box and assign a click
            // listener
            adb.setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
                // Click listener
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            // Show the alert box
            adb.show();
        } else {
            // valid fields
            // validate email format.
            if (!isValidEmail(receiverMethod)) {
                // Create an AlertDialog.Builder instance (the activity is the
                // context)
                AlertDialog.Builder adb = new AlertDialog.Builder(LoyaltyRewardShareActivity.this);

                // Set the message to display
                adb.setMessage(getString(R.string.giftcard_selectreceiver_popup_text_06));

                // Add a neutral button to the alert box and assign a click
                // listener
                adb.setNeutralButton(getString(R.string.general_button_ok), new DialogInterface.OnClickListener() {
                    // Click listener
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Show the alert box
                adb.show();
            } else {
                // Reached only when both fields are filled and the method matches EMAIL_PATTERN.
                requestShareRewardInfo();
            }
        }
    }

    private boolean isValidEmail(String target) {
        // receiverMethod comes from getText().toString(), so target is never null on the submit
        // path.
        return target.toString().matches(EMAIL_PATTERN);
    }

    private String toEmailTypeLabel(String type) {
        // type must be a numeric string, as Integer.parseInt requires. A type not listed in the
        // switch yields the empty label.
        int nType = Integer.parseInt(type);
        String label = "";
        switch (nType) {
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                label = "home";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                label = "work";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
                label = "other";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                label = "mobile";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM:
                label = "custom";
                break;
        }
        return label;
    }


    private void handleRecentSharer(int requestCode, Intent data) {
        if (requestCode == 202 || requestCode == 203) {
            // Extra keys are used exactly as spelled here; they must match what the recent-sharer
            // screen puts into its result.
            String fName = data.getStringExtra("SelectedFisrtName");
            String lName = data.getStringExtra("SelectedLastName");
            String phoneNumber = data.getStringExtra("PhoneNumer");
            String email = data.getStringExtra("Email");

            LOGGER.debug("RECENT_SHARER_FOR_PHONENUMBER || RECENT_SHARER_FOR_EMAIL" + lName + fName + phoneNumber + email);

            if (requestCode == 202) {
                if (TextUtils.isEmpty(phoneNumber)) {
                    AlertDialog.Builder helpBuilder = new AlertDialog.Builder(LoyaltyRewardShareActivity.this);
                    helpBuilder.setTitle(getString(R.string.giftcard_selectreceiver_popup_title_01));
                    helpBuilder.setMessage(getString(R.string.giftcard_selectreceiver_popup_text_03));
                    helpBuilder.setNeutralButton(getString(R.string.general_button_ok), null);
                    helpBuilder.show();

                    // Only the first name fills the receiver field; the last name is only logged.
                    setReceiverContact(fName, null, false);

                } else {
                    setReceiverContact(fName, phoneNumber, false);
                }
            }
            // 202 carries a phone number and 203 an email. An empty value shows the matching
            // notice and clears the method field.
            if (requestCode == 203) {
                if (TextUtils.isEmpty(email)) {
                    AlertDialog.Builder helpBuilder = new AlertDialog.Builder(LoyaltyRewardShareActivity.this);
                    helpBuilder.setTitle(getString(R.string.giftcard_selectreceiver_popup_title_02));
                    helpBuilder.setMessage(getString(R.string.giftcard_selectreceiver_popup_text_04));
                    helpBuilder.setNeutralButton(getString(R.string.general_button_ok), null);
                    helpBuilder.show();

                    setReceiverContact(fName, null, false);
                } else {
                    setReceiverContact(fName, email, false);
                }
            }
        }

    }

    private void initTitle() {
        TextView titleView = (TextView) findViewById(R.id.titleText);
        titleView.setText(getString(R.string.ly_reward_title_reward_share));
        titleView.setVisibility(View.VISIBLE);
    }

    private void initInputViews() {
        receiverNameInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_receiver);
        receiverMethodInput = (EditText) findViewById(R.id.id_edit_receiver_method);

        addReceiverButton = (Button) findViewById(R.id.id_button_add_receiver);
        addReceiverButton.setOnClickListener(addReceiverClickListener);

        initContactSuggestions();

        receiverNameInput.addTextChangedListener(nameWatcher);
        receiverMethodInput.addTextChangedListener(methodWatcher);
    }

    private void initButtons() {
        prevButton = (Button) findViewById(R.id.id_button_left);
        prevButton.setText(getString(R.string.general_button_prev));
        prevButton.setOnClickListener(prevClickListener);
        prevButton.setVisibility(View.VISIBLE);

        nextButton = (Button) findViewById(R.id.id_button_right);
        nextButton.setText(getString(R.string.general_button_next));
        nextButton.setOnClickListener(nextClickListener);
        nextButton.setVisibility(View.VISIBLE);
        // Called after setOnClickListener, which makes a view clickable, so Next starts disabled
        // until a watcher enables it.
        nextButton.setClickable(false);

        // Grey marks the disabled state, and the watchers switch it to white when enabling.
        nextButton.setTextColor(Color.parseColor("#bbbbbb"));
    }

    private void requestShareRewardInfo() {
        LOGGER.debug("requestShareRewardInfo");

        // The request uses the snapshot fields and the certificate number. The result for type 210
        // is handled by the onProcessPositive and onProcessNegative overrides below.
        ShareRewardRequest jobRequest = new ShareRewardRequest();
        jobRequest.setCertificateNumber(certificateNumber);
        jobRequest.setRecipientName(receiverName);
        jobRequest.setRecipientEmail(receiverMethod);

        // show progress
        progressDialog = showProgress((String) null, getString(R.string.general_message_processing), (Runnable) null);

        // and call request
        JobScheduler.getInstance().enqueue(jobRequest, jobListener);
    }

    private String showReceiverMethodLabel() {
        String label = getString(R.string.giftcard_selectreceiver_lable_04);
        // The view is looked up each time, and the label is returned so the caller can pass it on.
        receiverMethodLabel = (TextView) findViewById(R.id.id_text_receiver_method);
        receiverMethodLabel.setText(label);

        return label;
    }

    private void initContactSuggestions() {
        // This cursor is owned by the adapter from here on, and onDestroy releases it through
        // changeCursor(null).
        Cursor c = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, CONTACT_PROJECTION, null, null, null);
        ContactSuggestionAdapter contactAdapter = new ContactSuggestionAdapter(this, c);
        receiverNameInput.setAdapter(contactAdapter);

        receiverNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items of a CursorAdapter are the cursor positioned at the chosen row.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                String id1 = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // Treated like contact request 201. The flag is true because the field already
                // shows the chosen name.
                loadContactEmails(201, id1, displayName, true);
            }
        });

        TextView.OnEditorActionListener myEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    receiverMethodInput.requestFocus();
                }
                // Returning false keeps the default IME handling after the focus move.
                return false;
            }
        };
        receiverNameInput.setOnEditorActionListener(myEditorActionListener);
    }

    @Override
    protected void onProcessPositive(JobResult result) {
        switch (result.getType()) {
            // 210 is the result type for the share request. The giftee is saved before moving on,
            // using the submitted name and email.
            case 210:
                GifteeDatabase dbHelper = new GifteeDatabase(this);
                SharerDetails data = new SharerDetails();
                data.setDisplayName(receiverName);
                data.setEmail(receiverMethod);
                dbHelper.addGiftee(data);

                // The next screen receives the same name and method through createIntent's extras.
                startNextActivity(createIntent(LoyaltyRewardShareResultActivity.class));
                break;

            default:
                break;
        }

        if (hasPendingJobs()) return;
    }

    @Override
    protected boolean shouldConfirmExit() {
        // Leaving this screen never asks for confirmation.
        return false;
    }

    @Override
    protected boolean onProcessNegative(JobResult result) {
        LOGGER.debug("onProcessNagative");
        switch (result.getType()) {
            case 210:
                switch (result.getResultCode()) {
                    // Result code 102 shows the server message in an OK-only alert and returns
                    // false; every other code or type goes to handleJobError and returns true.
                    case 102:
                        showAlert(LoyaltyRewardShareActivity.this, null, "[Server Error] " + result.getErrorMessage(),
                                getString(R.string.general_button_ok), new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                }, null, null,
                                null, null, false);
                        break;
                    default:
                        handleJobError(result);
                        return true;
                }
                return false;
            default:
                handleJobError(result);
                return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOGGER.debug("onActivityResult and resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker leaves both fields unchanged.
        switch (requestCode) {
            case 100:
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    handleContactPicked(requestCode, data);
                }
                break;
            case 200:
            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    handleContactPicked(requestCode, data);
                }
                break;
            case 202:
            case 203:
                if (resultCode == Activity.RESULT_OK) {
                    handleRecentSharer(requestCode, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LOGGER.debug("Called onCreate");

        // The layout must be set before the init methods, because each of them looks up its views
        // with findViewById.
        setContentView(R.layout.ly_avtivity_reward_share);
        super.setScreenType(1);

        // getStringExtra returns null when the extra is missing.
        certificateNumber = getIntent().getStringExtra("CERTIFICATE_NUMBER");

        initTitle();

        // initInputViews must run before initButtons has no effect on order, but both must precede
        // any text change, since the watchers touch nextButton.
        initInputViews();

        initButtons();

    }

    /**
     * changeCursor(null) makes the CursorAdapter close the contacts cursor it holds before the
     * activity is torn down.
     */
    @Override
    public void onDestroy() {
        ((CursorAdapter) receiverNameInput.getAdapter()).changeCursor(null);
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Watches the name field, uppercasing a lowercase first letter and updating whether Next is
     * clickable.
     */
    class NameInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Changes the first letter to uppercase
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s, so it sees the full current text.
            String strText = receiverNameInput.getText().toString();
            if (strText.length() > 0) {
                String strFirstLetter = strText.substring(0, 1);
                if (!strFirstLetter.equals(strFirstLetter.toUpperCase()) && receiverNameInput.length() > 0) {
                    String upperCaseText = DateUtils.capitalize(strText);
                    // setText fires this watcher again. The selection is then moved to the end so
                    // typing continues after the last character.
                    receiverNameInput.setText(upperCaseText);
                    receiverNameInput.setSelection(receiverNameInput.getText().length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Nothing changes when the edited text is empty after the edit.
            if (s.length() > 0) {

                // Both fields need at least two characters. For example, name "Al" with method
                // "a@" enables Next, while name "A" keeps it disabled.
                if (receiverNameInput.length() > 1 && receiverMethodInput.length() > 1) {
                    nextButton.setClickable(true);
                    nextButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    nextButton.setClickable(false);

                    nextButton.setTextColor(Color.parseColor("#bbbbbb"));
                }
            }
        }
    }

    class ReceiverMethodWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // nothing to do
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // nothing to do
        }

        @Override
        public void afterTextChanged(Editable s) {
            // enable next button only when both fields have more than one
            // character, disable otherwise
            if (s.length() > 0) {
                // Same rule as the name watcher, so editing either field re-evaluates Next.
                if (receiverNameInput.length() > 1 && receiverMethodInput.length() > 1) {
                    nextButton.setClickable(true);
                    nextButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    nextButton.setClickable(false);
                    nextButton.setTextColor(Color.parseColor("#bbbbbb"));
                }
            }
        }
    }

    public class ContactAdapter extends BaseAdapter {
        /**
         * A weak reference is added on every getView call, so the same row view can appear more
         * than once; recycleViews passes each referenced view to ViewRecycler.
         */
        private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();

        public void recycleViews() {
            for (WeakReference<View> viewRef : recycledViews) {
                View recycledView = viewRef.get();
                ViewRecycler.recycle(recycledView);  // recycle views contained in the current item row view
            }
        }

        @Override
        public int getCount() {
            return receivers.size();
        }

        @Override
        public Object getItem(int position) {
            return receivers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactViewHolder holder;

            // New rows are inflated only when no view is offered for reuse; otherwise the holder
            // stored in the tag saves repeated findViewById calls.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.giftcard_sender_contact_info_item, null);

                holder = new ContactViewHolder();
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_item);

                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }

            holder.typeView.setText(receivers.get(position).type);
            holder.valueView.setText(receivers.get(position).value);

            // The list grows with every bind and is never trimmed here.
            recycledViews.add(new WeakReference<View>(convertView));

            return convertView;
        }

        class ContactViewHolder {
            TextView typeView;
            TextView valueView;
        }
    }

    /**
     * One email address of a contact, with its type label from toEmailTypeLabel.
     */
    private class ReceiverEntry {
        String type, value;
    }

    /**
     * Suggests contacts by display name for the autocomplete field, reading column 1 of
     * CONTACT_PROJECTION.
     */
    public static class ContactSuggestionAdapter extends CursorAdapter implements Filterable {
        private ContentResolver resolver;

        public ContactSuggestionAdapter(Context context, Cursor c) {
            super(context, c);
            resolver = context.getContentResolver();
        }

        public String getDisplayName(Cursor cursor) {
            String retStr = cursor.getString(1);
            return retStr;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view).setText(cursor.getString(1));
        }

        @Override
        public CharSequence convertToString(Cursor cursor) {
            // This string is what AutoCompleteTextView puts into the field when a suggestion is
            // chosen.
            return getDisplayName(cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final TextView view = (TextView) inflater.inflate(R.layout.giftcard_autocomplete_item, parent, false);
            view.setText(cursor.getString(1));
            return view;
        }

        /**
         * Runs a query with the specified constraint. This query is requested by
         * the filter attached to this adapter.
         * <p/>
         * The query is provided by a
         * {@link android.widget.FilterQueryProvider}. If no provider is
         * specified, the contacts are queried by display name prefix.
         * <p/>
         * After this method returns the resulting cursor is passed to
         * {@link #changeCursor(Cursor)} and the previous cursor is closed.
         * <p/>
         * This method is always executed on a background thread, not on the
         * application's main thread (or UI thread.)
         * <p/>
         * Contract: when constraint is null or empty, the original results, prior
         * to any filtering, must be returned.
         *
         * @param constraint the constraint with which the query must be filtered
         * @return a Cursor representing the results of the new query
         * @see #getFilter()
         * @see #getFilterQueryProvider()
         * @see #setFilterQueryProvider(android.widget.FilterQueryProvider)
         */
        @Override
        public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            // A filter query provider, if one is set, takes over the query entirely.
            if (getFilterQueryProvider() != null) {
                return getFilterQueryProvider().runQuery(constraint);
            }

            StringBuilder buffer = null;
            String[] args = null;
            // A null constraint leaves the selection null, so every contact is returned.
            if (constraint != null) {
                buffer = new StringBuilder();
                buffer.append("UPPER(");
                buffer.append(ContactsContract.Contacts.DISPLAY_NAME);
                buffer.append(") GLOB ?");
                // Both sides are uppercased and a trailing "*" is added, so "jo" becomes "JO*" and
                // matches "John" and "JOANNA"; an empty constraint becomes "*" and matches every
                // name.
                args = new String[]{constraint.toString().toUpperCase() + "*"};
            }
            return resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    CONTACT_PROJECTION, buffer == null ? null : buffer.toString(), args,
                    null);
        }
    }
}
