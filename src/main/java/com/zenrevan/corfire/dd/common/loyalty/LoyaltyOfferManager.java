/*
 * Downloads loyalty offers through the job scheduler and merges them into the local offer table,
 * keeping all state in one shared instance. requestDownload sets the downloading flag, posts a
 * timeout and enqueues the offers job. Jobs queued with the internal handler come back as messages
 * that onProcessTask routes by result code into onProcessPositive, onProcessNegative or a check-in
 * job. A successful offers result is merged by syncOffers. notifyDownloadDone then clears the
 * flag, cancels the timeout, calls the listener and broadcasts ACTION_DOWNLOAD_DONE. The context,
 * handlers and listener are overwritten by each new request or registration.
 */
package com.zenrevan.corfire.dd.common.loyalty;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenrevan.corfire.dd.account.LoyaltyOffersTransaction;
import com.zenrevan.corfire.dd.account.LoyaltyProfileInfoTransaction;
import com.zenrevan.corfire.dd.data.database.LoyaltyOfferInfo;
import com.zenrevan.corfire.dd.request.CheckInRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;

import java.util.ArrayList;

public class LoyaltyOfferManager extends BaseDownloader
{
	public static final String ACTION_DOWNLOAD_DONE = "ACTION_LOYALTYOFFER_DOWNLOAD_DONE";

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static LoyaltyOfferManager INSTANCE = new LoyaltyOfferManager();

	private Context context;

	int pendingCount;
	private final int retryLimit = 2;
	private final String lastDownloadDateKey = "Last_getLoyaltyOffer_date";

	private ArrayList<LoyaltyOfferInfo> cachedOffers;
	private ArrayList<LoyaltyOfferInfo> serverOffers;
	private long lastRequestTime = 0;
	private final long requestInterval = 60;
	/**
	 * Delay in milliseconds (90 seconds) before timeoutTask runs.
	 */
	private final int timeoutMillis = 90000;

	private long lastDownloadTime = 0;

	private DownloadListener listener = null;
	/**
	 * Non-null only when the current download was requested with an activity handler. It decides
	 * where the offers job reports back and where the timeout is posted and cancelled. It also
	 * decides whether stopDownload may stop the download.
	 */
	private Handler activityHandler = null;

	String unreadCountKey = "KEY_UNREAD_LOYALTYOFFER_COUNT";

