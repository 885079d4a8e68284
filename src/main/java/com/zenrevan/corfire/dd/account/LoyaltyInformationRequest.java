/*
 * Requests the loyalty benefits message with an empty getLoyaltyInformationRq body. It parses the
 * getLoyaltyInformationRs reply into a NameHolder whose value is the benefitsMessage text.
 * parseResponse makes a new holder on every call, so getPayload returns null before the first
 * parse and a fresh, possibly empty holder after each one. Non-"100" codes record result/message
 * as the error message.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.data.database.NameHolder;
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

public class LoyaltyInformationRequest extends BaseJob {

	private static Logger LOG = new Logger(
			LoyaltyInformationRequest.class.getSimpleName());

	public static final long TIMEOUT_MS = 5000;
	public static final int REQUEST_TYPE = 211;
	private static final String RESPONSE_PREFIX = "/getLoyaltyInformationRs/";

	private NameHolder loyaltyInformation;
	private String errorMessage;

	@Override
	public void setParent(Job job) {
		// not supported
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.createDocument();
		Element request = document.createElement("getLoyaltyInformationRq");
		document.appendChild(request);
		return document;
	}

	@Override
	public String getPath() {
		return "/getLoyaltyInformation";
	}

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public int parseResponse(Document response) throws WrappedException {
		String resultCode = null;
		// The holder is created before any checks, so even a failing parse leaves an empty holder
		// instead of the previous result.
		loyaltyInformation = new NameHolder();
		try {
			if (response != null) {
				RequestConfig config = getRequestConfig();
				// code
				Node codeNode = config.selectNode(response,
						RESPONSE_PREFIX + "result/code");
				// A missing code node is tolerated here and then handled by the null check below.
				if (codeNode != null) {
					resultCode = codeNode.getTextContent();
					LOG.debug("code = " + resultCode);
					// Success or error
					if (!TextUtils.isEmpty(resultCode)
							&& resultCode.equals(String.valueOf(100))) {
						LOG.debug("on receive response OK!");
						// loyalty message
						Node tagNode = config.selectNode(response, RESPONSE_PREFIX
								+ "benefitsMessage");
						if (tagNode != null) {
							loyaltyInformation.setValue(tagNode
									.getTextContent());
						}
					} else {
						Node messageNode = config.selectNode(response, RESPONSE_PREFIX
								+ "result/message");
						if (messageNode != null) {
							errorMessage = messageNode.getTextContent();
						}
					}
				}
			}
			// A null response and a missing code node both end here. An XPathExpressionException
			// naming the code path is thrown, and the catch below wraps it, so callers get a
			// WrappedException rather than a NumberFormatException.
			if (resultCode == null) {
				throw new XPathExpressionException(RESPONSE_PREFIX + "result/code");
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Only non-numeric code text can still fail here, as an unwrapped NumberFormatException.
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
		return loyaltyInformation;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
