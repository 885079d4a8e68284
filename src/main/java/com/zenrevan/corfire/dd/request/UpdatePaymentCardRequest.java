/*
 * Builds an updatePaymentCardRq from the WideRecord given through setPaymentCard, reads the result
 * code of updatePaymentCardRs, and on any code but 100 keeps the reply's message for
 * getErrorMessage. The same record is read when the document is built and again when getPayload is
 * asked, so replacing it in between changes both. The job keeps no parent and chains nothing.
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

/**
 * Job that changes a saved payment card (BillingInformationForUserActivity, "EDITING"): the card
 * is named by its paymentCardId and sent with the edited expiry, security code, holder and billing
 * address. The payload is the card's id.
 */
public class UpdatePaymentCardRequest extends BaseJob {

    /**
     * Returned by getType. This type is none of 4, 5 or 12, so while the secure token is valid,
     * BaseActivity.handleResult passes a 100 result straight to the screen's onProcessPositive.
     */
    public static final int REQUEST_ID = 63;
    public static final long TIMEOUT_MILLIS = 5000L;
    private static Logger LOG = new Logger(UpdatePaymentCardRequest.class.getSimpleName());

    /**
     * Starts as an empty WideRecord, so getDocument and getPayload have a record to read even if
     * setPaymentCard is never called.
     */
    private WideRecord paymentCard = new WideRecord();
    /**
     * Null until a reply with a code other than 100 carries result/message.
     */
    private String errorMessage;

    @Override
    public int parseResponse(Document document) throws WrappedException {
        String resultCode = null;
        try {
            if( document != null ) {
                RequestConfig config = this.getRequestConfig();
                resultCode = config.selectNode(document, "/updatePaymentCardRs/result/code").getTextContent();
                LOG.debug("code = "+resultCode);

                // Only the exact text "100" is success. For example, a code of "205" falls to the
                // else branch and is still returned as 205.
                if( !TextUtils.isEmpty(resultCode) && resultCode.equals(String.valueOf(100)) ) {
                    LOG.debug("on receive response OK!");
                }
                else {
                    Node error = config.selectNode(document, "/updatePaymentCardRs/result/message");
                    if( error != null ) {
                        errorMessage = error.getTextContent();
                    }
                }
            }
        } catch (XPathExpressionException e) {
            throw new WrappedException(e);
        }

        return Integer.valueOf(resultCode);
    }

    /**
     * The record is kept by reference, so edits made to it before the job runs reach the request
     * body.
     */
    public void setPaymentCard(WideRecord paymentCard) {
        this.paymentCard = paymentCard;
    }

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
        return "/updatePaymentCard";
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Document getDocument() throws FrameworkException {
        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
        Document document = builder.newDocument();

        Element rootElement = document.createElement("updatePaymentCardRq");
        document.appendChild(rootElement);

        // paymentCardId names the card to change. The other thirteen elements carry its values,
        // taken from the same record in this fixed order.
        rootElement.appendChild(builder.createTextElement(document, "paymentCardId", paymentCard.getPaymentCardId()));
        rootElement.appendChild(builder.createTextElement(document, "holderName", paymentCard.getHolderName()));
        rootElement.appendChild(builder.createTextElement(document, "cardType", paymentCard.getCardType()));
        rootElement.appendChild(builder.createTextElement(document, "cardSecurityCode", paymentCard.getCardSecurityCode()));
        rootElement.appendChild(builder.createTextElement(document, "expMonth", paymentCard.getExpMonth()));
        rootElement.appendChild(builder.createTextElement(document, "expYear", paymentCard.getExpYear()));
        rootElement.appendChild(builder.createTextElement(document, "firstName", paymentCard.getFirstName()));
        rootElement.appendChild(builder.createTextElement(document, "lastName", paymentCard.getLastName()));
        rootElement.appendChild(builder.createTextElement(document, "email", paymentCard.getEmail()));
        rootElement.appendChild(builder.createTextElement(document, "address1", paymentCard.getAddress1()));
        rootElement.appendChild(builder.createTextElement(document, "address2", paymentCard.getAddress2()));
        rootElement.appendChild(builder.createTextElement(document, "city", paymentCard.getCity()));
        rootElement.appendChild(builder.createTextElement(document, "state", paymentCard.getState()));
        rootElement.appendChild(builder.createTextElement(document, "zip", paymentCard.getZip()));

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
        // The id is read from the record at the time of the call, so it is the same value sent as
        // paymentCardId.
        return paymentCard.getPaymentCardId();
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
