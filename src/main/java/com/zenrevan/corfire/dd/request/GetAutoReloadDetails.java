/*
 * Requests the auto-reload settings for one card and unpacks the reply into a CheckoutForm that
 * serves as a carrier. getDocument sends the card id from setCardId, which is empty by default,
 * inside a getAutoReloadDetailsRq element. parseResponse reads the result code. On 100 it copies
 * each reply element that is present into a fixed CheckoutForm setter, substituting defaults for
 * the first few when their text is empty. On any other code it keeps the result message.
 * getPayload returns the form built by the latest parse.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.CheckoutForm;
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
 * Get Auto Reload Details
 * 
 */
public class GetAutoReloadDetails extends BaseJob {

	public static final int TYPE = 58;
	/**
	 * Five seconds in milliseconds: 1000 * 5 = 5000.
	 */
	public static final long TIMEOUT = 1000 * 5;
	private static Logger log = new Logger(GetAutoReloadDetails.class.getSimpleName());

	private String errorMessage;

	/**
	 * Replaced by a fresh CheckoutForm on each parse, so a failed parse or a null-document parse
	 * returns a form with nothing set.
	 */
	private CheckoutForm details;

	/**
	 * Defaults to an empty string, so without setCardId the request carries an empty cardId
	 * element.
	 */
	private String cardId = "";

	@Override
	public int getType() {
		return TYPE;
	}

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		details = new CheckoutForm();
		try {
			if (doc != null) {
				RequestConfig params = getRequestConfig();
				code = params.getNode(doc, "/getAutoReloadDetailsRs/result/code").getTextContent();
				log.debug("code = " + code);
				// Any code other than exactly "100" is a failure, and the form is left as created.
				if (TextUtils.isEmpty(code) || (!code.equals(String.valueOf(100)))) {

					Node node = params.getNode(doc, "/getAutoReloadDetailsRs/result/message");
					if (node != null) {
						errorMessage = node.getTextContent();
					}
				} else {
					log.debug("on receive response OK!");

					Node node;

					// Reply fields go into CheckoutForm setters by a fixed mapping: status to
					// firstName, amount to lastName, type to addressLine1, frequency to
					// addressLine2, paymentCardId to cvv, cardType to state, cardNumber to zip,
					// expMonth to country, expYear to phone, maxAmount to email, minReloadAmount
					// to cardNumber, denominations to expiryMonth, thresholds to expiryYear,
					// walletType to billingName, walletEmail to billingZip, walletCardType to
					// nickname and walletCardNumber to note.
					node = params.getNode(doc, "/getAutoReloadDetailsRs/status");
					if (node != null) {
						// An empty status is stored as "NONE", while an absent status element
						// leaves firstName unset.
						if (node.getTextContent().equals("")) {
							details.setFirstName("NONE");
						} else {
							details.setFirstName(node.getTextContent());
						}
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/amount");
					if (node != null) {
						// An empty amount becomes "0"; for example, <amount/> gives lastName "0".
						if (node.getTextContent().equals("")) {
							details.setLastName("0");
						} else {
							details.setLastName(node.getTextContent());
						}
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/type");
					if (node != null) {
						if (node.getTextContent().equals("")) {
							// An empty type defaults to "THRESHOLD".
							details.setAddressLine1("THRESHOLD");
						} else {
							details.setAddressLine1(node.getTextContent());
						}
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/frequency");
					if (node != null) {
						// The empty case also stores "", so a present frequency always ends up as
						// its own text, and an absent one leaves addressLine2 unset; paymentCardId
						// below behaves the same way.
						if (node.getTextContent().equals("")) {
							details.setAddressLine2("");
						} else {
							details.setAddressLine2(node.getTextContent());
						}
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/paymentCardId");
					if (node != null) {
						if (node.getTextContent().equals("")) {
							details.setCvv("");
						} else {
							details.setCvv(node.getTextContent());
						}
					}

					// From cardType on, values are copied as given, with no default for empty
					// text.
					node = params.getNode(doc, "/getAutoReloadDetailsRs/cardType");
					if (node != null) {
						details.setState(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/cardNumber");
					if (node != null) {
						details.setZip(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/expMonth");
					if (node != null) {
						details.setCountry(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/expYear");
					if (node != null) {
						details.setPhone(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/maxAmount");
					if (node != null) {
						details.setEmail(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/minReloadAmount");
					if (node != null) {
						details.setCardNumber(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/denominations");
					if (node != null) {
						details.setExpiryMonth(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/thresholds");
					if (node != null) {
						details.setExpiryYear(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/walletType");
					if (node != null) {
						details.setBillingName(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/walletEmail");
					if (node != null) {
						details.setBillingZip(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/walletCardType");
					if (node != null) {
						details.setNickname(node.getTextContent());
					}

					node = params.getNode(doc, "/getAutoReloadDetailsRs/walletCardNumber");
					if (node != null) {
						details.setNote(node.getTextContent());
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Returns the code as an int ("100" gives 100) whether or not the fields above were found.
		return Integer.valueOf(code);
	}

	@Override
	public void setParent(Job listener) {}

	@Override
	public String getPath() {
		return "/getAutoReloadDetails";
	}

	@Override
	public boolean isReady() {
		// Returns true, as GetAddress does, while the three jobs shown that hold a listener return
		// false.
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document doc = builder.newDocument();

		Element getAutoReloadDetails = doc.createElement("getAutoReloadDetailsRq");
		doc.appendChild(getAutoReloadDetails);

		getAutoReloadDetails.appendChild(builder.createTextElement(doc, "cardId", cardId));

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
		// Returns the form from the latest parse, or null if parseResponse has not run.
		return details;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
}
