/*
 * Builds the XML request that registers a plastic card and reads the server's reply into a
 * reusable holder. The caller hands in four card values through setCardData before getDocument
 * runs. getDocument writes them, in order, as pan, pin, catalogId and imageId. parseResponse then
 * reads the result code. On code 100 it copies five reply fields into cardInfo, which getPayload
 * returns, and on any other code it keeps the server's message for getErrorMessage. In both cases
 * the parsed code is the method's return value.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.RecordFour;
import com.zenrevan.corfire.dd.model.SharerDetails;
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
 * @description : Add / Register Plastic Card 요청 및 결과 처리
 */
public class AddPlasticCardRequest extends BaseJob {

	public static final long TIMEOUT_MS = 1000 *  5;		// 5 seconds
	public static final int  REQUEST_TYPE = 28;
	private static Logger LOG = new Logger(AddPlasticCardRequest.class.getSimpleName());

	private String errorMessage;
	/**
	 * Defaults to an empty record, so getDocument always has an object to read. setCardData
	 * replaces it with the caller's own instance and does not copy the values.
	 */
	private RecordFour cardData = new RecordFour();
	/**
	 * The response reuses SharerDetails. firstName holds cardId, lastName holds barcode,
	 * phoneNumber holds registrationStatus, email holds balance and time holds balanceDateTime.
	 */
	private SharerDetails cardInfo = new SharerDetails();

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}


	public void setCardData(RecordFour cardData) {
		this.cardData = cardData;
	}

	/**
	 * The given job is ignored because this request keeps no parent, which is why getInnerJob
	 * returns null.
	 */
	@Override
	public void setParent(Job listener) {
	}

	@Override
	public String getPath() {
		return "/addPlasticCard";
	}


	@Override
	public boolean isReady() {
		return true;
	}

	/**
	 * Each call builds a fresh document. Its children always follow the fixed order pan, pin,
	 * catalogId, imageId, filled from the first through fourth values of cardData.
	 */
	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

		Document doc = builder.createDocument();
		Element rq = doc.createElement("addPlasticCardRq");
		doc.appendChild(rq);

		rq.appendChild(builder.createTextElement(doc, "pan", cardData.getFirst()));
		rq.appendChild(builder.createTextElement(doc, "pin", cardData.getSecond()));
		rq.appendChild(builder.createTextElement(doc, "catalogId", cardData.getThird()));
		rq.appendChild(builder.createTextElement(doc, "imageId", cardData.getFourth()));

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
				Node codeNode = config.selectNode(result, "/addPlasticCardRs/result/code");
				responseCode = codeNode.getTextContent();
				LOG.debug("code = " + responseCode);

				if (!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(100))) {
					LOG.debug("on receive response OK!");

					// The five reply nodes are read without null checks, so a success reply must
					// contain every one of them.
					Node cardIdNode = config.selectNode(result, "/addPlasticCardRs/cardId");
					cardInfo.setFirstName(cardIdNode.getTextContent());

					Node barcodeNode = config.selectNode(result, "/addPlasticCardRs/barcode");
					cardInfo.setLastName(barcodeNode.getTextContent());

					Node registrationStatusNode = config.selectNode(result, "/addPlasticCardRs/registrationStatus");
					cardInfo.setPhoneNumber(registrationStatusNode.getTextContent());

					Node balanceNode = config.selectNode(result, "/addPlasticCardRs/balance");
					cardInfo.setEmail(balanceNode.getTextContent());

					Node balanceDateTimeNode = config.selectNode(result, "/addPlasticCardRs/balanceDateTime");
					cardInfo.setTime(balanceDateTimeNode.getTextContent());


				} else {
					// A missing message node leaves errorMessage as it was, which is null unless
					// an earlier parse on this instance set it.
					Node messageNode = config.selectNode(result, "/addPlasticCardRs/result/message");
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
		return cardInfo;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
