/*
 * Drives prepaid card syncs: a request picks stored cards from the local database, hands them to a
 * SyncPrepaidCard job on the JobScheduler and waits for the result on a Handler. Results reaching
 * jobHandler are routed by result code and job type to success, failure, a check-in retry or an
 * inner-job re-enqueue. They end in notifyDownloadDone, which clears isDownloading, stamps the
 * success time in shared preferences and calls the listener. Without a listener the payload waits
 * for takePendingResult. Requests carrying an activity's Handler get job results sent there, and
 * notifyPrepaidCardDownloadDone closes such a download.
 */
package com.zenrevan.corfire.dd.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.model.PrepaidCardOrder;
import com.zenrevan.corfire.dd.request.CheckInRequest;
import com.zenrevan.corfire.dd.request.SyncPrepaidCard;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.util.ArrayList;

public class PrepaidCardDownloadManager {

	/**
	 * Result codes passed to notifyDownloadDone and on to DownloadListener.onDownloadFinished.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILURE = 1;

	private static Logger LOG = new Logger(
			PrepaidCardDownloadManager.class.getSimpleName());

	/**
	 * Created eagerly when the class loads, so getInstance never returns null; every caller shares
	 * the state below.
	 */
	private static PrepaidCardDownloadManager instance = new PrepaidCardDownloadManager();
	/**
	 * True from requestPrepaidCardDownload until notifyDownloadDone, internalStopDownload or
	 * notifyPrepaidCardDownloadDone clears it; job results arriving while it is false are ignored,
	 * and the retry loop stops once it is false.
	 */
	private boolean isDownloading = false;
	private final String lastPrepaidCardDateKey = "Last_getPrepaidCard_date";

