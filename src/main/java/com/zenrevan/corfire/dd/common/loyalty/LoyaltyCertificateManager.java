/*
 * Singleton that downloads the loyalty certificate list from the server and merges it into the
 * local database, and checks one certificate by number. The public request methods first store the
 * caller's context and handler. They then set the shared downloading flag, arm a 90-second timer
 * and enqueue a job on JobScheduler. Results go to the caller's handler if one was given,
 * otherwise to the internal background handler. The background handler routes finished jobs by
 * result code to the success or failure path, which syncs the database, clears the flag, cancels
 * the timer, calls the registered listener and broadcasts the done action. Results that arrive
 * while the flag is false are ignored. Most public entry points return early unless isEnabled().
 */
package com.zenrevan.corfire.dd.common.loyalty;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenrevan.corfire.dd.data.database.LoyaltyCertificate;
import com.zenrevan.corfire.dd.request.CheckInRequest;
import com.zenrevan.corfire.dd.account.LoyaltyCertificateRequest;
import com.zenrevan.corfire.dd.account.LoyaltyCertificatesTransaction;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;

import java.util.ArrayList;

public class LoyaltyCertificateManager extends BaseDownloader {
	
	private Context context;
	
	int unreadCount;
	
	private ArrayList<LoyaltyCertificate> certificates;
	
	private ArrayList<LoyaltyCertificate> newCertificates;
	
	private final int maxRetries = 2;
	private final String lastDateKey = "Last_getLoyaltyCertificate_date";
	private long lastRequestTime = 0;
	private final long intervalMinutes = 60;
	private String checkCode;
	/**
	 * Delay in milliseconds, 90 seconds, before the timeout runnables fire.
	 */
	private final int TIMEOUT_MS = 90000;
	
	private long lastDownloadTime = 0;
	
	private DownloadListener listener = null;
	
	private Handler activityHandler = null;
	
	String unreadCountKey = "KEY_UNREAD_LOYALTYCERTIFICATE_COUNT";
	
	private static LoyaltyCertificateManager instance = new LoyaltyCertificateManager();
	
	/**
	 * When the timer fires while a download is still flagged, the list request is enqueued again
	 * instead of being abandoned. The downloading flag stays set.
	 */
	private Runnable stopDownloadTimeout = new Runnable() {
		@Override
		public void run() {
			logger.info("--autostop due to time over!!!!!!!");
			if(downloading)
				requestGetCertificates2Server();
		}
	};
	
	/**
	 * Same as the download timer, but it resends the single-certificate check, and only when a
	 * non-empty checkCode was stored by requestCheck.
	 */
	private Runnable stopCheckTimeout = new Runnable() {
		@Override
		public void run() {
			logger.info("--autostop due to time over!!!!!!!");
			if(downloading ) {
				if(checkCode != null && !checkCode.isEmpty()) {
					requestCheck2Server(checkCode);
				}
			}
		}
	};
	
