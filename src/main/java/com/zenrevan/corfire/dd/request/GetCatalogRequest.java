/*
 * Same request body as the /getCatalog2 job, posted to /getCatalog, but the reply keeps its
 * catalog under catalogList instead of at the top level. For codes 100 or 1000, parseResponse
 * walks the children of /getCatalogRs/catalogList/catalog and maps ten element names onto text
 * slots 1 to 10. It then adds the text of each imageId under that catalog's imageList as an entry.
 * Any other code keeps only the result message.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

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

/**
 * Job that posts a getCatalogRq to /getCatalog and reads the catalog element under catalogList
 * into one MessageGroup, with its image ids as entries.
 */
public class GetCatalogRequest extends BaseJob {

	private static Logger log = new Logger(GetCatalogRequest.class
			.getSimpleName());

	public static final long timeoutMillis = 5000;
	/**
	 * Value reported by getType to identify this kind of job.
	 */
	public static final int requestCode = 16;
	/**
	 * Recreated on each parseResponse call, so only the latest reply's data is returned by
	 * getPayload.
	 */
	private MessageGroup catalogs;
	/**
	 * Result message, set on code 1000 and on any code outside 100 and 1000.
	 */
	private String upgradeGuide;
	private String prepaidCardType = "";
	private String catalogId = "";
	private String cardId = "";

	public GetCatalogRequest() {
	}

	@Override
	public int getType() {
		return GetCatalogRequest.requestCode;
	}

	@Override
	public int parseResponse(Document result) throws WrappedException {
		String code = null;

		catalogs = new MessageGroup();

		try {
			if (result != null) {

				RequestConfig rc = this.getRequestConfig();
				Node codeNode = rc.selectNode(result, "/getCatalogRs/result/code");

				code = codeNode.getTextContent();
				log.debug("code = " + code);

				// Exact string match on "100" or "1000"; only "1000" copies the message into
				// upgradeGuide.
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

					// Only the single node returned for this path is read, so the group describes
					// one catalog.
					Node catalogNode = rc.selectNode(result,
							"/getCatalogRs/catalogList/catalog");

					Node currentNode = catalogNode.getFirstChild();
					// Child order does not matter. Names with no match are ignored, and a repeated
					// name overwrites the slot with its last value. Unlike the /getCatalog2
					// parser, a missing minAmount or description leaves its setter uncalled and
					// applies no default; providerName fills slot 8 here.
					do {
						if (currentNode.getNodeName().equals("catalogId")) {
							catalogs.setText1(currentNode.getTextContent());
						}
						if (currentNode.getNodeName().equals("catalogName")) {
							catalogs.setText2(currentNode.getTextContent());
						}
						if (currentNode.getNodeName()
								.equals("prepaidCardType")) {
							catalogs.setText3(currentNode.getTextContent());
						}
						if (currentNode.getNodeName().equals("maxAmount")) {
							catalogs.setText4(currentNode.getTextContent());
						}
						if (currentNode.getNodeName().equals("minAmount")) {
							catalogs.setText5(currentNode.getTextContent());
						}
						if (currentNode.getNodeName().equals("minReloadAmount")) {
							catalogs.setText6(currentNode.getTextContent());
						}
						if (currentNode.getNodeName().equals("fee")) {
							catalogs.setText7(currentNode.getTextContent());
						}
						if (currentNode.getNodeName().equals("providerName")) {
							catalogs.setText8(currentNode.getTextContent());
						}
						if (currentNode.getNodeName().equals("description")) {
							catalogs.setText9(currentNode.getTextContent());
						}
						if (currentNode.getNodeName().equals("amount")) {
							catalogs.setText10(currentNode.getTextContent());
						}

						currentNode = currentNode.getNextSibling();

					} while (currentNode != null);

					// The image list is looked up under the same catalog path, so the image ids
					// belong to that catalog.
					Node imgListNode = rc.selectNode(result,
							"/getCatalogRs/catalogList/catalog/imageList");
					NodeList items = imgListNode.getChildNodes();

					log.debug("list length : [" + items.getLength() + "]");

					// Only imageId children are added, in document order. For example, imageList
					// holding imageId "a" then "b" yields entries "a", "b", and text nodes between
					// them are skipped.
					for (int i = 0; i < items.getLength(); i++) {

						Node current = items.item(i);

						// Every child is logged, including whitespace text nodes that are not
						// added.
						log.debug("current node name : [" + current.getNodeName()
								+ "], data : [" + current.getTextContent()
								+ "]");

						if (current.getNodeName().equals("imageId")) {
							catalogs.addEntry(current.getTextContent());
						}
					}
				} else {

					Node upgradeGuideNode = rc.selectNode(result,
							"/getCatalogRs/result/message");

					if (upgradeGuideNode != null) {
						upgradeGuide = upgradeGuideNode.getTextContent();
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
	}

	/**
	 * Stores the values written into the request body by getDocument; without this call they stay
	 * empty strings.
	 */
	public void setRequestParams(String prepaidCardType, String catalogId,
			String cardId) {
		this.prepaidCardType = prepaidCardType;
		this.catalogId = catalogId;
		this.cardId = cardId;
	}

	@Override
	public String getPath() {
		return "/getCatalog";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xrb = XmlRequestBuilder.getInstance();
		Document doc = xrb.newDocument();
		// Root is appended first, then the three children in fixed order.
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
		return catalogs;
	}

	@Override
	public String getErrorMessage() {
		return upgradeGuide;
	}

}
