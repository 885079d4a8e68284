/*
 * Builds and parses the XML exchange that reloads a prepaid card through the job framework. A
 * caller sets the card and payment details with setCardInfo before the job runs. getDocument then
 * writes them into a reloadPrepaidCardRq, and the payment elements it adds depend on a numeric
 * method selector. parseResponse reads the reply: on result code 100 it copies the card id,
 * confirmation number, amount, balance, balance time and promotion message into the AddressRecord
 * that getPayload returns, and on any other code it keeps the server message for getErrorMessage.
 * Both methods work on the cardInfo and reloadResult fields of the instance.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.AddressRecord;
import com.zenrevan.corfire.dd.model.OrderRecord;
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
 * Reloads a prepaid card with the selected payment method.
 */
public class ReloadPrepaidCardRequest extends BaseJob {

    /**
     * getType returns this value so the framework can identify this kind of job.
     */
    public static final int RELOAD_TYPE_CODE = 27;

    /**
     * Five seconds written in milliseconds (5 * 1000 = 5000).
     */
    public static final long TIMEOUT_MILLIS = 5 * 1000;

    private static Logger LOG = new Logger(ReloadPrepaidCardRequest.class.getSimpleName());

    private String errorMessage;
    /**
     * setCardInfo replaces this record; the initial empty record is only used if that call never
     * happens.
     */
    private OrderRecord cardInfo = new OrderRecord();
    /**
     * parseResponse fills this only on a success code, and getPayload hands it out unchanged. Its
     * address-style setters carry the reload result: street holds the card id, city the
     * confirmation number, region the amount, postal code the balance, country the balance time
     * and phone the promotion message.
     */
    private AddressRecord reloadResult = new AddressRecord();

    @Override
    public int getType() {
        return RELOAD_TYPE_CODE;
    }

    @Override
    public String getPath() {
        return "/reloadPrepaidCard";
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Reads result/code first and returns it as an int. A reply with code 100 returns 100 and
     * fills reloadResult, while a reply with code 200 returns 200 and only records the error
     * message. Results stay on this instance, so a later call overwrites them.
     */
    @Override
    public int parseResponse(Document source) throws WrappedException {
        String responseCode = null;
        try {
            if (source != null) {

                RequestConfig config = getRequestConfig();
                Node resultNode = null;

                resultNode = config.selectNode(source, "/reloadPrepaidCardRs/result/code");
                responseCode = resultNode.getTextContent();
                LOG.debug("code = " + responseCode);

                // The code is compared as text, so "100" passes but "0100" takes the error branch,
                // even though Integer.valueOf below still turns "0100" into 100.
                if (!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(100))) {
                    LOG.debug("on receive response OK!");
                    
                    // Unlike promotionMessage, the five fields from here on are read without a
                    // null check, so each one is expected in every success reply.
                    Node cardId = config.selectNode(source, "/reloadPrepaidCardRs/cardId");
                    reloadResult.setStreet(cardId.getTextContent());

                    Node confirmationNo = config
                            .selectNode(source, "/reloadPrepaidCardRs/confirmationNo");
                    reloadResult.setCity(confirmationNo.getTextContent());

                    Node amount = config
                            .selectNode(source, "/reloadPrepaidCardRs/amount");
                    reloadResult.setRegion(amount.getTextContent());

                    Node balance = config
                            .selectNode(source, "/reloadPrepaidCardRs/balance");
                    reloadResult.setPostalCode(balance.getTextContent());

                    Node balanceDateTime = config
                            .selectNode(source, "/reloadPrepaidCardRs/balanceDateTime");
                    reloadResult.setCountry(balanceDateTime.getTextContent());

                    Node promotionMessage = config
                            .selectNode(source, "/reloadPrepaidCardRs/promotionMessage");
                    // promotionMessage is optional. When it is absent the phone slot gets an empty
                    // string rather than null, so readers of the payload get a non-null value.
                    if(promotionMessage == null) {
                        reloadResult.setPhone("");
                    } else {
                        reloadResult.setPhone(promotionMessage.getTextContent());
                    }
                    
                } else {
                    // On failure only the message is captured, and reloadResult keeps whatever an
                    // earlier success left in it.
                    resultNode = config.selectNode(source, "/reloadPrepaidCardRs/result/message");
                    if (resultNode != null) {
                        errorMessage = resultNode.getTextContent();
                    }
                }
            }

            return Integer.valueOf(responseCode);
        } catch (XPathExpressionException ex) {
            throw new WrappedException(ex);
        }
    }

