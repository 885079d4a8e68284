/*
 * Builds and parses the XML exchange that registers a payment card at the "/addPaymentCard" path.
 * The caller hands over a WideRecord through setCard, getDocument writes that record's fields
 * under an addPaymentCardRq root, and parseResponse later reads the addPaymentCardRs reply. A
 * result code of 100 stores the new card id, which getPayload returns. Any other code stores the
 * server message, which getErrorMessage returns.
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

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AddPaymentCard extends BaseJob {

    public static final int REQUEST_ID = 19;
    public static final long TIMEOUT_MILLIS = 5000L;
    private static Logger LOG = new Logger(AddPaymentCard.class.getSimpleName());

    /**
     * Starts as a fresh WideRecord so getDocument has an object to read when setCard is never
     * called.
     */
    private WideRecord card = new WideRecord();
    /**
     * Starts empty rather than null, so getPayload returns "" until a response with code 100 has
     * been parsed.
     */
    private String paymentCardId = "";
    /**
     * Set only when the response code is not 100 and a result/message node exists, and stays null
     * otherwise.
     */
    private String errorMessage;

    /**
     * Returns the numeric value of the result/code text, so "100" gives 100, and the caller gets
     * the server code even when it signals failure.
     */
    @Override
    public int parseResponse(Document document) throws WrappedException {
        String resultCode = null;
        try {
            if( document != null ) {
                RequestConfig config = this.getRequestConfig();
                resultCode = config.selectNode(document, "/addPaymentCardRs/result/code").getTextContent();
                LOG.debug("code = "+resultCode);

                // Success is only the exact text "100", and every other code takes the error
                // branch.
                if( !TextUtils.isEmpty(resultCode) && resultCode.equals(String.valueOf(100)) ) {
                    LOG.debug("on receive response OK!");

                    Node payNode = config.selectNode(document, "/addPaymentCardRs/paymentCardId");
                    paymentCardId = payNode.getTextContent();
                }
                else {
                    Node error = config.selectNode(document, "/addPaymentCardRs/result/message");
                    if( error != null ) {
                        errorMessage = error.getTextContent();
                    }
                }
            }
        } catch (XPathExpressionException e) {
            throw new WrappedException(e);
        }

        // resultCode stays null when no document was passed, so a missing response surfaces as a
        // WrappedException instead of a parse of null.
        if( resultCode == null ) {
            throw new WrappedException(new XPathExpressionException("no result code in response"));
        }

        return Integer.valueOf(resultCode);
    }

    public void setCard(WideRecord card) {
        this.card = card;
    }

    /**
     * Ignores the parent, and getInnerJob returns null, so this job exposes no callback job.
     */
    @Override
    public void setParent(Job job) {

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
    public int getType() {
        return REQUEST_ID;
    }

    @Override
    public String getPath() {
        return "/addPaymentCard";
    }

    @Override
    public boolean isReady() {

        return true;
    }

    /**
     * Each of the fourteen card fields becomes one child text element, in fixed order. The values
     * come from the record setCard last stored, or from the default empty record if setCard was
     * never called.
     */
    @Override
    public Document getDocument() throws FrameworkException {
        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
        Document document = builder.newDocument();

        Element rootElement = document.createElement("addPaymentCardRq");
        document.appendChild(rootElement);


        rootElement.appendChild(builder.createTextElement(document, "holderName", card.getHolderName()));
        rootElement.appendChild(builder.createTextElement(document, "cardType", card.getCardType()));
        rootElement.appendChild(builder.createTextElement(document, "cardNumber", card.getCardNumber()));
        rootElement.appendChild(builder.createTextElement(document, "cardSecurityCode", card.getCardSecurityCode()));
        rootElement.appendChild(builder.createTextElement(document, "expMonth", card.getExpMonth()));
        rootElement.appendChild(builder.createTextElement(document, "expYear", card.getExpYear()));
        rootElement.appendChild(builder.createTextElement(document, "firstName", card.getFirstName()));
        rootElement.appendChild(builder.createTextElement(document, "lastName", card.getLastName()));
        rootElement.appendChild(builder.createTextElement(document, "email", card.getEmail()));
        rootElement.appendChild(builder.createTextElement(document, "address1", card.getAddress1()));
        rootElement.appendChild(builder.createTextElement(document, "address2", card.getAddress2()));
        rootElement.appendChild(builder.createTextElement(document, "city", card.getCity()));
        rootElement.appendChild(builder.createTextElement(document, "state", card.getState()));
        rootElement.appendChild(builder.createTextElement(document, "zip", card.getZip()));

        return document;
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
        return paymentCardId;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
