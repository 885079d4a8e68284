/*
 * Builds the request that sets up automatic reloading for a card and reads back the next load
 * date. The caller supplies an OrderItem through setReloadSettings, and its general-purpose fields
 * are reused. Store id, store name, store address and order id carry cardId, amount, type and
 * frequency, while its options carry the payment details. getQuantity selects which payment fields
 * are sent. parseResponse stores the next load date in a TextHolder that getPayload returns, or
 * keeps the server message on any code other than 100.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.OrderItem;
import com.zenrevan.corfire.dd.model.TextHolder;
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
 * @description : Setup Auto Refill 요청 및 결과 처리
 */
public class AutoReloadRequest extends BaseJob {

	public static final long TIMEOUT_MS = 1000 *  5;		// 5 seconds
	public static final int  REQUEST_TYPE = 57;
	private static Logger LOG = new Logger(AutoReloadRequest.class.getSimpleName());

	private String errorMessage;
	/**
	 * Used as a carrier rather than as an order. getDocument calls getOptions() on every request,
	 * at least for cardSecurityCode, so the supplied item needs its options set before getDocument
	 * runs.
	 */
	private OrderItem reloadSettings = new OrderItem();
	/**
	 * Created once per request and filled in place by parseResponse. It keeps its initial value
	 * when the reply is not a success.
	 */
	private TextHolder nextLoad = new TextHolder();

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}


	public void setReloadSettings(OrderItem reloadSettings) {
		this.reloadSettings = reloadSettings;
	}

	@Override
	public void setParent(Job listener) {
	}

	@Override
	public String getPath() {
		return "/autoReload";
	}


	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

		Document doc = builder.createDocument();
		Element rq = doc.createElement("autoReloadRq");
		doc.appendChild(rq);

		// The five common fields are always written first, whatever the payment mode. The
		// mode-specific elements are appended after them.
		rq.appendChild(builder.createTextElement(doc, "cardId", reloadSettings.getStoreId()));
		rq.appendChild(builder.createTextElement(doc, "amount", reloadSettings.getStoreName()));
		rq.appendChild(builder.createTextElement(doc, "type", reloadSettings.getStoreAddress()));
		rq.appendChild(builder.createTextElement(doc, "frequency", reloadSettings.getOrderId()));
		rq.appendChild(builder.createTextElement(doc, "cardSecurityCode", reloadSettings.getOptions().getCardSecurityCode()));

		// getQuantity acts as a payment-mode switch. A value of 0 sends only the stored
		// paymentCardId, 1 sends the full set of new-card and billing fields, and 2 sends the
		// three encrypted wallet fields. Any other value, such as 3, adds no payment element, so
		// the request carries only the five common fields.
		if(reloadSettings.getQuantity() == 0) {
			// registered card
			rq.appendChild(builder.createTextElement(doc, "paymentCardId", reloadSettings.getOptions().getPaymentCardId()));
		} else if(reloadSettings.getQuantity() == 1) {
			// new card
			rq.appendChild(builder.createTextElement(doc, "holderName", reloadSettings.getOptions().getHolderName()));
			rq.appendChild(builder.createTextElement(doc, "cardType", reloadSettings.getOptions().getCardType()));
			rq.appendChild(builder.createTextElement(doc, "cardNumber", reloadSettings.getOptions().getCardNumber()));
			rq.appendChild(builder.createTextElement(doc, "expMonth", reloadSettings.getOptions().getExpMonth()));
			rq.appendChild(builder.createTextElement(doc, "expYear", reloadSettings.getOptions().getExpYear()));
			rq.appendChild(builder.createTextElement(doc, "firstName", reloadSettings.getOptions().getFirstName()));
			rq.appendChild(builder.createTextElement(doc, "lastName", reloadSettings.getOptions().getLastName()));
			rq.appendChild(builder.createTextElement(doc, "address1", reloadSettings.getOptions().getAddress1()));
			rq.appendChild(builder.createTextElement(doc, "address2", reloadSettings.getOptions().getAddress2()));
			rq.appendChild(builder.createTextElement(doc, "city", reloadSettings.getOptions().getCity()));
			rq.appendChild(builder.createTextElement(doc, "state", reloadSettings.getOptions().getState()));
			rq.appendChild(builder.createTextElement(doc, "zip", reloadSettings.getOptions().getZip()));
			rq.appendChild(builder.createTextElement(doc, "googleId", reloadSettings.getOptions().getGoogleId()));
			rq.appendChild(builder.createTextElement(doc, "googleCardType", reloadSettings.getOptions().getGoogleCardType()));
			rq.appendChild(builder.createTextElement(doc, "maskedCardNumber", reloadSettings.getOptions().getMaskedCardNumber()));
		} else if(reloadSettings.getQuantity() == 2) {
			// visa checkout
			rq.appendChild(builder.createTextElement(doc, "visaCheckoutEncKey", reloadSettings.getOptions().getVisaCheckoutEncKey()));
			rq.appendChild(builder.createTextElement(doc, "visaCheckoutEncPaymentData", reloadSettings.getOptions().getVisaCheckoutEncPaymentData()));
			rq.appendChild(builder.createTextElement(doc, "visaCheckoutCallId", reloadSettings.getOptions().getVisaCheckoutCallId()));
		}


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
	public int parseResponse(Document result) throws WrappedException {
		String responseCode = null;

		try {
			if (result != null) {

				RequestConfig config = getRequestConfig();

				// 공통 응답코드 추출
				Node codeNode = config.selectNode(result, "/autoReloadRs/result/code");
				responseCode = codeNode.getTextContent();
				LOG.debug("code = " + responseCode);

				if (!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(100))) {
					LOG.debug("on receive response OK!");

					// The nextLoadDate node is read without a null check, so a success reply must
					// include it.
					Node nextLoadNode = config.selectNode(result, "/autoReloadRs/nextLoadDate");
					nextLoad.setValue(nextLoadNode.getTextContent());

				} else {
					// When the message node is absent, errorMessage keeps its previous value.
					Node messageNode = config.selectNode(result, "/autoReloadRs/result/message");
					if (messageNode != null) {
						errorMessage = messageNode.getTextContent();
					}
				}

			}

			return Integer.valueOf(responseCode);

		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return nextLoad;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
