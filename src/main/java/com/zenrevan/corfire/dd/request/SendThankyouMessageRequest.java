/*
 * Sends a thank-you message for a received card. getDocument writes the card id and the message
 * text into a sendThankyouMessageRq, and both must be set beforehand through setCardId and
 * setMessage. parseResponse reads the reply with wildcard root paths, so it accepts whatever the
 * root element is called. It returns the result code and wraps XPath and number-format failures in
 * WrappedException. Code 100 places the reply's message in a Bundle for getPayload, and other
 * codes keep the error message for getErrorMessage.
 */
package com.zenrevan.corfire.dd.request;

import android.os.Bundle;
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
 * Sends a thank-you message for a received card.
 */
public class SendThankyouMessageRequest extends BaseJob {

    public static final int SEND_TYPE_CODE = 30;

    public static final long TIMEOUT_MILLIS = 5 * 1000;

    private static final String RESPONSE_PATH_PREFIX = "/reportSMSSentRs/";
    
    private static Logger LOG = new Logger(SendThankyouMessageRequest.class.getSimpleName());
    
    private String cardId;

    private Job callback;

    private Bundle resultBundle;

    private String errorMessage;
    
    /**
     * The outgoing message text, kept apart from the local variable of the same name in
     * parseResponse that holds the server's reply.
     */
    private String message;

    @Override
    public int getType() {
        return SEND_TYPE_CODE;
    }

    @Override
    public String getPath() {
        return "/sendThankyouMessage";
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public int parseResponse(Document source) throws WrappedException {
        String responseCode = null;
        try {
            if (source != null) {

                RequestConfig config = getRequestConfig();
                Node resultNode = null;

                resultNode = config.selectNode(source, "/*/result/code");
                responseCode = resultNode.getTextContent();
                LOG.debug("code = " + responseCode);

                // For example, a reply with code "100" and a top-level message "Sent" produces a
                // Bundle whose "message" is "Sent", and the method returns 100.
                if (!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(100))) {

                    resultNode = config
                            .selectNode(source, "/*/message");
                    // This local variable shadows the message field, so parsing never changes the
                    // outgoing text.
                    String message = null;
                    if (resultNode != null) {
                        message = resultNode.getTextContent();
                    }

                    LOG.debug("message = " + message);
                    resultBundle = new Bundle();
                    resultBundle.putString("message", message);
                } else {
                    resultNode = config.selectNode(source, "/*/result/message");
                    if (resultNode != null) {
                        errorMessage = resultNode.getTextContent();
                    }
                }
            }

            // A null document or a non-numeric code is reported as a WrappedException.
            return Integer.valueOf(responseCode);
        } catch (XPathExpressionException ex) {
            throw new WrappedException(ex);
        } catch (NumberFormatException ex) {
            throw new WrappedException(ex);
        }
    }

    /**
     * Both elements are always added, cardId first and then message, with the values that were set
     * beforehand.
     */
    @Override
    public Document getDocument() throws FrameworkException {

        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

        Document document = builder.newDocument();
        
        Element root = document.createElement("sendThankyouMessageRq");
        document.appendChild(root);
        
        root.appendChild(builder.createTextElement(document, "cardId", cardId));
        root.appendChild(builder.createTextElement(document, "message", message));

        return document;
    }

    /**
     * @param cardId the cardId to set
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }
    
    @Override
    public Job getDelegate() {
        return null;
    }

    @Override
    public Job getInnerJob() {
        return callback;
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
     * Keeps the parent so getInnerJob can return it.
     */
    @Override
    public void setParent(Job callback) {
        this.callback = callback;
    }

    /**
     * Stays null until a success reply has been parsed.
     */
    @Override
    public Object getPayload() {
        return resultBundle;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
