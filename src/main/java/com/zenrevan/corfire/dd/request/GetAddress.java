/*
 * Fetches the user's saved addresses and returns them as a list of CardDetails objects.
 * getDocument sends an empty getAddressRq root; the class has no setters, and isReady returns
 * true. parseResponse reads the result code. On 100 it walks each address child of addressList and
 * stores each recognised sub-element through a fixed CardDetails setter. On other codes it keeps
 * the result message for getErrorMessage. The list is rebuilt on every parse and exposed through
 * getPayload.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.CardDetails;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetAddress extends BaseJob {

	public static final  int  TYPE = 22;
	/**
	 * Five seconds in milliseconds: 1000 * 5 = 5000.
	 */
	public static final long TIMEOUT = 1000 * 5;
	private static Logger log = new Logger(GetAddress.class.getSimpleName());

	/**
	 * Replaced by a new empty list at the start of every parse, so a failed parse or a
	 * null-document parse yields an empty list rather than an earlier one.
	 */
	private ArrayList<CardDetails> addresses;
	
	private String errorMessage;

	@Override
	public int getType() { return TYPE; }

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		addresses = new ArrayList<CardDetails>();
		try {
			if (doc != null) {
				RequestConfig params = getRequestConfig();
				code = params.getNode(doc, "/getAddressRs/result/code").getTextContent();
				log.debug("code = " + code);
				// Any code other than exactly "100", including an empty one, is treated as
				// failure, and the list stays empty.
				if (TextUtils.isEmpty(code) || (!code.equals(String.valueOf(100)))) {
					
					Node node = params.getNode(doc, "/getAddressRs/result/message");
					if (node != null) {
						errorMessage = node.getTextContent();
					}
				} else {
					log.debug("on receive response OK!");
					
					Node list = params.getNode(doc, "/getAddressRs/addressList");
					// The children can include text nodes (named "#text") between address
					// elements; the name check below skips them.
					NodeList nodes = list.getChildNodes();
					
					log.debug("list length : [" + nodes.getLength() + "]");
					for (int i=0; i<nodes.getLength(); i++) {

						// A CardDetails is created for every child, but only children named
						// address are added to the list.
						CardDetails card = new CardDetails();
						Node node = nodes.item(i);

						if (node.getNodeName().equals("address")) {
							
							// Walks the address's children in document order through
							// getNextSibling. Unknown names are ignored, and a repeated name
							// overwrites the earlier value.
							node = node.getFirstChild();
							
							do {

								// Address fields go into CardDetails setters by a fixed mapping:
								// addressId to cardNumber, firstName to cardType, lastName to
								// expiryDate, address1 to cardholderName, address2 to billingZip,
								// city to cardId, state to nickname, zip to lastFour and
								// primaryAddress to defaultFlag. Readers of the payload must use
								// the same mapping.
								if (node.getNodeName().equals("addressId")) {
									card.setCardNumber(node.getTextContent());	
								}

								if (node.getNodeName().equals("firstName")) {
									card.setCardType(node.getTextContent());
								}
								
								if (node.getNodeName().equals("lastName")) {
									card.setExpiryDate(node.getTextContent());
								}

								if (node.getNodeName().equals("address1")) {
									card.setCardholderName(node.getTextContent());
								}

								if (node.getNodeName().equals("address2")) {
									card.setBillingZip(node.getTextContent());
								}
								
								if (node.getNodeName().equals("city")) {
									card.setCardId(node.getTextContent());
								}

								if (node.getNodeName().equals("state")) {
									card.setNickname(node.getTextContent());
								}								

								if (node.getNodeName().equals("zip")) {
									card.setLastFour(node.getTextContent());
								}

								if (node.getNodeName().equals("primaryAddress")) {
									card.setDefaultFlag(node.getTextContent());	
								}								

								node = node.getNextSibling();								
							}
						    while (node!=null);

							// Added only after all of its children are read, so the list keeps the
							// order of address elements in the reply.
							addresses.add(card);
						}						
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		return Integer.valueOf(code);
	}

	/**
	 * The parent is ignored, and getInnerJob returns null accordingly.
	 */
	@Override
	public void setParent(Job listener) {
	}

	@Override
	public String getPath() {
		return "/getAddress";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document doc = builder.newDocument();

		Element getAddressRq = doc.createElement("getAddressRq");
		doc.appendChild(getAddressRq);

		return doc;
	}

	@Override
	public Job	getDelegate() { return null; }

	@Override
	public Job	getInnerJob() { return null; }

	@Override
	public int	getPriority() { return 0; }

	@Override
	public boolean		isCancelable() { return true; }

	/**
	 * Returns the list from the latest parse, or null if parseResponse has not run.
	 */
	@Override
	public Object getPayload() { return addresses; }

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
