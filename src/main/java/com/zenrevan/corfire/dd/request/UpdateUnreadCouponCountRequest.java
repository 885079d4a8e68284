package com.zenrevan.corfire.dd.request;

/**
 * Tells the server how many coupons are still unread on this device, so that it can show the
 * same count as the badge.
 */
public class UpdateUnreadCouponCountRequest extends UpdateUnreadCountRequest {

    public static final int REQUEST_TYPE = 70;

    public UpdateUnreadCouponCountRequest() {
        super("updateUnreadCouponCount", REQUEST_TYPE);
    }
}
