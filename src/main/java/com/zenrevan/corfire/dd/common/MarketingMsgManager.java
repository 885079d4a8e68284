package com.zenrevan.corfire.dd.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.MarketingInfo;
import com.zenrevan.corfire.dd.model.ResultGroup;
import com.zenrevan.corfire.dd.request.CheckInRequest;
import com.zenrevan.corfire.dd.request.UnreadMessagesRequest;
import com.zenrevan.corfire.dd.request.UpdateUnreadMessageCountRequest;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.JobResult;
import com.zenrevan.corfire.mframework.job.JobScheduler;
import com.zenrevan.corfire.mframework.logging.DatabaseHelper;
import com.zenrevan.corfire.mframework.logging.DateUtils;
import com.zenrevan.corfire.mframework.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Eager singleton that tracks one marketing-message download at a time. Most state here is plain
 * fields without locking, so calls are expected on the thread that owns messageHandler.
 */
public class MarketingMsgManager {
	private static Logger log = new Logger(MarketingMsgManager.class.getSimpleName());
	private static Logger pushLog = new Logger("DDPush");
	
	public final static int RESULT_OK = 0;
	public final static int RESULT_CANCELED = 1;
	public final static String ACTION_DOWNLOAD_DONE_BROADCAST = "ACTION_MARKETINGMSG_DOWNLOAD_DONE";
	
	/**
	 * Built when the class loads. The constructor reads preferences, so ApplicationContext must
	 * already hold a context by then.
	 */
	private static MarketingMsgManager instance = new MarketingMsgManager();
	
	private ResultGroup downloadResponse;
	private ArrayList<MarketingInfo> messageList;
	
	private boolean isDownloading = false;
	private ArrayList<MarketingInfo> cachedMessages;
		
	private final int requestType = 2;
	
	private final String lastMsgDateKey = "Last_getMarketingMsg_date";
	private long lastDownloadTime = 0;
	
	private final long minIntervalMinutes = 60;
	private final int downloadTimeoutMillis = 90 * 1000;
	
	private long lastRequestTime = 0;
	private MarketingMsgDownloadListener downloadListener = null;
	private Handler activityHandler = null;
	
