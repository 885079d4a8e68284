/*
 * Shows store markers on a map and lets the user search for stores by a typed address, by the
 * current GPS location, or by the saved home or work store coordinates. Each search path writes a
 * StoreSearchCondition into the one GetStoreInformation request and runs it, either through
 * JobScheduler with this activity's handler or through a JobDispatcher. Results come back through
 * handleResult and handleTask, which take the filtered store list from StoreListFilter, recenter
 * the map and repaint the StoreLocationOverlay. Static fields keep the search text, the selected
 * marker index, the progress state and the screen-derived offsets across activity instances.
 * initViews and initMap must run before loadStores and onResume, because those use the pins, the
 * overlay list, the controller and the display metrics that the init methods create.
 */
package com.zenrevan.corfire.dd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.StoreSearchCondition;
import com.zenrevan.corfire.dd.model.StoreLocationOverlay;
import com.zenrevan.corfire.dd.request.GetStoreInformation;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.StoreListFilter;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseMapActivity;
import com.zenrevan.corfire.mframework.job.JobDispatcher;
import com.zenrevan.corfire.mframework.job.JobCallback;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.logging.LocationHelper;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity shows markers of the all stores on the Google map.
 */
public class StoreLocationMapActivity extends BaseMapActivity implements JobCallback, LocationHelper.LocationFindListener {

    /**
     * The single request object reused by every search. Each search replaces its condition through
     * setRequest, and the cancel runnable of each progress dialog cancels this same object.
     */
    private GetStoreInformation storeRequest;
    private MapController mapController;
    /**
     * The store list currently drawn on the map. selectedIndex points into it when loadStores
     * redraws the cached list.
     */
    private ArrayList<Bundle> storeBundles;
    /**
     * Pins created once in initViews and tagged "currentPin" and "searchPin". They reach the map
     * only through LocationHelper.addPins, and only after stores have been shown.
     */
    private ImageView currentPin, searchPin;
    /**
     * Places the progress bar at half the screen width and at half the screen height minus 100 dp.
     * For example, on a 480x800 screen at density 1.5, 100 dp is 150 px, so the bar sits at (240,
     * 250), centered on that point.
     */
    private static MapView.LayoutParams progressLayoutParams;
    private ProgressBar progressBar;
    /**
     * The three offsets below are in dp and are chosen by screen density in initMap. onResume
     * converts them to pixels and measures them back from the right and bottom screen edges to
     * place the home and work buttons.
     */
    private static int leftButtonOffset;
    private static int buttonOffset;
    private static int bottomOffset;
    /**
     * Filled in initMap. onResume reads widthPixels and heightPixels from it, so initMap must have
     * run first.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * Sent as the "caller_code" extra when opening the filter and legend screens.
     */
    public static final int CALLER_CODE = 1;

    
    private ImageButton filterButton, listButton, locateButton, legendButton;
    
    private MapView mapView;
    private StoreLocationOverlay storeOverlay;
    private EditText searchInput;

    /**
     * When true, loadStores asks for a fresh GPS fix instead of redrawing the cached list. It
     * comes from the launching intent, is set to true by onClickLocation and is set to false by an
     * address search.
     */
    private boolean isCurrentLocation; // Identifies which button(current
                                       // location button or search
                                       // button) clicked.

    private List<Overlay> overlays;
    /**
     * Home and work buttons placed on the map by onResume. Each onResume removes and clears them
     * first, so repeated resumes never stack duplicate buttons.
     */
    private List<View> storeButtons = new ArrayList<View>();
    private static Logger logger = new Logger(StoreLocationMapActivity.class.getSimpleName()); // logger

    /**
     * Static, so the progress state survives the activity being recreated. onResume restores the
     * bar's visibility from it. handleTask, shouldShowError, onFinished and the no-GPS branches
     * clear it.
     */
    private static boolean showProgressBar = false;
    /**
     * Holds the most recent fix passed to onLocationFound.
     */
    private static Location lastLocation;
    /**
     * Static, so typed text survives across instances. It is saved on Enter and in onDestroy, and
     * put back into the search box by initViews.
     */
    private static String searchText;
    /**
     * Index of the store whose balloon opens when loadStores redraws the cached list. loadStores
     * resets it to 0 when it is past the end of the list.
     */
    private static int selectedIndex = 0;

