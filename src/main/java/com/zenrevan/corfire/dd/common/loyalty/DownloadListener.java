/*
 * Callback pair that a downloader fires when a request starts and when it finishes with a result
 * code.
 */
package com.zenrevan.corfire.dd.common.loyalty;

public interface DownloadListener {
	public void onStart();
	public void onComplete(int result);
}