	int unreadMessageCount;
	String unreadCountKey = "KEY_UNREAD_MARKETINGMSG_COUNT";
	// Time out
	private Runnable timeoutRunnable = new Runnable() {
		public void run() {
			log.debug("--autostop due to time over!!!!!!!");
			if(isDownloading) {
				requestMarketingMsgFromServer();
			}	
		}
	};
	/**
	 * The no-argument Handler binds to the looper of the thread that loads this class. The first
	 * use must therefore happen on a thread that has a looper.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 0: task finished, 2: progress
			if(msg.what == 0) {
				handleTask((BaseJob) msg.obj);
			} else if(msg.what == 2) {
				int percent = msg.arg1;
			}
		}		
	};
	private String lastDownloadTimestamp;
	
	private final String[] exceptionalActivities = {
			"GettingStartedActivity",
			"TermsNConditionsActivity",
			"StartActivity",
			"SignupActivity",
			"SignupSuccessActivity",
			"FacebookPostActivity"
			
	};
	
	private MarketingMsgManager() {
		// get unread count to save
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ApplicationContext.getAppContext());
		// Restores the last persisted NEW count, so getNewMessageCount only contacts the server
		// when the count actually changes.
		unreadMessageCount = sp.getInt(unreadCountKey, 0);
	}
		
	public static synchronized MarketingMsgManager getInstance() {
		return instance;
	}
	
	/**
	 * Ends a download on either result. The listener, the timeout removal and the broadcast all
	 * run for RESULT_CANCELED too.
	 */
	private void notifyDownloadDone(int resultCode) {		
		log.debug("<--notifyDownloadDone");
		if(resultCode == RESULT_OK) {
			ApplicationContext.getSettings().setLastMarketingMsgSync(System.currentTimeMillis());			
			ApplicationContext.getSettings().setLastMsgDownloadTimeStamp(System.currentTimeMillis());
			ApplicationContext.reloadSettings();
			pushLog.debug("Last message download date time is"+ lastDownloadTimestamp );	
		}
		
		// Cleared before the listener runs, so a listener can start a new download from inside
		// onDownloadComplete.
		isDownloading = false;		
		
		if(downloadListener != null) {
			log.debug("  -downloadListener not null : call onComplete");
			downloadListener.onDownloadComplete(resultCode);
		} else {
			log.debug("  -downloadListener null");
		}
		
		// Removes the timeout from whichever handler requestDownload posted it to.
		if(activityHandler != null) {
			activityHandler.removeCallbacks(timeoutRunnable);
		} else {
			messageHandler.removeCallbacks(timeoutRunnable);
		}
		
		Intent downloadDoneIntent = new Intent();
		downloadDoneIntent.setAction(ACTION_DOWNLOAD_DONE_BROADCAST);
		ApplicationContext.getAppContext().sendBroadcast(downloadDoneIntent);
	}
	private void updateMessage(MarketingInfo marketingMsg) {
		marketingMsg.update(new DatabaseHelper().getWritableDatabase());
	}
	/**
	 * Merges the server list into the local table by message id. Server entries with no local
	 * match are inserted as NEW, stamped with the current time.
	 */
	private void UpdateMarketingMsgListDB(ResultGroup receivedResponse) {
		log.debug("--UpdateMarketingMsgListDB");
		
		ArrayList<MarketingInfo> serverList = receivedResponse.getEntries();
		
		DatabaseHelper helper = new DatabaseHelper();
		MarketingInfo tmp = new MarketingInfo();
		ArrayList<MarketingInfo> clientList = tmp.selectAll(helper.getReadableDatabase());
		
		for(int i = 0; i < serverList.size(); i++) {			
			// Check Server
			MarketingInfo marketingMsg = new MarketingInfo();
			marketingMsg = serverList.get(i);
			
			int clientNum = 0;
			
			// Server O, Client O check
			for(clientNum = 0; clientNum < clientList.size(); clientNum++) {			
				MarketingInfo clientmarketingMsg = new MarketingInfo();
				clientmarketingMsg = clientList.get(clientNum);
				if(clientmarketingMsg.getMsgId().equals(marketingMsg.getMsgId()) == false) {
					continue;
				}
				
				log.debug("    Server O, Client O : MarketingMsg ID" + marketingMsg.getMsgId());
				
				if(clientmarketingMsg.getPublishDateTime().equals(marketingMsg.getPublishDateTime()) == false 
					&&(clientmarketingMsg.getMsgStatus().equals("NEW") == true || clientmarketingMsg.getMsgStatus().equals("VIEWED") == true)) {
					log.debug("    Update MarketingMsg: MarketingMsg ID" + marketingMsg.getMsgId());				
					marketingMsg.setMsgStatus(clientmarketingMsg.getMsgStatus());
					marketingMsg.setMsgStatusDateTime(clientmarketingMsg.getMsgStatusDateTime());
					marketingMsg.setMsgTitle(clientmarketingMsg.getMsgTitle());
					marketingMsg.setDescription(clientmarketingMsg.getDescription());
					marketingMsg.setUrl(clientmarketingMsg.getUrl());
					marketingMsg.setPublishDateTime(clientmarketingMsg.getPublishDateTime());
					
					updateMessage(marketingMsg);
					insertMessage(marketingMsg);					
				}

				break;
			}			
			
			// Server O, Client X check
			if(clientNum == clientList.size()) {
				log.debug("    Server O, Client X : MarketingMsg ID" + marketingMsg.getMsgId());
				log.debug("    Insert MarketingMsg: MarketingMsg ID" + marketingMsg.getMsgId());
				
				marketingMsg.setMsgStatus("NEW");
				marketingMsg.setMsgStatusDateTime(DateUtils.getCurrentDateTime());
				insertMessage(marketingMsg);
			}
		}
				
		for(int clientNum = 0; clientNum < clientList.size(); clientNum++) {			
			MarketingInfo clientmarketingMsg = new MarketingInfo();
			clientmarketingMsg = clientList.get(clientNum);
			
			int serverNum = 0;
			// Client O, Server X check
			for(serverNum = 0; serverNum < serverList.size(); serverNum++) {
				// Check Client
				MarketingInfo marketingMsg = new MarketingInfo();
				marketingMsg = serverList.get(serverNum);
				
				if(clientmarketingMsg.getMsgId().equals(marketingMsg.getMsgId()) == true) {
					break;
				}
			}
		}	
	}
	private void handleTask(BaseJob task) {		
		log.debug("-onProcessTask -- task.getClass().getName() = " + task.getClass().getName());
		log.debug("-onProcessTask : task.getResultCode() = " + task.getResultCode());

		// 100 is success. A type 4 job wraps another job, which is queued next. 104 and -5 queue a
		// check-in job with the failed job attached as its parent. Any other code goes to
		// onProcessNegative.
		if(task.getResultCode() == 100) {
			// subtask is success case
			if(task.getType() == 4) {
				JobScheduler.getInstance().enqueue(task.getInnerJob(), messageHandler);
			} else {
				onProcessPositive(task);
			}			
		} else if(task.getResultCode() == 104) {
			CheckInRequest jobCheckIn = new CheckInRequest();
			jobCheckIn.setParent(task);

			JobScheduler.getInstance().enqueue(jobCheckIn, messageHandler);
		} else if(task.getResultCode() == -5) {
			log.debug("-send checkIn");
			CheckInRequest jobCheckIn = new CheckInRequest();
			jobCheckIn.setParent(task);

			JobScheduler.getInstance().enqueue(jobCheckIn, messageHandler);
		} else {
			onProcessNegative(task);
		}
	}
	
	
	private void updateMessageStatus(String id) {
		DatabaseHelper helper = new DatabaseHelper();
		MarketingInfo tmp = new MarketingInfo();
		tmp.deleteById(helper.getWritableDatabase(), id);
	}
	private void insertMessage(MarketingInfo marketingMsg) {
		marketingMsg.insert(new DatabaseHelper().getWritableDatabase());
	}
	
