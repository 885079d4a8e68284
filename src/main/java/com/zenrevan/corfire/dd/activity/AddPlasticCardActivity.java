/*
 * Drives the screen where the user adds a physical prepaid card by typing a 16-character card
 * number and an 8-character PIN and picking a card image from a category-filtered gallery. The
 * catalog, its categories and its images come in as intent extras, and readIntentExtras turns them
 * into mCatalog before setupViews builds the gallery and the category popup from it. Pressing Done
 * fills cardDetails and enqueues an add request. Each JobResult then comes back through
 * onProcessPositive or onProcessNagative, which chain further requests (address lookup,
 * registration, auto-reload details), store the card in the local database through cardDb, and
 * route to the next screen. Session and loyalty opt-in state decide which of these steps run.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrevan.corfire.resources.AppResources;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.loyalty.LoyaltyBenefitsActivity;
import com.zenrevan.corfire.dd.activity.loyalty.SyncPrepaidCardActivity;
import com.zenrevan.corfire.dd.model.Attachment;
import com.zenrevan.corfire.dd.model.CardDetails;
import com.zenrevan.corfire.dd.model.CheckoutForm;
import com.zenrevan.corfire.dd.model.ItemRecord;
import com.zenrevan.corfire.dd.model.Link;
import com.zenrevan.corfire.dd.model.MessageGroup;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.RecordFour;
import com.zenrevan.corfire.dd.model.SharerDetails;
import com.zenrevan.corfire.dd.request.AddPlasticCardRequest;
import com.zenrevan.corfire.dd.request.GetAddress;
import com.zenrevan.corfire.dd.request.GetAutoReloadDetails;
import com.zenrevan.corfire.dd.request.RegisterPrepaidCardRequest;
import com.zenrevan.corfire.dd.common.CustomGallery;
import com.zenrevan.corfire.dd.util.DisplayScaler;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddPlasticCardActivity extends BaseActivity {

    private static Logger log = new Logger(AddPlasticCardActivity.class.getSimpleName());

    /**
     * Horizontal card-image picker; its selected position is written to selectedCategoryIndex and
     * later picks the image id sent with the add request.
     */
    private CustomGallery mGallery;
    /**
     * Holds the full download paths for the gallery, while the activity's imagePathArray holds the
     * bare image ids at the same positions.
     */
    private CustomGalleryAdapter mGalleryAdapter;

    DatabaseHelper dbHelper = new DatabaseHelper();
    private ListView mListView;
    private CategoryAdapter categoryAdapter;
    private PopupWindow pop;
    private Button mButton;
    private ArrayList<String> categoryStrings;
    /**
     * Stays null until readIntentExtras builds it from the intent; every category and image lookup
     * on this screen reads from it.
     */
    private MessageGroup mCatalog = null;
    /**
     * Request payload: first is the joined card number, second the joined PIN, third the catalog
     * id and fourth the chosen image id, all set by the Done listener.
     */
    private RecordFour cardDetails = new RecordFour();
    /**
     * Replaced by the payload of the type 28 result; its first name is used as the card id in
     * every later intent and request.
     */
    private SharerDetails registrationInfo = new SharerDetails();
    /**
     * Local database record for the card, filled by fillRegistrationTask; the register requests
     * also read its card id and PIN.
     */
    private PrepaidCardInfo cardDb = new PrepaidCardInfo();
    private EditText cardno1;
    private EditText cardno2;
    private EditText cardno3;
    private EditText cardno4;
    private EditText pinno1;
    private EditText pinno2;
    private ImageView imagev_l;
    private ImageView imagev_r;
    /**
     * Despite its name, this holds the gallery position, not a category index, so it indexes
     * imagePathArray directly.
     */
    private int selectedCategoryIndex = 0;
    /**
     * Longest category name seen while building the list, measured to size the popup.
     */
    private String value = "";
    /**
     * Pixel width of the longest category name. It is used as the popup width and to centre the
     * popup under the category strip.
     */
    private int activeWidth = 0;

    /**
     * One slot per gallery position, null until CustomGalleryAdapter.getView inflates and caches
     * that position's view; it must stay the same length as the adapter's path list.
     */
    private ArrayList<View> viewArray = new ArrayList<View>();
    /**
     * Image ids (not paths) for the current category, in gallery order.
     */
    private ArrayList<String> imagePathArray = new ArrayList<String>();

    /**
     * Parallel lists read from the intent: entry i of each list describes the same category or
     * image, so they must all have matching lengths.
     */
    private ArrayList<String> extraCategoryId = new ArrayList<String>();
    private ArrayList<String> extraDefaultCategory = new ArrayList<String>();
    private ArrayList<String> extraAllCategory = new ArrayList<String>();
    private ArrayList<String> extraCategoryName = new ArrayList<String>();
    private ArrayList<String> extraImageCategoryId = new ArrayList<String>();
    private ArrayList<String> extraImageId = new ArrayList<String>();

    /**
     * Handles a pick in the category popup: it rebuilds the gallery for that category and shows
     * the category name on the button.
     */
    AdapterView.OnItemClickListener itemlistener = new OnItemClickListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // All three lists are cleared together so that viewArray, the id list and the
            // adapter's path list stay index-aligned for the new category.
            pop.dismiss();
            mButton.setBackgroundColor(Color.TRANSPARENT);
            imagePathArray.clear();
            viewArray.clear();
            mGalleryAdapter.clearImagePaths();

            // A category whose text3 flag is "Y" shows every image in the catalog; otherwise only
            // links whose text1 equals the category id are kept. For example, category id "C2"
            // with links (C1,a), (C2,b), (C2,c) yields ids b and c.
            if (mCatalog.getAttachments().get(position).getText3().equals("Y")) {
                // 전체
                for (int k = 0; k < mCatalog.getLinks().size(); k++) {
                    imagePathArray.add(mCatalog.getLinks().get(k).getText2());
                }
            } else {
                // 특정
                String categoryId = mCatalog.getAttachments().get(position).getText1();
                for (int k = 0; k < mCatalog.getLinks().size(); k++) {
                    if (categoryId.equals(mCatalog.getLinks().get(k).getText1())) {
                        imagePathArray.add(mCatalog.getLinks().get(k).getText2());
                    }
                }
            }

            // A null slot per image makes getView inflate each position fresh. Each path is built
            // as clientId + "/download/prepaidcard/" + id + ".png".
            for (int i = 0; i < imagePathArray.size(); i++) {
                viewArray.add(null);
                String tmpPath = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + imagePathArray.get(i) + ".png";
                mGalleryAdapter.addImagePath(tmpPath);
            }
            // The selection resets to the first image, because old cached views were dropped and
            // the positions now refer to different images.
            mGallery.setSelection(0, true);
            mGalleryAdapter.notifyDataSetChanged();
            mButton.setText(categoryStrings.get(position));
            mButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_category_middle));
        }
    };

    /**
     * Shows the category popup under the left arrow image, horizontally centred on the
     * arrow–button–arrow strip.
     */
    private OnClickListener btnlistener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int heightValue = DisplayScaler.scaleHeight(12);
            int addValue = imagev_l.getWidth() + mButton.getWidth() + imagev_r.getWidth();
            // Centring offset: with activeWidth 300 and a strip of 40 + 200 + 40 = 280, the
            // difference is 20, and negating half of it gives xoffset -10. This shifts the wider
            // popup 10px left so it overhangs both sides equally.
            int xoffset = activeWidth - addValue;
            xoffset = -(xoffset / 2);
            pop.showAsDropDown(imagev_l, xoffset, heightValue);
        }
    };

    /**
     * Opens the help screen that explains where the PIN is printed.
     */
    private OnClickListener whereClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AddPlasticCardActivity.this, AddPlasticCardQuestionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchActivity(intent);
        }
    };

    /**
     * Validates the fields, packs cardDetails and starts the add-card request; nothing is sent
     * when validation fails.
     */
    private OnClickListener doneClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (validateInputs()) {
                String cno1 = cardno1.getText().toString();
                String cno2 = cardno2.getText().toString();
                String cno3 = cardno3.getText().toString();
                String cno4 = cardno4.getText().toString();

                // 카드번호 합침
                String cardNumberStr = cno1 + cno2 + cno3 + cno4;
                cardDetails.setFirst(cardNumberStr);

                // PIN 번호
                String pinNumberStr = pinno1.getText().toString() + pinno2.getText().toString();
                cardDetails.setSecond(pinNumberStr);

                // 카탈로그 ID
                cardDetails.setThird(mCatalog.getText1());
                // With no images in the current category there is no image id to send, so the
                // click is silently ignored after the number, PIN and catalog id have already been
                // stored.
                if (imagePathArray.isEmpty()) {
                    return;
                }
                // The gallery position selects the image id. For example, position 2 with ids [a,
                // b, c] sends c.
                String categoryDefaultImageId = imagePathArray.get(selectedCategoryIndex);

                // 카드 이미지 ID
                cardDetails.setFourth(categoryDefaultImageId);

                // get cardId
                requestAddPlasticCardInfo();
            }
        }
    };

    private OnClickListener cancelClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    };

    /**
     * Gallery adapter that inflates one card-image view per position and caches it in the
     * activity's viewArray, so convertView is never reused.
     */
    private class CustomGalleryAdapter extends BaseAdapter {

        private Context cont;
        private LayoutInflater inflater;
        /**
         * Shadows the activity's list of the same name: here each entry is a full download path,
         * not an image id.
         */
        private ArrayList<String> imagePathArray = new ArrayList<String>();
        /**
         * Weak references to every inflated view, so onDestroy can hand them to ViewRecycler
         * without keeping them alive.
         */
        private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();

        public CustomGalleryAdapter(Context c) {
            cont = c;
            inflater = LayoutInflater.from(cont);
            // The styled attributes are obtained and released at once; no value is read from them.
            TypedArray a = cont.obtainStyledAttributes(AppResources.StyleableIds.GalleryTest);
            a.recycle();
        }

        public void recycleViews() {
            for (WeakReference<View> ref : viewRefs) {
                ViewRecycler.recycle(ref.get());
            }
        }

        public void addImagePath(String path) {
            imagePathArray.add(path);
        }

        public void clearImagePaths() {
            imagePathArray.clear();
        }

        @Override
        public int getCount() {
            return imagePathArray.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, because callers only need indices; the path lives in
            // imagePathArray.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int idx, View convertView, ViewGroup parent) {
            View theView = null;

            // Reads the activity's viewArray but this adapter's own path list. Both must be filled
            // in step, one entry each per image, before the gallery asks for a view.
            if (viewArray.get(idx) == null) {
                log.debug("View (" + idx + ") is Null!");
                View tmpV = new View(cont);
                theView = inflater.inflate(R.layout.mycards_catalog_unit, parent, false);
                ImageView img = (ImageView)theView.findViewById(R.id.image_card);
                String tmpPath = imagePathArray.get(idx);
                // The path is set as the tag before loading, which lets the image loader match the
                // asynchronous result to this view.
                img.setTag(tmpPath);
                try {
                    // Any exception from the loader is logged and swallowed, so the card view is
                    // still returned, just without an image.
                    imageLoader.loadImage(tmpPath, img);
                } catch (Exception e) {
                    log.debug("print stack trace -- S");
                    e.printStackTrace();
                    log.debug("print stack trace -- E");
                }

                viewArray.set(idx, theView);
                viewRefs.add(new WeakReference<View>(theView));
            } else {
                log.debug("View (" + idx + ") is not Null!");
                theView = viewArray.get(idx);
            }

            return theView;
        }
    }

    /**
     * Inserts the given record through a new writable database connection; callers check
     * countCardRecords first so the same card id is not inserted twice.
     */
    private void initCardDb(PrepaidCardInfo dbValues) {
        dbHelper = new DatabaseHelper();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbValues.insert(db);
    }

    /**
     * Builds the registration payload from the stored card id and PIN plus the found address card.
     * It uses mode count 1 when that card has a card number, and mode count 2 with a wider field
     * set otherwise.
     */
    private void requestRegisterPrepaidCard(CardDetails card) {
        log.debug("requestRegisterPrepaidCard");
        RegisterPrepaidCardRequest task = new RegisterPrepaidCardRequest();
        progressDialog = showProgress((String)null, getString(R.string.general_message_processing), (Runnable)null);

        ItemRecord item = new ItemRecord();
        item.setTitle(cardDb.getCardId());
        item.setDescription(cardDb.getPin());
        // When the card number is present, only it, the type and the expiry are sent. The count-2
        // branch instead maps holder name, billing zip, card id, nickname and default flag into
        // the zip, country, phone, email and notes slots.
        if (card.getCardNumber() != null && !card.getCardNumber().isEmpty()) {
            item.setCount(1);
            item.setAddress(card.getCardNumber());
            item.setCity(card.getCardType());
            item.setState(card.getExpiryDate());
        } else {
            item.setCount(2);
            item.setCity(card.getCardType());
            item.setState(card.getExpiryDate());
            item.setZipCode(card.getCardholderName());
            item.setCountry(card.getBillingZip());
            item.setPhone(card.getCardId());
            item.setEmail(card.getNickname());
            item.setNotes(card.getDefaultFlag());
        }

        task.setRegistration(item);
        JobScheduler.getInstance().enqueue(task, jobListener);
    }

    private void showTitle(String titleTxt) {
        TextView title = (TextView)findViewById(R.id.titleText);
        title.setText(titleTxt);
        title.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for auto-reload details of the card just registered; the result comes back through
     * jobListener like every other request.
     */
    private void requestAutoReloadDetails(String cardId) {
        log.debug("requestGetAutoReloadDetails");
        GetAutoReloadDetails task = new GetAutoReloadDetails();
        progressDialog = showProgress((String)null, getString(R.string.general_message_processing), (Runnable)null);

        task.setCardId(cardId);
        JobScheduler.getInstance().enqueue(task, jobListener);
    }

    /**
     * Returns how many local records have this card id; zero means the card still needs to be
     * inserted.
     */
    private int countCardRecords(String cardId) {
        dbHelper = new DatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        PrepaidCardInfo card = new PrepaidCardInfo();
        return card.countByCardId(db, cardId);
    }

    @Override
    protected boolean keepsScreenOn() {
        return true;
    }

    /**
     * Dispatches successful job results by type. Each branch either chains the next request or
     * ends the flow by opening another screen and closing this one.
     */
    @Override
    protected void onProcessPositive(JobResult job) {
        log.debug("onProcessPositive");

        switch (job.getType()) {
            // The log text in onProcessNagative names type 22 the address task. It only acts with
            // a session and loyalty opt-in: it picks the default address card from the payload
            // list, or falls back to profile data when there is none.
            case 22 : {
                if (ApplicationContext.hasSession() && ApplicationContext.getSettings().isLoyaltyOptIn()) {
                    CardDetails card = CardDetails.findDefault((ArrayList)job.getPayload());
                    if (card == null) {
                        log.error("[ERROR] address info not exist.");
                        requestRegisterPrepaidCardWithProfile();
                        break;
                    }
                    requestRegisterPrepaidCard(card);
                }
                break;
            }
            // Type 23 is named the register task in onProcessNagative. The card is saved locally
            // only now, and signed-in users are offered auto-reload.
            case 23 : {
                // The count check keeps a repeated success from inserting a second row with the
                // same card id.
                if (countCardRecords(cardDb.getCardId()) == 0) {
                    initCardDb(cardDb);
                }

                // With a session, the "no" button goes straight to the card list and "yes" chains
                // requestAutoReloadDetails. Without one, only a single OK leading to the card list
                // is shown.
                if (ApplicationContext.hasSession()) {
                    showAlert(this, null, getString(R.string.ly_notice_card_added_successfully_autoreload), getString(R.string.ly_no),
                        new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(AddPlasticCardActivity.this, MyCardsActivity.class);
                                intent.putExtra("START_TYPE", "SYNC");
                                intent.putExtra("CARD_ID", registrationInfo.getFirstName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                launchActivity(intent);
                                closeActivity();
                            }
                        }, getString(R.string.ly_yes),
                        new Runnable() {
                            @Override
                            public void run() {
                                requestAutoReloadDetails(registrationInfo.getFirstName());
                            }
                        }, null, null);

                } else {
                    showAlert(this, null, getString(R.string.ly_notice_card_added_successfully), getString(R.string.ly_ok),
                        new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(AddPlasticCardActivity.this, MyCardsActivity.class);
                                intent.putExtra("START_TYPE", "SYNC");
                                intent.putExtra("CARD_ID", registrationInfo.getFirstName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                launchActivity(intent);
                                closeActivity();
                            }
                        }, null, null, null, null);
                }
                break;
            }
            // Type 28 carries the registration info for the added card. It must be stored and
            // copied into cardDb before anything else here, because every branch below reads
            // cardDb or registrationInfo.
            case 28 : {
                registrationInfo = (SharerDetails)job.getPayload();
                fillRegistrationTask();

                if (ApplicationContext.hasSession()) {
                    if (ApplicationContext.getSettings().isLoyaltyOptIn()) {
                        // The registration status arrives in the phone-number field. Both
                        // "REGISTERED_BY_OTHER" and "REGISTERED" stop the flow with a notice and
                        // return to the card list opened at "FIRST", and the card is not saved
                        // locally.
                        if ("REGISTERED_BY_OTHER".equals(registrationInfo.getPhoneNumber())) {
                            showAlert(this, null, getString(R.string.mycard_mycards_popup_text_06), getString(R.string.ly_ok),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(AddPlasticCardActivity.this, MyCardsActivity.class);
                                        intent.putExtra("START_TYPE", "SYNC");
                                        intent.putExtra("CARD_ID", "FIRST");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        launchActivity(intent);
                                        closeActivity();
                                    }
                                }, null, null, null, null);
                            break;
                        }

                        if ("REGISTERED".equals(registrationInfo.getPhoneNumber())) {
                            showAlert(this, null, getString(R.string.mycard_mycards_popup_text_07), getString(R.string.ly_ok),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(AddPlasticCardActivity.this, MyCardsActivity.class);
                                        intent.putExtra("START_TYPE", "SYNC");
                                        intent.putExtra("CARD_ID", "FIRST");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        launchActivity(intent);
                                        closeActivity();
                                    }
                                }, null, null, null, null);
                            break;
                        }

                        // A signed-in, opted-in user with an unregistered card goes on to the
                        // address lookup (type 22). Local saving waits for the type 23 success.
                        requestAddressInfo();
                    } else {
                        // Signed in but not opted in: the card is saved now, since no register
                        // request will follow.
                        if (countCardRecords(cardDb.getCardId()) == 0) {
                            initCardDb(cardDb);
                        }

                        // When the global error flag is set, the sync screen is opened with
                        // request code 1100 instead of the prompt, and the flag is cleared so the
                        // next flow does not see it. onActivityResult closes this screen on
                        // return.
                        if (ApplicationContext.isErrorOccurred()) {
                            Intent intent = new Intent(AddPlasticCardActivity.this, SyncPrepaidCardActivity.class);
                            intent.putExtra("START_TYPE", "ADDCARD");
                            launchActivityForResult(intent, 1100);
                            ApplicationContext.setErrorState(false, null);
                            break;
                        }

                        // Offers loyalty enrolment: declining opens the card list at the new card,
                        // and accepting opens the benefits screen in enroll mode.
                        showAlert(this, getString(R.string.ly_confirm_enroll_ddparks_title), getString(R.string.ly_confirm_enroll_ddparks),
                            getString(R.string.ly_no_thanks), new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(AddPlasticCardActivity.this, MyCardsActivity.class);
                                    intent.putExtra("START_TYPE", "SYNC");
                                    intent.putExtra("CARD_ID", registrationInfo.getFirstName());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    launchActivity(intent);
                                    closeActivity();
                                }
                            }, getString(R.string.ly_mycardmoreregistered_enroll), new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(AddPlasticCardActivity.this, LoyaltyBenefitsActivity.class);
                                    intent.putExtra("START_TYPE", "ENROLL");
                                    launchActivity(intent);
                                    closeActivity();
                                }
                            }, null, null);
                    }
                } else {
                    // Without a session the card is always saved locally first, whatever the
                    // opt-in state.
                    if (countCardRecords(cardDb.getCardId()) == 0) {
                        initCardDb(cardDb);
                    }

                    if (!ApplicationContext.getSettings().isLoyaltyOptIn()) {
                        if (ApplicationContext.isErrorOccurred()) {
                            Intent intent = new Intent(AddPlasticCardActivity.this, SyncPrepaidCardActivity.class);
                            intent.putExtra("START_TYPE", "ADDCARD");
                            launchActivityForResult(intent, 1100);
                            ApplicationContext.setErrorState(false, null);
                            break;
                        }

                        // Without a session and without opt-in, the user is asked to sign up or
                        // log in, or can skip to the card list.
                        showAlert(this, getString(R.string.ly_confirm_register_your_card_title), getString(R.string.ly_confirm_register_your_card),
                            getString(R.string.ly_no_thanks), new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(AddPlasticCardActivity.this, MyCardsActivity.class);
                                    intent.putExtra("START_TYPE", "SYNC");
                                    intent.putExtra("CARD_ID", registrationInfo.getFirstName());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    launchActivity(intent);
                                    closeActivity();
                                }
                            }, getString(R.string.ly_signup_login), new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(AddPlasticCardActivity.this, StartActivity.class);
                                    intent.putExtra("START_TYPE", "OTHERS");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    launchActivity(intent);
                                    closeActivity();
                                }
                            }, null, null);
                        break;
                    }

                    // No session but opted in: goes straight to the card list, synced to the new
                    // card.
                    Intent intent = new Intent(AddPlasticCardActivity.this, MyCardsActivity.class);
                    intent.putExtra("START_TYPE", "SYNC");
                    intent.putExtra("CARD_ID", registrationInfo.getFirstName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchActivity(intent);
                    closeActivity();
                }
                break;
            }
            // A CheckoutForm payload is turned into the auto-reload completion screen, and this
            // screen closes.
            case 58 : {
                launchActivity(buildAddCompleteIntent((CheckoutForm)job.getPayload()));
                closeActivity();
                break;
            }
            default : {
            }
        }
    }

    /**
     * Failed jobs: an address failure still falls back to profile-based registration, and other
     * types are only logged. handleJobError then runs for every type, and returning true reports
     * the failure as handled.
     */
    @Override
    protected boolean onProcessNagative(JobResult job) {
        log.debug("onProcessNagative");

        switch (job.getType()) {
            case 22 : {
                log.debug("GetAddressTask :(" + job.getResultCode() + ") " + job.getErrorMessage());
                requestRegisterPrepaidCardWithProfile();
                break;
            }
            case 23 : {
                log.debug("RegisterPrepaidCardTask :(" + job.getResultCode() + ") " + job.getErrorMessage());
                break;
            }
            default : {
            }
        }

        handleJobError(job);
        return true;
    }

    /**
     * Order matters: the title and intent data must exist before setupViews reads mCatalog.
     */
    private void initApp() {
        log.debug("Called init_app");
        showTitle(getString(R.string.mycard_addplasticcard_title_01));
        readIntentExtras();
        setupViews();
    }

    /**
     * Rebuilds the catalog from intent extras: one Attachment per category (id, default flag,
     * all-images flag, name) and one Link per image (category id, image id).
     */
    private void readIntentExtras() {
        Intent it = getIntent();
        mCatalog = new MessageGroup();
        mCatalog.setText1(it.getStringExtra("CATALOG_ID"));
        mCatalog.setText2(it.getStringExtra("CATALOG_NAME"));
        mCatalog.setText3(it.getStringExtra("CATALOG_PREPAID_CARD_TYPE"));
        mCatalog.setText4(it.getStringExtra("CATALOG_MAX_AMOUNT"));
        mCatalog.setText5(it.getStringExtra("CATALOG_MIN_AMOUNT"));
        mCatalog.setText7(it.getStringExtra("CATALOG_FEE"));
        mCatalog.setText8(it.getStringExtra("CATALOG_PROVIDER_NAME"));
        mCatalog.setText9(it.getStringExtra("CATALOG_DESCRIPTION"));
        mCatalog.setText10(it.getStringExtra("CATALOG_AMOUNT"));

        /* store categories */
        extraCategoryId = it.getStringArrayListExtra("CATALOG_CATEGORY_ID");
        extraDefaultCategory = it.getStringArrayListExtra("CATALOG_CATEGORY_DEFAULT");
        extraAllCategory = it.getStringArrayListExtra("CATALOG_CATEGORY_ALL");
        extraCategoryName = it.getStringArrayListExtra("CATALOG_CATEGORY_NAME");

        // Loops over the id list's size, so the default, all and name lists must be at least as
        // long. A missing list extra is null and would fail on size() or get().
        for (int i = 0; i < extraCategoryId.size(); i++) {
            Attachment attch = new Attachment();
            attch.setText1(extraCategoryId.get(i));
            attch.setText2(extraDefaultCategory.get(i));
            attch.setText3(extraAllCategory.get(i));
            attch.setText4(extraCategoryName.get(i));
            mCatalog.addAttachment(attch);
        }

        /* store image information */
        extraImageCategoryId = it.getStringArrayListExtra("CATALOG_IMAGE_CATEGORY_ID");
        extraImageId = it.getStringArrayListExtra("CATALOG_IMAGE_ID");

        // Same pairing for images: entry i of the image-category list and of the image-id list
        // form one link.
        for (int i = 0; i < extraImageCategoryId.size(); i++) {
            Link link = new Link();
            link.setText1(extraImageCategoryId.get(i));
            link.setText2(extraImageId.get(i));
            mCatalog.addLink(link);
        }
    }

    /**
     * Builds the gallery, the category popup and the input fields. The initial category is the
     * last attachment whose default flag text2 is "Y"; when none is flagged, the button shows the
     * first category and the gallery starts empty.
     */
    private void setupViews() {
        int categoryIndex = 0;

        mGallery = (CustomGallery)findViewById(R.id.gallery);

        mGallery.setSpacing(15);

        // A.K.A : Card Image View
        mGalleryAdapter = new CustomGalleryAdapter(this);

        // For initial settings
        categoryStrings = new ArrayList<String>();
        ArrayList<CategoryItem> cateItem = new ArrayList<CategoryItem>();
        // With no categories the screen cannot work, so the user is sent back to the stored card
        // list. The early return leaves the gallery, popup, button and input fields unset.
        if (mCatalog.getAttachments().size() <= 0) {
            showAlertDialog(AddPlasticCardActivity.this, null, "Category List is not", getString(R.string.general_button_ok), new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(AddPlasticCardActivity.this, MyCardsActivity.class);
                    intent.putExtra("START_TYPE", "STORED");
                    intent.putExtra("CARD_ID", "FIRST");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchActivity(intent);
                    closeActivity();
                }
            }, null, null, null, null, false);
            return;
        } else {
            for (int i = 0; i < mCatalog.getAttachments().size(); i++) {
                categoryStrings.add(mCatalog.getAttachments().get(i).getText4());
                cateItem.add(new CategoryItem(R.drawable.check, categoryStrings.get(i)));

                // Keeps the longest name. For example, with "Holiday" and "Birthday", value ends
                // as "Birthday", and its measured width later sizes the popup so no name is cut
                // off.
                if (value.length() < mCatalog.getAttachments().get(i).getText4().length()) {
                    value = mCatalog.getAttachments().get(i).getText4();
                }

                // Each default-flagged category adds its images without clearing the list, so
                // several flagged categories would concatenate their images while categoryIndex
                // points at the last one.
                if (mCatalog.getAttachments().get(i).getText2().equals("Y")) {
                    if (mCatalog.getAttachments().get(i).getText3().equals("Y")) {
                        // 전체
                        categoryIndex = i;
                        for (int k = 0; k < mCatalog.getLinks().size(); k++) {
                            imagePathArray.add(mCatalog.getLinks().get(k).getText2());
                        }
                    } else {
                        // 특정
                        categoryIndex = i;
                        String categoryId = mCatalog.getAttachments().get(i).getText1();
                        for (int k = 0; k < mCatalog.getLinks().size(); k++) {
                            if (categoryId.equals(mCatalog.getLinks().get(k).getText1())) {
                                imagePathArray.add(mCatalog.getLinks().get(k).getText2());
                            }
                        }
                    }

                }
            }
        }

        // Fills the adapter and viewArray in step, exactly as the popup listener does after a
        // category change.
        for (int i = 0; i < imagePathArray.size(); i++) {
            viewArray.add(null);
            String tmpPath = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + imagePathArray.get(i) + ".png";
            log.debug("image id path : " + tmpPath);
            mGalleryAdapter.addImagePath(tmpPath);
        }

        mGallery.setAdapter(mGalleryAdapter);
        mGallery.setSelection(0, true);
        // Selection callbacks also fire while flinging, so selectedCategoryIndex follows the
        // centred card even before the gallery settles.
        mGallery.setCallbackDuringFling(true);
        mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // gallery's selected item
                log.debug("selected item : [" + position + "]");
                selectedCategoryIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mListView = new ListView(this);
        mListView.setPadding(1, 1, 1, 1);
        ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.divider_default));
        mListView.setDivider(sage);
        mListView.setDividerHeight(1);

        categoryAdapter = new CategoryAdapter(this, R.layout.center_design_category_item, cateItem);
        // Depends on DisplayScaler.initDisplayMetrics having been called in onCreate before
        // initApp.
        activeWidth = DisplayScaler.measureTextWidth(value);
        pop = new PopupWindow(this);
        // A focusable popup receives touches and the back key, so tapping a row reaches
        // itemlistener.
        pop.setFocusable(true);
        ColorDrawable deepBlue = new ColorDrawable(getResources().getColor(R.color.divider_default));
        pop.setBackgroundDrawable(deepBlue);
        pop.setWidth(activeWidth);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        pop.setContentView(mListView);

        mListView.setAdapter(categoryAdapter);
        // The check-mark icon shown in CategoryAdapter.getView follows the button text, not this
        // choice mode.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(itemlistener);

        imagev_l = (ImageView)findViewById(R.id.id_image_left_category);
        imagev_r = (ImageView)findViewById(R.id.id_image_right_category);
        mButton = (Button)findViewById(R.id.id_button_category);
        mButton.setSingleLine(true);
        // The button label starts as the default category, and CategoryAdapter compares row labels
        // against it to place the check mark.
        mButton.setText(categoryStrings.get(categoryIndex));
        mButton.setOnClickListener(btnlistener);
        mButton.setVisibility(View.VISIBLE);

        /* card Number */
        cardno1 = (EditText)findViewById(R.id.edttxt_card_number_1);
        cardno1.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each 4-character card field moves focus to the next field once full. The fourth
                // field hands off to the first PIN field, and the second PIN field has no watcher.
                if (cardno1.getText().toString().length() == 4) {
                    cardno2.requestFocus();
                }
            }
        });

        cardno2 = (EditText)findViewById(R.id.edttxt_card_number_2);
        cardno2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cardno2.getText().toString().length() == 4) {
                    cardno3.requestFocus();
                }
            }
        });

        cardno3 = (EditText)findViewById(R.id.edttxt_card_number_3);
        cardno3.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cardno3.getText().toString().length() == 4) {
                    cardno4.requestFocus();
                }
            }
        });

        cardno4 = (EditText)findViewById(R.id.edttxt_card_number_4);
        cardno4.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cardno4.getText().toString().length() == 4) {
                    pinno1.requestFocus();
                }
            }
        });

        /* PIN Number */
        pinno1 = (EditText)findViewById(R.id.edttxt_pin_id_1);
        pinno1.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (pinno1.getText().toString().length() == 4) {
                    pinno2.requestFocus();
                }
            }
        });

        pinno2 = (EditText)findViewById(R.id.edttxt_pin_id_2);
        Button pinquestBtn = (Button)findViewById(R.id.btn_where_is_pin);
        pinquestBtn.setOnClickListener(whereClickListener);

        {// Footer Buttons
            Button backButton = (Button)findViewById(R.id.id_button_left);
            backButton.setText(getString(R.string.general_button_cancel));
            backButton.setOnClickListener(cancelClickListener);
            backButton.setVisibility(View.VISIBLE);

            Button extraButton = (Button)findViewById(R.id.id_button_right);
            extraButton.setText(getString(R.string.general_button_done));
            extraButton.setOnClickListener(doneClickListener);
            extraButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One popup row: the check icon resource and the category label.
     */
    class CategoryItem {
        CategoryItem(int i, String t) {
            iconRes = i;
            label = t;
        }

        int iconRes;
        String label;
    }

    /**
     * List adapter for the category popup that reuses convertView and marks the row whose label
     * matches the button text.
     */
    class CategoryAdapter extends BaseAdapter {
        Context ctx;
        LayoutInflater lInflater;
        ArrayList<CategoryItem> objects;
        int rowLayout = 0;

        private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();

        public CategoryAdapter(Context context, int layout, ArrayList<CategoryItem> cateobjects) {
            ctx = context;
            lInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            objects = cateobjects;
            rowLayout = layout;
        }

        /**
         * Returns the label at the position; it is also used as the adapter item.
         */
        public String getCategoryName(int position) {
            return objects.get(position).label;
        }

        public void recycleViews() {
            for (WeakReference<View> ref : viewRefs) {
                ViewRecycler.recycle(ref.get());
            }
        }

        // кол-во элементов
        @Override
        public int getCount() {
            return objects.size();
        }

        // элемент по позиции
        @Override
        public Object getItem(int position) {
            return getCategoryName(position);
        }

        // id по позиции
        @Override
        public long getItemId(int position) {
            return position;
        }

        // пункт списка
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // используем созданные, но не используемые view
            if (view == null) {
                view = lInflater.inflate(rowLayout, parent, false);
            }

            String desString = objects.get(position).label;

            TextView desText = (TextView)view.findViewById(R.id.desc);
            desText.setText(desString);

            ImageView img = (ImageView)view.findViewById(R.id.menuicon);
            img.setImageResource(objects.get(position).iconRes);

            // Matching is by text, so if two categories share a name both rows would show the
            // check icon.
            if (desString.equals(mButton.getText().toString())) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.INVISIBLE);
            }

            // A weak reference is kept for each view handed out, so onDestroy can recycle them.
            viewRefs.add(new WeakReference<View>(view));

            return view;
        }
    }

    /**
     * Sends the filled cardDetails; the progress dialog is stored in the base class field while
     * the job runs.
     */
    private void requestAddPlasticCardInfo() {
        log.debug("requestAddPlasticCardInfo");
        AddPlasticCardRequest task = new AddPlasticCardRequest();
        progressDialog = showProgress((String)null, getString(R.string.general_message_processing), (Runnable)null);
        task.setCardData(cardDetails);
        JobScheduler.getInstance().enqueue(task, jobListener);
    }

    /**
     * The address request carries no parameters; its result arrives as type 22 in
     * onProcessPositive.
     */
    private void requestAddressInfo() {
        log.debug("requestAddressInfo");
        GetAddress task = new GetAddress();
        progressDialog = showProgress((String)null, getString(R.string.general_message_processing), (Runnable)null);
        JobScheduler.getInstance().enqueue(task, jobListener);
    }

    /**
     * Fallback registration that uses the stored profile first name, last name and zip code instead
     * of address details. It always uses count 2.
     */
    private void requestRegisterPrepaidCardWithProfile() {
        // Shares the log text with requestRegisterPrepaidCard, so logs cannot tell the two apart.
        log.debug("requestRegisterPrepaidCard");
        RegisterPrepaidCardRequest task = new RegisterPrepaidCardRequest();
        progressDialog = showProgress((String)null, getString(R.string.general_message_processing), (Runnable)null);

        ItemRecord item = new ItemRecord();
        item.setTitle(cardDb.getCardId());
        item.setDescription(cardDb.getPin());
        item.setCount(2);
        item.setCity(ApplicationContext.getSettings().getFirstName());
        item.setState(ApplicationContext.getSettings().getLastName());
        item.setNotes(ApplicationContext.getSettings().getZipCode());

        task.setRegistration(item);
        JobScheduler.getInstance().enqueue(task, jobListener);
    }

    /**
     * Checks only lengths: the four card fields must join to exactly 16 characters and the two PIN
     * fields to exactly 8. For example, 4+4+4+3 gives 15 and shows the card-number alert before
     * the PIN is checked.
     */
    private boolean validateInputs() {
        String cardNumberStr = cardno1.getText().toString() + cardno2.getText().toString() + cardno3.getText().toString() + cardno4.getText().toString();

        if (cardNumberStr.length() != 16) {
            showAlert(AddPlasticCardActivity.this, null, getString(R.string.mycard_addplasticcard_popup_text_01), getString(R.string.general_button_ok), null, null, null, null, null);
            return false;
        }

        String pinNumberStr = pinno1.getText().toString() + pinno2.getText().toString();

        if (pinNumberStr.length() != 8) {
            showAlert(AddPlasticCardActivity.this, null, getString(R.string.mycard_addplasticcard_popup_text_02), getString(R.string.general_button_ok), null, null, null, null, null);
            return false;
        }

        return true;
    }

    /**
     * Packs the card id, image id, card number and PIN for the register-card screen, clearing
     * activities above it in the task.
     */
    private Intent buildRegisterCardIntent() {
        Intent intent = new Intent(this, MyCardsRegisterCardActivity.class);
        intent.putExtra("CALL_FROM", "ADD");
        intent.putExtra("CARD_ID", registrationInfo.getFirstName());
        intent.putExtra("IMAGE_ID", cardDetails.getFourth());
        intent.putExtra("CARD_NUMBER", cardDetails.getFirst());
        intent.putExtra("PIN", cardDetails.getSecond());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Copies auto-reload settings from the CheckoutForm into extras. The getter names do not match
     * the extra keys, so the mapping shown here is the contract with the receiving screen.
     */
    private Intent buildAddCompleteIntent(CheckoutForm form) {
        Intent intent = new Intent(this, MyCardsAutoReloadActivity.class);
        intent.putExtra("INTENT_TYPE", "ADD_COMPLETE");

        intent.putExtra("CARD_ID", registrationInfo.getFirstName());
        intent.putExtra("IMAGE_ID", cardDetails.getFourth());

        intent.putExtra("STATUS", form.getFirstName());
        intent.putExtra("AMOUNT", form.getLastName());

        intent.putExtra("TYPE", form.getAddressLine1());
        intent.putExtra("FREQUECY", form.getAddressLine2());
        intent.putExtra("MAX_AMOUNT", form.getEmail());
        intent.putExtra("MIN_AMOUNT", form.getCardNumber());
        intent.putExtra("DENOMINATIONS", form.getExpiryMonth());
        intent.putExtra("THRESHOLDS", form.getExpiryYear());

        intent.putExtra("PAYMENT_ID_AUTORELOAD", form.getCvv());
        intent.putExtra("CARD_TYPE_AUTORELOAD", form.getState());
        intent.putExtra("WALLET_TYPE_AUTORELOAD", form.getBillingName());
        intent.putExtra("EXP_MONTH", form.getCountry());
        intent.putExtra("EXP_YEAR", form.getPhone());
        intent.putExtra("CARD_NUMBER", form.getZip());
        intent.putExtra("WALLET_EMAIL", form.getBillingZip());
        intent.putExtra("WALLET_CARD_TYPE", form.getNickname());
        intent.putExtra("WALLET_CARD_NUMBER", form.getNote());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * Copies the typed data and the server registration info into cardDb. The card id comes from
     * the first name, the barcode from the last name, the registration status from the phone
     * number, and the balance and its time from the email and time fields.
     */
    private void fillRegistrationTask() {
        cardDb.setCardId(registrationInfo.getFirstName());
        cardDb.setPan(cardDetails.getFirst());
        cardDb.setPin(cardDetails.getSecond());
        cardDb.setCatalogId(cardDetails.getThird());
        cardDb.setImageId(cardDetails.getFourth());
        cardDb.setBarcode(registrationInfo.getLastName());
        cardDb.setRegStatus(registrationInfo.getPhoneNumber());
        // New local records always start valid and visible, with terms not yet accepted.
        cardDb.setValidStatus("VALID");
        cardDb.setBuyer("");
        cardDb.setBalance(registrationInfo.getEmail());
        cardDb.setBalanceDateTime(registrationInfo.getTime());
        cardDb.setTncLink("");
        cardDb.setIsAccept("N");
        cardDb.setIsVisible("Y");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1100 is the sync screen opened from type 28; whatever its result, this
        // screen closes when it returns.
        if (1100 == requestCode) {
            closeActivity();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, and initApp needs the layout
        // in place for its findViewById calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mycards_add_plastic_card);
        super.setScreenMode(4);
        super.setScreenType(1);
        // Display metrics are set up before initApp, because setupViews measures text and the
        // category button listener scales heights.
        DisplayScaler.initDisplayMetrics(getWindowManager());
        initApp();
        log.debug("Called onCreate");
    }

    @Override
    public void onDestroy() {
        // Both adapters can be null if setupViews returned early, so each is checked before its
        // views are recycled.
        if (categoryAdapter != null) {
            categoryAdapter.recycleViews();
        }

        if (mGalleryAdapter != null) {
            mGalleryAdapter.recycleViews();
        }

        super.onDestroy();
        log.debug("Called onDestroy");
    }
}
