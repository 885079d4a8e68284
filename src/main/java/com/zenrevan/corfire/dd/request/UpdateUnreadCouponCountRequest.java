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
 * Tells the server how many coupons are still unread on this device, so that it can show the
 * same count as the badge.
 */
public class UpdateUnreadCouponCountRequest extends BaseJob {

    public static final int REQUEST_TYPE = 70;

    private static Logger LOG = new Logger(UpdateUnreadCouponCountRequest.class.getSimpleName());

    private int count;

    private Job callback;

    private String errorMessage;

    @Override
    public int getType() {
        return REQUEST_TYPE;
    }

    @Override
    public String getPath() {
        return "/updateUnreadCouponCount";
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
                Node resultNode = config.selectNode(source, "/updateUnreadCouponCountRs/result/code");
                responseCode = resultNode.getTextContent();
                LOG.debug("code = " + responseCode);

                if (TextUtils.isEmpty(responseCode) || !responseCode.equals(String.valueOf(100))) {
                    resultNode = config.selectNode(source, "/updateUnreadCouponCountRs/result/message");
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

        Element root = document.createElement("updateUnreadCouponCountRq");
        document.appendChild(root);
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
        return null;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
