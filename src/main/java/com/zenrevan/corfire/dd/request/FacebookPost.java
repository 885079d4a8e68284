/*
 * Sends a message in a facebookPostRq request and reads back only the result code. getDocument
 * wraps the value from setMessage in a single message element. parseResponse returns the numeric
 * code, and for anything other than 100 it keeps the reply's result message for getErrorMessage.
 * No payload is produced, so callers learn the outcome from the returned code and that message.
 */
package com.zenrevan.corfire.dd.request;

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

public class FacebookPost extends BaseJob {

	public static final  int  TYPE = 11;
	/**
	 * Five seconds in milliseconds: 1000 * 5 = 5000.
	 */
	public static final long TIMEOUT = 1000 * 5;
	private static final String RESPONSE_PREFIX = "/facebookPostRs/";

	private static Logger log = new Logger(FacebookPost.class.getSimpleName());

	private Job listener;

	/**
	 * Outgoing text for the request body; it is kept apart from errorMessage, which holds the
	 * server's reply text.
	 */
	private String message;
	
	private String errorMessage;

	@Override
	public int getType() { return TYPE; }

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		try {
			if (doc != null) {
				RequestConfig params = getRequestConfig();
				code = params.getNode(doc, "/facebookPostRs/result/code").getTextContent();
				log.debug("code = " + code);
				// An empty code or any text other than "100" counts as failure. The code is still
				// returned below, so a reply coded "205" gives 205 along with the stored message.
				if (TextUtils.isEmpty(code) || (!code.equals(String.valueOf(100)))) {
					
					Node node = params.getNode(doc, "/facebookPostRs/result/message");
					if (node != null) {
						errorMessage = node.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Converts the code text to an int, so "100" gives 100.
		return Integer.valueOf(code);
	}

	@Override
	public void setParent(Job listener) {
		this.listener = listener;
	}

	@Override
	public String getPath() {
		return "/facebookPost";
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document doc = builder.newDocument();

		Element facebookPostRq = doc.createElement("facebookPostRq");
		doc.appendChild(facebookPostRq);

		// If setMessage was never called, the element is built from null.
		facebookPostRq.appendChild(builder.createTextElement(doc, "message", message));
		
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

	/**
	 * This job carries no data beyond the result code and the error message.
	 */
	@Override
	public Object getPayload() { return null; }

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sets the message attribute of the FacebookPost object
	 * 
	 * @param message
	 *            The new message value
	 */
	public void setMessage(String message) {
		this.message = message;
	}
}
