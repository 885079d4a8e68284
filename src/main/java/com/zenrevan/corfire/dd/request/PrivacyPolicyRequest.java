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

/**
 * Job that fetches the privacy policy text for phone type ANDROID. The payload is a Bundle holding
 * it under the key "privacyPolicy".
 */
public class PrivacyPolicyRequest extends BaseJob {
	private Bundle result;
	public static final int requestType = 7;
	private static final String PHONE_TYPE = "ANDROID";
	public static final long TIMEOUT_MS = 5000L;
	private Job listener;
	private String errorMessage;
	private static Logger log = new Logger(PrivacyPolicyRequest.class
			.getSimpleName());
	private static final String RESPONSE_PATH_PREFIX = "/getPrivacyPolicyRs/";

	@Override
	public int getType() {
		return requestType;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {
		String code = null;
		try {
			if (document != null) {
				RequestConfig cfg = this.getRequestConfig();
				Node node = cfg
						.selectNode(document, RESPONSE_PATH_PREFIX + "result/code");
				code = node.getTextContent();
				log.debug("code = " + code);
				if (!TextUtils.isEmpty(code)
						&& code.equals(String.valueOf(100))) {
					node = cfg.selectNode(document, RESPONSE_PATH_PREFIX
							+ "privacyPolicy");
					String privacyPolicy = null;
					// A missing privacyPolicy node still gives a success Bundle, with null under
					// the key.
					if (node != null) {
						privacyPolicy = node.getTextContent();
					}
					log.debug("privacyPolicy = " + privacyPolicy);
					// result is created only on code "100", so getPayload returns null after an
					// error response or before any parse.
					result = new Bundle();
					result.putString("privacyPolicy", privacyPolicy);

				} else {
					node = cfg.selectNode(document, RESPONSE_PATH_PREFIX
							+ "result/message");
					if (node != null) {
						this.errorMessage = node.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Integer.valueOf throws NumberFormatException when code is null or not numeric.
		return Integer.valueOf(code);
	}

	@Override
	public void setParent(Job parent) {
		// Kept only so getInnerJob can return it.
		listener = parent;
	}

	@Override
	public String getPath() {
		return "/getPrivacyPolicy";
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.newDocument();
		Element eltPrivacyPolicy = document.createElement("getPrivacyPolicyRq");
		document.appendChild(eltPrivacyPolicy);
		eltPrivacyPolicy
				.appendChild(builder.createTextElement(document, "phoneType", PHONE_TYPE));
		return document;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	@Override
	public Job getInnerJob() {
		return listener;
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
