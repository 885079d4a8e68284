/*
 * Looks up a prepaid card by id and pin. The two setters fill the values that getDocument sends in
 * a getPrepaidCardRq. parseResponse copies the getPrepaidCardRs fields into a new PrepaidCardInfo,
 * which getPayload returns. On code "100", ten fields are read without a presence check, while
 * buyerUsername and autoReload fall back to "" and "NONE" when absent. Other codes leave the info
 * object empty and keep result/message as the error message.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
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

public class PrepaidCardRequest extends BaseJob {

	private static Logger LOG = new Logger(
			PrepaidCardRequest.class.getSimpleName());

	public static final long TIMEOUT_MS = 5000;
	public static final int REQUEST_TYPE = 21;

	private String cardId;
	private String pin;

	/**
	 * Replaced with a new object at the start of every parse, so values never carry over between
	 * calls.
	 */
	private PrepaidCardInfo card;
	private String errorMessage;

	@Override
	public void setParent(Job job) {
		// not supported
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.createDocument();
		Element request = document.createElement("getPrepaidCardRq");
		document.appendChild(request);
		// Both values are sent as they stand, so the setters must run before this.
		request.appendChild(builder.createTextElement(document, "cardId", cardId));
		request.appendChild(builder.createTextElement(document, "pin", pin));
		return document;
	}

	@Override
	public String getPath() {
		return "/getPrepaidCard";
	}

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	@Override
	public int parseResponse(Document response) throws WrappedException {
		String resultCode = null;
		// Reused for each field lookup in turn.
		Node tagNode = null;
		card = new PrepaidCardInfo();
		try {
			if (response != null) {
				RequestConfig config = getRequestConfig();
				// code
				Node codeNode = config.selectNode(response,
						"/getPrepaidCardRs/result/code");
				resultCode = codeNode.getTextContent();
				LOG.debug("code = " + resultCode);
				// prepaid card
				if (!TextUtils.isEmpty(resultCode)
						&& resultCode.equals(String.valueOf(100))) {
					LOG.debug("on receive response OK!");
					// cardId
					tagNode = config.selectNode(response, "/getPrepaidCardRs/cardId");
					card.setCardId(tagNode.getTextContent());
					// pan
					tagNode = config.selectNode(response, "/getPrepaidCardRs/pan");
					card.setPan(tagNode.getTextContent());
					// catalogId
					tagNode = config
							.selectNode(response, "/getPrepaidCardRs/catalogId");
					card.setCatalogId(tagNode.getTextContent());
					// imageId
					tagNode = config.selectNode(response, "/getPrepaidCardRs/imageId");
					card.setImageId(tagNode.getTextContent());
					// barcode
					tagNode = config.selectNode(response, "/getPrepaidCardRs/barcode");
					card.setBarcode(tagNode.getTextContent());
					// registrationStatus
					tagNode = config.selectNode(response,
							"/getPrepaidCardRs/registrationStatus");
					card.setRegStatus(tagNode.getTextContent());
					// validStatus
					tagNode = config.selectNode(response,
							"/getPrepaidCardRs/validStatus");
					card.setValidStatus(tagNode.getTextContent());
					// buyerUsername
					tagNode = config.selectNode(response,
							"/getPrepaidCardRs/buyerUsername");
					// An absent buyer becomes an empty string, so a successful parse always sets
					// the buyer field.
					if (tagNode == null) {
						card.setBuyer("");
					} else {
						card.setBuyer(tagNode.getTextContent());
					}
					// balance
					tagNode = config.selectNode(response, "/getPrepaidCardRs/balance");
					card.setBalance(tagNode.getTextContent());
					// balanceDateTime
					tagNode = config.selectNode(response,
							"/getPrepaidCardRs/balanceDateTime");
					card.setBalanceDateTime(tagNode.getTextContent());
					// tncLink
					tagNode = config.selectNode(response, "/getPrepaidCardRs/tncLink");
					card.setTncLink(tagNode.getTextContent());
					// autoReload
					tagNode = config.selectNode(response, "/getPrepaidCardRs/autoReload");
					// A missing autoReload node is recorded as "NONE" rather than left unset.
					if (tagNode == null) {
						card.setAutoReloadStatus("NONE");
					} else {
						card.setAutoReloadStatus(tagNode.getTextContent());
					}
				} else {
					// In the error branch the card stays a fresh, empty PrepaidCardInfo.
					Node messageNode = config.selectNode(response,
							"/getPrepaidCardRs/result/message");
					if (messageNode != null) {
						errorMessage = messageNode.getTextContent();
					}
				}
			}

		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// A non-numeric or null code makes this throw a NumberFormatException that is not wrapped.
		return Integer.valueOf(resultCode);
	}

	@Override
	public Job getInnerJob() {
		return null;
	}

	@Override
	public Job getDelegate() {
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
		return card;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