	/**
	 * Messages with what 0 carry a finished BaseJob in obj. They reach handleTaskResult only for
	 * jobs enqueued with this handler, that is, background requests and follow-up jobs.
	 */
	private Handler backgroundHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0)
			{
				BaseJob task = (BaseJob)msg.obj;
				handleTaskResult(task);
			}
			else if(msg.what == 2)
	        {
	        	int percent = msg.arg1;
	        }
		}
	};
	
	public static final String ACTION_LOYALTYCERTIFICATE_DOWNLOAD_DONE = "ACTION_LOYALTYCERTIFICATE_DOWNLOAD_DONE";
	
	
	/**
	 * Caller class names for which background requests are refused, matched as substrings by
	 * isExceptionalActivity.
	 */
	private final String[] exceptionalActivities = {
		"GettingStartedActivity",
		"TermsNConditionsActivity",
		"StartActivity",
		"SignupActivity",
		"SignupSuccessActivity",
		"FacebookPostActivity"
	};
	
	
	private LoyaltyCertificateManager(){
		
	}
	
	
	/**
	 * Linear scan that returns the first item whose certificate number equals the given one. A
	 * null number or no match gives null.
	 */
	private LoyaltyCertificate findByCode(String certificateNumber, ArrayList<LoyaltyCertificate> list)
	{
		LoyaltyCertificate rtv = null;
		
		if(certificateNumber != null)
		{
			for(LoyaltyCertificate item : list)
			{
				if(certificateNumber.equals(item.getCertificateNumber()))
				{
					rtv = item;
					break;
				}
			}
		}
		
		return rtv;
	}

	
	/**
	 * Used for list downloads and stops. The sync time is recorded only on RESULT_SUCCESS, so a
	 * failure leaves the throttle in requestDownload measuring from the previous success.
	 */
	private void notifyDownloadDone(int result){
		
		logger.info("<--notifyDownloadDone");
		
		if(result == RESULT_SUCCESS){
			ApplicationContext.getSettings().setLastLoyaltyCertificateSync(System.currentTimeMillis());
			ApplicationContext.reloadSettings();
			logger.info("  -notifyDownloadDone : lastDownloadTime  ==  "+Long.toString(lastDownloadTime));
		}
		
		downloading = false;
		
		if(listener!=null){
			logger.info("  -downloadListener not null : call onComplete");
			listener.onComplete(result);
		}
		else{
			logger.info("  -downloadListener null");
		}
		// The timer was posted on whichever handler the request used, so it is removed from that
		// same one.
		if(activityHandler!=null)
			activityHandler.removeCallbacks(stopDownloadTimeout);
		else
			backgroundHandler.removeCallbacks(stopDownloadTimeout);
		
		Intent itu = new Intent();
		itu.setAction(ACTION_LOYALTYCERTIFICATE_DOWNLOAD_DONE);
		ApplicationContext.getAppContext().sendBroadcast(itu);
	}
	
	private void updateItem(LoyaltyCertificate c)
	{
		DatabaseHelper helper = new DatabaseHelper();
		c.update(helper.getWritableDatabase());
	}
	
	/**
	 * Result code 100 on a type-4 job re-enqueues its inner job on this handler. Any other 100
	 * result goes to handleTaskSuccess. Codes 104 and -5 both enqueue a CheckInRequest whose
	 * parent is the task, and that result also returns here. Every other code is a failure.
	 */
	private void handleTaskResult(BaseJob task)
	{
		logger.info("-onProcessTask -- task.getClass().getName() = " + task.getClass().getName());
		logger.info("-onProcessTask : task.getResultCode() = " + task.getResultCode());
		
		if(task.getResultCode() == 100 )
        {
			if(task.getType() == 4 )
			{
				JobScheduler.getInstance().enqueue(task.getInnerJob(), backgroundHandler);
			}
			else
				handleTaskSuccess(task);
        }
		else if(task.getResultCode() == 104 )
        {
			CheckInRequest req = new CheckInRequest();
			req.setParent(task);
			JobScheduler.getInstance().enqueue(req, backgroundHandler);
        }
        else if(task.getResultCode() == -5 )
        {
			logger.info("-send checkIn");
			CheckInRequest req = new CheckInRequest();
			req.setParent(task);
			JobScheduler.getInstance().enqueue(req, backgroundHandler);
        }
        else 
        	handleTaskFailure(task);
	}
	
	private void deleteItem(String certificateNumber)
	{
		DatabaseHelper helper = new DatabaseHelper();
		LoyaltyCertificate c = new LoyaltyCertificate();
		c.deleteByCertificateNumber(helper.getWritableDatabase(), certificateNumber);
	}
	
	// Merges the server list into the local database: inserts unknown items as NEW,
	// keeps the local NEW/VIEWED status of known items and deletes NEW/VIEWED items missing on the server.
	private void syncItems(ArrayList<LoyaltyCertificate> serverItems)
	{	
		// Worked case. The server has A and B; the phone has B as VIEWED, C as NEW and D with
		// another status. A is inserted as NEW, B is updated but stays VIEWED, C is deleted, and D
		// is left alone both times.
		if( isEnabled() )
		{
			DatabaseHelper helper = new DatabaseHelper();
			
			ArrayList<LoyaltyCertificate> phoneItems = LoyaltyCertificate.selectAll(helper.getReadableDatabase());
			
			for(LoyaltyCertificate subItem : serverItems)
			{
				LoyaltyCertificate targetItem = findByCode(subItem.getCertificateNumber(), phoneItems);
				// phoneItems is read once before the loop, so two server items with the same
				// number both count as unknown and both get inserted.
				if(targetItem == null)
				{
					subItem.setStatus("NEW");
					subItem.setStatusDateTime(DateUtils.getCurrentDateTime());
					logger.info("Insert LoyaltyCertificate : " + subItem.toString());
					insertItem(subItem);
				}
				else
				{
					String status = targetItem.getStatus();
					if("NEW".equals(status) ||
					   "VIEWED".equals(status))
					{
						subItem.setStatus(targetItem.getStatus());
						subItem.setStatusDateTime(targetItem.getStatusDateTime());
						
						logger.info("Update LoyaltyCertificate : " + subItem.toString());
						updateItem(subItem);
					}
				}
			}
			
			// Read again so that rows inserted in the first pass are included; those rows are
			// always on the server list and survive.
			ArrayList<LoyaltyCertificate> list = LoyaltyCertificate.selectAll(helper.getReadableDatabase());
			for(LoyaltyCertificate item : list)
			{
				LoyaltyCertificate targetItem = findByCode(item.getCertificateNumber(), serverItems);
				if(targetItem == null)
				{
					String status = item.getStatus();
					if("NEW".equals(status) ||
					   "VIEWED".equals(status))
					{
						logger.info("Delete LoyaltyCertificate : " + item.toString());
						deleteItem(item.getCertificateNumber());
					}
				}
			}
		}
	}
	
	/**
	 * Ends a single-certificate check. Unlike notifyDownloadDone it never records a sync time, so
	 * checks do not affect the download throttle.
	 */
	private void notifyCheckDone(int result){
		
		logger.info("<--notifyCheckDone");
		
		if(listener!=null){
			logger.info("  -downloadListener not null : call onComplete");
			listener.onComplete(result);
		}
		else{
			logger.info("  -downloadListener null");
		}
		
		downloading = false;
		
		if(activityHandler!=null)
			activityHandler.removeCallbacks(stopDownloadTimeout);
		else
			backgroundHandler.removeCallbacks(stopDownloadTimeout);
		
		Intent itu = new Intent();
		itu.setAction(ACTION_LOYALTYCERTIFICATE_DOWNLOAD_DONE);
		ApplicationContext.getAppContext().sendBroadcast(itu);
	}
	
	private void insertItem(LoyaltyCertificate certificate)
	{
		DatabaseHelper helper = new DatabaseHelper();
		certificate.insert(helper.getWritableDatabase());
	}
	
	private void requestCheck2Server(String code){
		logger.info("-requestCheckLoyaltyCertificate2Server");
		
		LoyaltyCertificateRequest getReceiptReq = new LoyaltyCertificateRequest();
		getReceiptReq.setCertificateNumber(code);
		// The updated flag is cleared before each request. Nothing in this class sets it back to
		// true.
		ApplicationContext.getSettings().setLoyaltyCertificateUpdated(false);
		if(activityHandler!=null)
			JobScheduler.getInstance().enqueue(getReceiptReq, activityHandler);
		else
			JobScheduler.getInstance().enqueue(getReceiptReq, backgroundHandler);
	}

	public static synchronized LoyaltyCertificateManager getInstance(){
		return instance;
	}
	
	/**
	 * Uses contains, so fully qualified names match too. The caller must pass a non-null name;
	 * both callers check for emptiness first.
	 */
	private boolean isExceptionalActivity(String activityName){
		
	    boolean isExist = false;
	    
	    for( int i = 0; i < exceptionalActivities.length; i++){
	    	if( activityName.contains(exceptionalActivities[i]) ){
	    		isExist = true;
	    		break;
	    	}
	    }
	    
		return isExist;
	}
	
	/**
	 * Failures of types other than 4, 207 and 208 are only logged.
	 */
	private void handleTaskFailure(JobResult task)
	{
		logger.info("-onProcessNagative");
		
		// Late results, for example after stopDownload, must not notify the listener twice.
		if(!downloading){
			logger.info("  -skip next steps due to isDownloading == false");
			return;
		}
		
		switch(task.getType()){
		
		case 4:

			stopInternalDownload();
			
		break;
			
		// The not-enrolled broadcast uses the context stored by the last request and is sent only
		// for code 5001 with a non-empty server message.
		case 207:
			
			notifyDownloadDone(RESULT_FAILURE);
			
			if(5001 == task.getResultCode())
            {
            	String serverMessage = task.getErrorMessage();
            	if(!TextUtils.isEmpty(serverMessage))
            	{
	            	Intent i = new Intent();
	        		i.setAction(ApplicationContext.showNotEnrolledUserAction);
	        		i.putExtra("msg", serverMessage);
	        		context.sendBroadcast(i);
            	}
            }
			
    	break;
		
    	case 208:
			
			logger.debug("onProcessNagative : GetLoyaltyCertificateTask");
			
			// Code 5002 removes the local row for the certificate from the last requestCheck and
			// reports RESULT_ALREADY_COMPLETED instead of a plain failure.
			if(5002 == task.getResultCode())
            {
				deleteItem(checkCode);
				notifyCheckDone(RESULT_ALREADY_COMPLETED);
            }
			else {
				notifyCheckDone(RESULT_FAILURE);
			}
			
			if(5001 == task.getResultCode())
            {
            	String serverMessage = task.getErrorMessage();
            	if(!TextUtils.isEmpty(serverMessage))
            	{
	            	Intent i = new Intent();
	        		i.setAction(ApplicationContext.showNotEnrolledUserAction);
	        		i.putExtra("msg", serverMessage);
	        		context.sendBroadcast(i);
            	}
            }
		
    	break;
    	
		}
		
	
	}
	
	
	/**
	 * Does nothing when loyalty is disabled or nothing is running. Otherwise it ends the download
	 * as a failure through notifyDownloadDone.
	 */
	private void stopInternalDownload()
	{	
		
		if( isEnabled() )
		{
			logger.info("  - internalStopDownload");
			
			if(downloading)
			{
				downloading = false;
				notifyDownloadDone(RESULT_FAILURE);
			}
			else
				logger.info("  -internalStopDownload : already stopped !!");
		}
	}
	
	/**
	 * Reads certificates whose status is NEW or VIEWED from the local database.
	 */
	private ArrayList<LoyaltyCertificate> loadCertificates()
	{
		ArrayList<LoyaltyCertificate> items = null;
		DatabaseHelper helper = new DatabaseHelper();
		LoyaltyCertificate c = new LoyaltyCertificate();
		items = c.selectNewOrViewed(helper.getReadableDatabase());
		return items;
	}
	
	private ArrayList<LoyaltyCertificate> loadNewCertificates()
	{
		ArrayList<LoyaltyCertificate> items = null;
		DatabaseHelper helper = new DatabaseHelper();
		LoyaltyCertificate c = new LoyaltyCertificate();
		items = c.selectNew(helper.getReadableDatabase());
		return items;
	}
	
	private void requestGetCertificates2Server(){
		logger.info("-requestGetLoyaltyCertificates2Server");
		
		LoyaltyCertificatesTransaction getReceiptReq = new LoyaltyCertificatesTransaction();
		ApplicationContext.getSettings().setLoyaltyCertificateUpdated(false);
		if(activityHandler!=null)
			JobScheduler.getInstance().enqueue(getReceiptReq, activityHandler);
		else
			JobScheduler.getInstance().enqueue(getReceiptReq, backgroundHandler);
	}
	
	private void notifyDownloadStart(){
		logger.info("<--notifyDownLoadStart");
		if(listener!=null){
			listener.onStart();
		}
	}
	
	private void notifyCheckStart(){
		logger.info("<--notifyCheckStart");
		if(listener!=null){
			listener.onStart();
		}
	}
	
	/**
	 * A request counts as background exactly when no activity handler was given to the latest
	 * request.
	 */
	private boolean isRequestedOnBackground(){
		
		boolean isRequestedOnbackground = false;
		
		if(activityHandler==null){
			logger.info("-isRequestedOnbackground: true");
			isRequestedOnbackground = true;
		}else
			logger.info("-isRequestedOnbackground: false");
		
		return isRequestedOnbackground;
	}
	
	/**
	 * Needs an active network that reports both available and connected; with no active network it
	 * returns false.
	 */
	private boolean isNetworkAvailable() {
	    
		ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    
	    return ( (activeNetworkInfo != null) && (activeNetworkInfo.isAvailable()) && (activeNetworkInfo.isConnected()) );
	}
	
	@Override
	protected String getTag() {
		return LoyaltyCertificateManager.class.getName();
	}
	
	/**
	 * Requests with a handler skip the connectivity, caller, busy and throttle checks, so an
	 * activity can force a download at any time.
	 */
	public void requestDownload(Context context, Handler handler, String callerClassName){
		
		long currentTime = System.currentTimeMillis();
		
		if( !isEnabled())
		{
			return;
		}
		
		this.context = context;
		
		// Reset on every call, so results and timer removal always follow the handler of the
		// latest request.
		this.activityHandler = null;
		
		if( handler != null ){
			logger.info("-->requestDownload by activity");
			this.activityHandler = handler;
			this.activityHandler.postDelayed(stopDownloadTimeout, TIMEOUT_MS);
		}
		else{
			logger.info("-->requestDownload on background");
			
			if( !isNetworkAvailable() ){
				logger.info(" -requestDownload : no connectivity !!");
				return;
			}
			
			if( !TextUtils.isEmpty(callerClassName) ){
				if( isExceptionalActivity(callerClassName) ){
					logger.info("  -requestDownload : exceptional activities !!");
					return;
				}
			}
			
			if( isDownloading() ){
				logger.info("  -requestDownload : loyalty certificate is being downloaded !!");
				return;
			}
			
			lastDownloadTime = ApplicationContext.getSettings().getLastLoyaltyCertificateSync();
			logger.info("  -requestDownload : last "+lastDownloadTime+"  " +Long.toString(currentTime));
			
			// The setting is multiplied by 60 to get seconds, so it is read as minutes.
			long getLoyaltyCertificatesApiAccessInterval = ApplicationContext.getSettings().getLoyaltyCertificatesAccessInterval()*60L;
			logger.info("getLoyaltyCertificates api access interval = "+getLoyaltyCertificatesApiAccessInterval);
			
			// Example: with an interval of 60, the limit is 3600 s. A last sync at 1,000,000 ms
			// and now at 2,800,000 ms give 1800 s, which is below the limit, so the request is
			// dropped. A reset time of 0 always passes.
			if(((currentTime-lastDownloadTime)/1000)<getLoyaltyCertificatesApiAccessInterval){
				logger.info("  -requestDownload : try to downloading in an hour since the last  trial.");
				return;
			}
			this.backgroundHandler.postDelayed(stopDownloadTimeout, TIMEOUT_MS);
				
		}
		
		// The flag is set before enqueueing so that the timer and result handlers see an active
		// download.
		downloading = true;
		requestGetCertificates2Server();
		
		notifyDownloadStart();
	}
	
	/**
	 * Follows the same gating as requestDownload, but it has no throttle and keeps the certificate
	 * number for retries and 5002 cleanup.
	 */
	public void requestCheck(Context context, String certificateNumber, Handler handler, String callerClassName){
		
		long currentTime = System.currentTimeMillis();
		
		if( !isEnabled())
		{
			return;
		}
		
		this.context = context;
		
		this.activityHandler = null;
		
		if( handler != null ){
			logger.info("-->requestCheck by activity");
			this.activityHandler = handler;
			this.activityHandler.postDelayed(stopCheckTimeout, TIMEOUT_MS);
		}
		else{
			logger.info("-->requestCheck on background");
			
			if( !isNetworkAvailable() ){
				logger.info(" -requestCheck : no connectivity !!");
				return;
			}
			
			if( !TextUtils.isEmpty(callerClassName) ){
				if( isExceptionalActivity(callerClassName) ){
					logger.info("  -requestCheck : exceptional activities !!");
					return;
				}
			}
			
			if( isDownloading() ){
				logger.info("  -requestCheck : loyalty certificate is being downloaded !!");
				return;
			}
			
			this.backgroundHandler.postDelayed(stopDownloadTimeout, TIMEOUT_MS);
				
		}
		
		downloading = true;
		checkCode = certificateNumber;
		requestCheck2Server(checkCode);
		notifyCheckStart();
	}


	/**
	 * Only one listener is held; a new registration replaces the previous one. Calls are ignored
	 * while loyalty is disabled.
	 */
	public void registerListener( DownloadListener listener ){
		
		if( !isEnabled() )
		{
			return;
		}
		
		logger.info("+registerListener");
		this.listener = listener;
	}
	
	/**
	 * Public overload that syncs on code 100 and records the sync time. It does not call the
	 * listener or send the broadcast.
	 */
	public void notifyDownloadDone( JobResult task ){
		logger.info("<--notifyLoyaltyCertificateDownloadDone");
		
		downloading = false;
		
		if(task.getResultCode() == 100){
			syncItems((ArrayList<LoyaltyCertificate>)task.getPayload());

			ApplicationContext.getSettings().setLastLoyaltyCertificateSync(System.currentTimeMillis());
			ApplicationContext.reloadSettings();
		}
		
		if(activityHandler!=null)
			activityHandler.removeCallbacks(stopDownloadTimeout);
		else
			backgroundHandler.removeCallbacks(stopDownloadTimeout);
	}

	/**
	 * Clears the flag and the download timer only; a code-100 result has no further effect.
	 */
	public void notifyRedemptionCheckDone( JobResult task ){
		logger.info("<--notifyLoyaltyCertificateRedemptionCheckDone");
		
		downloading = false;
		
		if(task.getResultCode() == 100){
			
		}
		
		if(activityHandler!=null)
			activityHandler.removeCallbacks(stopDownloadTimeout);
		else
			backgroundHandler.removeCallbacks(stopDownloadTimeout);
	}

	/**
	 * Types other than 207 and 208 are ignored. On 207 the database is synced before listeners are
	 * told, so they read merged data.
	 */
	protected void handleTaskSuccess(JobResult task){
		
		logger.info("-onProcessPositive");
		
		if( !downloading ){
			logger.info("  -skip next steps due to isDownloading == false");
			return;
		}
		
		switch(task.getType())
		{
			case 207:
				syncItems((ArrayList<LoyaltyCertificate>)task.getPayload());
				notifyDownloadDone(RESULT_SUCCESS);	
			break;
			
			case 208:
				logger.debug("onProcessPositive : GetLoyaltyCertificateTask");
				
					notifyCheckDone(RESULT_SUCCESS);
			break;
		}
	}
	
	/**
	 * Setting the sync time to 0 makes the next background requestDownload pass the throttle.
	 */
	public void resetLastDownloadTime()
	{
		ApplicationContext.getSettings().setLastLoyaltyCertificateSync(0L);
	}
	
	/**
	 * Only downloads started with an activity handler can be stopped here. Background ones run
	 * until their result or timer arrives.
	 */
	public void stopDownload()
	{
		if( !isEnabled() )
		{
			return;
		}
		
		logger.info("-->stopDownload");
		
		if(isRequestedOnBackground())
		{
			logger.info("  -stopDownload for background, Download can't stop by external request");
		}
		else{
			logger.info("  -stopDownload for external request");
			stopInternalDownload();
		}
	}

	public boolean isDownloading(){
		return this.downloading;
	}

	public void unregisterListener(){
		if( !isEnabled() )
		{
			return;
		}
		
		logger.info("+unregisterListener");
		this.listener = null;
	}
	
	/**
	 * Counts NEW rows in the local database, or returns 0 when loyalty is disabled.
	 */
	public int getNewItemCount() {
		
		if( !isEnabled() )
		{
			return 0;
		}
		
		ArrayList<LoyaltyCertificate> items = loadNewCertificates();
		logger.info("getNewItemCount : " + items.size());
		return items.size();
	}
	
}
