/*
 * Handles push messages on the IntentService worker thread. It reads the alert, badge, type and id
 * extras, and acts only when the message type check returns "gcm". When
 * ApplicationContext.isLocked() is false, a coupon or message push sets a flag and shows a
 * notification. When it is true, the matching data is refreshed instead. That means broadcasting
 * an update action while deleting, waiting for a running download via a one-shot receiver, or
 * otherwise resetting and requesting a download at once. Normal completion ends with
 * completeWakefulIntent, which releases the wake lock taken by the broadcast receiver.
 */
package com.zenrevan.corfire.mframework.receiver.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.f.a_2;
import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.activity.MarketingDetailsActivity;
import com.zenrevan.corfire.dd.activity.OfferDetailsActivity;
import com.zenrevan.corfire.dd.activity.OfferListActivity;
import com.zenrevan.corfire.dd.common.CouponDownloader;
import com.zenrevan.corfire.dd.common.MarketingMsgManager;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.receiver.broadcast.GCMBroadcastReceiver;

public class GCMIntentService extends IntentService {
	public final static String OFFER_UPDATE_ACTION = "ACTION_PUSH_OFFER_UPDATE";
	public final static String MARKETING_UPDATE_ACTION = "ACTION_PUSH_MARKETING_MSG_UPDATE";

	public final static String OFFER_UPDATE_KEY = "KEY_PUSH_OFFER_UPDATE";
	public final static String MARKETING_UPDATE_KEY = "KEY_PUSH_MARKETING_MSG_UPDATE";
	public final static int OFFER_NOTIFICATION_ID = 1;

	public final static int OFFER_TYPE = 1;
	public final static int MARKETING_TYPE = 2;
	private static Logger logger = new Logger(GCMIntentService.class.getSimpleName()); 
	NotificationCompat.Builder notificationBuilder;    
	 private NotificationManager notificationManager;

	public GCMIntentService() {
		super("GCMIntentService");
	}

