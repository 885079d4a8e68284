/*
 * Fetches the Twitter application id and consumer secret from the server. The request is an empty
 * getTwitterAppIdRq element. On result code 100, parseResponse copies appId and appSecretCode into
 * the AppTwInfo created by the constructor; on any other code it keeps the server message.
 * getPayload always returns that same AppTwInfo instance.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.zenrevan.corfire.dd.model.AppTwInfo;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

public class GetTwitterAppIdRequest extends BaseJob {

	public static final int TYPE = 44;
	public static final long TIMEOUT_MS = 5000;

	private static Logger LOG25 = new Logger(
			GetTwitterAppIdRequest.class.getSimpleName());

	private String message;
	private AppTwInfo appInfo;

	public GetTwitterAppIdRequest() {
		// Created once, so getPayload never returns null; its fields stay unset until a successful
		// parse.
		appInfo = new AppTwInfo();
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

		Element root = document.createElement("getTwitterAppIdRq");
		document.appendChild(root);

		return document;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {

		String retCode = null;

		try {
			if (document != null) {
				RequestConfig rc = getRequestConfig();
				Node n = rc.selectNode(document, "/getTwitterAppIdRs/result/code");
				retCode = n.getTextContent();
				LOG25.debug("code = " + retCode);

				if (!TextUtils.isEmpty(retCode)
						&& retCode.equals(String.valueOf(100))) {

					LOG25.debug("on receive response OK!");

					// Both values are read before either is stored, so an XPath failure while
					// reading the secret leaves the AppTwInfo unchanged.
					Node n1 = rc.selectNode(document, "/getTwitterAppIdRs/appId");

					String appId = n1.getTextContent();

					Node n2 = rc.selectNode(document,
							"/getTwitterAppIdRs/appSecretCode");
					String appSecretCode = n2.getTextContent();

					appInfo.setAppId(appId);
					
					// The appSecretCode element becomes the consumer secret; nothing here checks
					// that either value is non-empty.
					appInfo.setConsumerSecret(appSecretCode);

				} else {
					Node n2 = rc.selectNode(document,
							"/getTwitterAppIdRs/result/message");
					if (n2 != null) {
						message = n2.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}

		// A null document leaves retCode null, which is reported as a WrappedException.
		if (retCode == null) {
			throw new WrappedException(new XPathExpressionException("no result code"));
		}
		// Converts the code text to the returned int; for "100" the result is 100, and appInfo has
		// been filled by then.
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

		return appInfo;
	}

	@Override
	public String getErrorMessage() {

		return message;
	}

	@Override
	public String getPath() {
		return "/getTwitterAppId";
	}
}
