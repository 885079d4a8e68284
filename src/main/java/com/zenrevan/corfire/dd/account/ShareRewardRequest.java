/*
 * Asks the /shareReward service to share one reward certificate with a recipient given by email
 * and name. The three setters fill the fields that getDocument writes under shareRewardRq.
 * parseResponse turns the reply's result/code into the job's return value and keeps result/message
 * when the code is not 100.
 */
package com.zenrevan.corfire.dd.account;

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
 * Uses web service shareReward
 */
public class ShareRewardRequest extends BaseJob {

    /**
     * XPath prefix of the response elements.
     */
    private static final String PATH_PREFIX = "/shareRewardRs/";

    public static final long TIMEOUT_MS = 5000l;

    public static final int REQUEST_TYPE = 210;

    private static Logger LOG = new Logger(ShareRewardRequest.class.getSimpleName());

    private String certificateNumber;
    private String recipientEmail;
    private String recipientName;

    /**
     * Job passed to setParent and handed back by getInnerJob.
     */
    private Job listener;
    private String errorMessage;

    @Override
    public int getType() {
        return ShareRewardRequest.REQUEST_TYPE;
    }

    @Override
    public int parseResponse(Document response) throws WrappedException {
        Integer responseCode = null;
        String code = null;

        try {
            if (response != null) {
                RequestConfig config = getRequestConfig();
                Node codeNode = config.evaluateNode(response, PATH_PREFIX + "result/code");

                // A response without a code node counts as success
                if (codeNode != null) {
                    code = codeNode.getTextContent();
                    LOG.debug("code = " + code);
                } else {
                    code = "100";
                }

                // Empty and non-100 codes both look up the message. An empty code then fails at
                // Integer.valueOf with NumberFormatException, so errorMessage is set but the
                // method throws a WrappedException.
                if (TextUtils.isEmpty(code) || !code.equals(String.valueOf(100))) {
                    Node error = config.evaluateNode(response, PATH_PREFIX + "result/message");

                    if (error != null) {
                        String message = error.getTextContent();
                        errorMessage = message;
                    }
                }
            }

            // A null response leaves code null, so Integer.valueOf throws and the caller sees a
            // WrappedException. A reply with no result/code returns 100, and a code of "305"
            // returns 305.
            responseCode = Integer.valueOf(code);
        } catch (XPathExpressionException e) {
            throw new WrappedException(e);
        } catch (NumberFormatException e) {
            throw new WrappedException(e);
        }

        return responseCode.intValue();
    }

    @Override
    public void setParent(Job parent) {
        listener = parent;
    }

    /**
     * @param certificateNumber
     *            the certificateNumber to set
     */
    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    @Override
    public String getPath() {
        return "/shareReward";
    }

    /**
     * @param recipientEmail
     *            the recipientEmail to set
     */
    public void setRecipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
    }

    /**
     * @param recipientName
     *            the recipientName to set
     */
    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public Document getDocument() throws FrameworkException {
        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
        Document document = builder.newDocument();

        Element requestElem = document.createElement("shareRewardRq");
        document.appendChild(requestElem);

        LOG.debug("certificateNumber = " + certificateNumber);
        // The three elements always appear in this order. Any field whose setter was never called
        // is passed on as null.
        requestElem.appendChild(builder.createTextElement(document, "certificateNumber", this.certificateNumber));

        LOG.debug("recepientEmail = " + recipientEmail);
        requestElem.appendChild(builder.createTextElement(document, "recipientEmail", this.recipientEmail));

        LOG.debug("recepientName = " + recipientName);
        requestElem.appendChild(builder.createTextElement(document, "recipientName", this.recipientName));

        return document;
    }

    @Override
    public Job getDelegate() {
        return null;
    }

    @Override
    public Job getInnerJob() {
        return listener;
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
        // Carries no payload; the caller has only the return code and errorMessage.
        return null;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }
}
