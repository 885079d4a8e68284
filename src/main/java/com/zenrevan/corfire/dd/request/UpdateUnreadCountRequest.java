/*
 * Shared base for the unread-count jobs. A subclass passes its request name and type, and every
 * path, element name and XPath here is built from that name. The count set through setCount is
 * sent as unreadCount, and the reply's code is returned, with its message kept when the code is
 * not 100. A parent given to setParent is handed back by getInnerJob.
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
 * Tells the server how many items of one kind are still unread on this device, so that it can
 * show the same count as the badge. The request is named after the kind: name + "Rq" is posted to
 * "/" + name and name + "Rs" is read back.
 */
abstract class UpdateUnreadCountRequest extends BaseJob {

    private static Logger LOG = new Logger(UpdateUnreadCountRequest.class.getSimpleName());

    /**
     * For UpdateUnreadCouponCountRequest this is "updateUnreadCouponCount", which gives the path
     * "/updateUnreadCouponCount", the root "updateUnreadCouponCountRq" and the reply root
     * "updateUnreadCouponCountRs".
     */
    private final String name;

    /**
     * Set by the subclass and returned by getType: 70 for coupons, 71 for messages.
     */
    private final int type;

    /**
     * Defaults to 0, so a job run without setCount reports zero unread items.
     */
    private int count;

    /**
     * Stored by setParent and returned by getInnerJob; this class does nothing else with it.
     */
    private Job callback;

    private String errorMessage;

    UpdateUnreadCountRequest(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getPath() {
        return "/" + name;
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
                Node resultNode = config.selectNode(source, "/" + name + "Rs/result/code");
                responseCode = resultNode.getTextContent();
                LOG.debug("code = " + responseCode);

                // An empty code or any text but "100" reads result/message, and a reply with no
                // message leaves errorMessage null.
                if (TextUtils.isEmpty(responseCode) || !responseCode.equals(String.valueOf(100))) {
                    resultNode = config.selectNode(source, "/" + name + "Rs/result/message");
                    if (resultNode != null) {
                        errorMessage = resultNode.getTextContent();
                    }
                }
            }

            // A null document or a non-numeric code throws NumberFormatException here.
            return Integer.valueOf(responseCode);
        } catch (XPathExpressionException ex) {
            throw new WrappedException(ex);
        }
    }

    @Override
    public Document getDocument() throws FrameworkException {
        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
        Document document = builder.newDocument();

        Element root = document.createElement(name + "Rq");
        document.appendChild(root);
        // The count is sent as decimal text, e.g. 7 becomes "7".
        root.appendChild(builder.createTextElement(document, "unreadCount", String.valueOf(count)));

        return document;
    }

    public void setCount(int count) {
        this.count = count;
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

    @Override
    public void setParent(Job callback) {
        this.callback = callback;
    }

    @Override
    public Object getPayload() {
        // No payload on either outcome, since the reply carries only a result.
        return null;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