	private boolean isExceptionalActivity(String activityName) {
		boolean isExceptionalActivity = false;		
		
		for(int i = 0; i < exceptionalActivities.length; i++) {
			if(activityName.contains(exceptionalActivities[i])) {
				isExceptionalActivity = true;
				break;
			}
		}
		
		return isExceptionalActivity;
	}
	
	/**
	 * Ignored once the download is no longer flagged as running, for example after a timeout or a
	 * stop. Types other than 4 and 52 are ignored as well.
	 */
	private void onProcessNegative(JobResult task) {
		log.debug("-onProcessNagative");
		if(!isDownloading) {
			// already stopped
			log.debug("  -skip next steps due to isDownloading == false");
			return;
		}
		
		switch(task.getType()) {
		case 4:
			stopDownload();
			break;
			
		case 52:
			notifyDownloadDone(RESULT_CANCELED);
			break;
		}
	}

	private void stopDownload() {
		log.debug("  - internalStopDownload");
		
		if(isDownloading) {
			isDownloading = false;
			notifyDownloadDone(RESULT_CANCELED);
		} else {
			log.debug("  -stopMarketingMsgDownload : already stopped !!");
		}
	}
	
	private ArrayList<MarketingInfo> loadNewMessages() {
		ArrayList<MarketingInfo> rawData = null;
		
		DatabaseHelper helper = new DatabaseHelper();
		
		MarketingInfo marketingMsg = new MarketingInfo();
		
		rawData = marketingMsg.selectActive(helper.getReadableDatabase());
		
		return rawData;
	}
	private ArrayList<MarketingInfo> loadAllMessages() {
		ArrayList<MarketingInfo> rawData = null;
		
		DatabaseHelper helper = new DatabaseHelper();
		
		MarketingInfo marketingMsg = new MarketingInfo();
		
		rawData = marketingMsg.selectNewOrdered(helper.getReadableDatabase());
		
		return rawData;
	}
	
	private void requestMarketingMsgFromServer() {
		log.debug("-requestGetMarketingMsg2Server");
		
		// Only exactly two y letters truncate the year in SimpleDateFormat, so "yyy" still prints
		// the full year.
		SimpleDateFormat mStringFormatter = new SimpleDateFormat("yyy-MM-dd HH:mm:ss Z");
	
		// A stored time of 0 means nothing was downloaded yet. In that case the request is sent
		// with the current time instead.
		if((ApplicationContext.getSettings().getLastMsgDownloadTimeStamp()) != 0) {					
			lastDownloadTimestamp = mStringFormatter.format(new Date(ApplicationContext.getSettings().getLastMsgDownloadTimeStamp()));
		} else {
			lastDownloadTimestamp = mStringFormatter.format(new Date(System.currentTimeMillis()));
		}
		
		UnreadMessagesRequest request = new UnreadMessagesRequest();		
		request.setLastMessageRead(lastDownloadTimestamp);
		
		pushLog.debug("Timestamp for last msg download is"+ lastDownloadTimestamp );
		
		// With an activity handler set, the job result goes to that activity and not to
		// handleTask. The activity then reports back through onDownloadFinished.
		if(activityHandler != null) {
			
			JobScheduler.getInstance().enqueue(request, activityHandler);
		} else {
			JobScheduler.getInstance().enqueue(request, messageHandler);
		}			
	}
	
