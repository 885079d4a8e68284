/*
 * Requests the app's terms-and-conditions text from "/getAppTnc". getDocument sends a request
 * whose only field is the fixed phone type, and parseResponse reads the getAppTncRs reply. On
 * result code 100 it wraps the tnc text in a Bundle under the key "tnc", which getPayload returns;
 * otherwise it keeps the server message for getErrorMessage. The job passed to setParent is stored
 * and handed back by getInnerJob.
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

public class GetAppTnc extends BaseJob {

	public static final int REQUEST_ID = 6;
	public static final long TIMEOUT_MILLIS = 5000L;
    private static final String PHONE_TYPE = "ANDROID";
    /**
     * Prefixed to every XPath in parseResponse, so each path is this root plus a relative part
     * such as "result/code".
     */
    private static final String RESPONSE_ROOT = "/getAppTncRs/";
	private static Logger LOG = new Logger(GetAppTnc.class.getSimpleName());


    private Job callback;
	private Bundle bundle;
	private String errorMessage;

	@Override
	public int parseResponse(Document document) throws WrappedException {
		String resultCode = null;
		try {
			if( document != null ) {
				RequestConfig config = this.getRequestConfig();

				resultCode = config.selectNode(document, RESPONSE_ROOT+"result/code").getTextContent();
                LOG.debug("code = "+resultCode);

				if( !TextUtils.isEmpty(resultCode) && resultCode.equals(String.valueOf(100)) ) {
					Node message = config.selectNode(document, RESPONSE_ROOT+"tnc");
					// A reply without a tnc node still counts as success, and the bundle then
					// holds null under "tnc".
					String tnc = message != null ? message.getTextContent() : null;
                    LOG.debug("tnc = "+tnc);

					bundle = new Bundle();
					bundle.putString("tnc", tnc);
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

		// Returns the server code as an int whichever branch ran, so an error code "205" gives
		// 205.
		return Integer.valueOf(resultCode);
	}

	/**
	 * Kept so getInnerJob can return it; nothing else here uses the stored job.
	 */
	@Override
	public void setParent(Job callback) {
        this.callback = callback;
	}

	@Override
	public int getType() {
		return REQUEST_ID;
	}

	@Override
	public String getPath() {
		return "/getAppTnc";
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.newDocument();

		Element rootElement = document.createElement("getAppTncRq");
		document.appendChild(rootElement);

        rootElement.appendChild(builder.createTextElement(document, "phoneType", PHONE_TYPE));

		return document;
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

	@Override
	public Object getPayload() {
		return this.bundle;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
