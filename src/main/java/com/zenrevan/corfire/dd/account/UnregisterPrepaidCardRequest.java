/*
 * Asks the /unregisterPrepaidCard service to remove one prepaid card by its id. setCardId stores
 * the id, and getDocument wraps it in an unregisterPrepaidCardRq body. parseResponse returns the
 * numeric result/code and keeps result/message when the code is not exactly "100". getPayload
 * returns the stored card id, not anything read from the reply.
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

public class UnregisterPrepaidCardRequest extends BaseJob {
    public static final long TIMEOUT_MS = 5000l;

    public static final int REQUEST_TYPE = 205;

    private static Logger LOG = new Logger(UnregisterPrepaidCardRequest.class.getSimpleName());

    /**
     * Sent as the only request element and also handed back by getPayload.
     */
    private String cardId;
    private String errorMessage;

    @Override
    public int getType() {
        return UnregisterPrepaidCardRequest.REQUEST_TYPE;
    }

    @Override
    public int parseResponse(Document response) throws WrappedException {
        Integer responseCode = null;
        String code = null;
        try {
            if (response != null) {
                RequestConfig config = getRequestConfig();
                code = config.evaluateNode(response, "/unregisterPrepaidCardRs/result/code").getTextContent();
                LOG.debug("code = " + code);

                // Success only logs; no data is read from a successful reply.
                if (!TextUtils.isEmpty(code) && code.equals(String.valueOf(100))) {
                    LOG.debug("on receive response OK!");

                } else {
                    Node error = config.evaluateNode(response, "/unregisterPrepaidCardRs/result/message");
                    if (error != null) {
                        String message = error.getTextContent();
                        errorMessage = message;
                    }
                }
            }
            // A null response leaves code null, and Integer.valueOf(null) throws
            // NumberFormatException, wrapped as a WrappedException. A code such as "305" returns
            // 305, with errorMessage holding the reply's message if one was present.
            responseCode = Integer.valueOf(code);
        } catch (XPathExpressionException e) {
            throw new WrappedException(e);
        } catch (NumberFormatException e) {
            throw new WrappedException(e);
        }
        return responseCode.intValue();
    }

    /**
     * The parent job is not stored, and getInnerJob returns null.
     */
    @Override
    public void setParent(Job parent) {
    }

    /**
     * @param cardId
     *            the cardId to set
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String getPath() {
        return "/unregisterPrepaidCard";
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Document getDocument() throws FrameworkException {
        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

        Document document = builder.newDocument();

        // <unregisterPrepaidCardRq>
        // <cardId>...</cardId>
        // </unregisterPrepaidCardRq>

        Element requestElem = document.createElement("unregisterPrepaidCardRq");
        document.appendChild(requestElem);

        // If setCardId was never called, null is passed as the cardId text.
        requestElem.appendChild(builder.createTextElement(document, "cardId", this.cardId));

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
        return this.cardId;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

}
