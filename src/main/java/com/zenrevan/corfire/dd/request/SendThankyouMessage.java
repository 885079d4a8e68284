/*
 * Sends a thank-you message for a card to "/sendThankyouMessage". setCardId and setMessage supply
 * the two values that getDocument writes as cardId and message elements under
 * sendThankyouMessageRq. On result code 100, parseResponse stores the reply's message text in a
 * Bundle under the key "message", which getPayload returns; otherwise it keeps the server error
 * message for getErrorMessage. The job passed to setParent is returned by getInnerJob.
 */
package com.zenrevan.corfire.dd.request;

import android.os.Bundle;
import android.text.TextUtils;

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

public class SendThankyouMessage extends BaseJob {

	public static final int REQUEST_ID = 30;
	public static final long TIMEOUT_MILLIS = 5000L;
	private static Logger LOG = new Logger(SendThankyouMessage.class.getSimpleName());
	private static final String RESPONSE_ROOT = "/sendThankyouMessageRs/";

	/**
	 * Null until a code-100 reply is parsed.
	 */
	private Bundle result;
	private String errorMessage;

	private Job callback;
	private String cardId;
	/**
	 * Outgoing text written by getDocument; the parsed reply text goes to result, not here.
	 */
	private String message;

	@Override
	public int parseResponse(Document document) throws WrappedException {
		String resultCode = null;
		try {
			if( document != null ) {
				RequestConfig config = this.getRequestConfig();

				resultCode = config.selectNode(document, RESPONSE_ROOT+"result/code").getTextContent();
				LOG.debug("code = "+resultCode);

				if( !TextUtils.isEmpty(resultCode) && resultCode.equals(String.valueOf(100)) ) {
					// This local node shadows the message field, so parsing never changes the text
					// that was sent.
					Node message = config.selectNode(document, RESPONSE_ROOT + "message");
					String name = message != null ? message.getTextContent() : null;
					LOG.debug("message = "+name);


					result = new Bundle();
					result.putString("message", name);
				}
				else {
					Node error = config.selectNode(document, RESPONSE_ROOT+"result/message");
					if( error != null ) {
						errorMessage = error.getTextContent();
					}
				}
			}

		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}

		// Unboxes the parsed code explicitly, so the result is the server code as an int: "100"
		// gives 100.
		return Integer.valueOf(resultCode).intValue();
	}

	@Override
	public void setParent(Job job) {
		this.callback = job;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	@Override
	public Job getInnerJob() {
		return callback;
	}

	@Override
	public int getType() {
		return REQUEST_ID;
	}

	@Override
	public String getPath() {
		return "/sendThankyouMessage";
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	/**
	 * The card id and message are read at the moment this runs, so both setters must be called
	 * before it.
	 */
	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.newDocument();

		Element rootElement = document.createElement("sendThankyouMessageRq");
		document.appendChild(rootElement);


		rootElement.appendChild(builder.createTextElement(document, "cardId", cardId));
		rootElement.appendChild(builder.createTextElement(document, "message", message));


		return document;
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
		return result;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