    /**
     * Starts an address search when Enter goes down. It returns true to consume that event and
     * false for every other key or action, so normal typing still reaches the EditText.
     */
    private View.OnKeyListener searchKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // If the event is a key-down event on the "enter" button.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                // The text is saved before the emptiness check, so even an empty entry replaces
                // the remembered search text.
                searchText = searchInput.getText().toString();
                if (!TextUtils.isEmpty(searchText)) {
                    StoreSearchCondition session = new StoreSearchCondition();
                    // Marks this as an address search, so a later loadStores redraws the cached
                    // list instead of locating the user.
                    isCurrentLocation = false;
                    session.setFullAddress(searchText);
                    storeRequest.setRequest(session);
                    // Runs the job on JobScheduler and reports back through this activity's
                    // handler. Here the job is queued before the progress dialog is shown.
                    JobScheduler.getInstance().enqueue(storeRequest, StoreLocationMapActivity.this.handler);
                    // Cancelling the dialog cancels the shared storeRequest, which stops whichever
                    // search it currently holds.
                    progressDialog = showProgress(null, getString(R.string.general_message_processing), new Runnable() {
                        @Override
                        public void run() {
                            storeRequest.cancel();
                        }
                    });
                } else {
                    // Blank input shows an alert and sends no request.
                    showAlert(StoreLocationMapActivity.this, null, getString(R.string.find_storelocationdetail_popup_text_01), getString(R.string.general_button_ok), null, null, null, null, null);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Static, so another screen can choose which store opens next time this map redraws the cached
     * list. The value is not range-checked here; loadStores clamps it.
     */
    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.titleText)).setText(R.string.find_storelocationlist_title);
    }

    /**
     * Fetches the search box and toolbar controls and makes them visible. It also creates the two
     * location pins.
     */
    private void initViews() {
        searchInput = (EditText) findViewById(R.id.search);
        searchInput.setOnKeyListener(searchKeyListener);
        if (searchText != null) {
            searchInput.setText(searchText);
        }
        
        filterButton = (ImageButton) findViewById(R.id.filterbtn);
        filterButton.setVisibility(View.VISIBLE);
        // The filter button appears selected while StoreListFilter reports an active filter.
        filterButton.setSelected(StoreListFilter.getInstance().isFilterEnabled());
        
        ImageView divider = (ImageView)findViewById(R.id.id_img_divider1);
        divider.setVisibility(View.VISIBLE);
        
        listButton = (ImageButton) findViewById(R.id.listbtn);
        listButton.setVisibility(View.VISIBLE);
        
        divider = (ImageView)findViewById(R.id.id_img_divider2);
        divider.setVisibility(View.VISIBLE);
        
        locateButton = (ImageButton) findViewById(R.id.locatebtn);
        locateButton.setVisibility(View.VISIBLE);
        
        
        divider = (ImageView)findViewById(R.id.id_img_divider0);
        divider.setVisibility(View.VISIBLE);
        
        legendButton = (ImageButton) findViewById(R.id.id_locate_legend);
        legendButton.setVisibility(View.VISIBLE);

        // The pins are only created here. Adding them to the map waits until a store list has been
        // shown.
        currentPin = new ImageView(this);
        currentPin.setImageResource(R.drawable.current_location_pin);
        currentPin.setTag("currentPin");
        searchPin = new ImageView(this);
        searchPin.setImageResource(R.drawable.search_location_pin);
        searchPin.setTag("searchPin");
    }

    /**
     * Reads the screen metrics, picks the density-dependent offsets, adds the progress bar to the
     * map and builds the store overlay.
     */
    private void initMap() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        logger.log("densityDpi = " + displayMetrics.densityDpi);

        // XHIGH density or above takes the first set of offsets and anything lower takes the
        // second. In both sets the left button sits 54 dp left of the right one (120-66 and
        // 123-69).
        if (displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            leftButtonOffset = 120;
            buttonOffset = 66;
            bottomOffset = 245;
        } else {
            leftButtonOffset = 123;
            buttonOffset = 69;
            bottomOffset = 240;
        }

        progressLayoutParams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT, displayMetrics.widthPixels / 2, displayMetrics.heightPixels / 2
                        - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()), Gravity.CENTER);

        progressBar = new ProgressBar(this);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_pink));

        mapView = (MapView) findViewById(R.id.mapview);
        // The bar is added with its default visibility. onResume sets its real visibility from
        // showProgressBar.
        mapView.addView(progressBar, progressLayoutParams);

        mapController = mapView.getController();

        Drawable dd_marker = this.getResources().getDrawable(R.drawable.location_dd);
        // Gives the marker drawable its intrinsic size as bounds, since a Drawable's bounds start
        // empty.
        dd_marker.setBounds(0, 0, dd_marker.getIntrinsicWidth(), dd_marker.getIntrinsicHeight());

        storeOverlay = new StoreLocationOverlay(this, dd_marker, mapView);
        // This is the map's own overlay list, so clearing it or adding to it changes what the map
        // draws.
        overlays = mapView.getOverlays();

    }

    /*
     * Display stores into the map as a marker
     */

    private void loadStores() {
        logger.log("isCurrentLocation = " + isCurrentLocation);
        logger.log("isShowProgressBar = " + showProgressBar);
        // A null stored list, or a request for the current location, leads to a GPS lookup.
        // Otherwise the filtered list already held by StoreListFilter is redrawn without a new
        // request.
        ArrayList<Bundle> originalStoreList = StoreListFilter.getInstance().getStoreBundles();
        if (isCurrentLocation || originalStoreList == null) {
            logger.log("in if(isCurrentLocation || ServiceConstants.originalStoreList == null)");
            if (originalStoreList == null) {
                // The centre is given as integers scaled by 1,000,000 (38 becomes 38000000 and -97
                // becomes -97000000), matching the microdegree ints used with GeoPoint elsewhere
                // here, at zoom 5.
                LocationHelper.centerOn(Integer.valueOf("38").intValue() * 1000000,
                        Integer.valueOf("-97").intValue() * 1000000, 5, mapController);
            }

            // Only the flag is set here, not the bar itself. When this runs from onCreate,
            // onResume shows the bar from the flag. onLocationFound continues the search once a
            // fix arrives.
            if (LocationHelper.isGpsEnabled(this)) {
                showProgressBar = true;
                LocationHelper.findLocation(getApplicationContext(), this);
            } else {
                // Without GPS, the map is emptied of overlays and the balloon is closed before the
                // alert is shown.
                showProgressBar = false;
                overlays.clear();
                storeOverlay.hideBalloon();
                showAlert(this, getString(R.string.find_storelocationmap_popup_title_01), getResources().getString(R.string.error_msg_no_gps), getString(R.string.general_button_ok), null, null, null, null, null);
            }
        } else {
            logger.log("in else(isCurrentLocation || ServiceConstants.originalStoreList == null)");
            overlays.clear();
            storeBundles = StoreListFilter.getInstance().getFilteredBundles();    
            // Pins and the store overlay are added only when showStores returns true. Otherwise
            // just the balloon is hidden.
            if (LocationHelper.showStores(mapController, storeBundles, 5)) {
                LocationHelper.addPins(currentPin, searchPin, mapView);

                storeOverlay.setStores(storeBundles);
                storeOverlay.refresh();
                overlays.add(storeOverlay);
                
                // Clamps a stale index. For example, with 5 stores and selectedIndex 7, it becomes
                // 0 before the tap.
                if (selectedIndex >= storeBundles.size()) {
                    selectedIndex = 0;
                }
                storeOverlay.onTap(selectedIndex);
            } else{
                storeOverlay.hideBalloon();
            }
            // Redraws the map from any thread after the overlay changes.
            mapView.postInvalidate();
        }
    }

    @Override
    public void onStart2() {
        logger.log("Called onStarted");
    }

    @Override
    public void onLocationFound(Location location) {
        // Turns the fix into a latitude/longitude search. Unlike the other searches, it runs
        // through a JobDispatcher created with this activity.
        lastLocation = location;
        logger.log(String.valueOf(location.getLatitude()) + "lat in OnLocationFind");
        logger.log(String.valueOf(location.getLongitude()) + "lon in OnLocationFind");
        StoreSearchCondition session = new StoreSearchCondition();
        session.setLat(String.valueOf(location.getLatitude()));
        session.setLon(String.valueOf(location.getLongitude()));
        storeRequest.setRequest(session);

        new JobDispatcher(this, storeRequest).execute();
    }

    @Override
    protected void handleTask(JobResult result) {
        // Any finished job hides the progress bar. Only type 2 goes on to change the map.
        logger.log("isShowProgressBar = " + showProgressBar + " in onProcessPositive");
        showProgressBar = false;
        setProgressVisible(false);

        // Only the store search (job type 2) updates the map. Any other job just hides the
        // progress bar above.
        switch (result.getType()) {
        // display store list
        case 2:
            // Replaces the shown list with the filtered result, then rebuilds the overlays from
            // scratch.
            storeBundles = StoreListFilter.getInstance().filterBundles();
            overlays.clear();
            
            if (LocationHelper.showStores(mapController, storeBundles, 5)) {
                LocationHelper.addPins(currentPin, searchPin, mapView);

                storeOverlay.setStores(storeBundles);
                storeOverlay.refresh();
                overlays.add(storeOverlay);
                
                
                // A fresh search always opens the first store's balloon and ignores selectedIndex.
                storeOverlay.onTap(0);
            } else {
                storeOverlay.hideBalloon();
                // With no stores to show, the map centers on the searched point instead. The
                // search lat/lon strings must parse as doubles. For example, "37.5" becomes
                // 37500000 after scaling, and the int cast truncates any fraction.
                int lat = (int) (Double.valueOf(storeRequest.getSearchLat()) * 1E6);
                int lng = (int) (Double.valueOf(storeRequest.getSearchLon()) * 1E6);

                mapController.setZoom(13);
                mapController.animateTo(new GeoPoint(lat, lng));

                showAlert(this, null, getResources().getString(R.string.error_msg_not_found_store), getString(R.string.general_button_ok), null, null, null, null, null);
            }
            mapView.postInvalidate();
            break;
        }
    }

    @Override
    public void handleResult(BaseJob job) {
        logger.log("Called onSuccess");
        if(isActivityVisible()){
            logger.log("Called onProcessPositive in onSuccess");
            handleTask((JobResult)job);
        }
        else{
            storeBundles = StoreListFilter.getInstance().filterBundles();
        }
    }

    /**
     * bringToFront keeps the bar above pins and buttons added to the map view after it. GONE also
     * frees its layout space.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.bringToFront();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(BaseJob job) {
        logger.log("Called onFail");
        shouldDisplayError(job);
    }

    @Override
    protected boolean canHandleResults() {
        return true;
    }

    @Override
    protected boolean shouldShowError(JobResult result) {
        shouldDisplayError(result);
        showProgressBar = false;
        setProgressVisible(false);

        return true;
    }
    
    /**
     * Required by MapActivity. No route is drawn on this map.
     */
    protected boolean isRouteDisplayed(){
        return false;
    }

    @Override
    public void onFinished() {
        logger.log("Called onComplete");
        showProgressBar = false;
        setProgressVisible(false);
    }

    /*
     * Be called when button is clicked
     */
    public void onClickFilter(View v) {
        Intent intent = new Intent(this, StoreLocationFilterActivity.class);
        intent.putExtra("caller_code", StoreLocationMapActivity.CALLER_CODE);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityWithFlag(intent);
        finishWithFlag();
    }
    
    /**
     * Opens the legend screen the same way as the filter screen, passing the same caller code and
     * then finishing this map.
     */
    public void onClickLegend(View v) {
        Intent intent = new Intent(this, StoreLocationLegendActivity.class);
        intent.putExtra("caller_code", StoreLocationMapActivity.CALLER_CODE);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityWithFlag(intent);
        finishWithFlag();
    }
    
    /*
     * Be called when button is clicked
     */
    public void onClickList(View v) {
        // Switches to the list view of the stores and finishes this map.
        startActivityWithFlag(new Intent(this, StoreLocationListActivity.class));
        finishWithFlag();
    }

    /*
     * Be called when button is clicked
     */
    public void onClickLocation(View v) {
        // Unlike loadStores, this shows the bar at once, because the activity is already running.
        isCurrentLocation = true;
        if (LocationHelper.isGpsEnabled(this)) {
            showProgressBar = true;
            setProgressVisible(true);
            LocationHelper.findLocation(getApplicationContext(), this);
        } else {
            showProgressBar = false;
            setProgressVisible(false);
            overlays.clear();
            storeOverlay.hideBalloon();
            showAlert(this, getString(R.string.find_storelocationmap_popup_title_01), getResources().getString(R.string.error_msg_no_gps), getString(R.string.general_button_ok), null, null, null, null, null);
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the views and the map must exist before storeRequest is used and before
        // loadStores runs.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.storelocator);
        logger.log("Called onCreate");

        // Sets the menu bar visibility through the base class before the views are initialised.
        super.setMenuBarVisibility(2);

        // Defaults to false, so without the extra the cached list is redrawn when one exists.
        isCurrentLocation = getIntent().getBooleanExtra("isCurrentLocation", false);

        initTitle();
        initViews();
        initMap();

        // Created before loadStores, because loadStores can start a location lookup whose callback
        // writes into this request.
        storeRequest = new GetStoreInformation();

        loadStores();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the typed text into the static field so the next instance can restore it in
        // initViews.
        searchText = searchInput.getText().toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to HomeActivity with the start extras, clearing the activities above it.
        // The method returns false whatever key was pressed.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("START_TYPE", "STORED");
            intent.putExtra("CARD_ID", "FIRST");
            intent.putExtra("SELF_KILL", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityWithFlag(intent);
            finishWithFlag();
        }

        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only logs. Extras on a redelivered intent are not applied.
        logger.log("Called onNewIntent");
    }

    @Override
    public void onPause() {
        // Pairs with the listener registration in onResume, so downloads no longer update this
        // screen while it is paused.
        super.onPause();
        CouponDownloader.getInstance().unregisterListener();
        MarketingMsgManager.getInstance().unregisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the restaurants button as the current menu item and refreshes the badge count.
        super.setNavigationMode(R.id.id_button_menu_restaurants);
        updateBadgeCount();
        
        // Refreshes the badge when a coupon download finishes with response code 0.
        CouponDownloader.getInstance().registerListener(new CouponDownloadListener() {
            
            @Override
            public void onDownloadStart() {
            }
            
            @Override
            public void onDownloadDone(int responseCode) {
                if(responseCode == 0){
                    updateBadgeCount();
                }
            }
        });
        // Refreshes the badge when a marketing-message download completes with response code 0.
        MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() {
            
            @Override
            public void onDownloadStart() {
            }
            
            @Override
            public void onDownloadComplete(int responseCode) {
                if(responseCode == 0){
                    updateBadgeCount();
                }
            }
        });

        logger.log("isShowProgressBar = " + showProgressBar + " in onResume");

        // Restores the bar for a location search that is still in progress, including one started
        // from onCreate.
        setProgressVisible(showProgressBar);

        // Removes the buttons from the previous resume before new ones are placed.
        for (View button : storeButtons) {
            mapView.removeView(button);
        }
        storeButtons.clear();

        // Three cases apply: with all six home and work fields set, two buttons appear, the left
        // one searching at the work store and the right one at the home store. With only home
        // complete, one home button appears; with only work complete, one work button appears. For
        // example, at density 1.5 on 480x800, the right button sits at x = 480-103 = 377 and y =
        // 800-360 = 440.
        if ((!TextUtils.isEmpty(ApplicationContext.getSettings().getHomeStoreLat())) && (!TextUtils.isEmpty(ApplicationContext.getSettings().getHomeStoreLon())) && (!TextUtils.isEmpty(ApplicationContext.getSettings().getHomeStoreAddress())) && (!TextUtils.isEmpty(ApplicationContext.getSettings().getWorkStoreLat())) && (!TextUtils.isEmpty(ApplicationContext.getSettings().getWorkStoreLon())) && (!TextUtils.isEmpty(ApplicationContext.getSettings().getWorkStoreAddress()))) {
            ImageButton leftButton = new ImageButton(this);
            leftButton.setBackgroundResource(R.drawable.button_left_store_selector);
            leftButton.setOnClickListener(workClickListener);

            MapView.LayoutParams parkedlp = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, displayMetrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftButtonOffset, getResources().getDisplayMetrics()), displayMetrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomOffset, getResources().getDisplayMetrics()), Gravity.LEFT | Gravity.TOP);

            ImageButton rightButton = new ImageButton(this);
            rightButton.setBackgroundResource(R.drawable.button_right_store_selector);
            rightButton.setOnClickListener(homeClickListener);

            MapView.LayoutParams homelp = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, displayMetrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonOffset, getResources().getDisplayMetrics()), displayMetrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomOffset, getResources().getDisplayMetrics()), Gravity.LEFT | Gravity.TOP);

            mapView.addView(leftButton, parkedlp);
            mapView.addView(rightButton, homelp);
            storeButtons.add(leftButton);
            storeButtons.add(rightButton);

        } else if ((!TextUtils.isEmpty(ApplicationContext.getSettings().getHomeStoreLat())) && (!TextUtils.isEmpty(ApplicationContext.getSettings().getHomeStoreLon())) && (!TextUtils.isEmpty(ApplicationContext.getSettings().getHomeStoreAddress()))) {

            ImageButton homeButton = new ImageButton(this);
            homeButton.setBackgroundResource(R.drawable.button_home_store_selector);
            homeButton.setOnClickListener(homeClickListener);

            MapView.LayoutParams homelp = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, displayMetrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonOffset, getResources().getDisplayMetrics()), displayMetrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomOffset, getResources().getDisplayMetrics()), Gravity.LEFT | Gravity.TOP);

            mapView.addView(homeButton, homelp);
            storeButtons.add(homeButton);

        } else if ((!TextUtils.isEmpty(ApplicationContext.getSettings().getWorkStoreLat())) && (!TextUtils.isEmpty(ApplicationContext.getSettings().getWorkStoreLon())) && (!TextUtils.isEmpty(ApplicationContext.getSettings().getWorkStoreAddress()))) {

            ImageButton workButton = new ImageButton(this);
            workButton.setBackgroundResource(R.drawable.button_work_store_selector);
            workButton.setOnClickListener(workClickListener);

            // The lone work button uses buttonOffset, so it takes the same spot the lone home
            // button would.
            MapView.LayoutParams parkedlp = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, displayMetrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonOffset, getResources().getDisplayMetrics()), displayMetrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomOffset, getResources().getDisplayMetrics()), Gravity.LEFT | Gravity.TOP);

            mapView.addView(workButton, parkedlp);
            storeButtons.add(workButton);
        }

        mapView.postInvalidate();
    }

    /**
     * A location overlay whose dispatchTap returns false, so a tap on the location dot is reported
     * as not handled.
     */
    class CurrentLocationOverlay extends MyLocationOverlay {

        public CurrentLocationOverlay(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        protected boolean dispatchTap() {

            return false;
        }
    }
    
    /**
     * Searches around the saved home store coordinates. Here the progress dialog is shown before
     * the job is queued, and isCurrentLocation is left unchanged.
     */
    private View.OnClickListener homeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StoreSearchCondition userSession = new StoreSearchCondition();
            userSession.setLat(ApplicationContext.getSettings().getHomeStoreLat());
            userSession.setLon(ApplicationContext.getSettings().getHomeStoreLon());
            storeRequest.setRequest(userSession);
            progressDialog = showProgress(null, getString(R.string.general_message_processing), new Runnable() {
                @Override
                public void run() {
                    storeRequest.cancel();
                }
            });
            JobScheduler.getInstance().enqueue(storeRequest, StoreLocationMapActivity.this.handler);
        }
    };

    /**
     * Searches around the saved work store coordinates, in the same order as the home listener.
     */
    private View.OnClickListener workClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StoreSearchCondition userSession = new StoreSearchCondition();
            userSession.setLat(ApplicationContext.getSettings().getWorkStoreLat());
            userSession.setLon(ApplicationContext.getSettings().getWorkStoreLon());
            storeRequest.setRequest(userSession);
            progressDialog = showProgress(null, getString(R.string.general_message_processing), new Runnable() {
                @Override
                public void run() {
                    storeRequest.cancel();
                }
            });
            JobScheduler.getInstance().enqueue(storeRequest, StoreLocationMapActivity.this.handler);
        }
    };
}
