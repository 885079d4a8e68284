/*
 * Sends latitude and longitude to /getCoupon and parses the reply into a PagedResult that
 * getPayload returns. For result code 100, parseResponse stores delayTime through the result's
 * page-index setter and turns each coupon element into a CouponInfo, then sets that list as the
 * items. Any other code keeps only the result message. In either branch, an accessInterval node,
 * if present, is parsed and written into the application-wide settings, so this job changes shared
 * state beyond its payload.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.CouponInfo;
import com.zenrevan.corfire.dd.model.PagedResult;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetCouponRequest extends BaseJob {

	private static Logger log = new Logger(GetCouponRequest.class
			.getSimpleName());

	public static final long timeoutMillis = 5000;
	public static final int requestCode = 37;
	/**
	 * Created once in the constructor and reused, so values from an earlier parse remain unless a
	 * later reply overwrites them.
	 */
	private PagedResult couponResponse;
	/**
	 * Rebuilt empty on every parse and set as the items only for code 100.
	 */
	private ArrayList<CouponInfo> coupons;
	private String latitude;
	private String longitude;
	private String message;

	public GetCouponRequest() {
		this.couponResponse = new PagedResult();
		// Default coordinates sent until setLocation replaces them.
		this.latitude = "33.4455";
		this.longitude = "84.231656";
	}

	@Override
	public int getType() {
		return GetCouponRequest.requestCode;
	}

	@Override
	public int parseResponse(Document result) throws WrappedException {
		String code = null;
		coupons = new ArrayList<CouponInfo>();

		try {
			if (result != null) {

				RequestConfig rc = this.getRequestConfig();
				Node codeNode = rc.selectNode(result, "/getCouponRs/result/code");

				code = codeNode.getTextContent();
				log.debug("code = " + code);

				if (!TextUtils.isEmpty(code) && (code.equals(String.valueOf(100)))) {

					log.debug("on receive response OK!");

					Node delayTimeNode = rc.selectNode(result, "/getCouponRs/delayTime");

					if (delayTimeNode != null) {
						// delayTime is parsed as an int; text that is not a number throws
						// NumberFormatException, which this method does not catch.
						couponResponse.setPageIndex(Integer.parseInt(delayTimeNode.getTextContent()));
					}
					
					Node couponListNode = rc.selectNode(result, "/getCouponRs/couponList");
					NodeList items = couponListNode.getChildNodes();
					CouponInfo info;
					log.debug("list length : [" + items.getLength() + "]");
					// Only children named coupon become entries; a CouponInfo is created for every
					// child and dropped when the name does not match.
					for (int i = 0; i < items.getLength(); i++) {
						info = new CouponInfo();

						Node current = items.item(i);

						if (current.getNodeName().equals("coupon")) {
							Node currentChildren = current.getFirstChild();
							// The fields couponId, couponCode, couponTitle, description,
							// finePrint, plu, expireDateTime, publishDateTime and redeemableCount
							// are copied as raw text. Unknown names are ignored, and a repeated
							// name keeps its last value.
							do {
								if (currentChildren.getNodeName().equals("couponId")) {
									info.setCouponId(currentChildren.getTextContent());
								}

								if (currentChildren.getNodeName().equals("couponCode")) {
									info.setCouponCode(currentChildren.getTextContent());
								}

								if (currentChildren.getNodeName().equals("couponTitle")) {
									info.setCouponTitle(currentChildren.getTextContent());
								}
								if (currentChildren.getNodeName().equals("description")) {
									info.setDescription(currentChildren.getTextContent());
								}
								if (currentChildren.getNodeName().equals("finePrint")) {
									info.setFinePrint(currentChildren.getTextContent());
								}
								if (currentChildren.getNodeName().equals("plu")) {
									info.setPlu(currentChildren.getTextContent());
								}
								if (currentChildren.getNodeName().equals("expireDateTime")) {
									info.setExpireDateTime(currentChildren.getTextContent());
								}
								if (currentChildren.getNodeName().equals("publishDateTime")) {
									info.setPublishDateTime(currentChildren.getTextContent());
								}
								if (currentChildren.getNodeName().equals("redeemableCount")) {
									info.setRedeemableCount(currentChildren.getTextContent());
								}

								currentChildren = currentChildren.getNextSibling();
							} while (currentChildren != null);
							coupons.add(info);
						}
					}
					// Replaces the items even when the list is empty, so an empty couponList
					// clears earlier coupons.
					couponResponse.setItems(this.coupons);
				} else {

					// The message is stored in message and returned by getErrorMessage.
					Node upgradeGuideNode = rc.selectNode(result, "/getCouponRs/result/message");

					if (upgradeGuideNode != null) {
						this.message = upgradeGuideNode.getTextContent();
					}

				}
				
				// the access interval is applied whatever the result code
				Node commandRqNode = rc.selectNode(result, "/getCouponRs/accessInterval");
				if(commandRqNode != null) {
					log.debug("accessInterval = : " + Integer.parseInt(commandRqNode.getTextContent()));
					// A value that is not a number throws NumberFormatException here as well.
					ApplicationContext.getSettings().setCouponAccessInterval( Integer.parseInt(commandRqNode.getTextContent()));
				}
			}

			// Returns the numeric value of the result code text.
			return Integer.valueOf(code);
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public void setParent(Job parent) {
	}

	/**
	 * Replaces the default coordinates used by getDocument; call it before the request is built.
	 */
	public void setLocation(String latitude, String longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String getPath() {
		return "/getCoupon";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xrb = XmlRequestBuilder.getInstance();
		Document doc = xrb.newDocument();
		Element rqRoot = doc.createElement("getCouponRq");
		doc.appendChild(rqRoot);

		// Coordinates are sent as text elements lat then lon, exactly as stored.
		rqRoot.appendChild(xrb.createTextElement(doc, "lat", this.latitude));
		rqRoot.appendChild(xrb.createTextElement(doc, "lon", this.longitude));

		return doc;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	@Override
	public Job getInnerJob() {
		return null;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public Object getPayload() {
		return couponResponse;
	}

	@Override
	public String getErrorMessage() {
		return message;
	}

}
