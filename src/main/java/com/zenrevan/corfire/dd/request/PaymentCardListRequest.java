/*
 * Retrieves a list of payment cards. getDocument sends an empty getPaymentCardRq, and
 * parseResponse walks the children of getPaymentCardRs/paymentCardList, turning each paymentCard
 * element into a WideRecord. The list is rebuilt on every parse and returned by getPayload. It is
 * null before the first parse and empty after a non-"100" code. On error codes, result/message
 * becomes the error message.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.WideRecord;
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

public class PaymentCardListRequest extends BaseJob {

	private static Logger LOG = new Logger(
			PaymentCardListRequest.class.getSimpleName());

	public static final long TIMEOUT_MS = 5000;
	public static final int REQUEST_TYPE = 17;

	/**
	 * Replaced with a new list at the start of each parse, and it holds records in document order.
	 */
	private ArrayList<WideRecord> cards;
	private String errorMessage;

	@Override
	public void setParent(Job job) {
		// not supported
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.createDocument();
		Element request = document.createElement("getPaymentCardRq");
		document.appendChild(request);
		return document;
	}

	@Override
	public String getPath() {
		return "/getPaymentCard";
	}

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	/**
	 * Only children named paymentCard are converted. For example, a list holding two paymentCard
	 * elements separated by whitespace text nodes yields exactly two records.
	 */
	@Override
	public int parseResponse(Document response) throws WrappedException {
		String resultCode = null;
		cards = new ArrayList<WideRecord>();
		try {
			if (response != null) {
				RequestConfig config = getRequestConfig();
				// code
				Node codeNode = config.selectNode(response,
						"/getPaymentCardRs/result/code");
				resultCode = codeNode.getTextContent();
				LOG.debug("code = " + resultCode);
				// payment card list
				if (!TextUtils.isEmpty(resultCode)
						&& resultCode.equals(String.valueOf(100))) {
					LOG.debug("on receive response OK!");
					Node cardListNode = config.selectNode(response,
							"/getPaymentCardRs/paymentCardList");
					NodeList list = cardListNode.getChildNodes();
					LOG.debug("list length : [" + list.getLength() + "]");
					for (int i = 0; i < list.getLength(); i++) {
						// A record is made for every child, but only paymentCard children are
						// added to the list; the rest are dropped.
						WideRecord card = new WideRecord();
						Node cardNode = list.item(i);
						if (cardNode.getNodeName().equals("paymentCard")) {
							// The do-while reads the first child before testing it, so each
							// paymentCard element is expected to have at least one child node.
							Node attribute = cardNode.getFirstChild();
							do {
								// Each child is matched by exact element name against fifteen
								// known tags. Unmatched names, such as text nodes, are skipped,
								// and a repeated tag overwrites the earlier value.
								if (attribute.getNodeName().equals(
										"paymentCardId")) {
									card.setPaymentCardId(attribute.getTextContent());
								}
								if (attribute.getNodeName().equals(
										"holderName")) {
									card.setHolderName(attribute.getTextContent());
								}
								if (attribute.getNodeName()
										.equals("cardType")) {
									card.setCardType(attribute.getTextContent());
								}
								if (attribute.getNodeName().equals(
										"cardNumber")) {
									card.setCardNumber(attribute.getTextContent());
								}

								if (attribute.getNodeName().equals("expMonth")) {
									card.setExpMonth(attribute.getTextContent());
								}
								if (attribute.getNodeName().equals("expYear")) {
									card.setExpYear(attribute.getTextContent());
								}
								if (attribute.getNodeName().equals("firstName")) {
									card.setFirstName(attribute.getTextContent());
								}
								if (attribute.getNodeName().equals("lastName")) {
									card.setLastName(attribute.getTextContent());
								}

								if (attribute.getNodeName().equals("address1")) {
									card.setAddress1(attribute.getTextContent());
								}
								if (attribute.getNodeName().equals("address2")) {
									card.setAddress2(attribute.getTextContent());
								}
								if (attribute.getNodeName().equals("city")) {
									card.setCity(attribute.getTextContent());
								}
								if (attribute.getNodeName().equals("state")) {
									card.setState(attribute.getTextContent());
								}
								if (attribute.getNodeName().equals("zip")) {
									card.setZip(attribute.getTextContent());
								}

								if (attribute.getNodeName().equals("expired")) {
									card.setExpired(attribute.getTextContent());
								}
								if (attribute.getNodeName()
										.equals("autoReload")) {
									card.setAutoReload(attribute.getTextContent());
								}

							} while ((attribute = attribute.getNextSibling()) != null);
							// Added only after all children are read, so each record is complete
							// when it enters the list.
							cards.add(card);
						}
					}
				} else {
					Node messageNode = config.selectNode(response,
							"/getPaymentCardRs/result/message");
					if (messageNode != null) {
						errorMessage = messageNode.getTextContent();
					}
				}
			}

		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// With a null response the code is still null here, which throws an unwrapped
		// NumberFormatException.
		return Integer.valueOf(resultCode);
	}

	@Override
	public Job getInnerJob() {
		return null;
	}

	@Override
	public Job getDelegate() {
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
		return cards;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
