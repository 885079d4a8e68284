/*
 * Runs one coupon sync at a time through a single shared instance: a start call sends any stored
 * redemption reports and asks for a location, and the get-coupon job is enqueued only once the
 * report step is finished and the location wait has ended by a fix or a timer. Job results reach
 * the private handler as message 0 and are routed by result code and job type into a positive or a
 * negative path. Those paths merge server coupons into the local database and end the run through
 * notifyDownloadDone. The flags isDownloading, waitingMyLocation and reportRedemptionDone are
 * shared by the timers, the location callback and the job callbacks, and decide which of them may
 * send the request. When the caller passes a Handler, the get-coupon result goes to that handler,
 * and notifyCouponDownloadDone processes such a result; background runs are throttled by the
 * configured interval and the last sync time.
 */
package com.zenrevan.corfire.dd.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.CouponInfo;
import com.zenrevan.corfire.dd.model.CouponRedemptionReport;
import com.zenrevan.corfire.dd.model.PagedResult;
import com.zenrevan.corfire.dd.request.CheckInRequest;
import com.zenrevan.corfire.dd.request.GetCouponRequest;
import com.zenrevan.corfire.dd.request.ReportCouponRedemptionRequest;
import com.zenrevan.corfire.dd.request.UpdateUnreadCouponCountRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.LocationHelper;
import com.zenrevan.corfire.mframework.logging.LocationHelper.LocationFindListener;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Provide information for coupon download and background download coupon data.
 * 
 */
public class CouponDownloader {
	
	// for several getCoupon response status
	public static final int SUCCESS_STATUS = 0;
	/**
	 * Passed to the listener when a run is stopped or a get-coupon job fails; SUCCESS_STATUS is
	 * used only after a positive get-coupon result.
	 */
	public static final int STOPPED_STATUS = 1;
	
	// for broadcasting coupon download result
	public static final String COUPON_DOWNLOAD_DONE_ACTION = "ACTION_COUPON_DOWNLOAD_DONE";
	
	private static Logger logger = new Logger(CouponDownloader.class.getSimpleName());
	
	/**
	 * Created when the class is first initialized; the constructor reads default
	 * SharedPreferences, so ApplicationContext must already hold an app context at that point.
	 */
	private static CouponDownloader instance = new CouponDownloader(); 
	/**
	 * True from requestCouponDownload until notifyDownloadDone, internalStopDownload or
	 * notifyCouponDownloadDone runs; job results and location fixes that arrive while it is false
	 * are dropped.
	 */
	private boolean isDownloading = false;
	
	/**
	 * Snapshot of redeemed, unreported coupons taken when the run starts; updateReportRedemptionDb
	 * marks exactly these as reported once the server accepts the report.
	 */
	private ArrayList<CouponInfo> arReportCouponRequest;
	/**
	 * The stored redemption reports sent in this run; its size decides whether a report job is
	 * sent at all.
	 */
	private ArrayList<CouponRedemptionReport> arCouponRedemptionRequest;
	/**
	 * Payload of the last successful get-coupon job, kept after the run ends.
	 */
	private PagedResult lastPagedCouponResult;
	/**
	 * Active coupons reloaded after a successful merge and again by getNumberOfNewCoupons.
	 */
	private ArrayList<CouponInfo> arCouponInfo;
	
	/**
	 * Mutable coordinate pair that is reset to 0,0 at the start of each location request, so a
	 * get-coupon sent without a fix carries "0.0" for both values.
	 */
	private class LocationHolder {
		double latitude, longitude;
		
		LocationHolder(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}
		
		double getLatitude() {
			return latitude;
		}
		
		void setLocation(double latitude, double longitude) {
		    this.latitude = latitude;
		    this.longitude = longitude;
		}
		double getLongitude() {
			return longitude;
		}
	}

	//for GPS듶wait정책, 위치정보를 습득했던 못했던 무조건 6초 후에 응답을 보낸다.

	private LocationFindListener locationFindListener;
	/**
	 * Message 'what' value for location fixes, kept apart from 0, which carries job results.
	 */
	private final int MSG_LOCATION = 2;
	private final int LOCATION_FOUND = 1;

	/**
	 * Preference key read by getLastCouponDate and written by saveLastCouponDate;
	 * lCouponLastRequest (0) is the default returned when the key is missing.
	 */
	private final String LAST_COUPON_DATE_KEY = "Last_getCoupon_date";
	private long lCouponLastRequest = 0;

	/**
	 * Preference key for the removal delay in seconds; with the default of 0, a coupon whose
	 * status time is 30 s old already passes the check (30 > 0) and can be deleted.
	 */
	private final String REMOVAL_DELAY_KEY = "Coupon_removal_Delay";
	private int delayTime = 0;
	
	// we use 1st system setting value
	private final long repeatInterval = 60;
	
	// CouponActivity wait until 90 seconds
	private final int DOWNLOAD_TIMEOUT = 90000;
	// GPS wait until 6 seconds
	private final int LOCATION_TIMEOUT = 6000;
	
	// get coupon 결과를 성공적으로 받았을 때, 시간업데이트.
	private long lCouponDownloadCheckTime = 0;
	
