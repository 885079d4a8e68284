/*
 * Asks the server whether a username is free. setUsername supplies the name, getDocument sends it
 * in a checkUsernameAvailabilityRq, and parseResponse reads the checkUsernameAvailabilityRs reply.
 * On code "100" the available flag becomes true only for a "Y" answer in either letter case, and
 * getPayload returns that flag boxed as a Boolean. Other codes store result/message as the error
 * message.
 */
package com.zenrevan.corfire.dd.account;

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

public class UsernameAvailabilityRequest extends BaseJob {

	private static Logger LOG = new Logger(
			UsernameAvailabilityRequest.class.getSimpleName());

	public static final long TIMEOUT_MS = 5000;
	public static final int REQUEST_TYPE = 203;

	private static final String RESPONSE_PREFIX = "/checkUsernameAvailabilityRs/";

	private String username;

	private Job callback;
	/**
	 * Defaults to false, and it keeps its last value when a "100" reply has no available node.
	 */
	private boolean available;
	private String errorMessage;

	/**
	 * The parent is kept here and returned by getInnerJob.
	 */
	@Override
	public void setParent(Job parent) {
		callback = parent;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.createDocument();
		Element request = document.createElement("checkUsernameAvailabilityRq");
		document.appendChild(request);
		LOG.debug("username = " + username);
		request.appendChild(builder.createTextElement(document, "username", username));
		return document;
	}

	@Override
	public String getPath() {
		return "/checkUsernameAvailability";
	}

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	/**
	 * Reports false, as the enrollment request does.
	 */
	@Override
	public boolean isReady() {
		return false;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public int parseResponse(Document response) throws WrappedException {
		String resultCode = null;
		try {
			if (response != null) {
				RequestConfig config = getRequestConfig();
				// code
				Node codeNode = config.selectNode(response,
						RESPONSE_PREFIX + "result/code");
				resultCode = codeNode.getTextContent();
				LOG.debug("code = " + resultCode);
				// username availability
				if (!TextUtils.isEmpty(resultCode)
						&& resultCode.equals(String.valueOf(100))) {
					LOG.debug("on receive response OK!");
					Node availNode = config.selectNode(response, RESPONSE_PREFIX
							+ "available");
					if (availNode != null) {
						String nodeContent = availNode.getTextContent();
						LOG.debug("available = " + nodeContent);
						// Any value other than "Y" or "y", including empty text, counts as
						// unavailable; for example, "N" or "yes" both give false.
						if ("Y".equalsIgnoreCase(nodeContent)) {
							available = true;
						} else {
							available = false;
						}
					}
				} else {
					Node messageNode = config.selectNode(response, RESPONSE_PREFIX
							+ "result/message");
					if (messageNode != null) {
						errorMessage = messageNode.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// A null response leaves the code null, which fails here and is rethrown wrapped.
		try {
			return Integer.valueOf(resultCode);
		} catch (NumberFormatException e) {
			throw new WrappedException(e);
		}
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
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	/**
	 * Returned as an autoboxed Boolean, so the payload is never null.
	 */
	@Override
	public Object getPayload() {
		return available;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
