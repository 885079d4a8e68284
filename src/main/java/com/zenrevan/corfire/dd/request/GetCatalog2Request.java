/*
 * Builds a getCatalogRq carrying card type, catalog id and card id, posts it to /getCatalog2, and
 * parses the getCatalogRs reply into a MessageGroup that getPayload returns. parseResponse reads
 * the result code first. For codes 100 or 1000 it copies fixed top-level nodes into the group's
 * text slots, turns each categoryList entry into an Attachment and turns each imageList entry into
 * a Link. For any other code it keeps only the result message, which getErrorMessage exposes.
 * setRequestParams has to be called before getDocument, or the three request elements go out
 * holding empty strings.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.Attachment;
import com.zenrevan.corfire.dd.model.Link;
import com.zenrevan.corfire.dd.model.MessageGroup;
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
import org.w3c.dom.NodeList;

public class GetCatalog2Request extends BaseJob {

	private static Logger log = new Logger(GetCatalog2Request.class
			.getSimpleName());

	public static final long timeoutMillis = 5000;
	/**
	 * Value reported by getType to identify this kind of job.
	 */
	public static final int requestCode = 60;
	/**
	 * Replaced by a fresh group at the start of every parseResponse call, so a reply with another
	 * code leaves an empty group rather than an earlier catalog.
	 */
	private MessageGroup catalog;
	/**
	 * Holds the result message: taken on code 1000 and on any code outside 100 and 1000, and
	 * returned by getErrorMessage.
	 */
	private String upgradeGuide;
	/**
	 * Empty defaults mean getDocument still emits all three elements, with empty text, when
	 * setRequestParams was never called.
	 */
	private String prepaidCardType = "";
	private String catalogId = "";
	private String cardId = "";

	public GetCatalog2Request() {
	}

	@Override
	public int getType() {
		return GetCatalog2Request.requestCode;
	}

	@Override
	public int parseResponse(Document result) throws WrappedException {
		String code = null;

		catalog = new MessageGroup();

		try {
			if (result != null) {

				RequestConfig rc = this.getRequestConfig();
				Node codeNode = rc.selectNode(result, "/getCatalogRs/result/code");

				code = codeNode.getTextContent();
				log.debug("code = " + code);

				// The code is compared as text, so only the exact strings "100" and "1000" enter
				// this branch; "1000" also captures the message just below, while "100" leaves
				// upgradeGuide untouched.
				if (!TextUtils.isEmpty(code)
						&& (code.equals(String.valueOf(100)) || code
								.equals(String.valueOf(1000)))) {

					log.debug("on receive response OK!");

					Node upgradeGuideNode = rc.selectNode(result,
							"/getCatalogRs/result/message");

					if (upgradeGuideNode != null) {
						if (code.equals(String.valueOf(1000))) {
							log.debug("on receive response upgradeGuide!");
							upgradeGuide = upgradeGuideNode.getTextContent();
						}
					}

					// The catalogId, catalogName, prepaidCardType and maxAmount nodes fill text
					// slots 1 to 4 and are read without a null check, unlike minAmount and
					// description.
					Node catalogIdNode = rc.selectNode(result,
							"/getCatalogRs/catalogId");

					catalog.setText1(catalogIdNode.getTextContent());

					Node catalogNameNode = rc.selectNode(result,
							"/getCatalogRs/catalogName");

					catalog.setText2(catalogNameNode.getTextContent());

					Node prepaidCardTypeNode = rc.selectNode(result,
							"/getCatalogRs/prepaidCardType");

					catalog.setText3(prepaidCardTypeNode.getTextContent());

					Node maxAmountNode = rc.selectNode(result, "/getCatalogRs/maxAmount");

					catalog.setText4(maxAmountNode.getTextContent());

					Node minAmountNode = rc.selectNode(result, "/getCatalogRs/minAmount");
					
					// A reply without minAmount gets the fixed text "10" in slot 5.
					if (minAmountNode == null) {
						catalog.setText5("10");
					} else {
						catalog.setText5(minAmountNode.getTextContent());
					}

					Node minReloadAmountNode = rc.selectNode(result,
							"/getCatalogRs/minReloadAmount");

					// minReloadAmount goes to slot 6 and fee to slot 7; slot 8 is never set by
					// this parser.
					catalog.setText6(minReloadAmountNode.getTextContent());

					Node feeNode = rc.selectNode(result, "/getCatalogRs/fee");

					catalog.setText7(feeNode.getTextContent());

					Node descriptionNode = rc.selectNode(result,
							"/getCatalogRs/description");

					// A missing description becomes an empty string in slot 9, and amount then
					// fills slot 10.
					if (descriptionNode == null) {
						catalog.setText9("");
					} else {
						catalog.setText9(descriptionNode.getTextContent());
					}

					Node amountNode = rc.selectNode(result, "/getCatalogRs/amount");

					catalog.setText10(amountNode.getTextContent());

					// Both lists are optional, and each is only walked when its node is found.
					Node categoryListNode = rc.selectNode(result,
							"/getCatalogRs/categoryList");

					Node imageListNode = rc.selectNode(result, "/getCatalogRs/imageList");

					Attachment attachment;
					if (categoryListNode != null) {
						NodeList items = categoryListNode.getChildNodes();
						// Only children named categoryList become attachments, so whitespace text
						// nodes between them are skipped by the name check; an Attachment is still
						// created for every child and dropped when the name does not match.
						for (int i = 0; i < items.getLength(); i++) {
							attachment = new Attachment();

							Node current = items.item(i);

							if (current.getNodeName().equals("categoryList")) {
								Node currentChildren = current.getFirstChild();
								// The walk visits every sibling under one entry: categoryId goes
								// to text1, isDefault to text2, isAll to text3 and categoryName to
								// text4. Other names are ignored, and a repeated name keeps its
								// last value.
								do {
									if (currentChildren.getNodeName().equals(
											"categoryId")) {
										attachment.setText1(currentChildren
												.getTextContent());
									}

									if (currentChildren.getNodeName().equals(
											"isDefault")) {
										attachment.setText2(currentChildren
												.getTextContent());
									}

									if (currentChildren.getNodeName().equals(
											"isAll")) {
										attachment.setText3(currentChildren
												.getTextContent());
									}
									if (currentChildren.getNodeName().equals(
											"categoryName")) {
										attachment.setText4(currentChildren
												.getTextContent());
									}

									currentChildren = currentChildren
											.getNextSibling();
								} while (currentChildren != null);
								// Attachments are added in document order, one per matching entry.
								catalog.addAttachment(attachment);
							}
						}
					}
					Link link;
					if (imageListNode != null) {
						NodeList items = imageListNode.getChildNodes();
						for (int i = 0; i < items.getLength(); i++) {
							link = new Link();

							Node current = items.item(i);

							if (current.getNodeName().equals("imageList")) {
								Node currentChildren = current.getFirstChild();
								// Each imageList entry maps categoryId to text1 and imageId to
								// text2. For example, an entry containing categoryId "5" and
								// imageId "x" yields a Link with text1 "5" and text2 "x".
								do {
									if (currentChildren.getNodeName().equals(
											"categoryId")) {
										link.setText1(currentChildren
												.getTextContent());
									}

									if (currentChildren.getNodeName().equals(
											"imageId")) {
										link.setText2(currentChildren
												.getTextContent());
									}

									currentChildren = currentChildren
											.getNextSibling();
								} while (currentChildren != null);
								catalog.addLink(link);
							}
						}
					}
				} else {

					// Any other code, including an empty one, keeps the message whether or not it
					// is 1000.
					Node upgradeGuideNode = rc.selectNode(result,
							"/getCatalogRs/result/message");

					if (upgradeGuideNode != null) {
						upgradeGuide = upgradeGuideNode.getTextContent();
					}

				}
			}

			// Returns the numeric form of the code text, so "1000" comes back as 1000 and the
			// caller can tell the two accepted codes apart.
			return Integer.valueOf(code);
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public void setParent(Job parent) {
	}

	/**
	 * Stores the values that getDocument writes into the request body.
	 */
	public void setRequestParams(String prepaidCardType, String catalogId,
			String cardId) {
		this.prepaidCardType = prepaidCardType;
		this.catalogId = catalogId;
		this.cardId = cardId;
	}

	@Override
	public String getPath() {
		return "/getCatalog2";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xrb = XmlRequestBuilder.getInstance();
		Document doc = xrb.newDocument();
		// The root is appended before its children, and the children go in the fixed order
		// prepaidCardType, catalogId, cardId.
		Element rqRoot = doc.createElement("getCatalogRq");
		doc.appendChild(rqRoot);

		rqRoot.appendChild(xrb.createTextElement(doc, "prepaidCardType", prepaidCardType));
		rqRoot.appendChild(xrb.createTextElement(doc, "catalogId", catalogId));
		rqRoot.appendChild(xrb.createTextElement(doc, "cardId", cardId));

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
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public Object getPayload() {
		// Null until parseResponse has run at least once.
		return catalog;
	}

	@Override
	public String getErrorMessage() {
		return upgradeGuide;
	}

}
