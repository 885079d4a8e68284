/*
 * Callbacks a download's owner receives when it starts, ends with a result code, completes with a
 * payload, or fails.
 */
package com.zenrevan.corfire.dd.common;

public interface DownloadListener {

	// Prepaid Card Listener
	public void onDownloadStart();

	public void onDownloadFinished(int resultCode);

	public void onDownloadComplete(Object payload, String message);

	public void onDownloadFailed(String message);
}
