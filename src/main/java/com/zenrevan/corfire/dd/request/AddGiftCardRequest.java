/*
 * Builds an addGiftCardRq request that carries a gift id. When the reply's result code is 100, it
 * copies the card's fields from addGiftCardRs into a Bundle, which becomes the job's payload. The
 * caller sets the id with setGiftId before getDocument runs, and setParent stores the parent job
 * that getInnerJob then returns. On any other code only result/message is kept, for
 * getErrorMessage. Every non-null reply, success or not, also stamps the last card sync time and
 * reloads the settings.
 */
package com.zenrevan.corfire.dd.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AddGiftCardRequest extends BaseJob {
	/**
	 * Returned by getType to identify this kind of job.
	 */
	public static final int REQUEST_TYPE = 33;
	private static Logger LOG = new Logger(AddGiftCardRequest.class.getSimpleName());
	private String giftId;
	private Job listener;
	/**
	 * Prefix for every XPath read in parseResponse, so each lookup is an absolute path under the
	 * reply root, e.g. /addGiftCardRs/result/code.
	 */
	private static final String RESPONSE_ROOT = "/addGiftCardRs/";
	/**
	 * Payload handed out by getPayload. A new Bundle replaces it on every non-null reply, so a
	 * failed reply leaves an empty Bundle and a null reply leaves the previous one, which is null
	 * before any reply.
	 */
	private Bundle result;
	/**
	 * Set only from result/message of a reply whose code is not 100; a later successful reply does
	 * not clear it.
	 */
	private String errorMessage;

	@Override
	public String getPath() {
		return "/addGiftCard";
	}

	@Override
	public boolean isReady() {
		return false;
	}

	/**
	 * Produces an addGiftCardRq root with a single giftId child holding whatever setGiftId last
	 * stored, so setGiftId must be called first.
	 */
	@Override
	public Document getDocument() throws FrameworkException {
		final XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		final Document doc = builder.newDocument();
		final Element root = doc.createElement("addGiftCardRq");
		doc.appendChild(root);
		final Element giftIdElement = builder.createTextElement(doc, "giftId", giftId);
		root.appendChild(giftIdElement);
		return doc;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	/**
	 * Returns the job passed to setParent, or null if setParent has not been called.
	 */
	@Override
	public Job getInnerJob() {
		return listener;
	}

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public Object getPayload() {
		return result;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	/**
	 * Returns the numeric result code, and the same code decides whether card fields or the error
	 * message are read.
	 */
	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		try {
			if (doc != null) {
				result = new Bundle();
				final RequestConfig config = getRequestConfig();
				Node node = config.selectNode(doc, RESPONSE_ROOT + "result/code");
				code = node.getTextContent();
				LOG.debug("code = " + code);
				// Success is decided by comparing text, so only the exact string "100" counts;
				// "0100" or " 100" take the error branch.
				if (TextUtils.isEmpty(code) == false && code.equals(String.valueOf(100))) {
					// Each field below is copied under a key equal to its element name, and a
					// missing element just leaves that key out, so readers of the Bundle must
					// handle absent keys.
					node = config.selectNode(doc, RESPONSE_ROOT + "cardId");
					if (node != null) {
						result.putString("cardId", node.getTextContent());
						LOG.debug("cardId = " + node.getTextContent());
					}
					
					// pan and pin are stored in the Bundle as received but logged only as ****.
					node = config.selectNode(doc, RESPONSE_ROOT + "pan");
					if (node != null) {
						result.putString("pan", node.getTextContent());
						LOG.debug("pan = ****");
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "pin");
					if (node != null) {
						result.putString("pin", node.getTextContent());
						LOG.debug("pin = ****");
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "catalogId");
					if (node != null) {
						result.putString("catalogId", node.getTextContent());
						LOG.debug("catalogId = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "imageId");
					if (node != null) {
						result.putString("imageId", node.getTextContent());
						LOG.debug("imageId = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "barcode");
					if (node != null) {
						result.putString("barcode", node.getTextContent());
						LOG.debug("barcode = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "registrationStatus");
					if (node != null) {
						result.putString("registrationStatus", node.getTextContent());
						LOG.debug("registrationStatus = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "balance");
					if (node != null) {
						result.putString("balance", node.getTextContent());
						LOG.debug("balance = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "balanceDateTime");
					if (node != null) {
						result.putString("balanceDateTime", node.getTextContent());
						LOG.debug("balanceDateTime = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "isGift");
					if (node != null) {
						result.putString("isGift", node.getTextContent());
						LOG.debug("isGift = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "senderName");
					if (node != null) {
						result.putString("senderName", node.getTextContent());
						LOG.debug("senderName = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "sendDateTime");
					if (node != null) {
						result.putString("sendDateTime", node.getTextContent());
						LOG.debug("sendDateTime = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "amount");
					if (node != null) {
						result.putString("amount", node.getTextContent());
						LOG.debug("amount = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "message");
					if (node != null) {
						result.putString("message", node.getTextContent());
						LOG.debug("message = " + node.getTextContent());
					}
					
					node = config.selectNode(doc, RESPONSE_ROOT + "thankyouMessage");
					if (node != null) {
						result.putString("thankyouMessage", node.getTextContent());
						LOG.debug("thankyouMessage = " + node.getTextContent());
					}
				}
				else {
					// Only the message is kept here; the fresh Bundle stays empty for this reply.
					final Node msgNode = config.selectNode(doc, RESPONSE_ROOT + "result/message");
					if (msgNode != null) {
						errorMessage = msgNode.getTextContent();
					}
				}
				// Runs for success and failure alike, for any non-null reply, and then the session
				// settings are persisted.
				ApplicationContext.getSettings().setLastCardSync(System.currentTimeMillis());
				ApplicationContext.reloadSettings();
			}
			else {
				LOG.debug("doc is null");
			}
		}
		catch (final XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// The text of result/code is parsed as the return value, e.g. "100" gives 100.
		return Integer.valueOf(code);
	}


	@Override
	public void setParent(Job parent) {
		listener = parent;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Must be called before getDocument so that the request carries the id.
	 */
	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}
}
