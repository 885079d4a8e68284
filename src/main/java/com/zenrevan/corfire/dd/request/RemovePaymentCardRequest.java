/*
 * Sends a removePaymentCardRq that names one stored payment card, and reads the server's result
 * code from the reply. The caller sets the id with setPaymentCardId before getDocument builds the
 * request. parseResponse returns the code and, when it is not 100, keeps the server message for
 * getErrorMessage. getPayload returns the same card id that was sent, not anything read from the
 * reply.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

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
 * Removes a stored payment card.
 */
public class RemovePaymentCardRequest extends BaseJob {

    public static final int REMOVE_TYPE_CODE = 64;

    public static final long TIMEOUT_MILLIS = 5 * 1000;

    private static Logger LOG = new Logger(RemovePaymentCardRequest.class.getSimpleName());

    private String paymentCardId;
    private String errorMessage;

    @Override
    public int getType() {
        return REMOVE_TYPE_CODE;
    }

    @Override
    public String getPath() {
        return "/removePaymentCard";
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * On success only result/code is read, because a code-100 reply carries no other data this job
     * uses. Any other code, such as 300, is returned as that number, and result/message is stored
     * if present.
     */
    @Override
    public int parseResponse(Document source) throws WrappedException {
        String responseCode = null;
        try {
            if (source != null) {

                RequestConfig config = getRequestConfig();
                Node resultNode = null;

                resultNode = config.selectNode(source, "/removePaymentCardRs/result/code");
                responseCode = resultNode.getTextContent();
                LOG.debug("code = " + responseCode);

                // This matches the literal text "100", so a code written as "0100" takes the error
                // branch while still returning 100 below.
                if (!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(100))) {
                    LOG.debug("on receive response OK!");
                } else {
                    resultNode = config.selectNode(source, "/removePaymentCardRs/result/message");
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
     * The request holds a single paymentCardId element, filled from the value given to
     * setPaymentCardId.
     */
    @Override
    public Document getDocument() throws FrameworkException {

        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

        Document document = builder.newDocument();
        
        Element root = document.createElement("removePaymentCardRq");
        document.appendChild(root);
        
        root.appendChild(builder.createTextElement(document, "paymentCardId", paymentCardId));
        
        return document;
    }

    /**
     * @param paymentCardId the paymentCardId to set
     */
    public void setPaymentCardId(String paymentCardId) {
        this.paymentCardId = paymentCardId;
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

    /**
     * The parent job is discarded, and getInnerJob returns null.
     */
    @Override
    public void setParent(Job parent) {
    }

    /**
     * Returns the id from setPaymentCardId, so the caller can tell which card the finished job was
     * about.
     */
    @Override
    public Object getPayload() {
        return paymentCardId;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