	private void notifyDownloadStart() {
		log.debug("<--notifyDownLoadStart");
		
		if(downloadListener != null) {
			downloadListener.onDownloadStart();
		}
	}
	
	private long getLastDownloadTime() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ApplicationContext.getAppContext());
		long retTime = sp.getLong(lastMsgDateKey, lastDownloadTime);
		
		return retTime;
	}

	private void saveLastDownloadTime() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ApplicationContext.getAppContext());
		SharedPreferences.Editor editor = sp.edit();
				
		editor.putLong(lastMsgDateKey, System.currentTimeMillis());
		editor.commit();
	}
	
	/**
	 * "Background" means the request came without an activity handler.
	 */
	private boolean isRequestedOnBackground() {
		boolean isRequestedOnbackground;
		
		if(activityHandler == null) {
			isRequestedOnbackground = true;
			log.debug("-isRequestedOnbackground: true");
		} else {
			isRequestedOnbackground = false;
			log.debug("-isRequestedOnbackground: false");
		}
		
		return isRequestedOnbackground;
	}
	
	private boolean isNetworkAvailable() {
		boolean isAvailable = false;
		ConnectivityManager manager = (ConnectivityManager) ApplicationContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		
		// Requires an active network that is both available and connected.
		if(activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
			isAvailable = true;
		}
		
		return isAvailable;
	}
	
	/**
	 * With a handler, all checks are skipped and the download starts at once. Without one, it runs
	 * only if there is connectivity, the top activity is not in exceptionalActivities, no download
	 * is running, and the check interval has passed.
	 */
	public void requestDownload(Handler handler, String topActivityClassName) {
		long now = System.currentTimeMillis();
		
		// define properties
		this.activityHandler = null;
		
		if(handler != null) {
			log.debug("-->requestMArketingMsgDownload by activity");
			
			this.activityHandler = handler;			
			activityHandler.postDelayed(timeoutRunnable, downloadTimeoutMillis);
		} else {
			log.debug("-->requestMarketingMsgDownload on background");
			
			// Verify Network
			if(isNetworkAvailable() == false) {
				log.debug(" -requestMarketingMsgDownload : no connectivity !!");
				return;
			}
			
			// Verify current activity
			if(topActivityClassName != null && TextUtils.isEmpty(topActivityClassName) == false) {
				// Substring match, so a fully qualified class name works.
				if(isExceptionalActivity(topActivityClassName)) {
					log.debug("  -requestMarketingMsgDownload : exceptional activities !!");
					return;
				}
			}
			// Verify isDownloading
			if(isDownloading()) {
				log.debug("  -requestMarketingMsgDownload : message is being downloaded !!");
				return;
			}
			// Verify last request time
			lastRequestTime = ApplicationContext.getSettings().getLastMarketingMsgSync();
			
			log.debug("  -requestMarketingMsgDownload : last " + lastRequestTime + "  " + String.valueOf(now));
			
			long checkInterval = ApplicationContext.getSettings().getUnreadMessagesAccessInterval();			
			// The setting is in minutes and is converted to seconds here. Example: 60 becomes 3600
			// s. A last check 1800 s ago gives 1800 < 3600, so the request is skipped.
			checkInterval = checkInterval * 60;
			
			log.debug("getUnreadMessages api access interval = " + checkInterval);
				
			if((now - lastRequestTime) / (long) 1000 < checkInterval) {
				log.debug("  -requestMarketingMsgDownload : try to downloading in an hour since the last  trial.");
				return;
			}
			
			// set timeout
			messageHandler.postDelayed(timeoutRunnable, downloadTimeoutMillis);
		}
		
		// Set only after every check has passed. This flag is what the timeout, onProcessPositive
		// and onProcessNegative test.
		isDownloading = true;
		requestMarketingMsgFromServer();
		notifyDownloadStart();
	}
	
	public void registerListener(MarketingMsgDownloadListener listener) {
		log.debug("+registerListener");
		
		this.downloadListener = listener;
	}
	
	/**
	 * Completion path for activity-driven downloads. It updates the database and timestamps but
	 * never calls the listener or sends the broadcast.
	 */
	public void onDownloadFinished(JobResult jobDownload) {
		log.debug("<--NotifyMarketingMsgDownloadDone");
		isDownloading = false;
		
		if(jobDownload.getResultCode() == 100) {
			ResultGroup downloadResponse = (ResultGroup) jobDownload.getPayload();
			if(downloadResponse.getEntries() != null) {				
				UpdateMarketingMsgListDB(downloadResponse);
			}
			
			ApplicationContext.getSettings().setLastMarketingMsgSync(System.currentTimeMillis());
			ApplicationContext.getSettings().setLastMsgDownloadTimeStamp(System.currentTimeMillis());
			ApplicationContext.reloadSettings();	
		}		
		
		if(activityHandler != null) {
			activityHandler.removeCallbacks(timeoutRunnable);
		} else {
			messageHandler.removeCallbacks(timeoutRunnable);
		}
	}
	
	/**
	 * Zeroing the check time makes the next background requestDownload pass the interval test.
	 */
	public void resetLastDownloadTime() {
		ApplicationContext.getSettings().setLastMarketingMsgSync((long) 0);
	}
	
	protected void onProcessPositive(JobResult task) {
		log.debug("-onProcessPositive");
		
		if(!isDownloading) {
			// already stopped
			log.debug("  -skip next steps due to isDownloading == false");
			return;
		}
		
		// Only the type 52 result completes a download here. Other job types are ignored.
		switch(task.getType()) {
		case 52:
			// Get downloaded message_list and insert it in DB
			downloadResponse = (ResultGroup) task.getPayload();

			if(downloadResponse.getEntries() != null) {
				UpdateMarketingMsgListDB(downloadResponse);
			}
			messageList = loadAllMessages();
			for(int i = 0; i < messageList.size(); i++) {
				log.debug(messageList.get(i).getMsgId());
				log.debug(messageList.get(i).getMsgStatusDateTime());
			}
			notifyDownloadDone(RESULT_OK);
			break;
		}
	}
	/******* PUBLIC INTERFACE *******/
	
	public void requestStopDownload() {
		log.debug("-->stopMarketingMsgDownload");
		
		if(isRequestedOnBackground()) {
			// prevent from stopping for background operation
			log.debug("  -stopMarketingMsgDownload for background, Download can't stop by external request");
			return;
		}
		
		log.debug("  -stopMarketingMsgDownload for external request");
		stopDownload();
	}
	
	public boolean isDownloading() {
		return isDownloading;
	}
	
	public void unregisterListener() {
		log.debug("+unregisterListener");
		downloadListener = null;
	}
	
	/**
	 * Counts NEW messages in the database. When the count differs from the stored one, it persists
	 * the new count and queues an update job for the server.
	 */
	public int getNewMessageCount() {
		int newMessageCnt = 0;
		log.debug("+getNumberOfNewMarketingMsg");
		
		messageList = loadAllMessages();
		for(int clientNum = 0; clientNum < messageList.size(); clientNum++) {
			MarketingInfo tmp = new MarketingInfo();
			tmp = messageList.get(clientNum);
			
			if(tmp.getMsgStatus().equals("NEW")) {
				newMessageCnt = newMessageCnt + 1;					
			}
		}
		
		log.debug("unreadMessageCnt : " + unreadMessageCount + " DBnewMessageCnt : " + newMessageCnt);	
		if(unreadMessageCount != newMessageCnt)	{
			
			unreadMessageCount = newMessageCnt;
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ApplicationContext.getAppContext());			
			SharedPreferences.Editor editor = sp.edit();							
			editor.putInt(unreadCountKey, unreadMessageCount);
			editor.commit();
			
			UpdateUnreadMessageCountRequest jobUpdateUnreadMessageCountRequest = new UpdateUnreadMessageCountRequest();
			jobUpdateUnreadMessageCountRequest.setCount(unreadMessageCount);
			JobScheduler.getInstance().enqueue(jobUpdateUnreadMessageCountRequest, messageHandler);	
	
			
		}
		
		return newMessageCnt;
		
	}

}
