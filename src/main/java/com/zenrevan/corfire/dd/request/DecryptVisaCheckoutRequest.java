/*
 * Sends an encrypted key and payment blob to the server for decryption, and reads the returned
 * card and billing details into a ten-slot record. The caller sets a StringPair through
 * setEncryptedData; getDocument writes its key and value as encKey and encPaymentData. On result
 * code 100, parseResponse copies each reply field that is present into the matching slot of
 * cardData, which getPayload returns. On any other code it keeps the server message for
 * getErrorMessage.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.RecordTen;
import com.zenrevan.corfire.dd.model.StringPair;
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
 * @description : Decrypt Visa Checkout 요청 및 결과 처리
 */
public class DecryptVisaCheckoutRequest extends BaseJob {

	public static final long TIMEOUT_MS = 1000 *  5;		// 5 seconds
	public static final int  REQUEST_TYPE = 62;
	private static Logger LOG = new Logger(DecryptVisaCheckoutRequest.class.getSimpleName());

	private String errorMessage;
	/**
	 * Defaults to an empty pair, so getDocument always has an object to read. setEncryptedData
	 * swaps in the caller's own instance.
	 */
	private StringPair encryptedData = new StringPair();
	/**
	 * The slots are filled in this order: card number, card art, first name, last name, the two
	 * address lines, city, state, zip and email.
	 */
	private RecordTen cardData = new RecordTen();

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}


	public void setEncryptedData(StringPair encryptedData) {
		this.encryptedData = encryptedData;
	}

	@Override
	public void setParent(Job listener) {
	}

	@Override
	public String getPath() {
		return "/decryptVisaCheckoutPaymentData";
	}


	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

		Document doc = builder.createDocument();
		Element rq = doc.createElement("decryptVisaCheckoutPaymentDataRq");
		doc.appendChild(rq);

		// The key always goes first and the payment data second, so callers must put the key in
		// the pair's key and the data in its value.
		rq.appendChild(builder.createTextElement(doc, "encKey", encryptedData.getKey()));
		rq.appendChild(builder.createTextElement(doc, "encPaymentData", encryptedData.getValue()));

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
				Node codeNode = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/result/code");
				responseCode = codeNode.getTextContent();
				LOG.debug("code = " + responseCode);

				if (!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(100))) {
					LOG.debug("on receive response OK!");

					// Every field here is optional. A missing node leaves its slot at whatever the
					// record already held, so a reply with only cardNumber fills just the first
					// slot.
					Node cardNumberNode = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/cardNumber");
					if(cardNumberNode != null) {
						cardData.setFirst(cardNumberNode.getTextContent());
					}

					Node cardArtNode = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/cardArt");
					if(cardArtNode != null) {
						cardData.setSecond(cardArtNode.getTextContent());
					}

					Node firstNameNode = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/firstName");
					if(firstNameNode != null) {
						cardData.setThird(firstNameNode.getTextContent());
					}

					Node lastNameNode = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/lastName");
					if(lastNameNode != null) {
						cardData.setFourth(lastNameNode.getTextContent());
					}

					Node address1Node = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/address1");
					if(address1Node != null) {
						cardData.setFifth(address1Node.getTextContent());
					}

					Node address2Node = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/address2");
					if(address2Node != null) {
						cardData.setSixth(address2Node.getTextContent());
					}

					Node cityNode = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/city");
					if(cityNode != null) {
						cardData.setSeventh(cityNode.getTextContent());
					}

					Node stateNode = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/state");
					if(stateNode != null) {
						cardData.setEighth(stateNode.getTextContent());
					}

					Node zipNode = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/zip");
					if(zipNode != null) {
						cardData.setNinth(zipNode.getTextContent());
					}

					Node emailNode = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/email");
					if(emailNode != null) {
						cardData.setTenth(emailNode.getTextContent());
					}


				} else {
					// An absent message node leaves errorMessage unchanged.
					Node messageNode = config.selectNode(result, "/decryptVisaCheckoutPaymentDataRs/result/message");
					if (messageNode != null) {
						errorMessage = messageNode.getTextContent();
					}
				}

			}

			// The code text is parsed as an integer for the caller. The payload has been filled
			// only when this value is 100.
			return Integer.valueOf(responseCode);

		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return cardData;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
