/*
 * Requests terms text from /getCatalogTnc and returns the text of the tnc node as the payload.
 * catalogId and cardId are set separately, and getDocument writes each one only when it is
 * non-empty, so either can be left out. parseResponse reads tnc only for result code 100; any
 * other code stores the result message for getErrorMessage. setParent records a job that
 * getInnerJob later returns, and isReady reports false.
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

public class GetCatalogTncRequest extends BaseJob {

	private static Logger log = new Logger(GetCatalogTncRequest.class
			.getSimpleName());

	public static final long timeoutMillis = 5000;
	public static final int requestCode = 25;
	/**
	 * Payload text; stays null when the reply has code 100 but no tnc node.
	 */
	private String tnc;
	private String catalogId = "";
	private String cardId = "";
	/**
	 * Job handed in through setParent and returned from getInnerJob.
	 */
	private Job next;
	private String message;

	public GetCatalogTncRequest() {
	}

	@Override
	public int getType() {
		return GetCatalogTncRequest.requestCode;
	}

	@Override
	public int parseResponse(Document result) throws WrappedException {
		String code = null;
		try {
			if (result != null) {
				RequestConfig rc = this.getRequestConfig();
				// These paths have no leading slash, but they are evaluated with the Document as
				// context, so they select the same nodes as the absolute paths used by the sibling
				// jobs.
				Node codeNode = rc
						.selectNode(result, "getCatalogTncRs/result/code");

				code = codeNode.getTextContent();
				log.debug("code = " + code);

				// Only the exact text "100" counts here; there is no second accepted code as in
				// the catalog jobs.
				if (!TextUtils.isEmpty(code)
						&& (code.equals(String.valueOf(100)))) {

					Node tncNode = rc.selectNode(result, "getCatalogTncRs/tnc");

					if (tncNode != null) {
						this.tnc = tncNode.getTextContent();
					}
				} else {

					// Any other code, including an empty one, keeps the message when present.
					Node messageNode = rc.selectNode(result,
							"getCatalogTncRs/result/message");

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

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	@Override
	public String getPath() {
		return "/getCatalogTnc";
	}

	@Override
	public boolean isReady() {
		// Reports false unconditionally, unlike most jobs in this package.
		return false;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xrb = XmlRequestBuilder.getInstance();
		Document doc = xrb.newDocument();
		Element rqRoot = doc.createElement("getCatalogTncRq");

		doc.appendChild(rqRoot);
		// An empty or null id leaves its element out entirely rather than sending it empty.
		if (!TextUtils.isEmpty(catalogId)) {
			rqRoot.appendChild(xrb.createTextElement(doc, "catalogId", catalogId));
		}
		if (!TextUtils.isEmpty(cardId)) {
			rqRoot.appendChild(xrb.createTextElement(doc, "cardId", cardId));
		}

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
		return tnc;
	}

	@Override
	public String getErrorMessage() {
		return message;
	}

}
