/*
 * Asks the server for the product catalog version with an empty getProductCatalogVersionRq. On
 * result code 100 it keeps the productCatalogVersion text as the payload; otherwise result/message
 * becomes the error message. The parent passed to setParent is returned by getInnerJob.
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

public class GetProductCatalogVersionRequest extends BaseJob {
	public static final int REQUEST_TYPE = 14;
	public static final long TIMEOUT_MS = 5000L;
	private static Logger LOG = new Logger(GetProductCatalogVersionRequest.class.getSimpleName());
	/**
	 * Null until a successful reply, and a successful reply without the element also leaves it
	 * null.
	 */
	private String productCatalogVersion;
	private Job listener;
	private String errorMessage;

	@Override
	public String getPath() {
		return "/getProductCatalogVersion";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		final XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		final Document doc = builder.newDocument();
		final Element root = doc.createElement("getProductCatalogVersionRq");
		doc.appendChild(root);
		// The request carries only the root element, with no parameters.
		return doc;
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
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public Object getPayload() {
		return productCatalogVersion;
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
				Node node = config.selectNode(doc, "/getProductCatalogVersionRs/result/code");
				code = node.getTextContent();
				LOG.debug("code = " + code);
				// Only the literal string "100" counts as success; any other text keeps the
				// previous version.
				if (TextUtils.isEmpty(code) == false && code.equals(String.valueOf(100))) {
					node = config.selectNode(doc, "/getProductCatalogVersionRs/productCatalogVersion");
					String version = null;
					if (node != null) {
						version = node.getTextContent();
					}
					LOG.debug("version = " + version);
					// Overwritten on every successful reply, even when the new value is null.
					productCatalogVersion = version;
				}
				else {
					node = config.selectNode(doc, "/getProductCatalogVersionRs/result/message");
					if (node != null) {
						errorMessage = node.getTextContent();
					}
				}
			}
		}
		catch (final XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Returns the parsed result code, e.g. "100" gives 100; the version itself is read through
		// getPayload.
		return Integer.valueOf(code);
	}

	@Override
	public void setParent(Job parent) {
		this.listener = parent;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
