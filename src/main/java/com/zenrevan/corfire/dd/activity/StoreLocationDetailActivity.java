/*
 * Shows one store chosen from the filtered store list: a small map with a single pin, its address
 * and distance, grouped opening hours, feature icons and a phone number, plus buttons to set it as
 * home or work store and to launch directions or a dialer. onCreate reads the store Bundle at the
 * "position" extra and parses its fields and map point. onResume then fills the views from those
 * fields, so it depends on onCreate having run, and it skips all store views when no store was
 * loaded. The home and work choice lives in ApplicationContext settings as a latitude, longitude
 * and address triple, which getStoreType compares against this store. Back returns to the map or
 * list screen named by "caller_code".
 */
package com.zenrevan.corfire.dd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.model.StoreLocationOverlay;
import com.zenrevan.corfire.dd.common.CouponDownloadListener;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgDownloadListener;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.dd.common.StoreListFilter;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.activity.BaseMapActivity;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.LocationHelper;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.job.JobResult;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class StoreLocationDetailActivity extends BaseMapActivity 
{
	private final static Logger logger = new Logger(StoreLocationDetailActivity.class.getSimpleName());

	/**
	 * Converts decimal degrees to the integer microdegrees GeoPoint takes; for example, 42.36
	 * times this gives 42360000, and the int cast drops any further fraction.
	 */
	private static final int MICRO_DEGREE_FACTOR = 1000000;
	
	/**
	 * Index into the filtered store list, taken from the "position" extra; on back it is handed to
	 * StoreLocationMapActivity as the selected index.
	 */
	private int position; 
	
	private Button noneButton;
	private Button homeStoreButton;
	private Button workStoreButton;

	private Intent intent;

	private String phone;
	private String fullAddress;
	private String address1;
	private String address2;
	private String state2;
	private String city2;
	private String zip;
	private String latitude;
	private String longitude;
	private String milesText;

	/**
	 * Raw hours string for each day, Monday at index 0 through Sunday at 6, read in onResume.
	 */
	private String[] dayHours = new String[7];
	/**
	 * Copy of dayHours in which a day repeating an earlier day's hours is set to null, leaving
	 * only the days that start a printed hours line.
	 */
	private String[] tempDayHours = new String[7];
	/**
	 * Label for each kept day in tempDayHours, widened to a range such as "mon~fri" when the
	 * following days were nulled.
	 */
	private String[] dayNames = new String[7];
	
	/**
	 * Set just before directions or dial is launched and consumed by onPause.
	 */
	private boolean launchedExternal = false;

	/**
	 * 1 sends back to the map screen and 2 to the list screen; it defaults to 1 when the extra is
	 * absent.
	 */
	private  int callerCode;
	
	/**
	 * Feature icon codes stored in iconIds and turned into drawables by getIconResource.
	 */
	private static final int OPTION_1 = 1;
	private static final int OPTION_2 = 2;
	private static final int OPTION_3 = 3;
	private static final int OPTION_4 = 4;
	private static final int OPTION_5 = 5;
	private static final int OPTION_6 = 6;
	private static final int OPTION_7 = 7;
	private static final int OPTION_8 = 8;
	private static final int OPTION_9 = 9;
	private static final int OPTION_10 = 10;
	

	/**
	 * Icon codes in display order, filled in onResume and read by showIcons.
	 */
	private int[] iconIds;
	
	/**
	 * Same values getStoreType returns, so its result can be passed straight to
	 * updateStoreSelection.
	 */
	private final int MODE_NONE2 = 0;
	private final int MODE_HOME = 1;
	private final int MODE_WORK = 2;

	private Bundle storeData;
	
	private boolean hours24;
	private boolean driveThru;
	private boolean wireless;
	private boolean dunkinCard;
	private boolean kcup;
	private boolean baskinRobbins;
	private boolean loyalty;
	private boolean fullMenu;
	private boolean mobile;
	private ArrayList<Bundle> stores;
	private MapView mapView;
	private Drawable pinDrawable;
	private static StoreLocationOverlay storeSession;
	
	/**
	 * Sets the three buttons and the home and work markers so that exactly one button is selected;
	 * any mode outside 0 to 2 changes nothing.
	 */
	private void updateStoreSelection(int mode) 
	{
		logger.log(latitude + " = " + ApplicationContext.getSettings().getHomeStoreLat());
		logger.log(longitude + " = " + ApplicationContext.getSettings().getHomeStoreLon());
		logger.log(fullAddress + " = " + ApplicationContext.getSettings().getHomeStoreAddress());
		
		switch (mode) 
		{		
			case MODE_NONE2:
				findViewById(R.id.homestore).setVisibility(View.GONE);
				findViewById(R.id.workstore).setVisibility(View.GONE);
				
				noneButton.setSelected(true);
				homeStoreButton.setSelected(false);
				workStoreButton.setSelected(false);
				break;
			case MODE_HOME:
				findViewById(R.id.workstore).setVisibility(View.GONE);
				findViewById(R.id.homestore).setVisibility(View.VISIBLE);

				noneButton.setSelected(false);
				homeStoreButton.setSelected(true);
				workStoreButton.setSelected(false);
				break;
			case MODE_WORK:
				findViewById(R.id.homestore).setVisibility(View.GONE);
				findViewById(R.id.workstore).setVisibility(View.VISIBLE);
				
				noneButton.setSelected(false);
				homeStoreButton.setSelected(false);
				workStoreButton.setSelected(true);
				break;
			default:
		}
	}

	/**
	 * Slot i takes the (i+1)th icon view, so icons are packed from the first view in the order of
	 * iconIds; views with no icon keep their layout visibility.
	 */
	private void showIcons(int numIcons, int[] iconIds)
	{
		ImageView imageView = null;
			
		for (int i = 0; i < numIcons; i++)
		{
			if (i == 0)
			{
				imageView = (ImageView) findViewById(R.id.id_view1);
			}
			else if (i == 1)
			{
				imageView = (ImageView) findViewById(R.id.id_view2);
			}
			else if (i == 2)
			{
				imageView = (ImageView) findViewById(R.id.id_view3);
			}
			else if (i == 3)
			{
				imageView = (ImageView) findViewById(R.id.id_view4);
			}
			else if (i == 4)
			{
				imageView = (ImageView) findViewById(R.id.id_view5);
			}
			else if (i == 5)
			{
				imageView = (ImageView) findViewById(R.id.id_view6);
			}
			else if (i == 6)
			{
				imageView = (ImageView) findViewById(R.id.id_view7);
			}
			else if (i == 7)
			{
				imageView = (ImageView) findViewById(R.id.id_view8);
			}
			else if (i == 8)
			{
				imageView = (ImageView) findViewById(R.id.id_view9);
			}

			imageView.setImageResource(getIconResource(iconIds[i]));
			imageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unknown codes return 0 rather than a drawable id.
	 */
	private int getIconResource(final int iconId) 
	{
		int iconResource = 0;
		
		switch (iconId) { 
			case OPTION_1: 
				iconResource = R.drawable.icon_24hours; 
				break;
			case OPTION_2: 
				iconResource = R.drawable.icon_drivethru; 
				break;
			case OPTION_3: 
				iconResource = R.drawable.icon_wifi; 
				break;
			case OPTION_4: 
				iconResource = R.drawable.icon_ddcard; 
				break;	
			case OPTION_5: 
				iconResource = R.drawable.icon_kcup; 
				break;	
			case OPTION_6: 
				iconResource = R.drawable.icon_baskinrobbins; 
				break;	
			case OPTION_7: 
				iconResource = R.drawable.image_map_ddperks; 
				break;	
			case OPTION_8: 
				iconResource = R.drawable.icon_fm; 
				break;	
			case OPTION_9: 
				iconResource = R.drawable.icon_lm;  
				break;		
			case OPTION_10: 
				iconResource = R.drawable.icon_barcode;  
				break;		
			default: 
				break; 
		}
		
		return iconResource;
	}

	/**
	 * Returns MODE_HOME or MODE_WORK only when latitude, longitude and full address all equal the
	 * saved strings exactly, and MODE_NONE2 otherwise, including when any of the three is empty.
	 * Home is checked first, so a store matching both saved triples reports home.
	 */
	public int getStoreType()
	{
		int storeType = 0;
		
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(fullAddress))
		{
	        if (latitude.equals(ApplicationContext.getSettings().getHomeStoreLat()) && longitude.equals(ApplicationContext.getSettings().getHomeStoreLon()) && fullAddress.equals(ApplicationContext.getSettings().getHomeStoreAddress()))
	        {
	        	storeType = MODE_HOME;
	        	
	        }
	        else if (latitude.equals(ApplicationContext.getSettings().getWorkStoreLat()) && longitude.equals(ApplicationContext.getSettings().getWorkStoreLon()) && fullAddress.equals(ApplicationContext.getSettings().getWorkStoreAddress()))
	        {
	        	storeType = MODE_WORK;
	        }
		}
		
		return storeType;
	}
	
	/**
	 * "24HOURS" in any case comes back as "24HOURS". Otherwise the text is split at its first "-"
	 * and each non-empty side is converted by DateUtils.toAmPmTime, then joined with "~"; an empty
	 * side stays empty, so "-2200" gives "~" plus the converted close time. No dash, or a parse
	 * failure, gives "No Information". A null argument throws on the first line; onResume only
	 * passes non-empty strings.
	 */
	public String formatHours(String hours)
	{
		String result = "";
		String hour1 = "";
		String hour2 = "";
		
		if (hours.equalsIgnoreCase("24HOURS"))
		{
			result = "24HOURS";
		}
		else
		{
			int index = hours.indexOf("-");
			
			if (index > -1)
			{
				hour1 = hours.substring(0, index);
				hour2 = hours.substring(index + 1);
							
				logger.log("open hour = " + hour1);
				logger.log("close hour = " + hour2);

				try 
				{
					hour1 = TextUtils.isEmpty(hour1) ? "" : DateUtils.toAmPmTime(hour1);
					hour2 = TextUtils.isEmpty(hour2) ? "" : DateUtils.toAmPmTime(hour2);
					result = hour1 + "~" + hour2;

				} 
				catch (ParseException e) 
				{
					result = "No Information";
					e.printStackTrace();
				}

			}
			else
			{
				result = "No Information";
			}
		}

		logger.log("getHourAMPM = " + result);
		return result;
	}
	
	@Override
	protected void handleTask(JobResult result) 
	{
	}
	
	@Override
	protected boolean canHandleResults() 
	{
		return true;
	}

	@Override
	protected boolean shouldShowError(JobResult result) 
	{
		// Delegates display to shouldDisplayError and then reports true regardless of the result.
		shouldDisplayError(result);
		return true;
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * The store type is read before any setting changes, so it describes where this store was
	 * saved. Choosing home or work writes this store's triple to that slot and clears the other
	 * slot only if it held this store, so one store never ends up as both. Choosing none clears
	 * whichever slot held this store. Any store saved earlier in the chosen slot is overwritten.
	 */
	public void onClickSetStore(View view)
	{
		final int storeType = getStoreType();

		switch (view.getId()) 
		{
			case R.id.id_button_none:
				if (storeType == MODE_HOME)
				{
					ApplicationContext.getSettings().setHomeStoreLat(null);
					ApplicationContext.getSettings().setHomeStoreLon(null);
					ApplicationContext.getSettings().setHomeStoreAddress(null);
				}
				else if (storeType == MODE_WORK)
				{
					ApplicationContext.getSettings().setWorkStoreLat(null);
					ApplicationContext.getSettings().setWorkStoreLon(null);
					ApplicationContext.getSettings().setWorkStoreAddress(null);
				}
				noneButton.setSelected(true);
				homeStoreButton.setSelected(false);
				workStoreButton.setSelected(false);
				
				findViewById(R.id.homestore).setVisibility(View.GONE);
				findViewById(R.id.workstore).setVisibility(View.GONE);
				
				break;
			case R.id.id_button_homestore:
				if (storeType == MODE_WORK)
				{
					ApplicationContext.getSettings().setWorkStoreLat(null);
					ApplicationContext.getSettings().setWorkStoreLon(null);
					ApplicationContext.getSettings().setWorkStoreAddress(null);
				}
				ApplicationContext.getSettings().setHomeStoreLat(latitude);
				ApplicationContext.getSettings().setHomeStoreLon(longitude);
				ApplicationContext.getSettings().setHomeStoreAddress(fullAddress);
				noneButton.setSelected(false);
				homeStoreButton.setSelected(true);
				workStoreButton.setSelected(false);
				
				findViewById(R.id.homestore).setVisibility(View.VISIBLE);
				findViewById(R.id.workstore).setVisibility(View.GONE);

				break;
			case R.id.id_button_workstore:
				if (storeType == MODE_HOME)
				{
					ApplicationContext.getSettings().setHomeStoreLat(null);
					ApplicationContext.getSettings().setHomeStoreLon(null);
					ApplicationContext.getSettings().setHomeStoreAddress(null);
				}
				ApplicationContext.getSettings().setWorkStoreLat(latitude);
				ApplicationContext.getSettings().setWorkStoreLon(longitude);
				ApplicationContext.getSettings().setWorkStoreAddress(fullAddress);
				noneButton.setSelected(false);
				homeStoreButton.setSelected(false);
				workStoreButton.setSelected(true);
				
				findViewById(R.id.homestore).setVisibility(View.GONE);
				findViewById(R.id.workstore).setVisibility(View.VISIBLE);
				
				break;
			default:
				break;
		}		
		
		// Reloads settings after each click so that later reads of the saved triples see the
		// writes made above.
		ApplicationContext.reloadSettings();
	}
	
	/**
	 * Both actions set launchedExternal before leaving, so the pause that follows is marked as
	 * caused by another app.
	 */
	public void onClickStoreDetail(View view) 
	{
		Intent i = new Intent();

		switch (view.getId()) 
		{
			case R.id.id_get_directions: // get directions
				// Origin is the device location from LocationHelper and destination is the street,
				// city, state and zip, URL-encoded as one string.
				final Uri uri = Uri.parse("http://maps.google.com/maps?saddr=" + LocationHelper.getLatitude(getApplicationContext()) + "," + LocationHelper.getLongitude(getApplicationContext()) + "&daddr=" + Uri.encode(fullAddress + ", " + city2 + ", " + state2 + " " + zip));
				i.setAction(Intent.ACTION_VIEW);
				i.setData(uri);

				launchedExternal = true;
				startActivityWithFlag(i);
				break;
			case R.id.id_call:
				i.setAction(Intent.ACTION_DIAL);
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				i.setData(Uri.parse("tel:" + phone));
				
				launchedExternal = true;
				startActivityWithFlag(i);
				break;
			default:
				break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storelocationdetail);

		super.setMenuBarVisibility(2);
		
		TextView navigationTitleText = (TextView) findViewById(R.id.titleText);
		navigationTitleText.setVisibility(View.VISIBLE);

		navigationTitleText.setText(R.string.find_storelocationdetail_title);

		intent = getIntent();
		// Default 1 means the back key returns to the map screen when the caller gave no code.
		callerCode = intent.getIntExtra("caller_code", 1);
		
		stores = StoreListFilter.getInstance().getFilteredBundles();

		position = intent.getIntExtra("position", 0);
			
		// With an empty or missing list storeData stays null, nothing else is parsed, and onResume
		// returns before filling any store view. A position beyond the list size throws here.
		if (stores != null && stores.size() > 0)
		{
			storeData = stores.get(position);
			iconIds = new int[9];
			
			milesText = String.valueOf(storeData.get("distance"));
			// Cuts the text two characters after the dot, without rounding: "1.23456" becomes
			// "1.23 miles away", while "2.5" is kept as "2.5 miles away".
			milesText = (milesText.indexOf(".") > -1 && milesText.length() > milesText.indexOf(".") + 3 ? milesText.substring(0,milesText.indexOf(".") + 3) : milesText) + " miles away";  // 2 decimal places
			address1 = (String) storeData.get("address1");
			address2 = (String) storeData.get("address2");				
			// The second address line is appended after a space only when present; this string is
			// also the address compared with and saved to settings.
			fullAddress = address1 + (!TextUtils.isEmpty(address2) ? " " + address2 : "");
			state2 = (String) storeData.get("state");
			city2 = (String) storeData.get("city");
			zip = (String) storeData.get("zip");
			phone = (String) storeData.get("phone");
			latitude = (String) storeData.get("lat");
			longitude = (String) storeData.get("lon");

			// Each feature flag is true only for the exact string "Y"; a missing value, "y" or "N"
			// all give false.
			hours24 = !TextUtils.isEmpty((String) storeData.get("hours24")) && ((String) storeData.get("hours24")).equals("Y");
			
			driveThru = !TextUtils.isEmpty((String) storeData.get("driveThru")) && ((String) storeData.get("driveThru")).equals("Y");
			wireless = !TextUtils.isEmpty((String) storeData.get("wireless")) && ((String) storeData.get("wireless")).equals("Y");
			dunkinCard = !TextUtils.isEmpty((String) storeData.get("dunkinCard")) && ((String) storeData.get("dunkinCard")).equals("Y");

			kcup = !TextUtils.isEmpty((String) storeData.get("kcup")) && ((String) storeData.get("kcup")).equals("Y");
			baskinRobbins = !TextUtils.isEmpty((String) storeData.get("baskinRobbins")) && ((String) storeData.get("baskinRobbins")).equals("Y");
			
			loyalty = !TextUtils.isEmpty((String) storeData.get("loyalty")) && ((String) storeData.get("loyalty")).equals("Y");
			fullMenu = !TextUtils.isEmpty((String) storeData.get("fullMenu")) && ((String) storeData.get("fullMenu")).equals("Y");
			mobile = !TextUtils.isEmpty((String) storeData.get("mobile")) && ((String) storeData.get("mobile")).equals("Y");

			mapView = (MapView) findViewById(R.id.smallmapview);
				
			MapController mapController = mapView.getController();
			mapView.setBuiltInZoomControls(true);

			// A missing or non-numeric lat or lon makes Double.valueOf throw at this point.
			GeoPoint geoPoint = new GeoPoint((int) (Double.valueOf(latitude)*MICRO_DEGREE_FACTOR), (int) (Double.valueOf(longitude)*MICRO_DEGREE_FACTOR));		
			mapController.setCenter(geoPoint);
			
			pinDrawable = getResources().getDrawable(R.drawable.location_dd);
			// Bounds must be set before the drawable is given to the overlay; here they anchor it
			// at its top-left corner until StoreOverlay.draw recenters it.
			pinDrawable.setBounds(0, 0, pinDrawable.getIntrinsicWidth(), pinDrawable.getIntrinsicHeight());
			mapView.getOverlays().add(new StoreOverlay(pinDrawable, geoPoint));						 
		}
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean isHandled = false;
		// The result of super.onKeyDown is ignored; only the back key reports the event as
		// handled.
		super.onKeyDown(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			isHandled = true;
			
			Intent intent = new Intent();	
			
			// A callerCode other than 1 or 2 leaves the intent without a target class.
			if(callerCode == 1){
				intent.setClass(this, StoreLocationMapActivity.class);	
			}else if(callerCode == 2){
				intent.setClass(this, StoreLocationListActivity.class);
			}
			
			StoreLocationMapActivity.setSelectedIndex(position);
			startActivityWithFlag(intent);
			finishWithFlag();		
		}
		return isHandled;
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		
		CouponDownloader.getInstance().unregisterListener();
		MarketingMsgManager.getInstance().unregisterListener();

		// The flag is cleared first, so only the pause caused by the directions or dial launch
		// marks the last screen as not ours (no PIN asked on the way back).
		if (launchedExternal)
		{
			launchedExternal = false;
			ApplicationContext.setLastActivity("NOT OURS");
		}
	}

	@Override
	public void onResume() 
	{
		super.onResume();

		super.setNavigationMode(R.id.id_button_menu_restaurants);
		updateBadgeCount();

		// Listeners registered here are removed in onPause, so each resume adds one pair. A result
		// code of 0 from either download refreshes the badge count.
		CouponDownloader.getInstance().registerListener(new CouponDownloadListener() 
		{
			@Override
			public void onDownloadStart() 
			{
				logger.log("Listener :  onStarted");
			}
			
			@Override
			public void onDownloadDone(int resultCode) 
			{
				logger.log("Listener :  onComplete" + resultCode);
				
				if (resultCode == 0) 
				{
					updateBadgeCount();
				} 
			}
		});
		
		MarketingMsgManager.getInstance().registerListener(new MarketingMsgDownloadListener() 
		{	
			@Override
			public void onDownloadStart() 
			{
     		}
			
			@Override
			public void onDownloadComplete(int result) 
			{				
				if (result == 0) 
				{
					updateBadgeCount();
				} 
			}
		});
	
		// Listeners and badge refresh are set up above even when no store was loaded; everything
		// below needs storeData.
		if (storeData == null)
		{
			return;
		}

		((TextView) findViewById(R.id.miles)).setText(milesText);
		((TextView) findViewById(R.id.address1)).setText(fullAddress);
		((TextView) findViewById(R.id.address2)).setText(city2 + ", " + state2 + " " + zip);

		// Both arrays start equal on each resume, so the grouping below always begins from the raw
		// data.
		dayHours[0] = tempDayHours[0] = (String) storeData.get("mondayHours");
		dayHours[1] = tempDayHours[1] = (String) storeData.get("tuesdayHours");
		dayHours[2] = tempDayHours[2] = (String) storeData.get("wednesdayHours");
		dayHours[3] = tempDayHours[3] = (String) storeData.get("thursdayHours");
		dayHours[4] = tempDayHours[4] = (String) storeData.get("fridayHours");
		dayHours[5] = tempDayHours[5] = (String) storeData.get("saturdayHours");
		dayHours[6] = tempDayHours[6] = (String) storeData.get("sundayHours");
	
		for (int i = 0; i < dayHours.length; i++)
		{
			logger.log("Original dayTimes[" + i + "] = " + dayHours[i]);
		}
		
		// For each day i still kept, every later day j with the same hours is nulled, while a
		// mismatch at j copies days j to 6 back from dayHours before the scan goes on. Example:
		// Monday to Friday "0600-2200" and the weekend "0700-2100". At i=0, days 1 to 4 are
		// nulled, and j=5 restores 5 and 6. At i=5, day 6 is nulled, leaving Monday and Saturday.
		for (int i = 0; i < dayHours.length; i++)
		{
			if (!TextUtils.isEmpty(tempDayHours[i]))
			{
				for (int j = i + 1; j < dayHours.length; j++)
				{
					if (dayHours[i].equals(dayHours[j]))
					{
						tempDayHours[j] = null;
					}
					else
					{
						for (int k = j; k < dayHours.length; k++)
						{
							tempDayHours[k] = dayHours[k];	
						}
					}
				}
			}
		}
		
		for (int i = 0; i < tempDayHours.length; i++)
		{
			logger.log("Modified tempDayTimes[" + i + "] = " + tempDayHours[i]);
		}

		// Index of the most recent kept day, whose label is widened when a later kept day is
		// reached.
		int nonNullIndex = 0;

		// Reaching kept day i closes the previous label with the day before i, unless that
		// previous label already is that day. In the example, reaching Saturday turns Monday's
		// label into "mon~fri" and sets Saturday's label to "sat".
		for (int i = 0; i < tempDayHours.length; i++) 
		{
			if (tempDayHours[i] != null) 
			{
				switch (i) 
				{
				case 0: 
					dayNames[i] = getString(R.string.mon);
					nonNullIndex = i;
					break;
				case 1:
					dayNames[i] = getString(R.string.tue);
					nonNullIndex = i;
					break;
				case 2:		
					if (!dayNames[nonNullIndex].equals(getString(R.string.tue)))
					{
						dayNames[nonNullIndex] += 	"~" + getString(R.string.tue); 
					}
					dayNames[i] = getString(R.string.wen);
					nonNullIndex = i;
					break;
				case 3:
					if (!dayNames[nonNullIndex].equals(getString(R.string.wen)))
					{
						dayNames[nonNullIndex] += 	"~" + getString(R.string.wen); 
					}
					dayNames[i] = getString(R.string.thu);
					nonNullIndex = i;
					break;
				case 4:
					if (!dayNames[nonNullIndex].equals(getString(R.string.thu)))
					{
						dayNames[nonNullIndex] += 	"~" + getString(R.string.thu); 
					}	
					dayNames[i] = getString(R.string.fri);
					nonNullIndex = i;
					break;
				case 5:
					if (!dayNames[nonNullIndex].equals(getString(R.string.fri)))
					{
						dayNames[nonNullIndex] += 	"~" + getString(R.string.fri); 
					}
					dayNames[i] = getString(R.string.sat);
					nonNullIndex = i;
					break;
				case 6:
					if (!dayNames[nonNullIndex].equals(getString(R.string.sat)))
					{
						dayNames[nonNullIndex] +=	"~" + getString(R.string.sat); 
					}	
					dayNames[i] = getString(R.string.sun);
					nonNullIndex = i;
					break;
				default:
					break;
				}
			}
		}

		// A nulled Sunday has no later day to close the last label, so it is closed here; in the
		// example "sat" becomes "sat~sun".
		if (tempDayHours[6] == null)
		{		
			dayNames[nonNullIndex] += "~" + getString(R.string.sun); 
		}
		
		// Kept day i fills the (i+1)th hours line with its label and formatted hours; lines for
		// nulled or empty days stay as the layout sets them.
		for (int i = 0; i < tempDayHours.length; i++) 
		{
			if (!TextUtils.isEmpty(tempDayHours[i])) 
			{
				switch (i) {
					case 0: 
						TextView textView = (TextView) findViewById(R.id.hourcontext1);
						textView.setText(dayNames[i] + " " + formatHours(tempDayHours[i]));
						textView.setVisibility(View.VISIBLE);
						break;
					case 1:
						TextView textView2 = (TextView) findViewById(R.id.hourcontext2);
						textView2.setText(dayNames[i] + " " + formatHours(tempDayHours[i]));
						textView2.setVisibility(View.VISIBLE);
						break;
					case 2:		
						TextView textView3 = (TextView) findViewById(R.id.hourcontext3);
						textView3.setText(dayNames[i] + " " + formatHours(tempDayHours[i]));
						textView3.setVisibility(View.VISIBLE);
						break;
					case 3:
						TextView textView4 = (TextView) findViewById(R.id.hourcontext4);
						textView4.setText(dayNames[i] + " " + formatHours(tempDayHours[i]));
						textView4.setVisibility(View.VISIBLE);
						break;
					case 4:
						TextView textView5 = (TextView) findViewById(R.id.hourcontext5);
						textView5.setText(dayNames[i] + " " + formatHours(tempDayHours[i]));
						textView5.setVisibility(View.VISIBLE);
						break;
					case 5:
						TextView textView6 = (TextView) findViewById(R.id.hourcontext6);
						textView6.setText(dayNames[i] + " " + formatHours(tempDayHours[i]));
						textView6.setVisibility(View.VISIBLE);
						break;
					case 6:
						TextView textView7 = (TextView) findViewById(R.id.hourcontext7);
						textView7.setText(dayNames[i] + " " + formatHours(tempDayHours[i]));
						textView7.setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}
		}

		// Icons are added in fixed order. The fullMenu choice always adds either OPTION_8 or
		// OPTION_9, so at least one icon is shown.
		int numIcons = 0;
		
		if (hours24)
		{
			iconIds[numIcons] = OPTION_1;
			numIcons++;
		}
		
		if (driveThru)
		{
			iconIds[numIcons] = OPTION_2;
			numIcons++;
		}
		
		if (wireless)
		{
			iconIds[numIcons] = OPTION_3;
			numIcons++;
		}
		
		if (dunkinCard)
		{
			iconIds[numIcons] = OPTION_4;
			numIcons++;
		}
		
		if (kcup)
		{
			iconIds[numIcons] = OPTION_5;
			numIcons++;
		}
		
		if (baskinRobbins)
		{
			iconIds[numIcons] = OPTION_6;
			numIcons++;
		}
		
		if (loyalty)
		{
			iconIds[numIcons] = OPTION_7;
			numIcons++;
		}
		
		if (fullMenu)
		{
			iconIds[numIcons] = OPTION_8;
			numIcons++;
		}
		else
		{
			iconIds[numIcons] = OPTION_9;
			numIcons++;
		}

		if (mobile)
		{
			iconIds[numIcons] = OPTION_10;
			numIcons++;
		}
		
		showIcons(numIcons, iconIds);

		// Buttons are looked up only after the storeData check, so updateStoreSelection and
		// onClickSetStore depend on a store having been loaded.
		noneButton = (Button) findViewById(R.id.id_button_none);
		homeStoreButton = (Button) findViewById(R.id.id_button_homestore);
		workStoreButton = (Button) findViewById(R.id.id_button_workstore);
		
		// Adding MODE_NONE2, which is 0, leaves the store type unchanged.
		updateStoreSelection(MODE_NONE2 + getStoreType());
		
		// The dial button stays as the layout sets it when the store has no phone number.
		if (!TextUtils.isEmpty(phone))
		{
			((TextView) findViewById(R.id.phonenumber)).setText(phone);
			findViewById(R.id.id_call).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Map overlay holding the single pin for this store.
	 */
	private class StoreOverlay extends ItemizedOverlay<OverlayItem>
	{
		private List<OverlayItem> overlayItems;
		private Drawable markerIcon;

		public StoreOverlay(Drawable icon, GeoPoint point) 
		{
			super(icon);
			overlayItems = new ArrayList<OverlayItem>();
			markerIcon = icon;
			overlayItems.add(new OverlayItem(point, "DD", "DD"));
			// ItemizedOverlay needs populate after items are added so that it reads them through
			// createItem and size.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) 
		{
			return overlayItems.get(i);
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) 
		{
			// Shadow is always passed as false, so no shadow is drawn. boundCenter then centers
			// the marker's bounds on its point, which takes effect from the next draw.
			super.draw(canvas, mapView, false);
			boundCenter(markerIcon);
		}

		/**
		 * Always 1, the single item added in the constructor.
		 */
		public int size() 
		{
			return overlayItems.size();
		}
	}	
}
