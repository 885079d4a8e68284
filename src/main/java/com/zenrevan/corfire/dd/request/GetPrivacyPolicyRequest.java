/*
 * Requests the privacy policy text for phone type ANDROID. On result code 100 it writes the
 * privacyPolicy element's text into a Label, which getPayload returns. The Label is created in the
 * constructor and filled in place, so the payload is never null but stays empty until a successful
 * reply. Any other code stores result/message for getErrorMessage instead. setParent discards its
 * argument and getInnerJob returns null.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.Label;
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

public class GetPrivacyPolicyRequest extends BaseJob {
	public static final int REQUEST_TYPE = 49;
	public static final long TIMEOUT_MS = 5000L;
	private static Logger LOG = new Logger(GetPrivacyPolicyRequest.class.getSimpleName());
	/**
	 * The same instance serves for the life of the job; only its text changes.
	 */
	private Label privacyPolicy;
	private String errorMessage;

	public GetPrivacyPolicyRequest() {
		privacyPolicy = new Label();
	}

	@Override
	public String getPath() {
		return "/getPrivacyPolicy";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		final XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		final Document doc = builder.newDocument();
		final Element root = doc.createElement("getPrivacyPolicyRq");
		doc.appendChild(root);
		// The phone type is fixed, so the request body is the same on every call.
		final Element phoneType = builder.createTextElement(doc, "phoneType", "ANDROID");
		root.appendChild(phoneType);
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
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public Object getPayload() {
		return privacyPolicy;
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
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		try {
			if (doc != null) {
				final RequestConfig config = getRequestConfig();
				Node node = config.selectNode(doc, "/getPrivacyPolicyRs/result/code");
				code = node.getTextContent();
				LOG.debug("code = " + code);
				// Success is the literal string "100"; any other text, including an empty code,
				// takes the error branch.
				if (TextUtils.isEmpty(code) == false && code.equals(String.valueOf(100))) {
					LOG.debug("on receive response OK!");
					node = config.selectNode(doc, "/getPrivacyPolicyRs/privacyPolicy");
					privacyPolicy.setText(node.getTextContent());
				}
				else {
					// On failure the Label keeps whatever text it already had.
					node = config.selectNode(doc, "/getPrivacyPolicyRs/result/message");
					if (node != null) {
						errorMessage = node.getTextContent();
					}
				}
			}
		}
		catch (final XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Returns the parsed result/code text, e.g. "100" gives 100.
		return Integer.valueOf(code);
	}

	@Override
	public void setParent(Job parent) {
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
