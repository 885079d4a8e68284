package com.zenrevan.corfire.dd.common;

/**
 * A Coupon download listener which notifies start or end of a coupon download.
 */
public interface CouponDownloadListener {
	public void onDownloadStart();

	/**
	 * status is CouponDownloader.SUCCESS_STATUS or STOPPED_STATUS.
	 */
	public void onDownloadDone(int status);
}
