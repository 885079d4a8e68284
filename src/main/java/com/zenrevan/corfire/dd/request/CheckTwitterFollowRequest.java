/*
 * Asks the server whether the account behind an OAuth token pair follows on Twitter, and reports
 * the answer as a ToggleState. getDocument sends both credentials under checkTwitterFollowRq. On
 * code 100, parseResponse sets the ToggleState from the followed element; on any other code it
 * keeps the server's message for getErrorMessage. getPayload returns the ToggleState instance the
 * constructor created, so its value reflects the response only after a successful parse.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.zenrevan.corfire.dd.model.ToggleState;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

public class CheckTwitterFollowRequest extends BaseJob {

	public static final int TYPE = 47;
	public static final long TIMEOUT_MS = 5000;

	private static Logger LOG24 = new Logger(
			CheckTwitterFollowRequest.class.getSimpleName());

	private String message;
	private ToggleState followStatus;
	private String authToken, accessSecret;
	
	public CheckTwitterFollowRequest(String authToken, String accessSecret) {
		// Created up front and never reassigned, so getPayload never returns null, even when the
		// response failed or was never parsed.
		followStatus = new ToggleState();
		
		this.authToken = authToken;
		this.accessSecret = accessSecret;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public int getType() {
		return TYPE;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xb = XmlRequestBuilder.getInstance();
		Document document = xb.createDocument();

		Element root = document.createElement("checkTwitterFollowRq");
		document.appendChild(root);

		// Both credentials are sent in this order as text elements, exactly as the constructor
		// received them.
		root.appendChild(xb.createTextElement(document, "authToken", authToken));
		root.appendChild(xb.createTextElement(document, "accessSecret", accessSecret));
		return document;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {

		String retCode = null;

		try {
			if (document != null) {
				RequestConfig rc = getRequestConfig();
				Node n = rc.selectNode(document, "/checkTwitterFollowRs/result/code");
				retCode = n.getTextContent();
				LOG24.debug("code = " + retCode);

				// Only the exact string "100" counts as success. Any other code goes to the
				// message branch and is still returned as the result number.
				if (!TextUtils.isEmpty(retCode)
						&& retCode.equals(String.valueOf(100))) {

					LOG24.debug("on receive response OK!");
					
					String content = rc
							.selectNode(document, "/checkTwitterFollowRs/followed")
							.getTextContent();

					boolean isOn = false;
					// The match ignores case, so "Y" or "TRUE" gives true, while "yes", "1" or an
					// empty value gives false.
					if ("y".equalsIgnoreCase(content)
							|| "true".equalsIgnoreCase(content)) {
						isOn = true;
					}
					
					LOG24.info("followd? : " + isOn);
					followStatus.setActive(isOn);

				} else {
					Node n2 = rc.selectNode(document,
							"/checkTwitterFollowRs/result/message");
					if (n2 != null) {
						message = n2.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}

		// The parsed code is returned as it is, so a failure code such as 200 reaches the caller
		// together with the message kept above.
		return Integer.valueOf(retCode);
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
	public void setParent(Job listener) {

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

		return followStatus;
	}

	@Override
	public String getErrorMessage() {

		return message;
	}

	@Override
	public String getPath() {

		return "/checkTwitterFollow";
	}
}
