/*
 * Builds a turnOffAutoReloadRq body holding the card id given through setCardId, then reads the
 * code of turnOffAutoReloadRs and keeps the reply's message when that code is not 100. The job
 * keeps no parent, so nothing is chained after it.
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
 * Turns off the auto reload of one prepaid card (MyCardsAutoReloadActivity). The reply carries
 * only a code and, on failure, a message, so getPayload returns the card id sent.
 */
public class TurnOffAutoReloadRequest extends BaseJob {

    /**
     * Returned by getType. BaseActivity.handleResult gives types 4, 5 and 12 their own handling,
     * so 59 takes the ordinary success and error path.
     */
    public static final int REQUEST_TYPE = 59;

    public static final long TIMEOUT_MILLIS = 5 * 1000;

    private static Logger LOG = new Logger(TurnOffAutoReloadRequest.class.getSimpleName());

    /**
     * Sent as the only element of the request and returned as the payload, so the result names the
     * card it concerns.
     */
    private String cardId;
    /**
     * Set only when the code is not 100 and the reply has a message, and null otherwise.
     */
    private String errorMessage;

    @Override
    public int getType() {
        return REQUEST_TYPE;
    }

    @Override
    public String getPath() {
        return "/turnOffAutoReload";
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int parseResponse(Document source) throws WrappedException {
        String responseCode = null;
        try {
            if (source != null) {

                RequestConfig config = getRequestConfig();
                Node resultNode = config.selectNode(source, "/turnOffAutoReloadRs/result/code");
                responseCode = resultNode.getTextContent();
                LOG.debug("code = " + responseCode);

                // Only the exact string "100" counts as success. Any other code, such as "205",
                // reads result/message instead.
                if (!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(100))) {
                    LOG.debug("on receive response OK!");
                } else {
                    resultNode = config.selectNode(source, "/turnOffAutoReloadRs/result/message");
                    if (resultNode != null) {
                        errorMessage = resultNode.getTextContent();
                    }
                }
            }

            // The code text is returned as a number, e.g. "100" gives 100.
            return Integer.valueOf(responseCode);
        } catch (XPathExpressionException ex) {
            throw new WrappedException(ex);
        }
    }

    @Override
    public Document getDocument() throws FrameworkException {

        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

        Document document = builder.newDocument();

        Element root = document.createElement("turnOffAutoReloadRq");
        document.appendChild(root);

        // setCardId must be called before the document is built, since the card id is all the body
        // carries.
        root.appendChild(builder.createTextElement(document, "cardId", cardId));

        return document;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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
     * The parent is dropped, so getInnerJob always returns null for this job.
     */
    @Override
    public void setParent(Job parent) {
    }

    @Override
    public Object getPayload() {
        return cardId;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
