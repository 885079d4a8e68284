/*
 * Posts an updateDeviceTokenRq with the device id, OS name and token passed to the constructor,
 * then reads the code of updateDeviceTokenRs and keeps the reply's message when the code is not
 * 100. No payload is produced, and the job neither keeps a parent nor chains another job.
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

/**
 * Registers the device's push registration id (got from GCM with the sender id) with the server,
 * so pushed coupons and messages reach this device. The reply carries only a result.
 */
public class UpdateDeviceTokenRequest extends BaseJob {
	private static Logger logger = new Logger(UpdateDeviceTokenRequest.class.getSimpleName());
	private static final String responsePrefix = "/updateDeviceTokenRs/";

	public static final long  timeoutMillis  = 5000;
	/**
	 * Returned by getType. BaseActivity.handleResult gives types 4, 5 and 12 special handling, so
	 * 54 takes the ordinary success and error path.
	 */
	public static final int   requestCode    = 54;

	/**
	 * All three values are fixed at construction and there are no setters, so each token needs a
	 * new job.
	 */
	private String deviceId;
	private String deviceOS;
	private String deviceToken;
	private String errorMessage;

	public UpdateDeviceTokenRequest(String deviceId, String deviceOS, String deviceToken) {
		this.deviceId = deviceId;
		this.deviceOS = deviceOS;
		this.deviceToken = deviceToken;
	}

	@Override
	public int getType() {
		return UpdateDeviceTokenRequest.requestCode;
	}

	@Override
	public String getPath() {
		return "/updateDeviceToken";
	}

	@Override
	public boolean isReady() {
		return true;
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
	public void setParent(Job parent) {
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
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xmlBuilder = XmlRequestBuilder.getInstance();
		Document doc = xmlBuilder.newDocument();

		Element request = doc.createElement( "updateDeviceTokenRq" );
		doc.appendChild( request );
		// The three elements follow the order of the constructor's arguments.
		request.appendChild( xmlBuilder.createTextElement(doc, "deviceId", deviceId) );
		request.appendChild( xmlBuilder.createTextElement(doc, "deviceOS", deviceOS) );
		request.appendChild( xmlBuilder.createTextElement(doc, "deviceToken", deviceToken) );

		return doc;
	}

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;

		try {
			if ( doc != null ) {
				RequestConfig config = getRequestConfig();

				Node codeNode   = config.selectNode( doc, responsePrefix + "result/code" );
				code = codeNode.getTextContent();

				logger.debug("code = " + code);
				// This inverts the success check the other request jobs use. An empty code or any
				// text but "100" reads result/message, and a reply with no message leaves
				// errorMessage null.
				if ( TextUtils.isEmpty(code) || !code.equals(String.valueOf(100)) ) {
					Node node = config.selectNode( doc, responsePrefix + "result/message" );
					if ( node != null )
						errorMessage = node.getTextContent();
				}
			}
			return Integer.valueOf(code);
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		// Null on success and failure alike, since the reply carries nothing beyond its result.
		return null;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
