/*
 * Lets the user change the recipient of a gift card that was already sent and resend it by SMS or
 * e-mail, with a Facebook variant whose details come back through an activity result. onCreate
 * reads the card, sender and recipient from intent extras, then builds the views. Contact
 * autocomplete, the contact picker and recent-giftee results all feed one shared list of phone
 * numbers or e-mail addresses, which either fills a field directly or backs a choice popup. Text
 * watchers keep the next button's clickable state in step with the fields, and pressing it
 * validates the input and enqueues a ResendGiftCard2Task. The job result then opens the SMS or
 * result screen and closes this one.
 */
package com.zenrevan.corfire.dd.activity;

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
import android.text.InputType;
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
import android.widget.FilterQueryProvider;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.GiftCardSelectReceiverDialog;
import com.zenrevan.corfire.dd.model.GifteeDatabase;
import com.zenrevan.corfire.dd.model.SharerDetails;
import com.zenrevan.corfire.dd.request.ResendGiftCard2Task;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/***
 *<pre>
 *
 * ClassName     : GiftCardResendUpdateRecipientActivity
 * Description   : 금액권 재발송 / 수신자 추가 및 업데이트
 *                 방법 선택이 이메일, SMS일 때 수신자를 업데이트 및 추가해서 재발송
 *
 *</pre>
 */
public class GiftCardResendUpdateRecipientActivity extends BaseActivity {
    private static Logger LOG = new Logger(GiftCardResendUpdateRecipientActivity.class.getSimpleName());

    /**
     * Column order matters: ContactCursorAdapter reads the display name by index 1, so the name
     * must stay second, after the row id.
     */
    private static final String[] CONTACT_PROJECTION = new String[] { ContactsContract.CommonDataKinds.Phone._ID,
                                                                     ContactsContract.Contacts.DISPLAY_NAME };