	/**
	 * Fallback for the stored timestamp, so a device that has never synced reads 0.
	 */
	private long defaultDownloadTime = 0;
	/**
	 * Filled from shared preferences on background requests and only logged in this class.
	 */
	private long lastDownloadTime = 0;
	private DownloadListener listener = null;
	/**
	 * Handler of the activity that made the current request, or null for a background request; it
	 * also decides where job results are delivered.
	 */
	private Handler activityHandler = null;
	/**
	 * Copy of activityHandler taken when a download ends; a non-null value lets a refused
	 * background enqueue schedule a retry.
	 */
	private Handler pendingHandler = null;
	/**
	 * Set when a download ends with no listener registered; pendingCards then holds the payload
	 * cast to a card list, which is null on failure.
	 */
	private boolean hasPendingResult = false;
	private ArrayList<PrepaidCardInfo> pendingCards = null;
	/**
	 * Replaced by a fresh DatabaseHelper on every count and query below.
	 */
	DatabaseHelper dbHelper = new DatabaseHelper();
	/**
	 * One job object reused for every sync; requestSyncPrepaidCard resets its card list before
	 * each enqueue.
	 */
	private SyncPrepaidCard syncJob = new SyncPrepaidCard();
	private boolean retryScheduled = false;

	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, so
	 * that thread needs a Looper. Message 0 carries a finished job; any other message is the
	 * one-second retry of a refused enqueue, posted again each second while the scheduler keeps
	 * refusing.
	 */
	private Handler jobHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				onProcessTask((BaseJob) msg.obj);
			} else {
				// A stop clears isDownloading and removes queued retries, so a retry that still
				// arrives does nothing.
				if (isDownloading) {
					if (JobScheduler.getInstance().enqueue(syncJob, jobHandler) == false) {
						LOG.log("handler : repeat addJob");
						retryScheduled = true;
						sendEmptyMessageDelayed(1, 1000);
					}
				}
			}
		}
	};

	private PrepaidCardDownloadManager() {
	}

	public static synchronized PrepaidCardDownloadManager getInstance() {
		return instance;
	}

	/**
	 * Builds the card list for syncJob and enqueues it. Only VALID cards are sent; when orders
	 * exist, cards named by an order come first in order sequence, followed by the remaining valid
	 * cards. Example: valid cards A, B, C and orders for C then A give C, A, B.
	 */
	private void requestSyncPrepaidCard(int cardViewVersion) {

		LOG.log("requestSyncPrepaidCard");

		ArrayList<PrepaidCardInfo> arRequestPrepaidCard = new ArrayList<PrepaidCardInfo>();

		ArrayList<PrepaidCardInfo> arStoredPrepaidCard = getStoredCards();

		ArrayList<PrepaidCardOrder> arStoredPrepaidCardOrder = getStoredOrders();

		ArrayList<PrepaidCardInfo> arStoredPrepaidCardInfoResult = new ArrayList<PrepaidCardInfo>();

		// collect the stored cards whose ValidStatus is VALID

		ArrayList<PrepaidCardInfo> arStoredPrepCardInfo = new ArrayList<PrepaidCardInfo>();

		for (int i = 0; i < arStoredPrepaidCard.size(); i++) {
			PrepaidCardInfo prepCardInfo = new PrepaidCardInfo();
			prepCardInfo = arStoredPrepaidCard.get(i);

			if (prepCardInfo.getValidStatus().equals("VALID")) {
				LOG.log("PrepaidCardDownloadManager --> requestPrepaidCard info is : "
						+ prepCardInfo);
				arStoredPrepCardInfo.add(prepCardInfo);
			}
		}
		LOG.log("PrepaidCardDownloadManager --> the size of arRequestPrepaidCard info is : "
				+ arStoredPrepCardInfo.size());

		// Order-first pass: an order matching no valid card adds nothing, and two orders for one
		// card add that card twice.
		for (int j = 0; j < arStoredPrepaidCardOrder.size(); j++) {
			LOG.log("PrepaidCardDownloadManager --> arStoredPrepaidCardOrder is : "
					+ arStoredPrepaidCardOrder.get(j));
			PrepaidCardInfo prepCardInfo = new PrepaidCardInfo();

			for (int k = 0; k < arStoredPrepCardInfo.size(); k++) {
				if (arStoredPrepCardInfo.get(k).getCardId()
						.equals(arStoredPrepaidCardOrder.get(j).getCardId())) {
					LOG.log("PrepaidCardDownloadManager --> arRequestPrepaidCard is : "
							+ arStoredPrepCardInfo.get(k));
					arStoredPrepaidCardInfoResult.add(arStoredPrepCardInfo
							.get(k));
				}
			}
		}

		// Append pass: b reaches the result size only when no result entry has the same card ID,
		// and only then is the card added.
		for (int a = 0; a < arStoredPrepCardInfo.size(); a++) {
			PrepaidCardInfo prepCardInfo = new PrepaidCardInfo();
			prepCardInfo = arStoredPrepCardInfo.get(a);

			int b = 0;
			for (; b < arStoredPrepaidCardInfoResult.size(); b++) {
				if (arStoredPrepCardInfo.get(a).getCardId()
						.equals(arStoredPrepaidCardInfoResult.get(b).getCardId())) {
					break;
				}
			}

			if ((b == arStoredPrepaidCardInfoResult.size()) == true) {
				arStoredPrepaidCardInfoResult.add(arStoredPrepCardInfo.get(a));
			}
		}

		// With no orders the valid list is sent as collected.
		if (arStoredPrepaidCardOrder.size() == 0) {
			syncJob.setCardList(arStoredPrepCardInfo);
		} else {
			syncJob.setCardList(arStoredPrepaidCardInfoResult);
		}

		// An activity's Handler receives the job result directly, so onProcessTask is not reached
		// and a refused enqueue is not retried.
		if (activityHandler != null) {
			JobScheduler.getInstance().enqueue(syncJob, activityHandler);
		} else {
			if (JobScheduler.getInstance().enqueue(syncJob, jobHandler) == false) {
				// activityHandler is always null in this branch; a refused enqueue is retried
				// every second only when the last finished download had been requested with an
				// activity's Handler.
				if (pendingHandler != null && activityHandler == null) {
					LOG.log("--->delayed addJob");
					retryScheduled = true;
					jobHandler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		}
	}

	/**
	 * Ends the current download. Listener callbacks run in this order: onDownloadFinished, then
	 * onDownloadComplete on success or onDownloadFailed otherwise. Without a listener the result
	 * is parked for takePendingResult, and a failure parks a null list.
	 */
	private void notifyDownloadDone(int resultCode, Object payload, String message) {
		LOG.log("<--notifyDownloadDone");
		isDownloading = false;
		if (resultCode == RESULT_SUCCESS) {
			saveLastDownloadTime();
			LOG.log("  -notifyDownloadDone : lastDownloadTime  ==  "
					+ Long.toString(lastDownloadTime));
		}

		if (listener != null) {
			LOG.log("  -downloadListener not null : call onComplete");
			listener.onDownloadFinished(resultCode);
			if (resultCode == RESULT_SUCCESS) {
				LOG.log("  -downloadListener not null : call onComplete --> message is "
						+ message);
				listener.onDownloadComplete(payload, message);
			} else {
				listener.onDownloadFailed(message);
			}
		} else {
			hasPendingResult = true;

			pendingCards = new ArrayList<PrepaidCardInfo>();

			pendingCards = (ArrayList<PrepaidCardInfo>) payload;

			LOG.log("  -downloadListener null");
		}
		// Remembered so a later background request can retry a refused enqueue.
		pendingHandler = activityHandler;
	}

	/**
	 * Routes a finished job by its result code: 100 or 1000 go to onProcessPositive, except that a
	 * type 4 job has its inner job enqueued instead; 104 and -5 enqueue a CheckInRequest whose
	 * parent is the job; every other code goes to onProcessNegative.
	 */
	private void onProcessTask(BaseJob task) {
		LOG.log("-onProcessTask -- task.getClass().getName() = "
				+ task.getClass().getName());
		LOG.log("-onProcessTask : task.getResultCode() = " + task.getResultCode());
		if (task.getResultCode() == 100
				|| task.getResultCode() == 1000) {
			if (task.getType() == 4) {
				JobScheduler.getInstance().enqueue(task.getInnerJob(), jobHandler);
			} else {
				onProcessPositive(task);
			}
		} else if (task.getResultCode() == 104) {
			CheckInRequest checkIn = new CheckInRequest();
			checkIn.setParent(task);
			JobScheduler.getInstance().enqueue(checkIn, jobHandler);
		} else if (task.getResultCode() == -5) {
			LOG.log("-send checkIn");
			CheckInRequest checkIn = new CheckInRequest();
			checkIn.setParent(task);
			JobScheduler.getInstance().enqueue(checkIn, jobHandler);
		} else {
			onProcessNegative(task);
		}
	}

	/**
	 * Only failures of type 18 or 4 end the download; other types leave isDownloading set.
	 */
	private void onProcessNegative(JobResult jobResult) {
		LOG.log("-onProcessNagative");
		if (isDownloading == false) {
			LOG.log("  -skip next steps due to isDownloading == false");
			return;
		}
		switch (jobResult.getType()) {
			case 18:
				notifyDownloadDone(RESULT_FAILURE, null, jobResult.getErrorMessage());
				break;
			case 4:
				internalStopDownload();
				break;
			default:
				break;
		}

	}

	/**
	 * Guarded by isDownloading, so a second call only logs; the failure is reported with an empty
	 * message.
	 */
	private void internalStopDownload() {
		LOG.log("  - internalStopDownload");
		if (isDownloading) {
			isDownloading = false;
			notifyDownloadDone(RESULT_FAILURE, null, "");
		} else {
			LOG.log("  -internalStopDownload : already stopped !!");
		}
	}

	/**
	 * Counts first and queries only when rows exist, so an empty table yields an empty list
	 * without running the query.
	 */
	private ArrayList<PrepaidCardInfo> getStoredCards() {
		ArrayList<PrepaidCardInfo> cardList = new ArrayList<PrepaidCardInfo>();
		int count = countStoredCards();
		LOG.log("get stored card ID count : " + count);
		if (count > 0) {
			cardList = queryStoredCards();
		}
		return cardList;
	}

	private ArrayList<PrepaidCardOrder> getStoredOrders() {
		ArrayList<PrepaidCardOrder> cardList = new ArrayList<PrepaidCardOrder>();
		int count = countStoredOrders();
		LOG.log("get stored prepaid card order count : " + count);
		if (count > 0) {
			cardList = queryStoredOrders();
		}
		return cardList;
	}

	private int countStoredOrders() {
		dbHelper = new DatabaseHelper();
		PrepaidCardOrder storedOrder = new PrepaidCardOrder();
		return storedOrder.countPrepaidCards(dbHelper.getReadableDatabase());
	}

	private int countStoredCards() {
		dbHelper = new DatabaseHelper();
		PrepaidCardInfo storedCard = new PrepaidCardInfo();
		return storedCard.countAll(dbHelper.getReadableDatabase());
	}

	private ArrayList<PrepaidCardOrder> queryStoredOrders() {
		dbHelper = new DatabaseHelper();

		return new PrepaidCardOrder().selectAll(dbHelper
				.getReadableDatabase());
	}

	private ArrayList<PrepaidCardInfo> queryStoredCards() {
		dbHelper = new DatabaseHelper();

		return new PrepaidCardInfo().selectAll(dbHelper
				.getReadableDatabase());
	}

	private void notifyDownloadStart() {
		LOG.log("<--notifyDownLoadStart");
		if (listener != null) {
			listener.onDownloadStart();
		}
	}

	/**
	 * Reads the last success time stored by saveLastDownloadTime, or defaultDownloadTime if none
	 * was stored.
	 */
	private long getLastDownloadTime() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ApplicationContext.getAppContext());
		return pref.getLong(lastPrepaidCardDateKey, defaultDownloadTime);
	}

	/**
	 * commit writes synchronously, so the timestamp is stored before notifyDownloadDone calls the
	 * listener.
	 */
	private void saveLastDownloadTime() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ApplicationContext.getAppContext());
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(lastPrepaidCardDateKey, System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * A request counts as background when it was made without an activity Handler.
	 */
	private boolean isRequestedOnBackground() {
		boolean ret = false;
		if (activityHandler == null) {
			LOG.log("-isRequestedOnbackground: true");
			ret = true;
		} else {
			LOG.log("-isRequestedOnbackground: false");
		}
		return ret;
	}

	/**
	 * Needs an active network that reports both available and connected; no active network counts
	 * as offline.
	 */
	private boolean isNetworkAvailable() {
		Context context = ApplicationContext.getAppContext();
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isAvailable() && ni.isConnected();
	}

	/**
	 * Starts a sync. With a Handler the request always runs, even while another download is in
	 * flight; without one it is skipped when offline, when name contains an exceptional activity
	 * name, or when a download is running. Both paths first clear any parked result.
	 */
	public void requestPrepaidCardDownload(Handler handler, String name) {

		long currentTime = System.currentTimeMillis();
		activityHandler = null;
		hasPendingResult = false;
		if (handler != null) {
			LOG.log("-->requestPrepaidCardDownload by activity");
			activityHandler = handler;
		} else {
			LOG.log("-->requestPrepaidCardDownload on background");
			if (isNetworkAvailable() == false) {
				LOG.log(" -requestPrepaiedCardDownload : no connectivity !!");
				return;
			}

			if (TextUtils.isEmpty(name) == false && isExceptionalActivity(name)) {
				LOG.log("  -requestPrepaiedCardDownload : exceptional activities !!");
				return;
			}

			if (isDownloading()) {
				LOG.log("  -requestPrepaiedCardDownload : prepaid card is being downloaded !!");
				return;
			}

			lastDownloadTime = getLastDownloadTime();
			LOG.log("  -requestPrepaiedCardDownload : last " + lastDownloadTime
					+ "  " + Long.toString(currentTime));
		}
		// Set before enqueueing, because results and retries arriving while it is false are
		// dropped.
		isDownloading = true;
		requestSyncPrepaidCard(0);
		notifyDownloadStart();
	}

	public void registerListener(DownloadListener listener) {
		LOG.log("+registerListener");
		this.listener = listener;
	}
	/**
	 * Ends a download whose results went to an activity's Handler: clears isDownloading and
	 * records the time when the result code is 100, without calling the listener.
	 */
	public void notifyPrepaidCardDownloadDone(JobResult jobResult) {
		LOG.log("<--NotifyPrepaidCardDownloadDone");
		isDownloading = false;
		if (jobResult.getResultCode() == 100) {
			saveLastDownloadTime();
		}
		pendingHandler = activityHandler;
	}

	/**
	 * Matched by substring, so a fully qualified class name ending in SignupActivity also matches.
	 */
	private final String[] exceptionalActivities = {
			"GettingStartedActivity", "TermsNConditionsActivity",
			"StartActivity", "SignupActivity", "SignupSuccessActivity",
			"FacebookPostActivity" };

	private boolean isExceptionalActivity(String name) {
		boolean ret = false;
		for (int i = 0; i < exceptionalActivities.length; i++) {
			if (name.contains(exceptionalActivities[i])) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Only activity-started downloads can be stopped; a running one is reported as failed through
	 * notifyDownloadDone, and queued retry messages are removed so the retry loop ends.
	 */
	public void stopPrepaidCardDownload() {
		LOG.log("-->stopPrepaidCardDownload");
		hasPendingResult = false;
		if (isRequestedOnBackground()) {
			LOG.log("  -stopPrepaidCardDownload for background, Download can't stop by external request");
			return;
		}
		LOG.log("  -stopPrepaidCardDownload for external request");
		internalStopDownload();
		pendingHandler = activityHandler;

		jobHandler.removeMessages(1);
	}

	/**
	 * Handles success codes 100 and 1000 for type 18 jobs; with 1000 the job's error message
	 * travels as the completion message, otherwise that message is empty.
	 */
	protected void onProcessPositive(JobResult jobResult) {
		LOG.log("-onProcessPositive");

		if (isDownloading == false) {
			LOG.log("  -skip next steps due to isDownloading == false");
			return;
		}

		switch (jobResult.getType()) {
			case 18:
				LOG.log("Sync PrepaidCard Task successed --> getResultCode is : "
						+ jobResult.getResultCode());
				String warningMessage = "";
				if (jobResult.getResultCode() == 1000)
					warningMessage = jobResult.getErrorMessage();

				notifyDownloadDone(RESULT_SUCCESS, jobResult.getPayload(),
						warningMessage);
				break;
			default:
				break;
		}
	}

	public boolean isDownloading() {
		return isDownloading;
	}

	public void unregisterListener() {
		LOG.log("+unregisterListener");
		listener = null;
	}

	/**
	 * Returns the parked card list once, then null until another download ends with no listener; a
	 * parked failure also returns null.
	 */
	public ArrayList<PrepaidCardInfo> takePendingResult() {
		ArrayList<PrepaidCardInfo> ret = null;
		if (hasPendingResult) {
			hasPendingResult = false;
			ret = pendingCards;
		}
		return ret;
	}
}