	/**
	 * At most one listener at a time; registerListener replaces it and unregisterListener clears
	 * it.
	 */
	private CouponDownloadListener downloadListener = null;
	/**
	 * Set to the caller's handler for activity-started runs and to null for background runs; it
	 * decides where timers are posted and removed and where the get-coupon result is delivered.
	 */
	private Handler hostHandler = null;
	private LocationHolder myLocation = new LocationHolder(0.0, 0.0);

	/**
	 * Set true when a location request starts; whichever of the location callback, the GPS timer
	 * or the overall timer clears it first is the only one that goes on, so a single get-coupon
	 * request is sent per run.
	 */
	private boolean waitingMyLocation = false;
	/**
	 * Set at start when there is nothing to report, or when the report job answers; until then the
	 * location paths only store the fix and wait.
	 */
	private boolean reportRedemptionDone = false;
	
	// 일정시간 후 요청자에게 결과를 통지 처리(ANR방지)
	private Runnable CouponLimitTime = new Runnable() {
		// Fires 90 s after the start. If the location wait is still open it closes it and sends
		// get-coupon with empty coordinates (provided the report step is done); otherwise it only
		// logs, and the run ends when the pending job answers.
		public void run() {
			logger.debug("--autostop due to time over!!!!!!!");
			// Silent timeout과 별개로 Coupon Downloader RequestLoading timeout
			// process
			if (isDownloading) {
				// Location이 miss-syncronized될 가능성을 줄이기 위해서 flag가 true일때에만 request를 주도록 한다.
				if (waitingMyLocation) {
					// Cleared before stopping updates so that a late onLocationFind sees false and
					// sends no second message.
					waitingMyLocation = false;
					stopUpdateLocationInfo();
					if (reportRedemptionDone)
						requestGetCoupon("", "");
					else
						logger.debug("  - wait until reportRedemption is done...");

				} else {
					logger.debug("  - wait until receiving response messages...");
				}
			}
		}
	};

	/**
	 * Posted for 6 s by requestLocationInfo; it does the same as the location branch of the
	 * overall timer, but only while a run is active, and sends empty rather than "0.0"
	 * coordinates.
	 */
	private Runnable GPSTimeout = new Runnable() {
		public void run() {
			logger.debug("-----------------------------gps time over!!!!!!!");
			if (isDownloading && waitingMyLocation) {
				waitingMyLocation = false;
				stopUpdateLocationInfo();
				if (reportRedemptionDone)
					requestGetCoupon("", "");
			}
		}
	};