    /**
     * Always writes cardId, pin, amount, email and cardSecurityCode, then the elements for the
     * chosen payment method, then devicePrint last. The OrderRecord getters map by position: name
     * goes to cardId, city to pin and phone to amount.
     */
    @Override
    public Document getDocument() throws FrameworkException {
        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

        Document document = builder.newDocument();

        Element root = document.createElement("reloadPrepaidCardRq");
        document.appendChild(root);

        root.appendChild(builder.createTextElement(document, "cardId", cardInfo.getName()));

        root.appendChild(builder.createTextElement(document, "pin", cardInfo.getCity()));

        root.appendChild(builder.createTextElement(document, "amount", cardInfo.getPhone()));

        root.appendChild(builder.createTextElement(document, "email", cardInfo.getEmail()));

        root.appendChild(builder.createTextElement(document, "cardSecurityCode", cardInfo.getExtras().getCardSecurityCode()));

        // getCount() picks the payment method. Value 1 adds a stored paymentCardId; 2 adds full
        // card and billing details; 3 adds the Visa Checkout data; 4 adds the same fields as 2
        // plus googleId and maskedCardNumber. Any other value adds no payment elements, so the
        // request carries only the common fields and devicePrint.
        if(cardInfo.getCount() == 1) { 
        	// normal payment card
            root.appendChild(builder.createTextElement(document, "paymentCardId", cardInfo.getExtras().getPaymentCardId()));
        }
        else if (cardInfo.getCount() == 2) { 
        	// custom card
        	root.appendChild(builder.createTextElement(document, "holderName", cardInfo.getExtras().getHolderName()));
        	
        	root.appendChild(builder.createTextElement(document, "cardType", cardInfo.getExtras().getCardType()));
        	root.appendChild(builder.createTextElement(document, "cardNumber", cardInfo.getExtras().getCardNumber()));
        	
        	root.appendChild(builder.createTextElement(document, "expMonth", cardInfo.getExtras().getExpMonth()));
        	root.appendChild(builder.createTextElement(document, "expYear", cardInfo.getExtras().getExpYear()));
        	
        	root.appendChild(builder.createTextElement(document, "firstName", cardInfo.getExtras().getFirstName()));
        	root.appendChild(builder.createTextElement(document, "lastName", cardInfo.getExtras().getLastName()));
        	
        	root.appendChild(builder.createTextElement(document, "address1", cardInfo.getExtras().getAddress1()));
        	root.appendChild(builder.createTextElement(document, "address2", cardInfo.getExtras().getAddress2()));
        	
        	root.appendChild(builder.createTextElement(document, "city", cardInfo.getExtras().getCity()));
        	root.appendChild(builder.createTextElement(document, "state", cardInfo.getExtras().getState()));
        	root.appendChild(builder.createTextElement(document, "zip", cardInfo.getExtras().getZip()));
        	
        }
        else if (cardInfo.getCount() == 3) {
        	// Visa checkout
        	root.appendChild(builder.createTextElement(document, "visaCheckoutEncKey", cardInfo.getExtras().getVisaCheckoutEncKey()));
        	root.appendChild(builder.createTextElement(document, "visaCheckoutEncPaymentData", cardInfo.getExtras().getVisaCheckoutEncPaymentData()));
        	root.appendChild(builder.createTextElement(document, "visaCheckoutCallId", cardInfo.getExtras().getVisaCheckoutCallId()));
        }
        else if (cardInfo.getCount() == 4) {
        	// Google wallet: custom card fields plus Google data
        	root.appendChild(builder.createTextElement(document, "holderName", cardInfo.getExtras().getHolderName()));
        	
        	root.appendChild(builder.createTextElement(document, "cardType", cardInfo.getExtras().getCardType()));
        	root.appendChild(builder.createTextElement(document, "cardNumber", cardInfo.getExtras().getCardNumber()));
        	
        	root.appendChild(builder.createTextElement(document, "expMonth", cardInfo.getExtras().getExpMonth()));
        	root.appendChild(builder.createTextElement(document, "expYear", cardInfo.getExtras().getExpYear()));
        	
        	root.appendChild(builder.createTextElement(document, "firstName", cardInfo.getExtras().getFirstName()));
        	root.appendChild(builder.createTextElement(document, "lastName", cardInfo.getExtras().getLastName()));
        	
        	root.appendChild(builder.createTextElement(document, "address1", cardInfo.getExtras().getAddress1()));
        	root.appendChild(builder.createTextElement(document, "address2", cardInfo.getExtras().getAddress2()));
        	
        	root.appendChild(builder.createTextElement(document, "city", cardInfo.getExtras().getCity()));
        	root.appendChild(builder.createTextElement(document, "state", cardInfo.getExtras().getState()));
        	root.appendChild(builder.createTextElement(document, "zip", cardInfo.getExtras().getZip()));
        	
        	root.appendChild(builder.createTextElement(document, "googleId", cardInfo.getExtras().getGoogleId()));

        	root.appendChild(builder.createTextElement(document, "maskedCardNumber", cardInfo.getExtras().getMaskedCardNumber()));
        }
        // devicePrint comes from the application's stored setting and is appended after the
        // method-specific elements for every count.
        root.appendChild(builder.createTextElement(document, "devicePrint", ApplicationContext.getStoredSetting()));
        return document;
    }

    @Override
    public Job getDelegate() {
        return null;
    }

    /**
     * The parent job is ignored, and getInnerJob always returns null.
     */
    @Override
    public void setParent(Job parent) {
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

    /**
     * This returns reloadResult even after a failed reply, so callers need the code from
     * parseResponse before they can trust its contents.
     */
    @Override
    public Object getPayload() {
        return reloadResult;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

	/**
	 * This call must come before getDocument for real details to be sent. Only the reference is
	 * kept, so later changes to the passed record show up in getDocument.
	 */
	public void setCardInfo(OrderRecord card) {
		this.cardInfo = card;
	}
}
