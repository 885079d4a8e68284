package com.zenrevan.corfire.dd.model;

import java.util.Date;

/**
 * One row of the merged offer list: a coupon, a marketing message, a loyalty points offer or a
 * reward certificate. The row keeps its type and its index (orgPos) in the source list of that
 * type, and the fields the list sorts and shows by. The expiry date stays null when the source
 * date could not be read.
 */
public class OfferInfo {
	public static final String couponType = "COUPON";
	public static final String marketingType = "MARKETING";
	public static final String loyaltyOfferType = "LOYALTY_OFFER";
	public static final String loyaltyCertificateType = "LOYALTY_CERTIFICATE";

	private String id = "";
	private String type = "";
	private String title = "";
	private String description = "";
	private String status = "";
	private String publishDateTime = "";
	private Date expireDateTime = null;
	private int orgPos = 0;

	public OfferInfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPublishDateTime() {
		return publishDateTime;
	}

	public void setPublishDateTime(String publishDateTime) {
		this.publishDateTime = publishDateTime;
	}

	public Date getExpireDateTime() {
		return expireDateTime;
	}

	public void setExpireDateTime(Date expireDateTime) {
		this.expireDateTime = expireDateTime;
	}

	public int getOrgPos() {
		return orgPos;
	}

	public void setOrgPos(int orgPos) {
		this.orgPos = orgPos;
	}
}