	// Handles job results and location messages.
	private Handler handler = new Handler() {
		// Message 0 carries a finished BaseJob from JobScheduler, and MSG_LOCATION carries a fix
		// from onLocationFind; because the handler is created with no Looper argument, these run
		// on the looper thread of the thread that created the instance.
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				// job result
				processTask((BaseJob) msg.obj);
				break;
			case MSG_LOCATION:
				logger.debug("-handleMessage : Location message");

				switch (msg.arg1) {
				case LOCATION_FOUND:
					// A fix that arrives after the run was stopped is ignored; this break leaves
					// only the inner switch.
					if (!isDownloading) {
                        logger.debug("  -skip next steps due to isDownloading == false");
                        break;
                    }

					Location loc = (Location) msg.obj;
					// The fix is stored even when the report is still pending, so the report
					// callback in onProcessPositive or onProcessNegative later sends these
					// coordinates instead of 0,0.
					myLocation.setLocation(loc.getLatitude(), loc.getLongitude());
					
					if (reportRedemptionDone)
						requestGetCoupon(Double.toString(myLocation.getLatitude()), Double.toString(myLocation.getLongitude()));
					else
						logger.debug("  -wait until reportRedemptionCoupon is done !!");
					break;
				}
				break;
			}

		}
	};

	// 쿠폰 다운로드와 getCoupon을 위한 쿠폰 사용정보에 대한 전부 혹은 부분 다운이 실패하였을 경우
	//, 다운로드를 중지하라는 요청을 받았을 경우 리스너에게 콜백.
	private void notifyDownloadDone(int status) {
		// Ends a run: clears isDownloading, calls the listener, removes the overall timer from the
		// handler it was posted on and broadcasts COUPON_DOWNLOAD_DONE_ACTION for every status.
		logger.debug("<--notifyDownloadDone");
		
		// lastDownloadTime is not valid if status is not SUCCESS_STATUS,
		// in order to reduce unnecessary server connection in next
		// downloadCoupon request 
		if (status == SUCCESS_STATUS) {
			ApplicationContext.getSettings().setLastCouponSync(System.currentTimeMillis());
			ApplicationContext.reloadSettings();
			logger.debug("  -notifyDownloadDone : lastDownloadTime  ==  " + Long.toString(lCouponDownloadCheckTime));
		}

			
		isDownloading = false;		
		if (downloadListener != null) {
			logger.debug("  -downloadListener not null : call onComplete");
			downloadListener.onDownloadDone(status);
		} else
			logger.debug("  -downloadListener null");
		
		if (hostHandler != null)
			hostHandler.removeCallbacks(CouponLimitTime);
		else
			handler.removeCallbacks(CouponLimitTime);

		// The broadcast goes out whether or not a listener is registered.
		Intent downloadDoneIntent = new Intent();
		downloadDoneIntent.setAction(COUPON_DOWNLOAD_DONE_ACTION);
		ApplicationContext.getAppContext().sendBroadcast(downloadDoneIntent);
		
		
	}
	
	/**
	 * Updates the given coupon in DB.
	 * 
	 * @param couponInfo
	 */
	private void updateCouponDb(CouponInfo couponInfo) {
		logger.debug("--dbUpdateOffer!!!");

		DatabaseHelper dbHelper = new DatabaseHelper();

		// Update the coupon
		couponInfo.update(dbHelper.getWritableDatabase());

	}

	/**
	 * Updates the coupon list.
	 * 
	 * @param pagedResult
	 */
	private void updateCouponList(PagedResult pagedResult) {
		// Merges the server list into the database by coupon ID. Matched coupons keep the local
		// status, status time, reported flag and the smaller redeemable count. Server-only coupons
		// are inserted as NEW and unreported. Local-only coupons, and local coupons that are
		// REDEEMED with count "0", are deleted once their status age exceeds the removal delay.
		logger.debug("--UpdateCouponListDB");

		ArrayList<CouponInfo> arServerCouponInfo = pagedResult.getItems();
		// Insert delayTime to SharedPreferences
		saveRemovalDelay(pagedResult.getPageIndex());
		DatabaseHelper dbHelper = new DatabaseHelper();
		CouponInfo couponInfo = new CouponInfo();
		ArrayList<CouponInfo> arLocalCouponInfo = couponInfo.findAll(dbHelper.getReadableDatabase());
		// Declared outside the loops so that, after an inner loop, a value equal to the list size
		// means no break happened, that is, no coupon with a matching ID was found.
		int nCount = 0;

		logger.debug("the size of couponInfo from server is : " + arServerCouponInfo.size());
		logger.debug("the size of couponInfo from local is : " + arLocalCouponInfo.size());

		// Loop server coupons
		for (int i = 0; i < arServerCouponInfo.size(); i++) {
			couponInfo = new CouponInfo();
			couponInfo = arServerCouponInfo.get(i);

			// Refresh the coupons
			for (nCount = 0; nCount < arLocalCouponInfo.size(); nCount++) {
				couponInfo = new CouponInfo();
				couponInfo = arLocalCouponInfo.get(nCount);
				if (couponInfo.getCouponId().equals(
						arServerCouponInfo.get(i).getCouponId())) {
					logger.debug("    Server O, Client O : coupon ID" + arServerCouponInfo.get(i).getCouponId());
					
					// An empty count is treated as 1; a non-numeric string makes parseInt throw
					// NumberFormatException. Example: local "2" and server "5" gives 5 > 2, so the
					// server item takes "2"; local "" and server "3" gives 3 > 1, so the server
					// item takes the local "".
					int iLocalCnt = TextUtils.isEmpty(couponInfo.getRedeemableCount()) ? 1 : Integer.parseInt(couponInfo.getRedeemableCount());
					int iGetCnt = TextUtils.isEmpty(arServerCouponInfo.get(i).getRedeemableCount()) ? 1 : Integer.parseInt(arServerCouponInfo.get(i).getRedeemableCount());
					
					if (iGetCnt > iLocalCnt) {
						arServerCouponInfo.get(i).setRedeemableCount(couponInfo.getRedeemableCount());
						logger.debug("    Update Coupon: coupon ID" + arServerCouponInfo.get(i).getCouponId());
					}

					// if ExpireDateTime is empty, set the default expire date time
					if ( TextUtils.isEmpty(arServerCouponInfo.get(i).getExpireDateTime())
						|| TextUtils.isEmpty(couponInfo.getExpireDateTime()) ) {
						arServerCouponInfo.get(i).setExpireDateTime(DateUtils.getDefaultExpireDateTime());
					}
					
					arServerCouponInfo.get(i).setStatus(couponInfo.getStatus());
					arServerCouponInfo.get(i).setStatusDateTime(couponInfo.getStatusDateTime());
					arServerCouponInfo.get(i).setIsReported(couponInfo.getIsReported());
					updateCouponDb(arServerCouponInfo.get(i));

					// The break leaves nCount below the list size, so the insert block below is
					// skipped for this coupon.
					break;
				}
			}

			// Add a new coupon
			if (nCount == arLocalCouponInfo.size()) {
				logger.debug("    Server O, Client X : coupon ID" + arServerCouponInfo.get(i).getCouponId());
				logger.debug("    Insert Coupon: coupon ID" + arServerCouponInfo.get(i).getCouponId());
				arServerCouponInfo.get(i).setStatus("NEW");
				arServerCouponInfo.get(i).setStatusDateTime(DateUtils.getCurrentDateTime());
				arServerCouponInfo.get(i).setIsReported("N");
				
				if (TextUtils.isEmpty(arServerCouponInfo.get(i).getExpireDateTime()))
					arServerCouponInfo.get(i).setExpireDateTime(DateUtils.getDefaultExpireDateTime());
				
				insertCoupon(arServerCouponInfo.get(i));
			}
		}

		// Delete the local coupon
		for (int i = 0; i < arLocalCouponInfo.size(); i++) {
			nCount = 0;
			couponInfo = new CouponInfo();
			couponInfo = arLocalCouponInfo.get(i);

			for (nCount = 0; nCount < arServerCouponInfo.size(); nCount++) {
				if (arLocalCouponInfo.get(i).getCouponId().equals(
						arServerCouponInfo.get(nCount).getCouponId()))
					break;
			}

			long statusTime = 0;

			// If parsing fails, statusTime stays 0, so the age is measured from the epoch and
			// always counts as old enough to delete.
			try {
				statusTime = DateUtils.parseDateTime(couponInfo
							.getStatusDateTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			if (nCount == arServerCouponInfo.size()) {
				// Example: delay 3600 s and status time 2 hours ago gives 7200 > 3600, so the
				// coupon is deleted; at 30 minutes (1800) it is kept.
				if ((System.currentTimeMillis() - statusTime) / 1000 > getCouponRemovalDelay()) {
					logger.debug("    Server X, Client O : coupon ID" + arLocalCouponInfo.get(i).getCouponId());
					logger.debug("    Delete Coupon: coupon ID" + arLocalCouponInfo.get(i).getCouponId());
					deleteCoupon(arLocalCouponInfo.get(i).getCouponId());
				}
			}

			// Checked whether or not the server still lists the coupon, so a fully used coupon is
			// removed once the delay has passed.
			if (couponInfo.getStatus().equals("REDEEMED") && couponInfo.getRedeemableCount().equals("0")) {
				if ((System.currentTimeMillis() - statusTime) / 1000 > getCouponRemovalDelay())
					deleteCoupon(arLocalCouponInfo.get(i).getCouponId());
			}
		}

	}

	// 메시지 핸들러에서 messages들에 따라 처리.
	private void processTask(BaseJob task) {
		// Routes a finished job. Code 100 with type 4 enqueues the inner job; other code-100
		// results go to onProcessPositive. Codes 104 and -5 enqueue a CheckInRequest with this job
		// as parent, and its result comes back through this same method. Every other code goes to
		// onProcessNegative.
		logger.debug("-onProcessTask "+ "-- task.getClass().getName() = " + task.getClass().getName());
		logger.debug("-onProcessTask : task.getResultCode() = " + task.getResultCode());
		
		if (task.getResultCode() == 100) {
			if (task.getType() == 4) {
				JobScheduler.getInstance().enqueue(task.getInnerJob(), handler);
			} else {
				// positive 처리함수
				onProcessPositive(task);
			}
		} else if (task.getResultCode() == 104) {
			// Check-In
			CheckInRequest checkInRequest = new CheckInRequest();
			checkInRequest.setParent(task);
			JobScheduler.getInstance().enqueue(checkInRequest, handler);

		} else if (task.getResultCode() == -5) {
			// Check-In
			logger.debug("-send checkIn");
			CheckInRequest checkInRequest = new CheckInRequest();
			checkInRequest.setParent(task);
			JobScheduler.getInstance().enqueue(checkInRequest, handler);

		} else
			// process negative case!!
			onProcessNegative(task);

	}

	private void deleteCoupon(String couponId) {
		DatabaseHelper dbHelper = new DatabaseHelper();
		CouponInfo couponInfo = new CouponInfo();
		couponInfo.deleteById(dbHelper.getWritableDatabase(), couponId);
	}

	// 메시지 큐에 메시지(Job)를 enqueue함.
	private void requestGetCoupon(String lat, String lng) {
		// In activity runs the result goes to hostHandler, so the private handler and
		// onProcessPositive do not see it; timer-driven calls pass empty strings while report
		// callbacks pass the stored coordinates.
		logger.debug("-requestGetCoupon2Server");

		GetCouponRequest request = new GetCouponRequest();
		request.setLocation(lat, lng);
		if (hostHandler != null)
			JobScheduler.getInstance().enqueue(request, hostHandler);
		else
			JobScheduler.getInstance().enqueue(request, handler);
	}

	// perform SharedPreference load/save
	private void saveRemovalDelay(int delay) {
		// commit writes synchronously and returns only after the value is stored.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(ApplicationContext.getAppContext());
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(REMOVAL_DELAY_KEY, delay);
		edit.commit();
	}

	/**
	 * 임의의 ActivityName이 받아오는 액티비티 일때.
	 * 
	 * @param runningActivity
	 *            현재 액티비티 이름
	 * @return 해당되면 트럽.
	 */

	private final String[] exceptionActivityNames = {
			"GettingStartedActivity", "TermsNConditionsActivity",
			"StartActivity", "SignupActivity","SignupSuccessActivity", "FacebookPostActivity" };

	/*
	 * Insert a new coupon
	 */
	private void insertCoupon(CouponInfo couponInfo) {
		// Save the new coupon
		DatabaseHelper dbHelper = new DatabaseHelper();
		couponInfo.insert(dbHelper.getWritableDatabase());
	}

    /**
     * Substring match, so a fully qualified name such as "com.app.StartActivity" matches
     * "StartActivity".
     */
    private boolean isExceptionalActivity(String runningActivity) {
		boolean isBreak = false;

		for (int i = 0; i < exceptionActivityNames.length; i++) {
			if (runningActivity.contains(exceptionActivityNames[i])) {
				isBreak = true;
				break;
			}
		}

		return isBreak;
	}
	
	// process in case of negative responses
	private void onProcessNegative(JobResult result) {
		// Type 4 stops the run and type 37 ends it with STOPPED_STATUS. Type 38 still counts the
		// report step as done so that get-coupon is not blocked; the stored reports are not
		// cleared on this path, so they are sent again at the next start.
		logger.debug("-onProcessNagative");
		
		if (!isDownloading) {
			logger.debug("  -skip next steps due to isDownloading == false");
			return;
		}

		switch (result.getType()) {
		case 4:
			internalStopDownload();
			break;
			
		case 37:
			// getCoupon failed: once fail, there's no way to process re-download or whatever.
			// notify the app
			notifyDownloadDone(STOPPED_STATUS);
			break;
			
		case 38:
			// reportCouponRedemption failed
			reportRedemptionDone = true;
			
			if (!waitingMyLocation)
				requestGetCoupon(Double.toString(myLocation.getLatitude()), Double.toString(myLocation.getLongitude()));
			break;
		}

	}

	// internal stop
	private void internalStopDownload() {
		// Stops location updates and the GPS timer before notifying, so no fix or timer can start
		// a request after the stop.
		logger.debug("  - internalStopDownload");
		
		if (isDownloading) {
			isDownloading = false;

			stopUpdateLocationInfo();
			
			// call onComplete() method here because requestor had already called here.
			notifyDownloadDone(STOPPED_STATUS);
		}
		else
			logger.debug("  -stopCouponDownload : already stopped !!");
			
	}

	/*
	 * Update the reported coupons in DB
	 */
	private void updateReportRedemptionDb() {
		// Runs only after a positive report result: it deletes every stored redemption report,
		// then marks each coupon from the start-time snapshot as reported and saves it. Redeemed
		// or voided coupons with count "0" older than the removal delay are also deleted.
		logger.debug("-->UpdateReportCouponRedemptionDB");

		CouponInfo couponInfo;
		if (arReportCouponRequest != null) {
			logger.debug("-->UpdateReportCouponRedemptionDB arCouponRedemptionRequest size is : " + arCouponRedemptionRequest.size());
			clearRedemptionRequests();
			logger.debug("-->UpdateReportCouponRedemptionDB arCouponRedemptionRequest size is : " + arCouponRedemptionRequest.size());
			logger.debug("-->UpdateReportCouponRedemptionDB arReportCouponRequest size is : " + arReportCouponRequest.size());

			// Loop reported coupons
			for (int i = 0; i < arReportCouponRequest.size(); i++) {
				couponInfo = new CouponInfo();
				couponInfo = arReportCouponRequest.get(i);

				long statusTime = 0;

				// A parse failure leaves statusTime at 0, which makes the age check pass.
				try {
					statusTime = DateUtils.parseDateTime(couponInfo.getStatusDateTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				logger.debug("-->UpdateReportCouponRedemptionDB getStatus is : "
						+ couponInfo.getStatus());
				logger.debug("-->UpdateReportCouponRedemptionDB getIsReported is : "
						+ couponInfo.getIsReported());
				logger.debug("-->UpdateReportCouponRedemptionDB getRedeemableCount is : "
						+ couponInfo.getRedeemableCount());

				if (couponInfo.getStatus().equals("REDEEMED") || couponInfo.getStatus().equals("VOIDED")) {
					if (couponInfo.getRedeemableCount().equals("0") && (System.currentTimeMillis() - statusTime) / 1000 > getCouponRemovalDelay()) {
							deleteCoupon(couponInfo.getCouponId());
						}
				}

				// coupon배열에 있는 IsReported값을 "Y"플래그로 변경
				couponInfo.setIsReported("Y");

				updateCouponDb(couponInfo);
			}

		}
	}

	/**
	 * Return DB coupon datas.
	 * 
	 * @return Coupon datas
	 */
	private ArrayList<CouponInfo> loadLocalCoupons() {
		DatabaseHelper dbHelper = new DatabaseHelper();
		CouponInfo couponInfo = new CouponInfo();
		// Only active coupons are returned, unlike findAll, which updateCouponList uses for
		// matching.
		ArrayList<CouponInfo> ret = couponInfo.findActive(dbHelper.getReadableDatabase());
		return ret;
	}

	/*
	 * Clear reportCouponRedemption history data
	 */
	private void clearRedemptionRequests() {
		DatabaseHelper dbHelper = new DatabaseHelper();

		CouponRedemptionReport couponRedemptionRequest = new CouponRedemptionReport();
		couponRedemptionRequest.deleteAll(dbHelper.getWritableDatabase());
	}

	/*
	 * Reports the coupon redemptions to the server.
	 */
	private void reportRedemptionCoupon2Server() {
		// Captures both lists at start. When there are no stored reports, the report step is
		// marked done at once, so the location wait alone gates get-coupon; otherwise the report
		// job always goes to the private handler, even in activity runs.
		logger.debug("-reportRedemptionCoupon2Server");

		arReportCouponRequest = new ArrayList<CouponInfo>();
		arCouponRedemptionRequest = new ArrayList<CouponRedemptionReport>();
		arReportCouponRequest = getCouponsToReport();
		arCouponRedemptionRequest = getRedemptionRequests();

		logger.debug("the size of the arCouponRedemptionRequest is : " + arCouponRedemptionRequest.size());

		// The decision rests on the stored redemption reports, not on the coupon snapshot.
		if (arCouponRedemptionRequest == null || arCouponRedemptionRequest.size() <= 0) {
			logger.debug("  -couponRedemptionRequest -- There is no coupon to be reported");
			reportRedemptionDone = true;
		}
		else {
			ReportCouponRedemptionRequest reportCouponRequest = new ReportCouponRedemptionRequest();
			reportCouponRequest.setCoupons(arCouponRedemptionRequest);

			JobScheduler.getInstance().enqueue(reportCouponRequest, handler);
			
			reportRedemptionDone = false;
		}
	}

	/**
	 * Update location information.
	 */
	private boolean requestLocationInfo() {
		// With providers disabled it sends get-coupon at once with "0.0" coordinates when the
		// report step is done, and otherwise leaves the request to the report callback; it returns
		// false in that case.
		logger.debug("-requestLocationInfo");
		boolean ret = true;
	
		// initialize
		myLocation.setLocation(0.0, 0.0);
	
		// LocationProvider가 disable되어 있는지 검사.
		if (!LocationHelper.isProviderEnabled(ApplicationContext.getAppContext())) {
			// only if reportRedemptionCoupon is done, call requestGetCoupon api.
			if (reportRedemptionDone)
				requestGetCoupon(Double.toString(myLocation.getLatitude()), Double.toString(myLocation.getLongitude()));
	
			logger.debug("  -requestLocationInfo : Location providers are disabled !!!");
			ret = false;
		}
		else {
			
			// 위치 찾을때까지 기다리게 함.
			waitingMyLocation = true;

			// 위치 업데이트를 위한 리스너 설정	 
			locationFindListener = new LocationFindListener() {
				// Called by LocationHelper when a fix arrives; only the first of this callback and
				// the two timers goes on.
				@Override
				public void onLocationFind(Location location) {
					logger.debug("-->OnLocationFind : get  My location");

					// The GPS timer is removed first so that it cannot also send a request for
					// this run.
					stopUpdateLocationInfo();

					// request는 LOCATION_TIMEOUT나 onLocationFind에서만 보내주도록
					// 하였으므로 위치를 찾았다고 바로 getCoupon request를 보내지 않아야 한다.
					if (waitingMyLocation) {
						waitingMyLocation = false;
						// The fix is handed to the handler as a message so that the rest of the
						// work runs in handleMessage, on the handler's looper thread.
						Message message = Message.obtain();
						message.what = MSG_LOCATION;
						message.arg1 = LOCATION_FOUND;
						message.obj = location;
						handler.sendMessage(message);
					} else {
						logger.debug("  - skip send message");
					}
				}
			};

			logger.debug(">>>>>>>>requestLocationInfo");

			// 로케이션 요청, locationFinecation이 onLocationFind시 메시지 핸들러에 LOCATION_FOUND로 메시지가날라옴.
			LocationHelper.requestLocation(ApplicationContext.getAppContext(), locationFindListener);

			//6초 timeout설정.
			if(hostHandler != null)
				hostHandler.postDelayed(GPSTimeout, 6000);

			else
				handler.postDelayed(GPSTimeout, LOCATION_TIMEOUT);

		}
		
		return ret;
	}
	

	/**
	 * Stop background location change.
	 */
	private void stopUpdateLocationInfo() {
		// Removes the GPS timer from the same handler it was posted on; hostHandler is reset only
		// at the next start, so both calls look at the same handler.
		logger.debug("  ++++++++stopUpdateLocationInfo");
		if(hostHandler != null)
			hostHandler.removeCallbacks(GPSTimeout);

		else
			handler.removeCallbacks(GPSTimeout);

		LocationHelper.stopLocationUpdates(ApplicationContext.getAppContext());

	}

	/**
	 * Notifies the listener that the download has started.
	 */
	private void notifyDownloadStart() {
		logger.debug("<--notifyDownLoadStart");
		
		if (downloadListener != null) {
			// No-op when no listener is registered.
			downloadListener.onDownloadStart();;
		}
	}

	/*
	 * Get the time and date of the last getCoupon success.
	 */
	private long getLastCouponDate() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(ApplicationContext.getAppContext());
		// Returns 0 when nothing has been saved yet.
		return sp.getLong(LAST_COUPON_DATE_KEY, lCouponLastRequest);
	}

	/*
		 * Save the date and time of getCoupon success's last update.
		 */
	private void saveLastCouponDate() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(ApplicationContext.getAppContext());
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(LAST_COUPON_DATE_KEY, System.currentTimeMillis());
		edit.commit();
	}

	/*
	 * Returns true if the download was not requested by an activity.
	 */
	private boolean isRequestedOnBackground() {
		// A run counts as background exactly when no host handler was passed to the last
		// requestCouponDownload.
		boolean ret = true;

		if (hostHandler == null) {
			logger.debug("-isRequestedOnbackground: true");
			ret = true;
		} else {
			logger.debug("-isRequestedOnbackground: false");
			ret = false;
		}

		return ret;
	}

	private boolean isNetworkAvailable() {
		boolean ret = true;

		ConnectivityManager cm = (ConnectivityManager) ApplicationContext.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// unavailable.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected())
			ret = false;
		else
			ret = true;

		return ret;
	}

	/**
	 * Start to download the coupon by an activity or in background.
	 * 
	 * @param handler
	 * @param topOfActivityName
	 */
	public void requestCouponDownload(Handler handler, String topOfActivityName) {

		// Activity-started runs skip the network, exception-activity, in-progress and interval
		// checks; background runs must pass all of them.
		long couponStartRequest = System.currentTimeMillis();
		
		// Gps wait의 candidate의 runnable이 케이스에 따라서 달라지기 때문에 entry point에서 null처리
		hostHandler = null;

		if (handler != null) {
			logger.debug("-->requestCouponDownload by activity");
			
			hostHandler = handler;
			// Activity runs post the 90 s timer on the caller's handler; removal later uses the
			// same handler.
			hostHandler.postDelayed(CouponLimitTime, DOWNLOAD_TIMEOUT);
		}
		else {
			logger.debug("-->requestCouponDownload on background");

			if (!isNetworkAvailable()) {
				logger.debug(" -requestCouponDownload : no connectivity !!");
				return;
			}

			// Should not download in Activity thahave been listed in exceptionActivityNames
			if (!TextUtils.isEmpty(topOfActivityName) && isExceptionalActivity(topOfActivityName)) {
				logger.debug("  -requestCouponDownload : exceptional activities !!");
				return;
			}

			// Couponm이 다운로드 진행중인 상태라면 리턴
			if (isDownloading()) {
				logger.debug("  -requestCouponDownload : coupon is being downloaded !!");
				return;
			}

			// If the configured interval has not passed since the last
			// download, stop downloading data.
			long lastUploadTime = ApplicationContext.getSettings().getLastCouponSync();

			lCouponDownloadCheckTime = lastUploadTime;
			logger.debug("  -requestCouponDownload : last " + lCouponDownloadCheckTime + "  " + Long.toString(couponStartRequest));

			// get interval from settings
			long interval = ApplicationContext.getSettings().getCouponAccessInterval() * 60;
			logger.debug("getCoupon api access interval = " + interval);

			if ((couponStartRequest - lCouponDownloadCheckTime) / 1000 < interval) {
				logger.debug("  -requestCouponDownload : try to downloading in an hour since the last  trial.");
				return;
			}
		}
		
		// Background runs post the timer on the private handler.
		if (hostHandler == null)
			this.handler.postDelayed(CouponLimitTime, DOWNLOAD_TIMEOUT);
		
		// The flag is set before the requests so their callbacks are not dropped, and the report
		// step runs before the location request because the provider-disabled path reads
		// reportRedemptionDone immediately.
		isDownloading = true;
		reportRedemptionCoupon2Server();
		requestLocationInfo();
		notifyDownloadStart();
	}


	/**
	 * Register a download listener.
	 * 
	 * @param listener
	 *            Coupon downlod listener
	 */
	public void registerListener(CouponDownloadListener listener) {
		// Replaces any listener set before.
		logger.debug("+registerListener");
		
		downloadListener = listener;

	}

	/**
	 * Called when the coupon download held in CouponActivity receives data,
	 * implementing all the control.
	 */
	public void notifyCouponDownloadDone(JobResult jobResult) {
		// Processes a get-coupon result that was delivered to a host handler. On code 100 it
		// merges the coupons and updates the last sync time; on any code it ends the run and
		// removes the timer. It calls no listener and sends no broadcast.
		logger.debug("<--NotifyCouponDownloadDone");
		
		isDownloading = false;

		stopUpdateLocationInfo();

		if (jobResult.getResultCode() == 100) {
			updateCouponList((PagedResult) jobResult.getPayload());

			ApplicationContext.getSettings().setLastCouponSync(System.currentTimeMillis());
			ApplicationContext.reloadSettings();
		}
		if (hostHandler != null)
			hostHandler.removeCallbacks(CouponLimitTime);
		else
			handler.removeCallbacks(CouponLimitTime);
	}

	/**
	 * Release a download listener.
	 */
	public void unregisterListener() {
		logger.debug("+unregisterListener");
		
		// remove a listener
		downloadListener = null;
	}

	/**
	 * With the last sync at 0, the elapsed time since the epoch passes any interval, so the next
	 * background request runs.
	 */
	public void resetLastCouponDate() {
		ApplicationContext.getSettings().setLastCouponSync(0);
	}

	public boolean isDownloading() {
		return isDownloading;
	}

	/**
	 * Background runs cannot be stopped from outside; activity runs end through
	 * internalStopDownload and report STOPPED_STATUS.
	 */
	public void stopCouponDownload() {
		logger.debug("-->stopCouponDownload");
		
		if (isRequestedOnBackground()) {
			logger.debug("  -stopCouponDownload for background, Download can't stop by external request");
		}
		else {
			logger.debug("  -stopCouponDownload for external request");
			
			internalStopDownload();
			
		}
		
	}
	
	/**
	 * Return CouponDownloader object
	 * 
	 * @return CouponDownloader object
	 */
	public synchronized static CouponDownloader getInstance() {
		return instance;
	}

	/**
	 * Type 37 merges the server list, reloads active coupons, saves the page index again and ends
	 * the run with SUCCESS_STATUS. Type 38 finishes the report step and, if the location wait is
	 * over, sends get-coupon with the stored coordinates, which are the fix if one arrived first
	 * and "0.0" otherwise.
	 */
	protected void onProcessPositive(JobResult resultInfo) {
		logger.debug("-onProcessPositive");

		if (!isDownloading) {
			logger.debug("  -skip next steps due to isDownloading == false");
			return;
		}
		
		// Classify JobResults by type.
		switch (resultInfo.getType()) {
		case 37:
			// getCoupon업데이트가 완료되었을 때
			lastPagedCouponResult = (PagedResult) resultInfo.getPayload();
			// 서버의 쿠폰리스트를 디바이스DD에 업데이트
			updateCouponList(lastPagedCouponResult);
			
			arCouponInfo = loadLocalCoupons();

			logger.debug("  " + Integer.toString(lastPagedCouponResult.getPageIndex()));
			
			// Insert delayTime to SharedPreferences
			saveRemovalDelay(lastPagedCouponResult.getPageIndex());

			notifyDownloadDone(SUCCESS_STATUS);
			break;
			
		case 38:
			// reportCouponRedemption: 디바이스DB에 쿠폰의 로컬DB값을 업데이트
			updateReportRedemptionDb();
			
			reportRedemptionDone = true;
				
			if (!waitingMyLocation)
				requestGetCoupon(Double.toString(myLocation.getLatitude()), Double.toString(myLocation.getLongitude()));

			break;
		}

	}

	/**
	 * Returns the coupon removal delay value.
	 * 
	 * @return delay value (second)
	 */
	public int getCouponRemovalDelay() {
		// Returns the value saved from the last merged result, or delayTime (0) if nothing was
		// saved.
		logger.debug("+getCouponRemovalDelay");

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(ApplicationContext.getAppContext());
		return sp.getInt(REMOVAL_DELAY_KEY, delayTime);
	}

	// get the number of new coupons
	public int getNumberOfNewCoupons() {
		// Counts active NEW coupons and, only when the count differs from the cached one, stores
		// it and enqueues an update job; example: cached 2 and 3 in the database saves 3 and sends
		// one job, and a second call with 3 sends none.
		logger.debug("+getNumberOfNewCoupons");

		int iCouponCount = 0;
		arCouponInfo = loadLocalCoupons();
		for (int i = 0; i < arCouponInfo.size(); i++) {
			CouponInfo couponInfo = new CouponInfo();
			couponInfo = arCouponInfo.get(i);
			if (couponInfo.getStatus().equals("NEW"))
				iCouponCount++;
		}

		logger.debug("unreadCouponCnt : " + unreadCouponCount	+ " DBnewCouponCnt : " + iCouponCount);

		if (unreadCouponCount != iCouponCount) {
			unreadCouponCount = iCouponCount;

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(ApplicationContext.getAppContext());

			SharedPreferences.Editor edit = sp.edit();

			edit.putInt(UNREAD_COUNT_KEY, unreadCouponCount);
			edit.commit();

			UpdateUnreadCouponCountRequest updateUnreadCouponCountRequest = new UpdateUnreadCouponCountRequest();
			updateUnreadCouponCountRequest.setCount(unreadCouponCount);
			// The job's result returns through the private handler, where it is dropped when no
			// run is active.
			JobScheduler.getInstance().enqueue(
					updateUnreadCouponCountRequest, handler);
		}

		return iCouponCount;
	}

	/*
	 * Gets coupons to report
	 */
	public ArrayList<CouponInfo> getCouponsToReport() {
		ArrayList<CouponInfo> ret;
		DatabaseHelper dbHelper = new DatabaseHelper();
		CouponInfo couponInfo = new CouponInfo();
		// Redeemed coupons not yet marked as reported; the list is snapshotted at start and marked
		// after a positive report.
		ret = couponInfo.findRedeemedUnreported(dbHelper.getReadableDatabase());
		return ret;
	}

	/**
	 * Gets the stored coupon redemption requests.
	 */
	public ArrayList<CouponRedemptionReport> getRedemptionRequests() {
		ArrayList<CouponRedemptionReport> ret;
		DatabaseHelper dbHelper = new DatabaseHelper();
		CouponRedemptionReport couponRedemptionRequest = new CouponRedemptionReport();
		// Every stored redemption report; all of them are deleted together only after a positive
		// report result.
		ret = couponRedemptionRequest.selectAll(dbHelper.getReadableDatabase());
		return ret;
	}

	// new count변화에 따라서 업데이트 해주는 것
	int unreadCouponCount = 0;

	/**
	 * Preference key for the cached unread count that the constructor restores.
	 */
	String UNREAD_COUNT_KEY = "KEY_UNREAD_COUPON_COUNT";


	/**
	 * Private so that getInstance returns the only instance; the unread count starts from the
	 * saved value, or 0 if none was saved.
	 */
	private CouponDownloader() {

		// get last saved new coupon count
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ApplicationContext.getAppContext());
		unreadCouponCount = sp.getInt(UNREAD_COUNT_KEY, 0);
	}
}
