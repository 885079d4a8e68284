/*
 * Posts a getCouponRemovalDelayTimeRq with no children to /getCouponRemovalDelayTime. For result
 * code 100 it keeps the text of the productCatalogVersion node as the payload; any other code
 * keeps the result message instead. setParent stores a job that getInnerJob returns.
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

public class GetCouponRemovalDelayTimeRequest extends BaseJob {

	private static Logger log = new Logger(GetCouponRemovalDelayTimeRequest.class
			.getSimpleName());

	public static final long timeoutMillis = 5000;
	public static final int requestCode = 39;
	/**
	 * Payload; null until a reply with code 100 contains the productCatalogVersion node.
	 */
	private String productCatalogVersion;
	/**
	 * Job set through setParent and handed back by getInnerJob.
	 */
	private Job next;
	private String message;

	public GetCouponRemovalDelayTimeRequest() {
	}

	@Override
	public int getType() {
		return GetCouponRemovalDelayTimeRequest.requestCode;
	}

	@Override
	public int parseResponse(Document result) throws WrappedException {
		String code = null;
		try {
			if (result != null) {
				RequestConfig rc = this.getRequestConfig();
				Node codeNode = rc.selectNode(result, "/getCouponRemovalDelayTimeRs/result/code");

				code = codeNode.getTextContent();
				log.debug("code = " + code);

				// Only the exact text "100" reads the version.
				if (!TextUtils.isEmpty(code)
						&& (code.equals(String.valueOf(100)))) {

					Node versionNode = rc.selectNode(result, "/getCouponRemovalDelayTimeRs/productCatalogVersion");

					if (versionNode != null) {
						this.productCatalogVersion = versionNode.getTextContent();
					}
					
					// Logs the version after the lookup, which may print null when the node was
					// absent.
					log.debug("version = " + this.productCatalogVersion);
				} else {

					// Non-100 codes keep the message for getErrorMessage when the node exists.
					Node messageNode = rc.selectNode(result,
							"/getCouponRemovalDelayTimeRs/result/message");

					if (messageNode != null) {
						this.message = messageNode.getTextContent();
					}
				}
			}

			// Returns the numeric value of the result code text.
			return Integer.valueOf(code);
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public void setParent(Job parent) {
		this.next = parent;
	}

	@Override
	public String getPath() {
		return "/getCouponRemovalDelayTime";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xrb = XmlRequestBuilder.getInstance();
		Document doc = xrb.newDocument();
		// The request carries only the empty root element.
		Element rqRoot = doc.createElement("getCouponRemovalDelayTimeRq");

		doc.appendChild(rqRoot);

		return doc;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	@Override
	public Job getInnerJob() {
		return this.next;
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
		return this.productCatalogVersion;
	}

	@Override
	public String getErrorMessage() {
		return message;
	}

}
