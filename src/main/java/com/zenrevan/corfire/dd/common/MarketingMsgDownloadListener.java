/*
 * Callback contract that is notified when a download starts and again when it completes with an
 * integer result.
 */
package com.zenrevan.corfire.dd.common;

public interface MarketingMsgDownloadListener {
	public void onDownloadStart();
	public void onDownloadComplete(int result);
}