    /**
     * Used with String.matches, so the whole string must consist of digits, spaces, hyphens, '*',
     * '#', '+' or parentheses; "010-1234 5678" passes, while "12a" or an empty string fails.
     */
    private static final String PHONE_PATTERN = "[0-9- \\*#+\\(\\)]+";
    private static final String EMAIL_PATTERN = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}\\b";
    /**
     * Result codes of validateFields, one per missing field in check order: 1 sender name, 2
     * sender e-mail, 3 recipient name, 4 recipient info.
     */
    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private static final int CODE_THREE = 3;
    private static final int CODE_FOUR = 4;
    private static final int CODE_FIVE = 5;

    private Button prevButton, addSenderButton, addReceiverButton, nextButton;
    /**
     * selectedMethod holds the intent's method string ("0" SMS, "1" e-mail, "2" Facebook, as
     * mapped by setReceiverMethod) and receiverMethod the matching word. receiverName and
     * receiverInfo are what validateInput captured and the task sends, while recipientName and
     * recipientInfo are the prefill values from the intent.
     */
    private String selectedMethod, promotionMessage = "", receiverMethod, senderName, senderEmail,
            receiverName, receiverInfo, cardImageId, sentMessage, cardId,
            recipientName, recipientInfo;
    AutoCompleteTextView senderNameInput, receiverNameInput;
    private EditText senderEmailInput, receiverInfoInput;
    /**
     * Set from NO_DEFAULT_RECIPIENT_INFO; when true, setupAutocomplete leaves the recipient fields
     * empty instead of prefilling them.
     */
    private boolean noDefaultRecipient = false;

    private TextView facebookNameView, receiverMethodLabel;
    private ImageView facebookPictureView;
    private String facebookId, facebookPicture;

    /**
     * Both adapters show the shared contactItems list; onDestroy recycles their row views.
     */
    ContactItemAdapter senderContactAdapter = new ContactItemAdapter();
    ContactItemAdapter receiverContactAdapter = new ContactItemAdapter();

    /**
     * These watchers are attached at the end of initViews, after the fields are prefilled, so the
     * prefill text does not run them before setupButtons has created nextButton.
     */
    private SenderNameWatcher senderNameWatcher = new SenderNameWatcher();
    private FieldEnableWatcher senderEmailWatcher = new FieldEnableWatcher();
    private ReceiverNameWatcher receiverNameWatcher = new ReceiverNameWatcher();
    private FieldEnableWatcher receiverInfoWatcher = new FieldEnableWatcher();

    /**
     * Set just before leaving for the contact picker or the receiver dialog; onPause consumes it
     * once.
     */
    private boolean pickerLaunched = false;

    private static final String GIFTING_LABEL = "GIFTING";

    /**
     * Starts the system contact picker with request code 101, which onActivityResult routes
     * through onContactPicked to an e-mail lookup that fills the sender fields.
     */
    private View.OnClickListener pickContactListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            pickerLaunched = true;
            launchActivityForResult(intent, 101);
        }
    };

    private View.OnClickListener addReceiverListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The Facebook method ("2") has no receiver picker. For the other methods,
            // setReceiverMethod both refreshes the receiver label and supplies that label to the
            // dialog; Integer.valueOf throws if selectedMethod is not numeric.
            if (!selectedMethod.equals("2")) {
                LOG.debug("method--->" + Integer.valueOf(selectedMethod));

                pickerLaunched = true;

                GiftCardSelectReceiverDialog dialog = new GiftCardSelectReceiverDialog(GiftCardResendUpdateRecipientActivity.this,
                        R.drawable.icon_forgot,
                  setReceiverMethod(Integer.valueOf(selectedMethod))
                );
                dialog.show();
            }
        }

    };

    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        	// Sending starts only when validateInput passes; on failure, validateInput has already
        	// shown its own popup.
        	if(validateInput()) {
        		sendResendRequest();
        	}
        }
    };

    private View.OnClickListener prevListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        	goBack();
        }

    };

    private List<String> unusedStringList = new ArrayList<String>();
    /**
     * Shared, mutable list of the current contact's numbers or addresses. Each phone or e-mail
     * lookup clears and refills it, and both popups and ContactItemAdapter read it by position at
     * click or draw time, so a second lookup while a popup is open changes what that popup shows.
     */
    private List<ContactEntry> contactItems = new ArrayList<ContactEntry>();

    /**
     * Hold the open choice popups so their item listeners can dismiss them; the phone popup is
     * stored in senderPopup and the e-mail popup in receiverPopup, whichever field they fill.
     */
    private AlertDialog senderPopup = null;
    private AlertDialog receiverPopup = null;

    /**
     * Returns the code of the first empty field in the order sender name, sender e-mail, recipient
     * name, recipient info, or 0 when all four are non-empty. TextUtils.isEmpty treats null as
     * empty, so a Facebook recipient that was never chosen yields 3. The promotion message
     * argument takes no part in the check.
     */
    private int validateFields(String senderName,
                                String senderEmail,
                                String recipientName,
                                String recipientEmail,
                                String promotionMessage) {
        int resultCode = 0;
        //오류 검사를 추가한다.
        if (TextUtils.isEmpty(senderName)) {
            resultCode = CODE_ONE;
        } else if (TextUtils.isEmpty(senderEmail)) {
            resultCode = CODE_TWO;
        } else if (TextUtils.isEmpty(recipientName)) {
            resultCode = CODE_THREE;
        } else if (TextUtils.isEmpty(recipientEmail)) {
            resultCode = CODE_FOUR;
        }
        LOG.debug("verify result : " + resultCode);
        return resultCode;

    }

    /**
     * Maps the numeric method to receiverMethod and the visible label: 0 gives SMS with label 05,
     * 1 gives EMAIL with label 04, and 2 gives FACEBOOK, hiding the name, label and info inputs
     * and showing the Facebook name and picture views. Any other number leaves receiverMethod
     * unchanged and returns the default label 04. receiverNameInput and receiverInfoInput must
     * already be looked up, because the Facebook branch hides them.
     */
    private String setReceiverMethod(int method) {
    	String lable = this.getString(R.string.giftcard_resendupdaterecipient_lable_04);
        receiverMethodLabel = (TextView)findViewById(R.id.id_text_receiver_method);
        switch (method) {

            case 0:
                lable = this.getString(R.string.giftcard_resendupdaterecipient_lable_05);
                receiverMethod = "SMS";
                receiverMethodLabel.setText(lable);
                break;
            case 1:
                lable = this.getString(R.string.giftcard_resendupdaterecipient_lable_04);
                receiverMethod = "EMAIL";
                receiverMethodLabel.setText(lable);
                break;
            case 2:
                receiverMethod = "FACEBOOK";
                facebookNameView = (TextView)findViewById(R.id.id_text_facebook_name);
                facebookNameView.setVisibility(View.VISIBLE);
                facebookPictureView = (ImageView)findViewById(R.id.id_img_facebook_picture);
                facebookPictureView.setVisibility(View.VISIBLE);

                receiverNameInput.setVisibility(View.GONE);
                receiverMethodLabel.setVisibility(View.GONE);
                receiverInfoInput.setVisibility(View.GONE);
                break;
        }
        return lable;
    }

    /**
     * Turns the contact provider's numeric phone type into a short English label. Integer.parseInt
     * throws on null or non-numeric input, and unlisted types such as TYPE_CUSTOM give an empty
     * label; both pager types map to "pager".
     */
    private String getPhoneTypeLabel(String type) {
        String phoneNumberType = "";
        switch (Integer.parseInt(type)) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                phoneNumberType = "work fax";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                phoneNumberType = "home fax";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                phoneNumberType = "assistant";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                phoneNumberType = "callback";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                phoneNumberType = "car";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                phoneNumberType = "company main";
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                phoneNumberType = "home";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
                phoneNumberType = "isdn";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                phoneNumberType = "main";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                phoneNumberType = "fax";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
                phoneNumberType = "radio";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                phoneNumberType = "telex";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
                phoneNumberType = "tdd";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                phoneNumberType = "work mobile";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                phoneNumberType = "pager";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                phoneNumberType = "work";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                phoneNumberType = "other";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MMS:
                phoneNumberType = "mms";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                phoneNumberType = "pager";
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                phoneNumberType = "mobile";
                break;
        }
        return phoneNumberType;
    }

    /**
     * Reads the id and display name from the first row of the picked contact's URI and closes that
     * cursor, then routes codes 100/200 to the phone lookup and 101/201 to the e-mail lookup.
     * fromPicker is false here, so the chosen name is written into the name field. The getString
     * calls throw if the cursor is empty.
     */
    private void onContactPicked(int reqCode, Intent data) {
        Uri contactData = data.getData();
        Cursor c = getContentResolver().query(contactData, null, null, null, null);
        c.moveToFirst();
        final String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
        final String displayName = c.getString(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
        LOG.debug("setContactsfromContacts : requestCode = " + reqCode + "displayName : " + displayName + ", cursor.getCount()" + c.getCount());
        c.close();


        switch (reqCode) {
            case (100):
            case (200):
                loadContactPhones(reqCode, contactId, displayName, false);
                break;
            case (101):
            case (201):
                loadContactEmails(reqCode, contactId, displayName, false);
                break;

        }
    }

    /**
     * Only request codes 100 (sender) and 200 (receiver) do anything. All numbers of the contact
     * are gathered into contactItems: none shows a popup and clears the info field, several open a
     * choice list, and exactly one fills the field directly.
     */
    private void loadContactPhones(int reqCode, String contactId, final String displayName, Boolean fromPicker) {
        switch (reqCode) {
            case (100):
            case (200):
                ContentResolver cr = getContentResolver();
                Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { contactId }, null);
                // Cleared before refilling because the list is shared with the adapters and the
                // popup listeners.
                contactItems.clear();
                while (phoneCursor.moveToNext()) {
                    String phoneNumber = phoneCursor.getString(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String phoneType = phoneCursor.getString(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                    ContactEntry contactItem = new ContactEntry();
                    contactItem.typeLabel = getPhoneTypeLabel(phoneType);
                    contactItem.value = phoneNumber;
                    contactItems.add(contactItem);
                }
                phoneCursor.close();
                LOG.debug("setContactsfromContacts : phone : ContactItemList.size() " + contactItems.size());

                // With no number the name is still written, and passing null as the value empties
                // the info field and moves focus to it.
                if (contactItems.size() == 0) { // 입력된 번호가 없을 경우
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage(this.getString(R.string.giftcard_resendupdaterecipient_popup_text_06));
                    alertDialog.setNeutralButton(this.getString(R.string.general_button_ok), null);
                    alertDialog.show();
                    if (reqCode == 100) setSenderContact(displayName, null, fromPicker);
                    else if (reqCode == 200) setReceiverContact(displayName, null, fromPicker);
                } else if (contactItems.size() > 1) {
                    // The popup's list uses senderContactAdapter, which renders whatever
                    // contactItems holds.
                    RelativeLayout scrollViewLayout = (RelativeLayout) ((LayoutInflater)this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.giftcard_default_dialoglist, null);
                    ListView popupListview = (ListView) scrollViewLayout.findViewById(R.id.contact_popup_listview);
                    TextView popupListTitle = (TextView) scrollViewLayout.findViewById(R.id.popup_list_title);

                    popupListview.setAdapter(senderContactAdapter);
                    popupListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, final View view,
                                final int position, final long id) {
                            // position indexes the shared contactItems list, so the clicked row's
                            // number is read from there rather than from the row view.
                            String selectedPhoneNumber = contactItems.get(position).value;

                            // The request code, name and fromPicker flag travel on the ListView's
                            // tag, set below, so the listener knows which field to fill.
                            PopupTag popupTag = (PopupTag) parent.getTag();
                            if (popupTag.requestCode == 100) {
                                setSenderContact(popupTag.displayName, selectedPhoneNumber, popupTag.fromPicker);
                            } else if (popupTag.requestCode == 200) {
                                setReceiverContact(popupTag.displayName, selectedPhoneNumber, popupTag.fromPicker);
                            }
                            // senderPopup is assigned a few lines below, before the popup is
                            // shown, so it is set by the time a row can be clicked.
                            senderPopup.dismiss();
                        }
                    });
                    PopupTag popupTag = new PopupTag();
                    popupTag.displayName = displayName;
                    popupTag.requestCode = reqCode;
                    popupTag.fromPicker = fromPicker;

                    popupListview.setTag(popupTag);

                    popupListTitle.setText(this.getString(R.string.giftcard_resendupdaterecipient_popup_text_01));
                    senderPopup = new AlertDialog.Builder(this).setView(scrollViewLayout).create();
                    senderPopup.show();
                } else { // single number
                    if (reqCode == 100) setSenderContact(displayName, contactItems.get(0).value, fromPicker);
                    else if (reqCode == 200) setReceiverContact(displayName, contactItems.get(0).value, fromPicker);
                }
                break;
        }
    }

    /**
     * Writes a contact into the sender fields. With a value it fills the e-mail field and moves
     * focus to the receiver name; with a null or empty value it clears the e-mail field and
     * focuses it so the user can type one.
     */
    private void setSenderContact(String displayName, String value, Boolean fromPicker) {
        LOG.debug("setSenderContact : " + displayName + ", " + value + ", " + fromPicker);
        // the name is only set here when it did not come from the autocomplete list
        if (!fromPicker) {
            // Focusability is switched off around setText and restored afterwards, so the field
            // cannot hold focus while its name is replaced.
            senderNameInput.setFocusable(false);
            senderNameInput.setFocusableInTouchMode(false);

            senderNameInput.setText(displayName);

            senderNameInput.setFocusable(true);
            senderNameInput.setFocusableInTouchMode(true);
        }
        if (!TextUtils.isEmpty(value)) {
            senderEmailInput.setText(value);
            receiverNameInput.requestFocus();
        } else {
            senderEmailInput.setText("");
            senderEmailInput.requestFocus();
        }
    }

    /**
     * Maps the provider's e-mail type code to a label, or "" for unlisted codes; like the phone
     * variant, it throws on a null or non-numeric type.
     */
    private String getEmailTypeLabel(String type) {
        String emailType = "";
        switch (Integer.parseInt(type)) {
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                emailType = "home";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                emailType = "work";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
                emailType = "other";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                emailType = "mobile";
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM:
                emailType = "custom";
                break;
        }
        return emailType;
    }

    /**
     * Handles a recent-giftee result: 202 fills the receiver with the returned phone number, 203
     * with the returned e-mail. A missing value shows the same popup the contact lookups use (text
     * 06 for numbers, 07 for addresses) and clears the info field. Only the first-name extra is
     * written as the name, and the extra keys must match the sender's spelling exactly.
     */
    private void onRecentGifteeResult(int reqCode, Intent data) {
        switch (reqCode) {
            case (202):
            case (203):
                GifteeDatabase gifteeDb = new GifteeDatabase(this);
                String firstName = data.getStringExtra("SelectedFisrtName");
                String lastName = data.getStringExtra("SelectedLastName");
                String phoneNumer = data.getStringExtra("PhoneNumer");
                String Email = data.getStringExtra("Email");
                String promotionMessage = data.getStringExtra("PROMOTION_MESSAGE");

                LOG.debug("RECENT_GIFTEE_FOR_PHONENUMBER || RECENT_GIFTEE_FOR_EMAIL" + lastName + firstName + phoneNumer + Email);

                if (reqCode == 202) {
                    if (TextUtils.isEmpty(phoneNumer)) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setMessage(this.getString(R.string.giftcard_resendupdaterecipient_popup_text_06));
                        alertDialog.setNeutralButton(this.getString(R.string.general_button_ok), null);
                        alertDialog.show();
                        setReceiverContact(firstName, null, false);
                    } else
                        setReceiverContact(firstName, phoneNumer, false);
                }
                if (reqCode == 203) {
                    if (TextUtils.isEmpty(Email)) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                        alertDialog.setMessage(this.getString(R.string.giftcard_resendupdaterecipient_popup_text_07));
                        alertDialog.setNeutralButton(this.getString(R.string.general_button_ok), null);
                        alertDialog.show();
                        setReceiverContact(firstName, null, false);
                    } else
                        setReceiverContact(firstName, Email, false);
                }

                break;
        }
    }

    /**
     * Carried as the popup ListView's tag: the request code that decides which field to fill, the
     * contact's display name, and whether the name came from autocomplete.
     */
    class PopupTag {
        String displayName;
        int requestCode;
        Boolean fromPicker;
    }

    /**
     * E-mail counterpart of loadContactPhones for codes 101 (sender) and 201 (receiver). It
     * projects DATA1 (the address) and DATA2 (the type code) and applies the same rule for none,
     * one or several results.
     */
    private void loadContactEmails(int reqCode, final String contactId, final String displayName, Boolean fromPicker) {
        switch (reqCode) {
            case (101):
            case (201):
                ContentResolver cr = getContentResolver();
                String[] emailProjection = { ContactsContract.CommonDataKinds.Email.DATA1, ContactsContract.CommonDataKinds.Email.DATA2 };
                Cursor emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[] { contactId }, null);
                contactItems.clear();
                while (emailCursor.moveToNext()) {

                    String email = emailCursor
                            .getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                    String emailType = emailCursor
                            .getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2));

                    ContactEntry contactItem = new ContactEntry();
                    contactItem.typeLabel = getEmailTypeLabel(emailType);
                    contactItem.value = email;
                    contactItems.add(contactItem);
                }
                emailCursor.close();

                if (contactItems.size() == 0) { // 입력된 이메일이 없을 경우
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage(this.getString(
                            R.string.giftcard_resendupdaterecipient_popup_text_07));
                    alertDialog.setNeutralButton(this.getString(R.string.general_button_ok), null);
                    alertDialog.show();
                    if (reqCode == 101) setSenderContact(displayName, null, fromPicker);
                    else if (reqCode == 201) setReceiverContact(displayName, null, fromPicker);
                } else if (contactItems.size() > 1) {
                    // A fresh adapter is built for each popup, but it still reads the shared
                    // contactItems list.
                    final ContactItemAdapter mContactItemAdapter = new ContactItemAdapter();
                    RelativeLayout scrollViewLayout = (RelativeLayout) ((LayoutInflater)this.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.giftcard_default_dialoglist, null);
                    ListView popupListview = (ListView) scrollViewLayout.findViewById(R.id.contact_popup_listview);
                    TextView popupListTitle = (TextView) scrollViewLayout.findViewById(R.id.popup_list_title);

                    popupListview.setAdapter(mContactItemAdapter);
                    popupListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, final View view,
                                final int position, final long id) {
                            String selectedEmail = contactItems.get(position).value;

                            PopupTag popupTag = (PopupTag) parent.getTag();
                            if (popupTag.requestCode == 101) {
                                setSenderContact(popupTag.displayName, selectedEmail, popupTag.fromPicker);
                            } else if (popupTag.requestCode == 201) {
                                setReceiverContact(popupTag.displayName, selectedEmail, popupTag.fromPicker);
                            }
                            // Closes the e-mail popup through receiverPopup, whether a sender or a
                            // receiver address was picked.
                            receiverPopup.dismiss();
                        }
                    });

                    PopupTag popupTag = new PopupTag();
                    popupTag.displayName = displayName;
                    popupTag.requestCode = reqCode;
                    popupTag.fromPicker = fromPicker;

                    popupListview.setTag(popupTag);
                    popupListTitle.setText(this.getString(R.string.giftcard_resendupdaterecipient_popup_text_02));
                    receiverPopup = new AlertDialog.Builder(this).setView(scrollViewLayout).create();
                    receiverPopup.show();
                } else {
                    if (reqCode == 101) setSenderContact(displayName, contactItems.get(0).value, fromPicker);
                    else if (reqCode == 201) setReceiverContact(displayName, contactItems.get(0).value, fromPicker);
                }
                break;
        }
    }

    /**
     * Receiver counterpart of setSenderContact: with a value it fills the info field without
     * moving focus, otherwise it clears and focuses that field.
     */
    private void setReceiverContact(String displayName, String value, Boolean fromPicker) {
        LOG.debug("setReceiverContact : " + displayName + ", " + value + ", " + fromPicker);
        if (!fromPicker) {
            receiverNameInput.setFocusable(false);
            receiverNameInput.setFocusableInTouchMode(false);

            receiverNameInput.setText(displayName);

            receiverNameInput.setFocusable(true);
            receiverNameInput.setFocusableInTouchMode(true);
        }
        if (!TextUtils.isEmpty(value)) {
            receiverInfoInput.setText(value);
        } else {
            receiverInfoInput.setText("");
            receiverInfoInput.requestFocus();
        }
    }

    // 이메일 형식 검사
    private boolean isValidEmail(final String target) {
        // Whole-string match against EMAIL_PATTERN. target must not be null; validateInput only
        // reaches these checks after the emptiness checks have passed.
        return target.toString().matches(EMAIL_PATTERN);
    }

    private void setupTitle() {
        TextView title = (TextView) this.findViewById(R.id.titleText);
        title.setText(this.getString(R.string.giftcard_resendupdaterecipient_title));
        title.setVisibility(View.VISIBLE);
    }

    // 폰번호 형식 검사
    private boolean isValidPhone(final String target) {
        // Whole-string match against PHONE_PATTERN; for example, "+82 (10) 1234-5678" passes and
        // anything with letters fails.
        return target.toString().matches(PHONE_PATTERN);
    }

    /**
     * Builds the form. It loads the card image from the client id plus
     * "/download/prepaidcard/<id>.png" (id "77" gives "<clientId>/download/prepaidcard/77.png"),
     * fills and locks the sender fields, sets up the receiver area for the method, and attaches
     * the watchers last.
     */
    private void initViews() {
        String cardUrl = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + this.cardImageId + ".png";
        final ImageView cardImage = (ImageView) this.findViewById(R.id.id_imgview_card);
        cardImage.setTag(cardUrl);
        // Image-loading failures are only printed, so the rest of the form is still built.
        try {
            imageLoader.loadImage(cardUrl, cardImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LOG.debug("catalogImageId : " + this.cardImageId);

        senderNameInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_sender);
        senderEmailInput = (EditText) findViewById(R.id.id_edit_sender_email);

        senderNameInput.setText(senderName);
        senderEmailInput.setText(senderEmail);

        LOG.debug("---------------->" + senderName + ",  " + senderEmail );

        // The sender name and e-mail come from the original gift and are made non-focusable here,
        // and the add-sender button is hidden below, so the user cannot focus these fields to
        // type.
        senderNameInput.setFocusable(false);
        senderEmailInput.setFocusable(false);

        receiverNameInput = (AutoCompleteTextView) findViewById(R.id.autocomplete_receiver);
        receiverInfoInput = (EditText) findViewById(R.id.id_edit_receiver_method);

        // Must run after the receiver inputs are looked up, since the Facebook branch hides them,
        // and before the SMS check below, which reads the receiverMethod it sets.
        this.setReceiverMethod(Integer.valueOf(selectedMethod));

        addSenderButton = (Button) findViewById(R.id.id_button_add_sender);
        addSenderButton.setOnClickListener(pickContactListener);

        addSenderButton.setVisibility(View.INVISIBLE);

        addReceiverButton = (Button) findViewById(R.id.id_button_add_receiver);
        addReceiverButton.setOnClickListener(addReceiverListener);

        if (receiverMethod.equals("SMS")) {
            receiverInfoInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        setupAutocomplete();
        // The focus chain from sender e-mail to receiver name to message only applies when the
        // normal receiver inputs are visible.
        if (!receiverMethod.equals("FACEBOOK")) {
            senderEmailInput.setNextFocusDownId(R.id.autocomplete_receiver);
            receiverInfoInput.setNextFocusDownId(R.id.id_edit_sender_message);
        }

        // Attached after every prefill setText in this method and in setupAutocomplete, so the
        // prefill never runs them; they dereference nextButton, which setupButtons creates only
        // after initViews returns.
        senderNameInput.addTextChangedListener(senderNameWatcher);
        senderEmailInput.addTextChangedListener(senderEmailWatcher);
        receiverNameInput.addTextChangedListener(receiverNameWatcher);
        receiverInfoInput.addTextChangedListener(receiverInfoWatcher);
    }

    // 자동완성
    private void setupAutocomplete() {
        // One cursor over all contacts (id and name) backs both name fields. It stays open here,
        // and onDestroy releases it through changeCursor(null) on the sender field's adapter.
        ContentResolver cr = getContentResolver();
        Cursor contactCursor = cr.query(ContactsContract.Contacts.CONTENT_URI, CONTACT_PROJECTION, null, null, null);

        ContactCursorAdapter giftTargetAdapter = new ContactCursorAdapter(this, contactCursor);
        senderNameInput.setAdapter(giftTargetAdapter);

        // Choosing a sender suggestion loads that contact's e-mail addresses with code 101 and
        // fromPicker true, so the name already placed by the autocomplete is not rewritten.
        senderNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                    final long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                String displayName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                loadContactEmails(101, contactId, displayName, true);
            }
        });
        receiverNameInput.setAdapter(giftTargetAdapter);
        receiverNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                    final long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                String displayName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // A receiver suggestion loads phone numbers for SMS (200) or addresses for e-mail
                // (201); for Facebook nothing is loaded.
                if (receiverMethod.equals("SMS")) {
                    loadContactPhones(200, contactId, displayName, true);
                } else if (receiverMethod.equals("EMAIL")) {
                    loadContactEmails(201, contactId, displayName, true);
                }
            }
        });

        // On the keyboard's Next action, focus jumps to the matching info field; returning false
        // also leaves the event to the default handling.
        TextView.OnEditorActionListener nextFocus = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    senderEmailInput.requestFocus();
                }
                return false;
            }
        };
        senderNameInput.setOnEditorActionListener(nextFocus);

        TextView.OnEditorActionListener nextFocus2 = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    receiverInfoInput.requestFocus();
                }
                return false;
            }
        };

        receiverNameInput.setOnEditorActionListener(nextFocus2);

        // Prefills the original recipient unless the intent asked for none, and moves the cursor
        // to the end of the name. This runs before the watchers are attached, so the prefill
        // triggers no capitalisation or button update.
        if(!noDefaultRecipient) {
    	receiverNameInput.setText(recipientName);
    	receiverInfoInput.setText(recipientInfo);
        receiverNameInput.setSelection(receiverNameInput.getText().length());
        }
    }

    /**
     * The left button goes back and the right one runs validation and sending; afterwards the text
     * watchers drive whether the right button is clickable.
     */
    private void setupButtons() {
        prevButton = (Button) findViewById(R.id.id_button_left);
        prevButton.setText(this.getString(R.string.general_button_prev));
        prevButton.setOnClickListener(prevListener);
        prevButton.setVisibility(View.VISIBLE);

        nextButton = (Button) findViewById(R.id.id_button_right);
        nextButton.setText(this.getString(R.string.general_button_next));
        nextButton.setOnClickListener(nextListener);
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Captures the field values into the activity, then checks in order: all four values
     * non-empty; for EMAIL, both addresses match EMAIL_PATTERN; for SMS, the sender address
     * matches it and the recipient matches PHONE_PATTERN. The first failure shows its popup and
     * returns false. For method "2" the receiver values are not read from the inputs and keep what
     * the Facebook result set in onActivityResult.
     */
    private boolean validateInput() {

    	senderName = this.senderNameInput.getText().toString();
    	senderEmail = this.senderEmailInput.getText().toString();
        if(!selectedMethod.equals("2")) {
        	receiverName = this.receiverNameInput.getText().toString();
        	receiverInfo = this.receiverInfoInput.getText().toString();
        }

        // Every non-zero code gets the same popup (text 03), whichever field is missing.
        int popupCode = this.validateFields(this.senderName, this.senderEmail, this.receiverName, this.receiverInfo, null);
        if(popupCode > 0) {
        	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        	dialog.setMessage(this.getString(R.string.giftcard_resendupdaterecipient_popup_text_03));
        	dialog.setNeutralButton(this.getString(R.string.general_button_ok),new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    			}
    		});
    		dialog.show();
    		return false;
        } else {
        	if(receiverMethod.equals("EMAIL")) {
        		if(!this.isValidEmail(senderEmail) || !this.isValidEmail(receiverInfo)) {
	        		 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	        	    	dialog.setMessage(this.getString(R.string.giftcard_resendupdaterecipient_popup_text_04));
	        	    	dialog.setNeutralButton(this.getString(R.string.general_button_ok),new DialogInterface.OnClickListener() {
	        				public void onClick(DialogInterface dialog, int which) {
	        				}
	        			});
	        	    	dialog.show();
	            		return false;
        		}
        	}
        }
        if(receiverMethod.equals("SMS")) {
        	if(!this.isValidEmail(senderEmail)) {
        		 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        	    	dialog.setMessage(this.getString(R.string.giftcard_resendupdaterecipient_popup_text_04));
        	    	dialog.setNeutralButton(this.getString(R.string.general_button_ok),new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int which) {
        				}
        			});
        	    	dialog.show();
            		return false;
        	} else if(!this.isValidPhone(receiverInfo)) {
        		 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        	    	dialog.setMessage(this.getString(R.string.giftcard_resendupdaterecipient_popup_text_05));
        	    	dialog.setNeutralButton(this.getString(R.string.general_button_ok),new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int which) {
        				}
        			});
        	    	dialog.show();
            		return false;
        	}
        }
        return true;
    }

    /**
     * Builds the resend task from cardId and the captured receiver values. "0" sends by SMS with
     * the recipient phone, "1" by e-mail with the address, and each shows a progress dialog. For
     * other method values the task is enqueued with no send type and no progress dialog; the
     * result comes back through this activity's handler.
     */
    private void sendResendRequest(){
    	LOG.debug("resendRequest2Server");
    	ResendGiftCard2Task newTask = new ResendGiftCard2Task();
    	newTask.setCardId(cardId);
    	newTask.setRecipientName(this.receiverName);
    	if(selectedMethod.equals("0")) {
    		newTask.setSendType("SMS");
        	newTask.setRecipientPhone(this.receiverInfo);
        	this.progressDialog = this.showProgress((String)null, this.getString(R.string.general_message_processing), (Runnable)null);
    	} else if(selectedMethod.equals("1")) {
    		newTask.setSendType("EMAIL");
    		newTask.setRecipientEmail(this.receiverInfo);
    		this.progressDialog = this.showProgress((String)null, this.getString(R.string.general_message_processing), (Runnable)null);
        }

		JobScheduler.getInstance().enqueue(newTask, this.handler);
    }

    @Override
    protected void onJobResult(JobResult result) {

        switch (result.getType()) {
        	case 41: {
        		if(this.selectedMethod.equals("0")) {
        			// The payload is cast to String and passed on as the claim URL.
        			String url = (String)result.getPayload();
    				Intent intent = new Intent(this, GiftCardSendCardBySmsActivity.class);
        			// The recipient name comes from the input field rather than receiverName, and
        			// the promotion message is "" when the intent carried none.
        			intent.putExtra("GIFTCARD_RECIPIENT_NAME", this.receiverNameInput.getText().toString());
    				intent.putExtra("GIFTCARD_SENT_MESSAGE", sentMessage);
    				intent.putExtra("GIFTCARD_SENT_RECIPIENT_PHONE", this.receiverInfo);
    				intent.putExtra("GIFTCARD_CARD_ID", cardId);
    				intent.putExtra("GIFTCARD_CLAIM_URL", url);

    				intent.putExtra("BACK_ACTIVITY", "PAYMENT_INFO_ACTIVITY");
    				intent.putExtra("RESEND_OPTION", true);
    				intent.putExtra("PROMOTION_MESSAGE", promotionMessage);
    				LOG.debug("GIFTCARD_SENT_RECIPIENT_PHONE:GIFTCARD_SENT_MESSAGE:" + this.sentMessage + "GIFTCARD_CLAIM_URL:" + url);
    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				this.launchActivity(intent);
    				goBack();
        		} else if(this.selectedMethod.equals("1")) {

    				Intent intent = new Intent(this, GiftCardSendResultInfoActivity.class);
    				intent.putExtra("RECEIVER_NAME", this.receiverNameInput.getText().toString());
    				intent.putExtra("RECEIVER_METHOD", "EMAIL");
    				intent.putExtra("RECEIVER_DATA", this.receiverInfo);
    				intent.putExtra("RESEND_OPTION", true);
    				intent.putExtra("CARD_IMAGE_ID", cardImageId);
    				intent.putExtra("PROMOTION_MESSAGE", promotionMessage);

    				// 최근 수신자 정보를 저장한다.
    				GifteeDatabase gifteeDb = new GifteeDatabase(this);
    				// Only e-mail resends are recorded as recent giftees; the SMS branch above
    				// stores nothing.
    				SharerDetails gifteeInfo = new SharerDetails();
    				gifteeInfo.setDisplayName(this.receiverNameInput.getText().toString());
    				gifteeInfo.setEmail(this.receiverInfo);
    				gifteeDb.addGiftee(gifteeInfo);
    				LOG.debug("to GiftCardSendResultInfoActivity " + recipientName + ", EMAIL, " + receiverInfo);
    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				this.launchActivity(intent);
    				goBack();

        		}

        		break;
        	}
        }
        if (isLoading()) {}
    }

	@Override
	protected boolean isBackEnabled() {
		return true;
	}

	@Override
	protected boolean onJobFailed(JobResult result) {
    	if (!this.handleError(result)) {}
		return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LOG.debug("onActivityResult and resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
            case 101: {
            	if (resultCode == Activity.RESULT_OK) {
                    onContactPicked(requestCode, data);
                }
                break;
            }
            case 200:
            case 201: {
            	if (resultCode == Activity.RESULT_OK) {
                    onContactPicked(requestCode, data);
                }
                break;
            }
            case 202:
            case 203: {
            	if (resultCode == Activity.RESULT_OK) {
                    onRecentGifteeResult(requestCode, data);
                }
                break;
            }
            case 0: { // facebook
            	if (resultCode == Activity.RESULT_OK) {
            		// receiverName and receiverInfo are stored directly here because validateInput
            		// does not read them from the hidden inputs for method "2".
            		receiverName = data.getStringExtra("name");
            		facebookId = data.getStringExtra("id");
            		facebookPicture = data.getStringExtra("picture");

            		receiverInfo = "FACEBOOK";

            		if(!TextUtils.isEmpty(this.receiverName)) {
            			// Names longer than 30 characters are cut to 30 and given "...", so a
            			// 35-character name becomes 33 characters.
            			if(this.receiverName.length() > 30) {
            				this.receiverName = this.receiverName.substring(0, 30) + "...";
            			}
                    	facebookNameView.setText(this.receiverName);
                    }
                    if(!TextUtils.isEmpty(this.facebookId)) {
                    	this.imageLoader.loadImage(facebookPicture, facebookPictureView);
                    }
                    // Same rule as the text watchers use for Facebook: both sender fields need at
                    // least 2 characters, plus a Facebook name of at least 2 characters or a
                    // loaded picture. The views used here are looked up by setReceiverMethod only
                    // for method 2.
                    if(senderNameInput.length() > 1 && senderEmailInput.length() > 1 && (facebookNameView.length() > 1 || facebookPictureView.getDrawable() != null)) {
                    	nextButton.setClickable(true);
                    	nextButton.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                    	nextButton.setClickable(false);
                    	nextButton.setTextColor(Color.parseColor("#bbbbbb"));
                    }
                }

                break;
            }
        }
    }

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOG.debug("Called onCreate");
		this.setContentView(R.layout.giftcard_resend_update_recipient);
		super.setHeaderStyle(1);
        Intent intent = this.getIntent();
        this.selectedMethod = intent.getStringExtra("SELECTED_METHOD");
        this.cardImageId = intent.getStringExtra("SELECTED_IMAGE_ID");
        this.cardId = intent.getStringExtra("SELECTED_CARD_ID");
        this.sentMessage = intent.getStringExtra("GIFTCARD_SENT_MESSAGE");
        this.senderName = intent.getStringExtra("GIFTCARD_SENT_SENDER_NAME");
        this.senderEmail = intent.getStringExtra("GIFTCARD_SENT_SENDER_EMAIL");
        this.recipientName = intent.getStringExtra("SELECTED_RECIPIENT_NAME");
        this.recipientInfo = intent.getStringExtra("SELECTED_RECIPIENT_INFO");
        this.noDefaultRecipient = intent.getBooleanExtra("NO_DEFAULT_RECIPIENT_INFO",false);
        this.promotionMessage = intent.getStringExtra("PROMOTION_MESSAGE");
	    // Normalised so the intents built later never carry a null promotion message.
	    this.promotionMessage = this.promotionMessage == null ? "" : this.promotionMessage;
        LOG.debug("onCreate: method : " + this.selectedMethod);

        this.setupTitle();
        this.initViews();
        this.setupButtons();
	}

	@Override
	public void onDestroy() {
        if (this.senderContactAdapter != null)
            this.senderContactAdapter.recycleViews();
        if (this.receiverContactAdapter != null)
            this.receiverContactAdapter.recycleViews();
        if (this.senderNameInput != null && this.senderNameInput.getAdapter() instanceof CursorAdapter)
            ((CursorAdapter) this.senderNameInput.getAdapter()).changeCursor(null);

	    super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

        if (this.pickerLaunched) {
            this.pickerLaunched = false;
            ApplicationContext.setLastActivity("NOT OURS");
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		LOG.debug("Called onResume");

	}

    /**
     * Autocomplete source over the contacts provider: each row shows, and converts to, the display
     * name at column 1, and filtering re-queries the provider on a background thread.
     */
    public static class ContactCursorAdapter extends CursorAdapter implements Filterable {
        private ContentResolver mContent;

        public ContactCursorAdapter(Context context, Cursor cursor) {
            super(context, cursor);
            mContent= context.getContentResolver();
        }
        
        @Override
        public CharSequence convertToString(Cursor cursor) {
            return getDisplayName(cursor);
        }
        
        public String getDisplayName(Cursor cursor) {
            return cursor.getString(1);
        }
     
        @Override   public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final TextView view = (TextView) inflater.inflate(R.layout.giftcard_autocomplete_item, parent, false);
            view.setText(cursor.getString(1));
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view).setText(cursor.getString(1));
        }     
        
     
        /**
         * A FilterQueryProvider, if one is set, takes precedence. Otherwise the constraint is
         * upper-cased and used as a GLOB prefix on the upper-cased display name, so typing "ki"
         * queries with "KI*" and matches any name starting with "ki" in any case; a null
         * constraint returns every contact. Characters such as '*' or '?' typed by the user act as
         * GLOB wildcards.
         */
        @Override public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            FilterQueryProvider filter = getFilterQueryProvider();
     
            if (filter != null) {
                return filter.runQuery(constraint) ;
            }
     
            String where = null;
            String[] args = null;
            if (constraint != null) {
                where = "UPPER(" + ContactsContract.Contacts.DISPLAY_NAME
                         + ") GLOB ?";
                args = new String[] {
                    constraint.toString().toUpperCase() + "*"
                } ;
            }
            Cursor c = mContent.query(ContactsContract.Contacts.CONTENT_URI,
                                      CONTACT_PROJECTION,
                                      where,
                                      args, null) ;
            return c ;
        }
    }

    /**
     * Watches the sender name: afterTextChanged recomputes whether the next button is clickable,
     * and onTextChanged capitalises the first letter.
     */
    class SenderNameWatcher implements TextWatcher {

        public SenderNameWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs only when the edited field is non-empty, so emptying a field leaves the button
            // as it was. Each required field needs at least 2 characters ("Al" counts, "A" does
            // not). The Facebook case checks the sender fields plus a Facebook name or picture
            // instead of the receiver inputs.
            if(s.length() > 0) {
            	// The == test matches because setReceiverMethod assigns this same literal, and
            	// equal string literals are the same interned object.
            	if(receiverMethod == "FACEBOOK") {
                	if(senderNameInput.length() > 1 && senderEmailInput.length() > 1 && (facebookNameView.length() > 1 || facebookPictureView.getDrawable() != null)) {
                    	nextButton.setClickable(true);
                    	nextButton.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                    	nextButton.setClickable(false);
                    	nextButton.setTextColor(Color.parseColor("#bbbbbb"));
                    }
                } else {
                    if(senderNameInput.length() > 1 && senderEmailInput.length() > 1 && receiverNameInput.length() > 1 && receiverInfoInput.length() > 1) {
                        nextButton.setClickable(true);
                        nextButton.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        nextButton.setClickable(false);
                        nextButton.setTextColor(Color.parseColor("#bbbbbb"));
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        	// If the first character changes under upper-casing, the text is replaced with
        	// DateUtils.capitalize of it and the cursor is moved to the end. That setText calls
        	// this watcher again from within, and the nested call rewrites nothing once the first
        	// character is already upper-case.
        	String str = senderNameInput.getText().toString();
	        if (str.length() > 0) {
	            String firstStr = str.substring(0, 1);
	        	if(!firstStr.equals(firstStr.toUpperCase())) {
	        		if(senderNameInput.length() > 0) {
	        			senderNameInput.setText(DateUtils.capitalize(str));
	        			senderNameInput.setSelection(senderNameInput.getText().length());
	        		}
	        	}
	        }
        }

    }

    /**
     * Applies the same enabling and capitalising logic as SenderNameWatcher to the receiver name
     * field.
     */
    class ReceiverNameWatcher implements TextWatcher {

        public ReceiverNameWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.length() > 0) {
            	if(receiverMethod == "FACEBOOK") {
                	if(senderNameInput.length() > 1 && senderEmailInput.length() > 1 && (facebookNameView.length() > 1 || facebookPictureView.getDrawable() != null)) {
                    	nextButton.setClickable(true);
                    	nextButton.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                    	nextButton.setClickable(false);
                    	nextButton.setTextColor(Color.parseColor("#bbbbbb"));
                    }
                } else {
                    if(senderNameInput.length() > 1 && senderEmailInput.length() > 1 && receiverNameInput.length() > 1 && receiverInfoInput.length() > 1) {
                        nextButton.setClickable(true);
                        nextButton.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        nextButton.setClickable(false);
                        nextButton.setTextColor(Color.parseColor("#bbbbbb"));
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        	String str = receiverNameInput.getText().toString();
	        if (str.length() > 0) {
	            String firstStr = str.substring(0, 1);
	        	if(!firstStr.equals(firstStr.toUpperCase())) {
	        		if(receiverNameInput.length() > 0) {
	        			receiverNameInput.setText(DateUtils.capitalize(str));
	        			receiverNameInput.setSelection(receiverNameInput.getText().length());
	        		}
	        	}
	        }
        }

    }

    /**
     * Shared by the sender e-mail and receiver info fields; it only updates the next button, with
     * the same 2-character rule, and never changes the text.
     */
    class FieldEnableWatcher implements TextWatcher {

        public FieldEnableWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.length() > 0) {
            	if(receiverMethod == "FACEBOOK") {
                	if(senderNameInput.length() > 1 && senderEmailInput.length() > 1 && (facebookNameView.length() > 1 || facebookPictureView.getDrawable() != null)) {
                    	nextButton.setClickable(true);
                    	nextButton.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                    	nextButton.setClickable(false);
                    	nextButton.setTextColor(Color.parseColor("#bbbbbb"));
                    }
                } else {
                    if(senderNameInput.length() > 1 && senderEmailInput.length() > 1 && receiverNameInput.length() > 1 && receiverInfoInput.length() > 1) {
                        nextButton.setClickable(true);
                        nextButton.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        nextButton.setClickable(false);
                        nextButton.setTextColor(Color.parseColor("#bbbbbb"));
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    }

    /*
    * Adapter listing a contact's phone numbers or e-mail addresses
    */
    public class ContactItemAdapter extends BaseAdapter {
        /**
         * Kept in the row view's tag so reused rows skip findViewById.
         */
        class ContactRowHolder {
            TextView typeView;
            TextView valueView;
        }

        /**
         * Weak references to every row view handed out, so recycleViews can release them at
         * destroy without this list keeping them alive; a row returned again is added again.
         */
        private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();
        
        /**
         * Passes each referenced view to ViewRecycler; get() yields null for a view that has
         * already been collected.
         */
        public void recycleViews() {
            for (WeakReference<View> ref: recycledViews) {
                View v = ref.get();
                ViewRecycler.recycle(v);
            }
        }

        @Override
        public int getCount() {
            // Count and items come straight from the shared contactItems list, so the adapter
            // shows whatever the last lookup stored.
            return contactItems.size();
        }

        @Override
        public Object getItem(int position) {
            return contactItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View contactInfoRow, ViewGroup parent) {
            ContactRowHolder holder;

            // Inflates a row only when no view is offered for reuse; otherwise it takes the
            // offered view and its holder.
            if (contactInfoRow == null) {
                LayoutInflater inflater = getLayoutInflater();
                contactInfoRow = inflater.inflate(R.layout.giftcard_sender_contact_info_item, null);

                holder = new ContactRowHolder();
                holder.typeView = (TextView) contactInfoRow.findViewById(R.id.tv_type);
                holder.valueView = (TextView) contactInfoRow.findViewById(R.id.tv_item);
                contactInfoRow.setTag(holder);
            } else {
                holder = (ContactRowHolder) contactInfoRow.getTag();
            }

            holder.typeView.setText(contactItems.get(position).typeLabel);
            holder.valueView.setText(contactItems.get(position).value);

            recycledViews.add(new WeakReference<View>(contactInfoRow));
            return contactInfoRow;
        }
    }

    /**
     * One phone number or e-mail address of a contact, with its type label, as filled in by the
     * lookups.
     */
    private class ContactEntry {
        String typeLabel;
        String value;
    }

}