	/**
	 * On timeout the download is not ended: if the flag is still set, another offers request is
	 * enqueued and the flag stays true.
	 */
	private Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {

			logger.debug("--autostop due to time over!!!!!!!");
			if (isDownloading()) {
				requestLoyaltyOffers();
			}
		}
	};


	/**
	 * Built without a Looper argument, so it binds to the looper of the thread that initializes
	 * this class.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A message with what 0 carries the finished job in obj.
			if (msg.what == 0)
			{
				BaseJob task = (BaseJob) msg.obj;
				onProcessTask(task);

			}
			else if (msg.what == 2)
			{
				int key = msg.arg1;

			}
		}
	};

	private LoyaltyOfferManager()
	{
	}

	@Override
	protected String getTag()
	{
		return LoyaltyOfferManager.class.getName();
	}

	// Activities from which a background download is never started
	private final String[] exceptionalActivities = new String[] { "GettingStartedActivity",
		"TermsNConditionsActivity",
		"StartActivity",
		"SignupActivity",
		"SignupSuccessActivity",
		"FacebookPostActivity"
	};


	/**
	 * Linear scan by offer code. It returns the first match, or null when the code is null or
	 * nothing matches; the list itself must not be null.
	 */
	private LoyaltyOfferInfo findOffer(String offerCode, ArrayList<LoyaltyOfferInfo> offers)
	{
		if (offerCode != null)
		{
			for (LoyaltyOfferInfo offer : offers)
			{
				if (offerCode.equals(offer.getOfferCode()))
				{
					return offer;
				}
			}
		}

		return null;
	}

	/**
	 * Gets the single instance.
	 * @return the single instance
	 */
	public static synchronized LoyaltyOfferManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Result 0 means success and stores the current time in milliseconds as the last sync. Any
	 * other value leaves the sync time unchanged, so the background interval check still allows a
	 * retry.
	 */
	private void notifyDownloadDone(int result)
	{
		logger.debug("<--notifyDownloadDone");
		if(result == 0) {

			ApplicationContext.getSettings().setLastLoyaltyOfferSync(System.currentTimeMillis());
			ApplicationContext.reloadSettings();
			logger.debug("  -notifyDownloadDone : lastDownloadTime  ==  " + Long.toString(lastDownloadTime));
		}
		// Cleared before the listener runs, so onComplete already sees isDownloading() as false.
		downloading = false;

		if (listener != null)
		{
			logger.debug("  -downloadListener not null : call onComplete");
			listener.onComplete(result);
		}
		else
		{
			logger.debug("  -downloadListener null");
		}

		// The timeout was posted on the activity handler when one was given, so it must be removed
		// from that same handler.
		if(activityHandler != null) {

			activityHandler.removeCallbacks(timeoutTask);
		}
		else {

			handler.removeCallbacks(timeoutTask);
		}

		Intent intent = new Intent();
		intent.setAction(ACTION_DOWNLOAD_DONE);
		ApplicationContext.getAppContext().sendBroadcast(intent);
	}

	/**
	 * Example: the server sends A and B, and the database holds B (VIEWED), C (NEW) and D (any
	 * other status). A is inserted as NEW with the current time. B is rewritten from server data
	 * but keeps VIEWED and its status time. C is deleted and D is left untouched.
	 */
	private void syncOffers(ArrayList<LoyaltyOfferInfo> serverOffers)
	{
		if (isEnabled())
		{
			DatabaseHelper dbHelper = new DatabaseHelper();

			ArrayList<LoyaltyOfferInfo> clientOffers = LoyaltyOfferInfo.selectAll(dbHelper.getReadableDatabase());

			for (LoyaltyOfferInfo sOffer : serverOffers)
			{
				LoyaltyOfferInfo cOffer = findOffer(sOffer.getOfferCode(), clientOffers);
				if (cOffer == null)
				{
					sOffer.setStatus("NEW");
					sOffer.setStatusDateTime(DateUtils.getCurrentDateTime());

					logger.debug("Insert LoyaltyOffer : " + sOffer.toString());
					insertOffer(sOffer);

				}
				else
				{
					// A stored offer in any status other than NEW or VIEWED is neither updated nor
					// deleted by this merge.
					if ("NEW".equals(cOffer.getStatus())
						|| "VIEWED".equals(cOffer.getStatus()))
					{
						sOffer.setStatus(cOffer.getStatus());
						sOffer.setStatusDateTime(cOffer.getStatusDateTime());

						logger.debug("Update LoyaltyOffer : " + sOffer.toString());
						updateOffer(sOffer);

					}

				}

			}

			// The table is read again so that rows inserted above are included; they always match
			// a server offer and survive.
			for (LoyaltyOfferInfo cOffer : LoyaltyOfferInfo.selectAll(dbHelper.getReadableDatabase()))
			{
				if (findOffer(cOffer.getOfferCode(), serverOffers) == null)
				{
					String status = cOffer.getStatus();
					boolean needDelete = "NEW".equals(status)
						|| "VIEWED".equals(status);

					if (needDelete)
					{
						logger.debug("Delete LoyaltyOffer : " + cOffer.toString());
						deleteOffer(cOffer.getOfferCode());
					}
				}
			}
		}
	}

	private void deleteOffer(String offerCode)
	{
		DatabaseHelper dbHelper = new DatabaseHelper();
		new LoyaltyOfferInfo().deleteByOfferCode(dbHelper.getWritableDatabase(), offerCode);
	}

	private void insertOffer(LoyaltyOfferInfo offer)
	{
		offer.insert(new DatabaseHelper().getWritableDatabase());
	}

	private void updateOffer(LoyaltyOfferInfo offer)
	{
		offer.update(new DatabaseHelper().getWritableDatabase());
	}


	/**
	 * Substring match, so any name containing a listed entry counts. activityName must be
	 * non-null; the caller checks for empty first.
	 */
	private boolean isExceptionalActivity(String activityName){
	    boolean isException = false;
        for(int i=0; i < exceptionalActivities.length; i++){
            if(activityName.contains(exceptionalActivities[i])){
                isException = true;
                break;
            }
        }

        return isException;
    }

	/**
	 * Process result
	 */
	private void onProcessTask(BaseJob task)
	{
		logger.debug("-onProcessTask -- task.getClass().getName() = " +
			task.getClass().getName());
		logger.debug("-onProcessTask : task.getResultCode() = " +
			task.getResultCode());

		// 100 is success. Result codes 104 and -5 are handled identically: both wrap the failed
		// job in a new check-in job sent to the internal handler.
		if (task.getResultCode() == 100)
		{
			// a completed check-in re-runs the task it was made for
			if(task.getType() == 4) {
				// The re-run is enqueued on the internal handler, even if the original job
				// reported to an activity handler.
				JobScheduler.getInstance().enqueue(task.getInnerJob(), handler);
			}
			else {
				onProcessPositive(task);
			}

		}
        else if (task.getResultCode() == 104)
        {
            CheckInRequest checkin = new CheckInRequest();
            checkin.setParent(task);
            JobScheduler.getInstance().enqueue(checkin, handler);
        }
        else if (task.getResultCode() == -5)
        {
            logger.debug("-send checkIn");
            CheckInRequest checkin = new CheckInRequest();
            checkin.setParent(task);
            JobScheduler.getInstance().enqueue(checkin, handler);
        }
		else
		{
			onProcessNegative(task);
		}
	}

	/**
	 * Rows whose status is NEW or VIEWED.
	 */
	private ArrayList<LoyaltyOfferInfo> getOffers()
	{
		DatabaseHelper helper = new DatabaseHelper();
		return new LoyaltyOfferInfo().selectNewOrViewed(helper
				.getReadableDatabase());
	}

	/**
	 * Only rows with NEW status; getNewItemCount counts these.
	 */
	private ArrayList<LoyaltyOfferInfo> getUnreadOffers()
	{
		DatabaseHelper helper = new DatabaseHelper();
		return new LoyaltyOfferInfo().selectNew(helper
			.getReadableDatabase());
	}

	/*
	 * Request
	 */
	private void requestLoyaltyProfileInfo() {

		logger.debug("-requestGetLoyaltyProfileInfo");

		LoyaltyProfileInfoTransaction loyaltyProfileInfo = new LoyaltyProfileInfoTransaction();
		// The loyalty-updated setting is cleared before the job is enqueued.
		ApplicationContext.getSettings().setLoyaltyUpdated(false);
		JobScheduler.getInstance().enqueue(loyaltyProfileInfo, handler);

	}

	private void requestLoyaltyOffers()
	{
		logger.debug("-requestGetLoyaltyOffers2Server");
		LoyaltyOffersTransaction loyaltyOffers = new LoyaltyOffersTransaction();
		ApplicationContext.getSettings().setLoyaltyUpdated(false);
		// With an activity handler set, the result goes to the activity instead of onProcessTask.
		if (activityHandler != null) {
			JobScheduler.getInstance().enqueue(loyaltyOffers, activityHandler);
		} else {
			JobScheduler.getInstance().enqueue(loyaltyOffers, handler);
		}
	}

	private void notifyDownloadStart(){
		logger.debug("<--notifyDownLoadStart");
		if (listener != null)
		{
			listener.onStart();
		}
	}

	protected void onProcessPositive(JobResult task)
	{
		logger.debug("-onProcessPositive");
		// Results arriving after the download was stopped or finished are dropped.
		if (isDownloading() == false)
		{
			logger.debug("  -skip next steps due to isDownloading == false");
			return;
		}

		switch (task.getType())
		{
			case 206: // offers received
				// The payload is cast without a check to a list of offers.
				syncOffers((ArrayList<LoyaltyOfferInfo>) task.getPayload());
				notifyDownloadDone(0);
				break;
			// A profile-info result is followed by an offers request, so the download continues.
			case 209:

				requestLoyaltyOffers();
				break;
			default:
				break;
		}
	}

	/**
	 * Process result
	 */
	private void onProcessNegative(JobResult task)
	{
		logger.debug("-onProcessNagative");
		if (isDownloading() == false)
		{
			logger.debug("  -skip next steps due to isDownloading == false");
			return;
		}

		switch (task.getType())
		{
			// A failed check-in job ends the download as a failure.
			case 4:
				internalStopDownload();
				break;
			case 206: // offers request failed
				// Failure is reported first. A 5001 code with a non-empty message then also
				// broadcasts the not-enrolled action, using the context saved by requestDownload.
				notifyDownloadDone(1);
				if(5001 == task.getResultCode())
				{
					String msg = task.getErrorMessage();
					if (!TextUtils.isEmpty(msg))
					{
						Intent intent = new Intent();
						intent.setAction(ApplicationContext.showNotEnrolledUserAction);
						intent.putExtra("msg", msg);
						context.sendBroadcast(intent);
					}
				}
				break;
			case 209:
				// Even a failed profile request goes on to request offers.
				requestLoyaltyOffers();
				if (5001 == task.getResultCode()) {
					String msg = task.getErrorMessage();
					if (!TextUtils.isEmpty(msg)) {
						Intent intent = new Intent();
						intent.setAction(ApplicationContext.showNotEnrolledUserAction);
						intent.putExtra("msg", msg);
						context.sendBroadcast(intent);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Request to download loyalty offers.
	 *
	 */
	public void requestDownload(Context ctx, Handler activityHandler, String postFromActivity)
	{
		// The time is taken on entry, in milliseconds, and compared below with the stored sync
		// time.
		long currentTime = System.currentTimeMillis();

		if (!isEnabled())
		{
			return;
		}

		context = ctx;
		// Reset first, so a handler from an earlier activity request never receives this
		// download's result.
		this.activityHandler = null;
		// Activity requests skip the network, exceptional-activity, in-progress and interval
		// checks.
		if(activityHandler != null ) {
			logger.debug("-->requestDownload by activity");

			this.activityHandler = activityHandler;
			this.activityHandler.postDelayed(timeoutTask, timeoutMillis);


		}
		else {
			logger.debug("-->requestDownload on background");

			if(!isNetworkAvailable()) {

				logger.debug(" -requestDownload : no connectivity !!");
				return;
			}

			if(!TextUtils.isEmpty(postFromActivity) && isExceptionalActivity(postFromActivity)) {

				logger.debug("  -requestDownload : exceptional activities !!");
				return;
			}

			if (isDownloading())
			{
				logger.debug("  -requestDownload : loyalty offer is being downloaded !!");
				return;
			}

			lastDownloadTime = ApplicationContext.getSettings().getLastLoyaltyOfferSync();

			logger.debug("  -requestDownload : last " + lastDownloadTime + "  " + Long.toString(currentTime));

			// The setting is scaled by 60, so it is read as minutes and compared in seconds.
			// Example: a setting of 60 gives 3600 s, and a last sync 30 minutes ago gives 1800 <
			// 3600, so the request returns.
			long getLoyaltyOfferInterval = ApplicationContext.getSettings().getLoyaltyOffersAccessInterval() * 60L;
			logger.debug("getLoyaltyOffers api access interval = " + getLoyaltyOfferInterval);
			if ((currentTime - lastDownloadTime) / 1000 < getLoyaltyOfferInterval) {
				logger.debug("  -requestDownload : try to downloading in an hour since the last  trial.");
				return;
			}

			handler.postDelayed(timeoutTask, timeoutMillis);
		}

		// Set before enqueuing so the positive and negative handlers do not discard the result.
		downloading = true;
		requestLoyaltyOffers();
        notifyDownloadStart();
	}

	/**
	 * Register listener.
	 *
	 * @param downloadListener the download listener
	 */
	public void registerListener(DownloadListener downloadListener)
	{
		if (!isEnabled())
		{
			return;
		}
		logger.debug("+registerListener");
		listener = downloadListener;
	}

	/**
	 * Unregister listener.
	 */
	public void unregisterListener()
	{
		if (!isEnabled())
		{
			return;
		}
		logger.debug("+unregisterListener");
		listener = null;
	}

	/**
	 * Notify download done
	 */
	public void onDownloadDone(JobResult task )
	{
		// A second completion path. It clears the flag, merges on code 100 and records the sync
		// time. Unlike notifyDownloadDone, it calls no listener and sends no broadcast.
		logger.debug("<--notifyLoyaltyOfferDownloadDone");
		downloading = false;
		if(task.getResultCode() == 100) {
			syncOffers((ArrayList<LoyaltyOfferInfo>)task.getPayload());
			ApplicationContext.getSettings().setLastLoyaltyOfferSync(System.currentTimeMillis());

			ApplicationContext.reloadSettings();

		}

		if(activityHandler != null ) {

			activityHandler.removeCallbacks(timeoutTask);
		}
		else {

			handler.removeCallbacks(timeoutTask);
		}

	}

    /**
     * A null activity handler means the download was started in the background.
     */
    private boolean isRequestedOnBackground() {
        boolean requestedOnBackground = false;
        if(activityHandler == null)
        {
            logger.debug("-isRequestedOnbackground: true");
            requestedOnBackground = true;
        }
        else {
            logger.debug("-isRequestedOnbackground: false");
        }
        return requestedOnBackground;
    }

    /**
	 * Stop download.
	 */
	public void stopDownload()
	{
		if (!isEnabled())
		{
			return;
		}

		logger.debug("-->stopDownload");
		// Background downloads ignore stop requests and end only through a job result.
		if (isRequestedOnBackground())
		{
			logger.debug("  -stopDownload for background, Download can't stop by external request");
		}
		else
		{
			logger.debug("  -stopDownload for external request");
			internalStopDownload();
		}
	}

	private void internalStopDownload()
	{
		if (!isEnabled())
		{
			return;
		}

		logger.debug("  - internalStopDownload");
		if (isDownloading())
		{
			// notifyDownloadDone(1) also clears the flag, cancels the timeout and informs the
			// listener and receivers.
			downloading = false;
			notifyDownloadDone(1);
		}
		else
		{
			logger.debug("  -internalStopDownload : already stopped !!");
		}
	}

	/**
	 * Gets the new item count.
	 *
	 * @return the new item count
	 */
	 public int getNewItemCount()
	 {
		 // Returns 0 when the feature is disabled, without touching the database.
		 if (!isEnabled())
		 {
			 return 0;
		 }

		 ArrayList<LoyaltyOfferInfo> unreadOffers = getUnreadOffers();
		 logger.debug("getNewItemCount : " + unreadOffers.size());
		 return unreadOffers.size();
	 }

    /**
     * Gets the download flag.
     * @return the download flag
     */
    public boolean isDownloading()
    {
        return downloading;
    }

	public void resetLastDownloadTime() {

		// A zero sync time makes the elapsed time huge, so the next background request passes the
		// interval check.
		ApplicationContext.getSettings().setLastLoyaltyOfferSync(0L);
	}

	private boolean isNetworkAvailable() {
		boolean networkAvailable = false;
		ConnectivityManager cm = (ConnectivityManager) ApplicationContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null result means there is no active network; otherwise the network must be both
		// available and connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			if (info.isAvailable() && info.isConnected()) {
				networkAvailable = true;
			}
		}

		return networkAvailable;
	}
}
