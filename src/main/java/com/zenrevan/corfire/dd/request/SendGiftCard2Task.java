/*
 * Assembles a sendGiftCard2Rq request for a new gift card, with recipient details chosen by send
 * type and payment details chosen by a numeric payment method, then copies a successful reply into
 * a ProfileRecord. The request values come either from the individual setters or all at once from
 * populateFromGiftCard, which is the only thing that sets the payment method. getDocument reads
 * those values and has to run after they are filled. parseResponse returns the result code and, on
 * code "100", fills the response fields and the shared sendResult record; otherwise it keeps the
 * server's error text for getErrorMessage.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.ProfileRecord;
import com.zenrevan.corfire.dd.model.TransactionRecord;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;
import com.zenrevan.corfire.mframework.exception.FrameworkException;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SendGiftCard2Task extends BaseJob {

	public final static int REQUEST_TYPE = 29;
	public final static long TIMEOUT_MS = 5000L;
	
	private static final String RESPONSE_PATH="/sendGiftCard2Rs/";
	
	private      static Logger LOG36 = new Logger(SendGiftCard2Task.class.getSimpleName());
	
	private Job callback;
	private String errorMessage;
	/**
	 * Returned by getPayload. parseResponse stores reply values through its setters under
	 * unrelated names: name gets confirmationNo, nickname cardId, birthday imageId, gender amount,
	 * address fee, city balance, region message, postalCode sendType, country recipientName, phone
	 * recipientEmail, mobile recipientPhone, fax recipientObjectId, email sendStatus, website
	 * removeStatus, occupation sentDateTime, company claimUrl, department facebookGiftName, title
	 * facebookCaption, notes facebookDescription, tags facebookImageUrl, and status
	 * promotionMessage.
	 */
	private ProfileRecord sendResult = new ProfileRecord();
	
	/**
	 * Request values read by getDocument; populateFromGiftCard overwrites every one of them.
	 */
	private String requestImageId;
	private String requestAmount;
	private String requestMessage;
	private String requestSenderName;
	private String requestRecipientName;
	private String requestSendType;
	private String requestSenderEmail;
	private String requestRecipientEmail;
	private String requestRecipientPhone;
	private String requestSenderAuthToken;
	private String requestRecipientObjectId;
	
	/**
	 * Reply values copied from a successful response; each keeps its previous value when its node
	 * is absent.
	 */
	private String responseCardId;
	private String responseImageId;
	private String responseAmount;
	private String fee;
	private String balance;
	private String responseMessage;
	private String responseSendType;
	private String responseRecipientName;
	private String responseRecipientEmail;
	private String responseRecipientPhone;
	private String responseRecipientObjectId;
	private String sendStatus;
	private String removeStatus;
	private String sentDateTime;
	private String claimUrl;
	
	/**
	 * Payment details; which of them reach the request depends on paymentMethod in getDocument.
	 */
	private String visaCheckoutEncKey;
	private String visaCheckoutPaymentData;
	private String visaCheckoutCallId;
	private String googleId;
	private String maskedCardNumber;

	private String paymentCardId;

	private String confirmationNumber;
	
	private String cardSecurityCode;
	private String holderName; 
	private String cardType; 
	private String cardNumber; 
	private String expMonth; 
	private String expYear; 
	private String firstName; 
	private String lastName; 
	private String address1; 
	private String address2; 
	private String city; 
	private String state; 
	private String zip; 
	
	/**
	 * Defaults to 0, which matches no branch in getDocument, so no payment elements are sent until
	 * populateFromGiftCard assigns a value.
	 */
	private int paymentMethod;
	
	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	/**
	 * Reads result/code, where exactly "100" means success. On success, every present field node
	 * is copied into both its response field and sendResult, and absent nodes leave both
	 * untouched. Any other non-empty code stores result/message as errorMessage and leaves
	 * sendResult as it was. The code is then returned as an int: "100" returns 100, and "512"
	 * returns 512.
	 */
	@Override
	public int parseResponse(Document xml) throws WrappedException {
		String errorCode=null;
		try{
			if(xml!=null){
				RequestConfig config=this.getRequestConfig();
				Node resultNode=config.selectNode(xml, RESPONSE_PATH+"result/code");
				errorCode=resultNode.getTextContent();
				LOG36.debug("code = " + errorCode);
				if(!TextUtils.isEmpty(errorCode)&&errorCode.equals(String.valueOf(100))){
					Node confirmationNode = config.selectNode(xml,RESPONSE_PATH+"confirmationNo");
					if(confirmationNode!=null){
						sendResult.setName(confirmationNode.getTextContent());
						this.confirmationNumber = confirmationNode.getTextContent();
					}
					Node cardIdNode = config.selectNode(xml,RESPONSE_PATH+"cardId");
					if(cardIdNode!=null){
						sendResult.setNickname(cardIdNode.getTextContent());
						this.responseCardId = cardIdNode.getTextContent();
					}
					Node imageNode = config.selectNode(xml,RESPONSE_PATH+"imageId");
					if(imageNode!=null){
						sendResult.setBirthday(imageNode.getTextContent());
						this.responseImageId = imageNode.getTextContent();
					}
					Node amountNode = config.selectNode(xml,RESPONSE_PATH+"amount");
					if(amountNode!=null){
						sendResult.setGender(amountNode.getTextContent());
						this.responseAmount = amountNode.getTextContent();
					}
					Node feeNode = config.selectNode(xml,RESPONSE_PATH+"fee");
					if(feeNode!=null){
						sendResult.setAddress(feeNode.getTextContent());
						this.fee = feeNode.getTextContent();
					}
					Node balanceNode = config.selectNode(xml,RESPONSE_PATH+"balance");
					if(balanceNode!=null){
						sendResult.setCity(balanceNode.getTextContent());
						this.balance = balanceNode.getTextContent();
					}
					Node messageNode = config.selectNode(xml,RESPONSE_PATH+"message");
					if(messageNode!=null){
						sendResult.setRegion(messageNode.getTextContent());
						this.responseMessage = messageNode.getTextContent();
					}				
					Node sendType = config.selectNode(xml,RESPONSE_PATH+"sendType");
					if(sendType!=null){
						sendResult.setPostalCode(sendType.getTextContent());
						this.responseSendType = sendType.getTextContent();
					}
					Node recipientName = config.selectNode(xml,RESPONSE_PATH+"recipientName");
					if(recipientName!=null){
						sendResult.setCountry(recipientName.getTextContent());
						this.responseRecipientName = recipientName.getTextContent();
					}
					Node recipientEmail = config.selectNode(xml,RESPONSE_PATH+"recipientEmail");
					if(recipientEmail!=null){
						sendResult.setPhone(recipientEmail.getTextContent());
						this.responseRecipientEmail = recipientEmail.getTextContent();
					}
					Node recipientPhone = config.selectNode(xml,RESPONSE_PATH+"recipientPhone");
					if(recipientPhone!=null){
						sendResult.setMobile(recipientPhone.getTextContent());
						this.responseRecipientPhone = recipientPhone.getTextContent();
					}
					Node recipientObjectId=config.selectNode(xml, RESPONSE_PATH+"recipientObjectId");
					if(recipientObjectId!=null){
						sendResult.setFax(recipientObjectId.getTextContent());
						this.responseRecipientObjectId = recipientObjectId.getTextContent();
					}
					Node sendStatusNode = config.selectNode(xml,RESPONSE_PATH+"sendStatus");
					if(sendStatusNode!=null){
						sendResult.setEmail(sendStatusNode.getTextContent());
						this.sendStatus = sendStatusNode.getTextContent();
					}
					Node removeStatusNode = config.selectNode(xml,RESPONSE_PATH+"removeStatus");
					if(removeStatusNode!=null){
						sendResult.setWebsite(removeStatusNode.getTextContent());
						this.removeStatus = removeStatusNode.getTextContent();
					}
					Node sentDateTimeNode = config.selectNode(xml,RESPONSE_PATH+"sentDateTime");
					if(sentDateTimeNode!=null){
						sendResult.setOccupation(sentDateTimeNode.getTextContent());
						this.sentDateTime = sentDateTimeNode.getTextContent();
					}
					Node claimUrlNode = config.selectNode(xml,RESPONSE_PATH+"claimUrl");
					if(claimUrlNode!=null){
						sendResult.setCompany(claimUrlNode.getTextContent());
						this.claimUrl = claimUrlNode.getTextContent();
					}
					// The four facebook nodes are stored only in sendResult and have no field of
					// their own.
					Node facebookGiftNameNode = config.selectNode(xml,RESPONSE_PATH+"facebookGiftName");
					if(facebookGiftNameNode!=null){
						sendResult.setDepartment(facebookGiftNameNode.getTextContent());
					}
					Node facebookCaptionNode = config.selectNode(xml,RESPONSE_PATH+"facebookCaption");
					if(facebookCaptionNode!=null){
						sendResult.setTitle(facebookCaptionNode.getTextContent());
					}
					Node facebookDescriptionNode = config.selectNode(xml,RESPONSE_PATH+"facebookDescription");
					if(facebookDescriptionNode!=null){
						sendResult.setNotes(facebookDescriptionNode.getTextContent());
					}
					Node facebookImageUrlNode = config.selectNode(xml,RESPONSE_PATH+"facebookImageUrl");
					if(facebookImageUrlNode!=null){
						sendResult.setTags(facebookImageUrlNode.getTextContent());
					}
					
					// Unlike the other nodes, a missing promotionMessage resets status to "", so
					// the reused record never keeps a promotion from an earlier reply.
					Node pmNode = config.selectNode(xml,RESPONSE_PATH+"promotionMessage");
					if(pmNode!=null){
						sendResult.setStatus(pmNode.getTextContent());
					}else{
						sendResult.setStatus("");
					}
					LOG36.debug("confirmationNo = " + this.confirmationNumber);
					LOG36.debug("cardId = " + this.responseCardId);
					LOG36.debug("imageId = " + this.responseImageId);
					LOG36.debug("amount = " + this.responseAmount);
					LOG36.debug("fee = " + this.fee);
					LOG36.debug("balance = " + this.balance);
					LOG36.debug("message = " + this.responseMessage);
					LOG36.debug("sendType = " + this.responseSendType);
					LOG36.debug("recipientName = " + this.responseRecipientName);
					LOG36.debug("recipientEmail = " + this.responseRecipientEmail);
					LOG36.debug("recipientPhone = " + this.responseRecipientPhone);
					LOG36.debug("recipientObjectId = " + this.responseRecipientObjectId);
					LOG36.debug("sendStatus = " + this.sendStatus);
					LOG36.debug("removeStatus = " + this.removeStatus);
					LOG36.debug("sentDateTime = " + this.sentDateTime);
					LOG36.debug("claimUrl = " + this.claimUrl);
				}else{
					// The error text lives under result, while the success message node sits
					// directly under the response root.
					Node messageNode = config.selectNode(xml,RESPONSE_PATH+"result/message");
					if(messageNode!=null){
						this.errorMessage=messageNode.getTextContent();
					}
				}
			}
		}catch(XPathExpressionException xpee){
			throw new WrappedException(xpee);
		}
		// A null code from a null document, an empty code, or text such as " 100" surfaces as
		// NumberFormatException and is wrapped directly.
		try{
			return Integer.valueOf(errorCode);
		}catch(NumberFormatException nfe){
			throw new WrappedException(nfe);
		}
	}
	
	/**
	 * Copies every request value and payment detail from a TransactionRecord, whose getters carry
	 * them under other names. id is the image id, date the amount, currency the message, reference
	 * the sender name, status the recipient name, description the send type, category the sender
	 * email, account the recipient email, branch the recipient phone, memo the auth token, note
	 * the recipient object id, and quantity the payment method. cardRecord and its getDetails
	 * result must be non-null. Setter values stored earlier are overwritten, so call any setter
	 * afterwards to override a single value.
	 */
	public void populateFromGiftCard(TransactionRecord cardRecord){
		this.requestImageId = cardRecord.getId();
		this.requestAmount = cardRecord.getDate();
		this.requestMessage = cardRecord.getCurrency();
		this.requestSenderName = cardRecord.getReference();
		this.requestRecipientName = cardRecord.getStatus();
		this.requestSendType = cardRecord.getDescription();
		this.requestSenderEmail = cardRecord.getCategory();
		this.requestRecipientEmail = cardRecord.getAccount();
		this.requestRecipientPhone = cardRecord.getBranch();
		this.requestSenderAuthToken = cardRecord.getMemo();
		this.requestRecipientObjectId = cardRecord.getNote();
		
		this.visaCheckoutEncKey = cardRecord.getDetails().getVisaCheckoutEncKey();
		this.visaCheckoutPaymentData = cardRecord.getDetails().getVisaCheckoutEncPaymentData();
		this.visaCheckoutCallId = cardRecord.getDetails().getVisaCheckoutCallId();
		this.googleId = cardRecord.getDetails().getGoogleId();
		this.maskedCardNumber = cardRecord.getDetails().getMaskedCardNumber();
		
		this.paymentCardId = cardRecord.getDetails().getPaymentCardId();
		this.cardSecurityCode = cardRecord.getDetails().getCardSecurityCode();
		LOG36.debug("---------------------------------------->****");
		this.holderName = cardRecord.getDetails().getHolderName();
		this.cardType = cardRecord.getDetails().getCardType();
		this.cardNumber = cardRecord.getDetails().getCardNumber();
		this.expMonth = cardRecord.getDetails().getExpMonth();
		this.expYear = cardRecord.getDetails().getExpYear();
		this.firstName = cardRecord.getDetails().getFirstName();
		this.lastName = cardRecord.getDetails().getLastName();
		this.address1 = cardRecord.getDetails().getAddress1();
		this.address2 = cardRecord.getDetails().getAddress2();
		this.city = cardRecord.getDetails().getCity();
		this.state = cardRecord.getDetails().getState();
		this.zip = cardRecord.getDetails().getZip();
		// getQuantity decides which payment branch getDocument takes; for example, 3 sends the
		// three Visa Checkout elements.
		this.paymentMethod = cardRecord.getQuantity();
	}
	/**
	 * The stored parent is what getInnerJob returns.
	 */
	@Override
	public void setParent(Job parent) {
		this.callback = parent;
		
	}

	public void setRequestImageId(String imageId) {
		this.requestImageId  = imageId;
	}

	@Override
	public String getPath() {
		return "/sendGiftCard2";
	}

	/**
	 * Sent as text unchanged; no numeric format is enforced here.
	 */
	public void setRequestAmount(String amount) {
		this.requestAmount  = amount;
	}
	
	public void setRequestMessage(String message) {
		this.requestMessage  = message;
	}
	
	@Override
	public boolean isReady() {
		return false;
	}

	/**
	 * Writes eight common elements in a fixed order, then recipient elements for the send type,
	 * then payment elements for paymentMethod, and devicePrint last. No value is checked for
	 * emptiness here: every element in a chosen branch is written whatever its value. For send
	 * type SMS and method 1, the root gets imageId, amount, message, senderName, recipientName,
	 * sendType, cardSecurityCode, senderEmail, recipientPhone, paymentCardId and devicePrint.
	 */
	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document doc = builder.newDocument();
		Element root = doc.createElement("sendGiftCard2Rq");
		doc.appendChild(root);

		LOG36.debug("imageId = " + requestImageId);
		Element imageId = builder.createTextElement(doc, "imageId", requestImageId);
		root.appendChild(imageId);
		
		LOG36.debug("amount = " + requestAmount);
		Element amount = builder.createTextElement(doc, "amount", requestAmount);
		root.appendChild(amount);
		
		LOG36.debug("message = " + requestMessage);
		Element message = builder.createTextElement(doc, "message", requestMessage);
		root.appendChild(message);
		
		LOG36.debug("senderName = " + requestSenderName);
		Element senderName = builder.createTextElement(doc, "senderName", requestSenderName);
		root.appendChild(senderName);
		
		LOG36.debug("recipientName = " + requestRecipientName);
		Element recipientName = builder.createTextElement(doc, "recipientName", requestRecipientName);
		root.appendChild(recipientName);
		
		LOG36.debug("sendType = " + requestSendType);
		Element sendType = builder.createTextElement(doc, "sendType", requestSendType);
		root.appendChild(sendType);

		// The security code and the other secret values are logged as ****, while the remaining
		// values are logged in full.
		LOG36.debug("cardSecurityCode = ****");
		Element cardSecurityCode = builder.createTextElement(doc, "cardSecurityCode", this.cardSecurityCode);
		root.appendChild(cardSecurityCode);

		LOG36.debug("senderEmail = " + requestSenderEmail);
		Element senderEmail = builder.createTextElement(doc, "senderEmail", requestSenderEmail);
		root.appendChild(senderEmail);
		
		// requestSendType must be set before this runs, since equals is called on it. Matching is
		// case-sensitive, so "email" adds no recipient element, and a type outside EMAIL, SMS and
		// FACEBOOK adds none either.
		if(requestSendType.equals("EMAIL")){
			LOG36.debug("recipientEmail = " + requestRecipientEmail);			
			Element recipientEmail = builder.createTextElement(doc, "recipientEmail", requestRecipientEmail);
			root.appendChild(recipientEmail);
		}else if (requestSendType.equals("SMS")){
			LOG36.debug("recipientPhone = " + requestRecipientPhone);			
			Element recipientPhone = builder.createTextElement(doc, "recipientPhone", requestRecipientPhone);
			root.appendChild(recipientPhone);
		}else if (requestSendType.equals("FACEBOOK")){
			LOG36.debug("senderAuthToken = ****");	
			LOG36.debug("recipientObjectId = " + requestRecipientObjectId);	
			Element senderAuthToken = builder.createTextElement(doc, "senderAuthToken", requestSenderAuthToken);
			root.appendChild(senderAuthToken);
			Element recipientObjectId = builder.createTextElement(doc, "recipientObjectId", requestRecipientObjectId);
			root.appendChild(recipientObjectId);
		}
		
		// The payment fields sent depend on the selected payment method
		if(paymentMethod ==1){
			// Method 1 sends only the stored paymentCardId.
			LOG36.debug("paymentCardId = " + this.paymentCardId);
			Element payment = builder.createTextElement(doc, "paymentCardId", this.paymentCardId);
			root.appendChild(payment);
		}
		else if(paymentMethod ==2){
			// Method 2 sends the holder, card type and number, expiry and billing address, twelve
			// elements in this order.
			LOG36.debug("holderName = " + this.holderName);
			Element holderName1 = builder.createTextElement(doc, "holderName", this.holderName);
			root.appendChild(holderName1);
			LOG36.debug("cardType = " + this.cardType);
			Element cardType1 = builder.createTextElement(doc, "cardType", this.cardType);
			root.appendChild(cardType1);
			LOG36.debug("cardNumber = ****");
			Element cardNumber1 = builder.createTextElement(doc, "cardNumber", this.cardNumber);
			root.appendChild(cardNumber1);
			LOG36.debug("expMonth = " + this.expMonth);
			Element expMonth1 = builder.createTextElement(doc, "expMonth", this.expMonth);
			root.appendChild(expMonth1);
			LOG36.debug("expYear = " + this.expYear);
			Element expYear1 = builder.createTextElement(doc, "expYear", this.expYear);
			root.appendChild(expYear1);
			LOG36.debug("firstName = " + this.firstName);
			Element firstName1 = builder.createTextElement(doc, "firstName", this.firstName);
			root.appendChild(firstName1);
			LOG36.debug("lastName = " + this.lastName);
			Element lastName1 = builder.createTextElement(doc, "lastName", this.lastName);
			root.appendChild(lastName1);
			LOG36.debug("address1 = " + this.address1);
			Element address11 = builder.createTextElement(doc, "address1", this.address1);
			root.appendChild(address11);
			LOG36.debug("address2 = " + this.address2);
			Element address21 = builder.createTextElement(doc, "address2", this.address2);
			root.appendChild(address21);
			LOG36.debug("city = " + this.city);
			Element city1 = builder.createTextElement(doc, "city", this.city);
			root.appendChild(city1);
			LOG36.debug("state = " + this.state);
			Element state1 = builder.createTextElement(doc, "state", this.state);
			root.appendChild(state1);
			LOG36.debug("zip = " + this.zip);
			Element zip1 = builder.createTextElement(doc, "zip", this.zip);
			root.appendChild(zip1);
		}
		else if(paymentMethod ==3){
			// Method 3 sends the Visa Checkout key, encrypted payment data and call id. The
			// element name visaCheckoutEncPaymentData differs from the field name
			// visaCheckoutPaymentData.
			LOG36.debug("visaCheckoutEncKey = ****");
			Element visaCheckoutEnckey = builder.createTextElement(doc, "visaCheckoutEncKey", visaCheckoutEncKey);
			root.appendChild(visaCheckoutEnckey);
			LOG36.debug("visaCheckoutPaymentData = ****");
			Element visaCheckoutPaymentData1 = builder.createTextElement(doc, "visaCheckoutEncPaymentData", visaCheckoutPaymentData);
			root.appendChild(visaCheckoutPaymentData1);
			LOG36.debug("visaCheckoutCallId = " + visaCheckoutCallId);
			Element visaCheckoutCallId1 = builder.createTextElement(doc, "visaCheckoutCallId", visaCheckoutCallId);
			root.appendChild(visaCheckoutCallId1);
			}
		else if(paymentMethod ==4){
			// Method 4 sends the same twelve elements as method 2, followed by googleId and
			// maskedCardNumber, fourteen in all.
			LOG36.debug("holderName = " + this.holderName);
			Element holderName1 = builder.createTextElement(doc, "holderName", this.holderName);
			root.appendChild(holderName1);
			LOG36.debug("cardType = " + this.cardType);
			Element cardType1 = builder.createTextElement(doc, "cardType", this.cardType);
			root.appendChild(cardType1);
			LOG36.debug("cardNumber = ****");
			Element cardNumber1 = builder.createTextElement(doc, "cardNumber", this.cardNumber);
			root.appendChild(cardNumber1);
			LOG36.debug("expMonth = " + this.expMonth);
			Element expMonth1 = builder.createTextElement(doc, "expMonth", this.expMonth);
			root.appendChild(expMonth1);
			LOG36.debug("expYear = " + this.expYear);
			Element expYear1 = builder.createTextElement(doc, "expYear", this.expYear);
			root.appendChild(expYear1);
			LOG36.debug("firstName = " + this.firstName);
			Element firstName1 = builder.createTextElement(doc, "firstName", this.firstName);
			root.appendChild(firstName1);
			LOG36.debug("lastName = " + this.lastName);
			Element lastName1 = builder.createTextElement(doc, "lastName", this.lastName);
			root.appendChild(lastName1);
			LOG36.debug("address1 = " + this.address1);
			Element address11 = builder.createTextElement(doc, "address1", this.address1);
			root.appendChild(address11);
			LOG36.debug("address2 = " + this.address2);
			Element address21 = builder.createTextElement(doc, "address2", this.address2);
			root.appendChild(address21);
			LOG36.debug("city = " + this.city);
			Element city1 = builder.createTextElement(doc, "city", this.city);
			root.appendChild(city1);
			LOG36.debug("state = " + this.state);
			Element state1 = builder.createTextElement(doc, "state", this.state);
			root.appendChild(state1);
			LOG36.debug("zip = " + this.zip);
			Element zip1 = builder.createTextElement(doc, "zip", this.zip);
			root.appendChild(zip1);
			LOG36.debug("googleId = " + googleId);
			Element googleIdElement = builder.createTextElement(doc, "googleId", googleId);
			root.appendChild(googleIdElement);
			LOG36.debug("maskedCardNumber = " + maskedCardNumber);
			Element maskedCardNumberElement = builder.createTextElement(doc, "maskedCardNumber", maskedCardNumber);
			root.appendChild(maskedCardNumberElement);
			}
		
		// Added for every send type and payment method, including when paymentMethod matches no
		// branch.
		Element devicePrint = builder.createTextElement(doc, "devicePrint",ApplicationContext.getStoredSetting());
		root.appendChild(devicePrint);

		return doc;
	}

	public void setRequestSenderName(String senderName) {
		this.requestSenderName  = senderName;
	}

	/**
	 * No delegate job; the parent from setParent is exposed through getInnerJob instead.
	 */
	@Override
	public Job getDelegate() {
		return null;
	}

	public void setRequestRecipientName(String recipientName) {
		this.requestRecipientName  = recipientName;
	}

	@Override
	public Job getInnerJob() {
		return this.callback;
	}

	/**
	 * Also selects which recipient elements getDocument adds.
	 */
	public void setRequestSendType(String sendType) {
		this.requestSendType  = sendType;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	public void setRequestSenderEmail(String senderEmail) {
		this.requestSenderEmail  = senderEmail;
	}

	/**
	 * Only sent when the send type is EMAIL.
	 */
	public void setRequestRecipientEmail(String recipientEmail) {
		this.requestRecipientEmail  = recipientEmail;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	/**
	 * Returns the same sendResult instance on every call; only successful replies fill it.
	 */
	@Override
	public Object getPayload() {
		return sendResult;
	}

	/**
	 * Only sent when the send type is SMS.
	 */
	public void setRequestRecipientPhone(String recipientPhone) {
		this.requestRecipientPhone  = recipientPhone;
	}

	/**
	 * Holds result/message from the last reply whose code was not "100", or null if there was
	 * none.
	 */
	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Only sent when the send type is FACEBOOK, together with the recipient object id.
	 */
	public void setRequestSenderAuthToken(String senderAuthToken) {
		this.requestSenderAuthToken=senderAuthToken;
	}

	public void setRequestRecipientObjectId(String recipientObjectId) {
		this.requestRecipientObjectId=recipientObjectId;
	}

	
	/**
	 * Only sent when paymentMethod is 1.
	 */
	public void setPaymentCardId(String paymentCardId) {
		this.paymentCardId  = paymentCardId;
	}
	
	/**
	 * Sent with every request regardless of paymentMethod.
	 */
	public void setCardSecurityCode(String cardSecurityCode) {
		this.cardSecurityCode  = cardSecurityCode;
	}

	/**
	 * This setter and the ones through setZip feed the twelve card and billing elements sent for
	 * payment methods 2 and 4.
	 */
	public void setHolderName(String holderName) {
		this.holderName  = holderName;
	}

	public void setCardType(String cardType) {
		this.cardType  = cardType;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber  = cardNumber;
	}

	public void setExpMonth(String expMonth) {
		this.expMonth  = expMonth;
	}

	public void setExpYear(String expYear) {
		this.expYear  = expYear;
	}

	public void setFirstName(String firstName) {
		this.firstName  = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName  = lastName;
	}

	public void setAddress1(String address1) {
		this.address1  = address1;
	}

	public void setAddress2(String address2) {
		this.address2  = address2;
	}

	public void setCity(String cty) {
		this.city  = cty;
	}

	public void setState(String state) {
		this.state  = state;
	}

	public void setZip(String zip) {
		this.zip  = zip;
	}


}