	 /**
	  * The type picks the target activity, and an empty id falls back to OfferListActivity. A
	  * badge that is null or does not parse as an int counts as 0. Only
	  * positive counts are shown.
	  */
	 private void showNotification(String content, String id, String badge, int type) {
	        // The switch is reached only with OFFER_TYPE or MARKETING_TYPE from onHandleIntent. A
	        // non-empty id opens the details screen with that id, and both branches add an update
	        // flag extra.
	        notificationManager = (NotificationManager) 
	        getSystemService(Context.NOTIFICATION_SERVICE);
	        Intent intent = null;
	        switch (type) {
			case OFFER_TYPE:
				if (!TextUtils.isEmpty(id)) {
					intent = new Intent(this, OfferDetailsActivity.class);
					intent.putExtra("COUPON_ID", id);
				} else {
					intent = new Intent(this, OfferListActivity.class);	
				}
				intent.putExtra(OFFER_UPDATE_KEY, true);
				break;
			case MARKETING_TYPE:
				if (!TextUtils.isEmpty(id)) {
					intent = new Intent(this, MarketingDetailsActivity.class);
					intent.putExtra("MESSAGE_ID", id);
				} else {
					intent = new Intent(this, OfferListActivity.class);	
				}
				intent.putExtra(MARKETING_UPDATE_KEY, true);
				break;
			default:
				break;
			}
	      
	        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
	        // extras with the newest intent's.
	        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
	                PendingIntent.FLAG_UPDATE_CURRENT);
	        int budgeNumber = 0;
	        try {
	        	budgeNumber = Integer.parseInt(badge);
	        } catch (NumberFormatException e) {
	        	logger.log("badge is not a number : " + badge);
	        }
	        NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
	        .setSmallIcon(R.drawable.ic_launcher)
	        .setContentTitle("Dunkin Donuts")
	        .setStyle(new NotificationCompat.BigTextStyle()
	                .bigText(content))
	        .setContentText(content);
	        if (budgeNumber > 0) {
	        	mBuilder.setNumber(budgeNumber);
	        }
	        mBuilder.setAutoCancel(true);
	        // DEFAULT_ALL asks for the default sound, vibration and lights.
	        mBuilder.setDefaults(Notification.DEFAULT_ALL);
	        logger.log("Notification intent : " + intent.getExtras());
	        mBuilder.setContentIntent(contentIntent);
	     // Both types share OFFER_NOTIFICATION_ID, so each new notification replaces whatever this
	     // service showed before.
	     notificationManager.notify(OFFER_NOTIFICATION_ID, mBuilder.build());
	 }
	
	@Override
	protected void onHandleIntent(Intent intent) {
		 Bundle extra = intent.getExtras();
		 String content = extra.getString("alert");
		 String badge = extra.getString("badge");
		 String type = extra.getString("type");
		 String id = extra.getString("id");
		 
		 // Only the "gcm" message type is acted on; any other type skips straight to releasing the
		 // wake lock.
		 String messageType = a_2.a(this).a(intent);
		 
		 logger.log("messageType : " + messageType);
		 logger.log("intent : " + intent.getExtras());
		 logger.log("getWindowFocus : " + ApplicationContext.isLocked());
		 logger.log("getIsBackground : " + ApplicationContext.getOfflineMode());
		 logger.log("type : " + type);
		 
		if("gcm".equals(messageType)) {
			// A null or empty type becomes "", so the equals calls below cannot throw and neither
			// branch matches.
			if (TextUtils.isEmpty(type)) {
				type = "";
				logger.log("GCMIntentService --> type is null !!!");
			}
			if (!ApplicationContext.isLocked()) {
				 if (type.equals("coupon")) {
					ApplicationContext.setBannerShown(true);
				    showNotification(content, id, badge, OFFER_TYPE);
				 } else if (type.equals("message")) {
					 ApplicationContext.setAdsEnabled(true);
					 showNotification(content, id, badge, MARKETING_TYPE);
				 }
			} else {
				// The coupon refresh path has three cases. While deleting, it broadcasts
				// OFFER_UPDATE_ACTION. While a download runs, it waits for
				// ACTION_COUPON_DOWNLOAD_DONE. Otherwise it resets the last coupon date and
				// requests a new download.
				if (type.equals("coupon")) {
					if (ApplicationContext.isDeleting()) {
						 Intent gcmIntent = new Intent();
						 gcmIntent.setAction(OFFER_UPDATE_ACTION);
						 sendBroadcast(gcmIntent);
					 } else if (CouponDownloader.getInstance().isDownloading()) {
						 // Wait for the running download to finish, then request a fresh one.
						 BroadcastReceiver downloadingDoneBR = new BroadcastReceiver() {
								@Override
								public void onReceive(Context context, Intent intent) {
									logger.log("downloadingDoneBR :  onReceive");
									// Unregistering on the first delivery makes the receiver
									// one-shot, so a later download completion does not start
									// another request.
									context.unregisterReceiver(this);
									CouponDownloader.getInstance().resetLastCouponDate();
									CouponDownloader.getInstance().requestCouponDownload(null, null);
								}
							};
							
							IntentFilter downloadIntentFilter = new IntentFilter();
							downloadIntentFilter.addAction("ACTION_COUPON_DOWNLOAD_DONE");
							// It is registered on the application context because this service
							// stops once onHandleIntent returns, while the receiver must outlive
							// it.
							getApplicationContext().registerReceiver(downloadingDoneBR, downloadIntentFilter);
					 } else {
						 CouponDownloader.getInstance().resetLastCouponDate();
						 CouponDownloader.getInstance().requestCouponDownload(null, null);
					 }
	        	 } else if (type.equals("message")) {
	        		 // This mirrors the coupon path, using MARKETING_UPDATE_ACTION,
	        		 // ACTION_MARKETINGMSG_DOWNLOAD_DONE and a reset of the last download time.
	        		 if (ApplicationContext.isDeleting()) {
						 Intent gcmIntent = new Intent();
						 gcmIntent.setAction(MARKETING_UPDATE_ACTION);
						 sendBroadcast(gcmIntent);
	        		 } else if (MarketingMsgManager.getInstance().isDownloading()) {
					 // Wait for the running download to finish, then request a fresh one.
					 BroadcastReceiver downloadingDoneBR = new BroadcastReceiver() {
							@Override
							public void onReceive(Context context, Intent intent) {
								logger.log("downloadingDoneBR :  onReceive");
								context.unregisterReceiver(this);
								MarketingMsgManager.getInstance().resetLastDownloadTime();
								MarketingMsgManager.getInstance().requestDownload(null, null);
							}
						};
						
						IntentFilter downloadIntentFilter = new IntentFilter();
						downloadIntentFilter.addAction("ACTION_MARKETINGMSG_DOWNLOAD_DONE");
						getApplicationContext().registerReceiver(downloadingDoneBR, downloadIntentFilter);
					 } else {
						 MarketingMsgManager.getInstance().resetLastDownloadTime();
						 MarketingMsgManager.getInstance().requestDownload(null, null);
					 }
	        	 }
			}
		}
		 // Releases the wake lock acquired by startWakefulService in the broadcast receiver; it is
		 // reached only if nothing above throws.
		 GCMBroadcastReceiver.completeWakefulIntent(intent);
	}

}
