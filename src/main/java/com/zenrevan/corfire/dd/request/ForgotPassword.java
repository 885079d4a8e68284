/*
 * Asks the server to start a password reset for one username and reports the outcome code.
 * getDocument puts the username from setUsername into a forgotPasswordRq element. parseResponse
 * reads the code, keeps the result message for any code other than 100, and returns the code as an
 * int. A null document is reported as a WrappedException rather than by parsing null text.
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

public class ForgotPassword extends BaseJob {

	public static final  int  TYPE = 8;
	/**
	 * Five seconds in milliseconds: 1000 * 5 = 5000.
	 */
	public static final long TIMEOUT = 1000 * 5;
	private static final String RESPONSE_PREFIX = "/forgotPasswordRs/";

	private static Logger log = new Logger(ForgotPassword.class.getSimpleName());

	private Job listener;

	private String username;
	
	private String errorMessage;

	private Bundle data;

	@Override
	public int getType() { return TYPE; }

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		try {
			if (doc != null) {
				RequestConfig params = getRequestConfig();
				code = params.getNode(doc, "/forgotPasswordRs/result/code").getTextContent();
				log.debug("code = " + code);
				// Failure is any code other than exactly "100". Only then is the message looked
				// up, and a reply without one leaves errorMessage null.
				if (TextUtils.isEmpty(code) || (!code.equals(String.valueOf(100)))) {
					
					Node node = params.getNode(doc, "/forgotPasswordRs/result/message");
					if (node != null) {
						errorMessage = node.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// code is still null only when no document was passed. Wrapping it here gives callers the
		// same exception type as an XPath failure.
		if (code == null) {
			throw new WrappedException(new IllegalStateException("No response document to parse"));
		}
		// Text such as "100" becomes 100; non-numeric text surfaces as a NumberFormatException
		// from Integer.valueOf.
		return Integer.valueOf(code);
	}

	@Override
	public void setParent(Job listener) {
		this.listener = listener;
	}

	@Override
	public String getPath() {
		return "/forgotPassword";
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document doc = builder.newDocument();

		Element forgotPasswordRq = doc.createElement("forgotPasswordRq");
		doc.appendChild(forgotPasswordRq);

		// The value is null if setUsername was not called before the document is built.
		forgotPasswordRq.appendChild(builder.createTextElement(doc, "username", username));
		
		return doc;
	}

	@Override
	public Job	getDelegate() { return null; }

	@Override
	public Job	getInnerJob() { return listener; }

	@Override
	public int	getPriority() { return 0; }

	@Override
	public boolean		isCancelable() { return true; }

	@Override
	public Object getPayload() { return data; }

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sets the username attribute of the ForgotPassword object
	 *
	 * @param  username  The new username value
	 */
	public void setUsername(String username) {
		this.username = username;
	}

}
