package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.Record;
import com.zenrevan.corfire.dd.model.Shipment;
import com.zenrevan.corfire.mframework.ApplicationContext;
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
 * Job that buys a virtual card. Both the request and the result reuse generic model classes, so
 * their field names do not match the XML names. The mapping lives in getDocument and
 * parseResponse.
 */
public class PurchaseVirtualCardRequest extends BaseJob {

	private Shipment purchaseData = new Shipment();
	/**
	 * Created once and overwritten field by field on each successful parse. getPayload hands out
	 * this same instance.
	 */
	private Record purchaseResult = new Record(); 
	public static final int requestType = 20;
	private String errorMessage;
	public static final long TIMEOUT_MS = 5000L;
	private static Logger log = new Logger(PurchaseVirtualCardRequest.class
			.getSimpleName());
	 
	@Override
	public int getType() {
		return requestType;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {
		String code = null;
		try {
			if (document != null) {
				RequestConfig cfg = this.getRequestConfig();
				Node node = cfg
						.selectNode(document, "/purchaseVirtualCardRs/result/code");
				code = node.getTextContent();
				log.debug("code = " + code);
				if (!TextUtils.isEmpty(code)
						&& code.equals(String.valueOf(100))) {
					log.debug("on receive response OK!");
					// Every node except promotionMessage is read without a null check, so a
					// success response must contain each of them.
					Node confirmationNo = cfg.selectNode(document,
							"/purchaseVirtualCardRs/confirmationNo");
					
					// Record field use: id=confirmationNo, name=amount, street=fee, city=cardId,
					// state=pan, zip=pin, country=barcode, phone=registrationStatus,
					// email=balance, website=balanceDateTime, notes=promotionMessage.
					purchaseResult.setId( confirmationNo.getTextContent());
					
					Node amount = cfg.selectNode(document,
							"/purchaseVirtualCardRs/amount");
					
					purchaseResult.setName( amount.getTextContent());
					
					Node fee = cfg.selectNode(document,
							"/purchaseVirtualCardRs/fee");
					
					purchaseResult.setStreet( fee.getTextContent());
					
					Node cardId = cfg.selectNode(document,
							"/purchaseVirtualCardRs/cardId");
					
					purchaseResult.setCity( cardId.getTextContent());
					
					Node pan = cfg.selectNode(document,
							"/purchaseVirtualCardRs/pan");
					
					purchaseResult.setState( pan.getTextContent());
					
					Node pin = cfg.selectNode(document,
							"/purchaseVirtualCardRs/pin");
					
					purchaseResult.setZip(pin.getTextContent());
					
					Node barcode = cfg.selectNode(document,
							"/purchaseVirtualCardRs/barcode");
					
					purchaseResult.setCountry(barcode.getTextContent());
					
					Node registrationStatus = cfg.selectNode(document,
							"/purchaseVirtualCardRs/registrationStatus");
					
					purchaseResult.setPhone( registrationStatus.getTextContent());
					
					Node balance = cfg.selectNode(document,
							"/purchaseVirtualCardRs/balance");
					
					purchaseResult.setEmail(balance.getTextContent());
					
					Node balanceDateTime = cfg.selectNode(document,
							"/purchaseVirtualCardRs/balanceDateTime");
					
					purchaseResult.setWebsite( balanceDateTime.getTextContent());
					
					Node promotionMessage = cfg.selectNode(document,
							"/purchaseVirtualCardRs/promotionMessage");
					
					// promotionMessage is optional. When it is absent, notes is set to an empty
					// string instead.
					if( promotionMessage == null){
						purchaseResult.setNotes("");
					}
					else{
						purchaseResult.setNotes( promotionMessage.getTextContent());
					}
				} else {
					node = cfg
							.selectNode(document, "/purchaseVirtualCardRs/result/message");
					if (node != null) {
						this.errorMessage = node.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Integer.valueOf throws NumberFormatException when code is null or not numeric.
		return Integer.valueOf(code);
	}

	
	/**
	 * getDocument calls getDetail() on this object for every payment kind, so the Shipment must
	 * carry a detail before the request is built.
	 */
	public void setPurchaseData(Shipment purchaseData) {
		this.purchaseData = purchaseData;
	}
	
	@Override
	public void setParent(Job parent) {
	}

	@Override
	public String getPath() {
		return "/purchaseVirtualCard";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.newDocument();
		Element eltUnreadMessages = document
				.createElement("purchaseVirtualCardRq");
		
		document.appendChild(eltUnreadMessages);
		
		// Shipment field use: id=catalogId, title=imageId, type=amount, note=email.
		eltUnreadMessages.appendChild(builder.createTextElement(document, "catalogId", purchaseData.getId() ));
		eltUnreadMessages.appendChild(builder.createTextElement(document, "imageId", purchaseData.getTitle() ));
		eltUnreadMessages.appendChild(builder.createTextElement(document, "amount", purchaseData.getType()));
		eltUnreadMessages.appendChild(builder.createTextElement(document, "email", purchaseData.getNote() ));
		// The security code is sent for every payment kind, ahead of the kind-specific fields.
		eltUnreadMessages.appendChild(builder.createTextElement(document, "cardSecurityCode", purchaseData.getDetail().getCardSecurityCode() ));
		
		// the payment kind decides which card fields are sent
		if( purchaseData.getQuantity() == 1 )
			eltUnreadMessages.appendChild(builder.createTextElement(document, "paymentCardId", purchaseData.getDetail().getPaymentCardId() ));
		else if( purchaseData.getQuantity() == 2 ){
			// Kind 2 sends a full card together with the billing name and address.
			eltUnreadMessages.appendChild(builder.createTextElement(document, "holderName", purchaseData.getDetail().getHolderName() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "cardType", purchaseData.getDetail().getCardType() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "cardNumber", purchaseData.getDetail().getCardNumber() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "expMonth", purchaseData.getDetail().getExpMonth() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "expYear", purchaseData.getDetail().getExpYear() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "firstName", purchaseData.getDetail().getFirstName() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "lastName", purchaseData.getDetail().getLastName() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "address1", purchaseData.getDetail().getAddress1() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "address2", purchaseData.getDetail().getAddress2() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "city", purchaseData.getDetail().getCity() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "state", purchaseData.getDetail().getState() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "zip", purchaseData.getDetail().getZip() ));			
		}
		else if( purchaseData.getQuantity() == 3 ){
			// Kind 3 sends only the three Visa Checkout values.
			eltUnreadMessages.appendChild(builder.createTextElement(document, "visaCheckoutEncKey", purchaseData.getDetail().getVisaCheckoutEncKey() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "visaCheckoutEncPaymentData", purchaseData.getDetail().getVisaCheckoutEncPaymentData() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "visaCheckoutCallId", purchaseData.getDetail().getVisaCheckoutCallId() ));
		}else if( purchaseData.getQuantity() == 4 ){
			// Kind 4 repeats the kind 2 fields and adds googleId and maskedCardNumber. A quantity
			// outside 1 to 4 sends no card fields at all.
			eltUnreadMessages.appendChild(builder.createTextElement(document, "holderName", purchaseData.getDetail().getHolderName() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "cardType", purchaseData.getDetail().getCardType() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "cardNumber", purchaseData.getDetail().getCardNumber() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "expMonth", purchaseData.getDetail().getExpMonth() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "expYear", purchaseData.getDetail().getExpYear() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "firstName", purchaseData.getDetail().getFirstName() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "lastName", purchaseData.getDetail().getLastName() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "address1", purchaseData.getDetail().getAddress1() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "address2", purchaseData.getDetail().getAddress2() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "city", purchaseData.getDetail().getCity() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "state", purchaseData.getDetail().getState() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "zip", purchaseData.getDetail().getZip() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "googleId", purchaseData.getDetail().getGoogleId() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "maskedCardNumber", purchaseData.getDetail().getMaskedCardNumber() ));
		}
		
		
		// devicePrint is always appended last, after whichever branch ran.
		eltUnreadMessages.appendChild(builder.createTextElement(document, "devicePrint",
				ApplicationContext.getStoredSetting()));
				
		return document;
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
		return purchaseResult;
	}
	
	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
	
}
