/*
 * Lets the user reorder the valid prepaid cards received in the launching intent by dragging rows,
 * then writes the new order to the database and opens MyCardsActivity. onCreate reads parallel
 * string lists from the intent into card objects and builds one row per VALID card. It then loads
 * the stored PrepaidCardOrder list and adds two overlay windows: a thin drop line and a
 * half-transparent snapshot of the dragged row. onTouchReorder drives the drag from touch events,
 * moving the overlays, auto-scrolling near the edges and, on release, moving both the row view and
 * the matching orderedCards entry. The done button writes every orderedCards entry back before
 * navigating, and onDestroy removes the overlays.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.PrepaidCardOrder;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseActivity;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class MyCardsListEditActivity extends BaseActivity {
    /**
     * SCROLL_EDGE is the band in pixels at the top and bottom of the scroll view where dragging
     * auto-scrolls. The distance into that band divided by SCROLL_STEP gives the scroll amount,
     * capped at MAX_SCROLL. INDICATOR_HEIGHT is the drop line's height in pixels.
     */
    static final int SCROLL_EDGE = 50;
    static final int SCROLL_STEP = 5;
    static final int INDICATOR_HEIGHT = 6;
    static final int MAX_SCROLL = 20;

    private static Logger logger = new Logger(MyCardsListEditActivity.class.getSimpleName());

    /**
     * Set in populateCardList; the touch and positioning code reads its scroll offset, height and
     * screen location.
     */
    ReorderScrollView scrollView;

    LinearLayout cardContainer;
    WindowManager windowManager;

    WindowManager.LayoutParams dropIndicatorParams;

    /**
     * Row index where the current gesture began, or -1 when no drag is armed. ACTION_DOWN resets
     * it and ACTION_CANCEL clears it.
     */
    int dragFromIndex;
    int dragStartY;
    /**
     * Becomes true only after the finger has moved more than touchSlop from dragStartY, so a tap
     * never reorders anything.
     */
    boolean isDragging;

    ImageView topIndicator;

    WindowManager.LayoutParams dragViewParams;
    ImageView dragView;

    int touchSlop;
    /**
     * Distance of the finger below the top of the grabbed row, in scroll-view coordinates. It
     * keeps the floating snapshot under the same point of the row.
     */
    int touchOffsetY;

    /**
     * Handles one touch event of the reorder gesture, using coordinates relative to the scroll
     * view. It returns true for events it ignores or cancels, and false after handling a down,
     * move or up.
     */
    public boolean onTouchReorder(ReorderScrollView v, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                logger.debug("down x=" + ev.getX() + "y=" + ev.getY());

                dragFromIndex = -1;
                isDragging = false;

                if (cardContainer.getChildCount() == 0) {
                    return true;
                }

                RelativeLayout firstCard = (RelativeLayout) cardContainer.getChildAt(0);
                ImageView gripImage = (ImageView) firstCard.findViewById(R.id.image_reorder);

                // Only touches at or to the right of the grip image start a drag. The grip's left
                // edge is taken from row 0 and applied to every row.
                if (x < gripImage.getLeft()) {
                    return true;
                }

                dragFromIndex = findChildIndexAt(x, y);
                dragStartY = y;

                // A bitmap copy of the row's drawing cache becomes the floating image shown while
                // dragging.
                View dragTarget = cardContainer.getChildAt(dragFromIndex);
                dragTarget.setDrawingCacheEnabled(true);
                Bitmap bm = Bitmap.createBitmap(dragTarget.getDrawingCache());
                dragView.setImageBitmap(bm);

                // dragTarget.getTop() is in content coordinates; subtracting the scroll offset
                // puts it in the same frame as y.
                touchOffsetY = y - (dragTarget.getTop() - scrollView.getScrollY());

                break;

            case MotionEvent.ACTION_MOVE:
                if (dragFromIndex == -1) {
                    return true;
                }

                if (!isDragging && Math.abs(y - dragStartY) > touchSlop) {
                    isDragging = true;
                }

                if (isDragging) {
                    // Auto-scroll speed grows with depth into the edge band. A y of 10 gives
                    // (50-10)/5 = 8 pixels up per move event, and a y of -60 gives 22, which is
                    // capped to 20.
                    if (y < SCROLL_EDGE) {
                        int scrollStep = Math.min((SCROLL_EDGE - y) / SCROLL_STEP, MAX_SCROLL);
                        scrollView.scrollBy(0, -scrollStep);
                    }
                    // The same rule applies at the bottom, measured from the height minus
                    // SCROLL_EDGE.
                    if (y > scrollView.getHeight() - SCROLL_EDGE) {
                        int scrollStep = Math.min((y - (scrollView.getHeight() - SCROLL_EDGE)) / SCROLL_STEP, MAX_SCROLL);
                        scrollView.scrollBy(0, scrollStep);
                    }

                    int dropIndex = findChildIndexAt(x, y);
                    updateDropIndicator(dropIndex);

                    dragView.setVisibility(View.VISIBLE);
                    // Adding the scroll view's screen top turns y into the screen coordinate the
                    // overlay window uses. Subtracting touchOffsetY keeps the grab point under the
                    // finger.
                    dragViewParams.y = getScreenTopOffset() + y - touchOffsetY;
                    windowManager.updateViewLayout(dragView, dragViewParams);
                }

                break;

            case MotionEvent.ACTION_UP:
                if (dragFromIndex == -1) {
                    return true;
                }

                if (isDragging) {
                    // The overlays are hidden only if topIndicator exists. dragFromIndex is not
                    // cleared here; the next ACTION_DOWN resets it.
                    if (topIndicator != null) {
                        topIndicator.setVisibility(View.GONE);
                        dragView.setVisibility(View.GONE);
                    }

                    int dropIndex = findChildIndexAt(x, y);

                    if (dropIndex != dragFromIndex) {
                        logger.debug("from " + dragFromIndex + " to " + dropIndex);

                        // Moving down passes dropIndex + 1 because moveCardView subtracts one when
                        // the target lies after the source. From 1 to 3, it removes row 1, turns 4
                        // into 3 and inserts there, leaving the card at index 3 below the row it
                        // was dropped on. Moving up inserts at dropIndex, above that row. In both
                        // cases reorderCards then moves the orderedCards entry to the same final
                        // index.
                        if (dropIndex > dragFromIndex) {
                            moveCardView(dragFromIndex, dropIndex + 1);

                            // change PrepaidCardOrder order
                            reorderCards(dragFromIndex, dropIndex);
                        } else {
                            moveCardView(dragFromIndex, dropIndex);

                            // change PrepaidCardOrder order
                            reorderCards(dragFromIndex, dropIndex);
                        }
                    }
                }

                break;

            // A cancelled gesture hides both overlays and disarms the drag without moving
            // anything.
            case MotionEvent.ACTION_CANCEL:
                topIndicator.setVisibility(View.GONE);
                dragView.setVisibility(View.GONE);
                dragFromIndex = -1;
                isDragging = false;
                return true;

            default:
                return true;
        }

        return false;
    }

    /**
     * Places the drop line under the row at dropIndex, or above it when dragging upward, or above
     * the first row for -1. The line is
     * hidden once it leaves the visible area, but its window position is still updated.
     */
    void updateDropIndicator(int dropIndex) {
        int targetTop;

        if (dropIndex == -1) {
            targetTop = cardContainer.getChildAt(0).getTop();
        } else if (dropIndex < dragFromIndex) {
            targetTop = cardContainer.getChildAt(dropIndex).getTop();
        } else {
            targetTop = cardContainer.getChildAt(dropIndex).getBottom();
        }
        // Converts the row edge from content to scroll-view coordinates, then centres the line on
        // it by subtracting half its height (3 pixels).
        targetTop -= scrollView.getScrollY();
        targetTop -= INDICATOR_HEIGHT / 2;

        // The line is hidden when it lies entirely above the scroll view or starts at or below its
        // bottom.
        if (targetTop < -INDICATOR_HEIGHT || targetTop >= scrollView.getHeight()) {
            topIndicator.setVisibility(View.GONE);
        } else {
            topIndicator.setVisibility(View.VISIBLE);
        }

        // The window y is updated even while the line is hidden, so it reappears in the right
        // place.
        dropIndicatorParams.y = targetTop + getScreenTopOffset();
        windowManager.updateViewLayout(topIndicator, dropIndicatorParams);
    }

    /**
     * Removing the view first shifts every later row up by one, which is why a target after the
     * source is decremented before the insert. After decrementing, a toIndex equal to the
     * remaining child count appends the row at the end.
     */
    void moveCardView(int fromIndex, int toIndex) {
        View dragTarget = cardContainer.getChildAt(fromIndex);
        cardContainer.removeViewAt(fromIndex);

        if (fromIndex < toIndex) {
            toIndex--;
        }

        cardContainer.addView(dragTarget, toIndex);
    }

    /**
     * Mirrors moveCardView on orderedCards, which must line up with the rows by index. The moved
     * entry gets toIndex and each entry in between shifts one step toward fromIndex: from 1 to 3
     * sets entry 1 to 3, entry 2 to 1 and entry 3 to 2. Entries outside that range keep their
     * stored cardOrder, so the result is right only when every cardOrder equalled its list index
     * beforehand.
     */
    void reorderCards(int fromIndex, int toIndex) {
        orderedCards.get(fromIndex).setCardOrder(toIndex);

        if (fromIndex < toIndex) {
            for (int i = fromIndex + 1; i <= toIndex; i++) {
                orderedCards.get(i).setCardOrder(i - 1);
            }
        } else {
            for (int i = fromIndex - 1; i >= toIndex; i--) {
                orderedCards.get(i).setCardOrder(i + 1);
            }
        }

        // reorder
        ArrayList<PrepaidCardOrder> temp = new ArrayList<PrepaidCardOrder>();

        // Rebuilds the list by collecting the entries with cardOrder 0, then 1, and so on up to
        // size-1, scanning the whole list for each value. An entry whose cardOrder is outside that
        // range is dropped, and a value held by two entries adds both.
        for (int count = 0; count < orderedCards.size(); count++) {
            for (int i = 0; i < orderedCards.size(); i++) {
                if (orderedCards.get(i).getCardOrder() == count) {
                    temp.add(orderedCards.get(i));
                }
            }
        }

        // The same list object is refilled rather than replaced.
        orderedCards.clear();
        for (int i = 0; i < temp.size(); i++) {
            orderedCards.add(temp.get(i));
        }
    }

    /**
     * Only y decides the result; x is ignored. A y above the scroll view maps to row 0, and a y
     * inside a row's (top, bottom] span in scroll-view coordinates maps to that row. Anything
     * else, including positions below the last row, maps to the last index, which is -1 when there
     * are no rows.
     */
    int findChildIndexAt(int x, int y) {
        if (y < 0) {
            return 0;
        }

        int count = cardContainer.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = cardContainer.getChildAt(i);

            int childTop = child.getTop() - scrollView.getScrollY();
            int childBottom = child.getBottom() - scrollView.getScrollY();

            if (y > childTop && y <= childBottom) {
                return i;
            }
        }

        return count - 1;
    }

    /**
     * Screen y of the scroll view's top edge, used to place the overlay windows in screen
     * coordinates.
     */
    int getScreenTopOffset() {
        int[] location = new int[2];

        scrollView.getLocationOnScreen(location);

        return location[1];
    }

    /**
     * Creates the two overlay windows used during a drag; both start hidden. They are not
     * focusable or touchable, so touches keep reaching the scroll view underneath, and
     * FLAG_LAYOUT_IN_SCREEN lets their y be a screen coordinate. Each addView here is matched by a
     * removeView in onDestroy.
     */
    void setupDragViews() {
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        dropIndicatorParams = new WindowManager.LayoutParams();

        dropIndicatorParams.gravity = Gravity.TOP;
        dropIndicatorParams.x = 0;
        dropIndicatorParams.y = 0;
        dropIndicatorParams.height = INDICATOR_HEIGHT;
        dropIndicatorParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dropIndicatorParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dropIndicatorParams.format = PixelFormat.TRANSLUCENT;
        dropIndicatorParams.windowAnimations = 0;

        topIndicator = new ImageView(this);
        topIndicator.setVisibility(View.GONE);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(topIndicator, dropIndicatorParams);

        dragViewParams = new WindowManager.LayoutParams();

        // The snapshot window copies the line's flags and placement, but sizes to its image and
        // draws at half opacity.
        dragViewParams.copyFrom(dropIndicatorParams);
        dragViewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragViewParams.alpha = 0.5f;

        dragView = new ImageView(this);
        dragView.setVisibility(View.GONE);

        windowManager.addView(dragView, dragViewParams);
    }

    /**
     * Each database helper from here on creates a fresh DatabaseHelper, stores it in dbHelper and
     * makes a single model call on it.
     */
    private void insertCard(PrepaidCardInfo card) {
        dbHelper = new DatabaseHelper();

        card.insert(dbHelper.getWritableDatabase());
    }

    /**
     * Writes the entry's order by calling update on the PrepaidCardOrder.
     */
    private void insertCardOrder(PrepaidCardOrder cardOrder) {
        dbHelper = new DatabaseHelper();

        cardOrder.update(dbHelper.getWritableDatabase());
    }

    private void setTitle(String title) {
        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    private int countCardById(String cardId) {
        dbHelper = new DatabaseHelper();

        return new PrepaidCardInfo().countByCardId(dbHelper.getReadableDatabase(), cardId);
    }

    private void updateCard(PrepaidCardInfo card) {
        dbHelper = new DatabaseHelper();

        card.updateExceptImage(dbHelper.getWritableDatabase());
    }

    /**
     * Calls updateVisible on the card rather than deleting its row.
     */
    private void deleteCard(PrepaidCardInfo card) {
        dbHelper = new DatabaseHelper();

        card.updateVisible(dbHelper.getWritableDatabase());
    }

    private void deleteCardById(String cardId) {
        dbHelper = new DatabaseHelper();

        new PrepaidCardInfo().deleteByCardId(dbHelper.getWritableDatabase(), cardId);
    }

    private boolean existsCard(String cardId) {
        dbHelper = new DatabaseHelper();

        return new PrepaidCardInfo().checkIsVisible(dbHelper.getReadableDatabase(), cardId);
    }

    private int countCardOrder() {
        dbHelper = new DatabaseHelper();

        return new PrepaidCardInfo().countAll(dbHelper.getReadableDatabase());
    }

    private ArrayList<PrepaidCardOrder> queryOrderedCards() {
        dbHelper = new DatabaseHelper();

        return new PrepaidCardOrder().selectAll(dbHelper.getReadableDatabase());
    }

    /**
     * The count is only logged; the returned list comes from a separate selectAll query.
     */
    private ArrayList<PrepaidCardOrder> loadOrderedCards() {
        int ret = countCardOrder();
        logger.debug("get stored card ID order count : " + ret);

        return queryOrderedCards();
    }

    DatabaseHelper dbHelper = new DatabaseHelper();
    private int highlightColor = 0x30006000;
    private boolean isNavigating = false;
    /**
     * validCards holds only the cards whose valid status is VALID and supplies the rows;
     * storedCards pairs stored card ids with image ids for the image lookup.
     */
    private ArrayList<PrepaidCardInfo> validCards = new ArrayList<PrepaidCardInfo>();
    private ArrayList<PrepaidCardInfo> storedCards = new ArrayList<PrepaidCardInfo>();
    private ArrayList<String> storedCardIds = new ArrayList<String>();
    private ArrayList<String> storedImages = new ArrayList<String>();
    /**
     * These lists are parallel: index i of each belongs to the same card as cardIds.get(i).
     */
    private ArrayList<String> cardIds = new ArrayList<String>();
    private ArrayList<String> pans = new ArrayList<String>();
    private ArrayList<String> pins = new ArrayList<String>();
    private ArrayList<String> catalogIds = new ArrayList<String>();
    private ArrayList<String> images = new ArrayList<String>();
    private ArrayList<String> barcodes = new ArrayList<String>();
    private ArrayList<String> registrationStatuses = new ArrayList<String>();
    private ArrayList<String> validStatuses = new ArrayList<String>();
    private ArrayList<String> buyerUsernames = new ArrayList<String>();
    private ArrayList<String> balances = new ArrayList<String>();
    private ArrayList<String> balanceDatetimes = new ArrayList<String>();
    private ArrayList<String> isGiftList = new ArrayList<String>();
    private ArrayList<String> senderNames = new ArrayList<String>();
    private ArrayList<String> sendDatetimes = new ArrayList<String>();
    private ArrayList<String> amounts = new ArrayList<String>();
    private ArrayList<String> messages = new ArrayList<String>();
    private ArrayList<String> thankYouMessages = new ArrayList<String>();
    private int cardCount;

    /**
     * isNavigating blocks a second save once the first click has set it. With
     * a session in direct-save mode the order is saved on the UI thread. Otherwise saving and
     * navigation run on a new background thread.
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logger.debug("click done!!!!!!!!!!!!!!!");

            if (!isNavigating) {
                isNavigating = true;
                if (ApplicationContext.hasSession() && ApplicationContext.getSettings().isLoyaltyOptIn()) {
                    openMyCards();
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            openMyCardsFromThread();

                        }
                    }.start();

                }
            }
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeActivity();
        }
    };

    /**
     * Builds one row per valid card, in the order received. Row child 1 is the card image and
     * child 2 holds the balance and the masked number, so the row layout must keep that child
     * order. The buttons, the scroll view link and the drag overlays are set up only after the
     * rows exist.
     */
    private void populateCardList() {
        ScrollView cardScroll = (ScrollView) findViewById(R.id.scroll_my_credit_card_list);
        cardScroll.setVisibility(View.VISIBLE);

        LinearLayout cardsLayout = (LinearLayout) findViewById(R.id.layout_prepaid_card_list);

        cardCount = validCards.size();

        for (int i = 0; i < cardCount; i++) {
            RelativeLayout cardLayout = (RelativeLayout) View.inflate(this,
                    R.layout.list_prepaid_card, null);
            ImageView imageView = (ImageView) cardLayout.getChildAt(1);

            String imagUrl = "";

            // Cards that are unregistered or registered by someone else take their image id from
            // the stored card with the same id. If none matches, the URL stays empty and is still
            // passed to the loader.
            if (validCards.get(i).getRegStatus().equals("UNREGISTERED") || validCards.get(i).getRegStatus().equals("REGISTERED_BY_OTHER")) {
                for (int j = 0; j < storedCards.size(); j++) {
                    if (storedCards.get(j).getCardId().equals(validCards.get(i).getCardId())) {
                        imagUrl = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + storedCards.get(j).getImageId() + "_thumb_android.png";
                        break;
                    }
                }
            } else {
                imagUrl = ApplicationContext.getSettings().getClientId() + "/download/prepaidcard/" + validCards.get(i).getImageId() + "_thumb_android.png";
            }

            // The tag records which URL the view was given before loading starts.
            imageView.setTag(imagUrl);

            // A loader exception is printed, and the loop goes on to the next row.
            try {
                imageLoader.loadImage(imagUrl, imageView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            RelativeLayout textLayout = (RelativeLayout) cardLayout.getChildAt(2);

            TextView textBalanceDateTime = (TextView) textLayout.getChildAt(0);
            textBalanceDateTime.setText(DateUtils.formatAmount(validCards.get(i).getBalance()));

            TextView textPan = (TextView) textLayout.getChildAt(1);
            String pan = validCards.get(i).getPan();
            // Shows the first twelve characters in groups of four and masks the rest, so the PAN
            // needs at least twelve characters: 1234567890123456 becomes 1234 5678 9012 ****.
            textPan.setText(pan.substring(0, 4) + " " + pan.substring(4, 8) + " " + pan.substring(8, 12) + " ****");

            cardsLayout.addView(cardLayout);


        }

        Button btn_left = (Button) findViewById(R.id.id_button_left);
        btn_left.setText(getString(R.string.general_button_cancel));
        btn_left.setOnClickListener(cancelListener);
        btn_left.setVisibility(View.VISIBLE);

        Button btn_right = (Button) findViewById(R.id.id_button_right);
        btn_right.setText(getString(R.string.general_button_done));
        btn_right.setOnClickListener(doneListener);
        btn_right.setVisibility(View.VISIBLE);

        cardContainer = cardsLayout;
        // This is the same scroll view found above, cast to ReorderScrollView; the editActivity
        // field gives it a reference back to this activity.
        scrollView = (ReorderScrollView) findViewById(R.id.scroll_my_credit_card_list);
        scrollView.editActivity = this;

        setupDragViews();
    }

    /**
     * Saves the order on the calling thread, starts MyCardsActivity with CLEAR_TOP and the extras
     * NOT_SYNC and FIRST, and closes this screen.
     */
    private void openMyCards() {
        isNavigating = true;

        saveCardOrder();

        Intent it = new Intent(this, MyCardsActivity.class);

        it.putExtra("START_TYPE", "NOT_SYNC");
        it.putExtra("CARD_ID", "FIRST");
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startNextActivity(it);
        closeActivity();
    }

    /**
     * Same steps as openMyCards, run on the background thread started by the done listener.
     */
    private void openMyCardsFromThread() {
        isNavigating = true;

        saveCardOrder();

        Intent it = new Intent(this, MyCardsActivity.class);

        it.putExtra("START_TYPE", "NOT_SYNC");
        it.putExtra("CARD_ID", "FIRST");
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startNextActivity(it);
        closeActivity();
    }

    /**
     * Writes every orderedCards entry, in list order, through insertCardOrder.
     */
    private void saveCardOrder() {
        for (int i = 0; i < orderedCards.size(); i++) {
            insertCardOrder(orderedCards.get(i));
        }
    }

    /**
     * orderedCards is loaded after the rows are built, and reorderCards indexes it by row
     * position, so the stored list must have the same length and order as validCards.
     */
    private void loadCards() {
        logger.debug("Called init_app");

        populateCardList();

        orderedCards = loadOrderedCards();
    }

    //순서 저장하기
    private ArrayList<PrepaidCardOrder> orderedCards = new ArrayList<PrepaidCardOrder>();

    /**
     * getStringArrayListExtra returns null for a missing key, so every list must be present. Each
     * list must also be at least as long as the list its loop runs over (storedCardIds or
     * cardIds), since both loops index them by position.
     */
    private void readIntentExtras() {

        Intent intent = getIntent();

        storedCardIds = intent.getStringArrayListExtra("STORED_CARD_ID_LIST");
        storedImages = intent.getStringArrayListExtra("STORED_IMAGE_LIST");
        for (int i = 0; i < storedCardIds.size(); i++) {
            PrepaidCardInfo card = new PrepaidCardInfo();

            card.setCardId(storedCardIds.get(i));
            card.setImageId(storedImages.get(i));

            storedCards.add(card);
        }

        cardIds = intent.getStringArrayListExtra("CARD_ID_LIST");

        pans = intent.getStringArrayListExtra("PAN_LIST");

        pins = intent.getStringArrayListExtra("PIN_LIST");

        catalogIds = intent.getStringArrayListExtra("CATALOG_ID_LIST");

        images = intent.getStringArrayListExtra("IMAGE_LIST");

        barcodes = intent.getStringArrayListExtra("BARCODE_LIST");

        registrationStatuses = intent.getStringArrayListExtra("REGISTRATION_STATUS_LIST");

        validStatuses = intent.getStringArrayListExtra("VALID_STATUS_LIST");

        buyerUsernames = intent.getStringArrayListExtra("BUYER_USERNAME_LIST");

        balances = intent.getStringArrayListExtra("BALANCE_LIST");

        balanceDatetimes = intent.getStringArrayListExtra("BALANCE_DATETIME_LIST");

        isGiftList = intent.getStringArrayListExtra("IS_GIFT_LIST");

        senderNames = intent.getStringArrayListExtra("SENDER_NAME_LIST");

        sendDatetimes = intent.getStringArrayListExtra("SEND_DATETIME_LIST");

        amounts = intent.getStringArrayListExtra("AMOUNT_LIST");

        messages = intent.getStringArrayListExtra("MESSAGE_LIST");

        thankYouMessages = intent.getStringArrayListExtra("THANKYOU_MESSAGE_LIST");

        logger.debug("received card count : [" + cardIds.size() + "]");

        for (int i = 0; i < cardIds.size(); i++) {
            PrepaidCardInfo card = new PrepaidCardInfo();

            card.setCardId(cardIds.get(i));
            card.setPan(pans.get(i));
            card.setPin(pins.get(i));
            card.setCatalogId(catalogIds.get(i));
            card.setImageId(images.get(i));
            card.setBarcode(barcodes.get(i));
            card.setRegStatus(registrationStatuses.get(i));
            card.setValidStatus(validStatuses.get(i));
            card.setBuyer(buyerUsernames.get(i));
            card.setBalance(balances.get(i));
            card.setBalanceDateTime(balanceDatetimes.get(i));
            card.setIsGift(isGiftList.get(i));
            card.setSenderName(senderNames.get(i));
            card.setSendDateTime(sendDatetimes.get(i));
            card.setAmount(amounts.get(i));
            card.setMessage(messages.get(i));
            card.setThankYouMessage(thankYouMessages.get(i));

            // Only cards with valid status VALID become rows; the rest are discarded.
            if (card.getValidStatus().equals("VALID")) {
                validCards.add(card);
            }
        }
    }

    @Override
    protected void onProcessPositive(JobResult result) {
        logger.debug("onProcessPositive");
        result.getType();
    }

    @Override
    protected boolean isProcessEnabled() {
        return true;
    }

    @Override
    protected boolean onProcessNegative(JobResult result) {
        logger.debug("onProcessNagative");
        result.getType();
        // Failed jobs are passed to the inherited handleJobError.
        handleJobError(result);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.mycards_list_edit);

        super.setMenuType(3);
        logger.debug("Called onCreate");

        setTitle(this.getString(R.string.ly_cardorder_title));

        // readIntentExtras must run before loadCards, because populateCardList builds the rows
        // from validCards and storedCards.
        readIntentExtras();

        loadCards();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the overlay windows added in setupDragViews; windowManager is assigned only
        // there.
        windowManager.removeView(topIndicator);
        windowManager.removeView(dragView);
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.debug("Called onPause");
        // Listeners are unregistered here and registered again in onResume, so download callbacks
        // arrive only while the screen is in the foreground.
        CouponDownloader.getInstance().unregisterListener();

        MarketingMsgManager.getInstance().unregisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        super.setSelectedMenu(R.id.id_button_menu_mycards);

        refreshMenuBadge();

        // Both listeners refresh the menu badge only when a download finishes with a count of
        // zero.
        CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {

            @Override
            public void onDownloadStart() {
                logger.debug("Listener :  onStarted");
            }

            @Override
            public void onDownloadDone(int downloadCount) {
                logger.debug("Listener :  onComplete" + downloadCount);
                if (downloadCount == 0) {
                    refreshMenuBadge();
                }
            }
        });

        MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadComplete(int downloadCount) {
                if (downloadCount == 0) {
                    refreshMenuBadge();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
