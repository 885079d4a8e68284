/*
 * Reports a batch of redeemed coupons to the server and reads back a result code and message.
 * setCoupons must supply the list before getDocument, which writes one coupon element per entry,
 * each holding couponId and redeemDateTime, under couponList. parseResponse returns the code as an
 * int and wraps XPath and number-format failures in WrappedException. On code 100 the reply
 * message goes into a Bundle for getPayload; otherwise it goes into errorMessage.
 */
package com.zenrevan.corfire.dd.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.CouponRedemptionReport;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reports redeemed coupons to the server.
 */
public class ReportCouponRedemptionRequest extends BaseJob {

    public static final int REPORT_TYPE_CODE = 38;

    public static final long TIMEOUT_MILLIS = 5 * 1000;

    private static Logger LOG = new Logger(ReportCouponRedemptionRequest.class.getSimpleName());

    private String errorMessage;

    /**
     * setCoupons sets this list, and getDocument calls size() and get(i) on it, so it must be
     * non-null when the request is built.
     */
    private ArrayList<CouponRedemptionReport> coupons;

    private Bundle resultBundle;

    @Override
    public int getType() {
        return REPORT_TYPE_CODE;
    }

    @Override
    public String getPath() {
        return "/reportCouponRedemption";
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * On success the Bundle's "message" key may hold null if the reply has no message element. On
     * failure resultBundle keeps any earlier value.
     */
    @Override
    public int parseResponse(Document source) throws WrappedException {
        String responseCode = null;
        try {
            if (source != null) {

                RequestConfig config = getRequestConfig();
                Node resultNode = null;

                resultNode = config.selectNode(source, "reportCouponRedemptionRs/result/code");
                responseCode = resultNode.getTextContent();
                LOG.debug("code = " + responseCode);

                // The code must match "100" exactly as text. For example, "100" stores the message
                // bundle and returns 100, while "205" stores the error text and returns 205.
                if (!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(100))) {
                    resultNode = config
                            .selectNode(source, "reportCouponRedemptionRs/message");
                    String message = null;
                    if (resultNode != null) {
                        message = resultNode.getTextContent();
                    }

                    LOG.debug("message = " + message);

                    resultBundle = new Bundle();
                    resultBundle.putString("message", message);

                } else {
                    // errorMessage is only ever assigned here, so after a success it still holds
                    // any text left by an earlier failed reply on the same instance.
                    resultNode = config.selectNode(source, "reportCouponRedemptionRs/result/message");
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
     * An empty list still produces an empty couponList element. A list of two entries produces two
     * coupon elements inside reportCouponRedemptionRq/couponList, in list order.
     */
    @Override
    public Document getDocument() throws FrameworkException {

        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

        Document document = builder.newDocument();

        Element root = document.createElement("reportCouponRedemptionRq");
        document.appendChild(root);

        Element couponList = document.createElement("couponList");
        root.appendChild(couponList);
        // The list is read at build time by index, so entries added to it after setCoupons but
        // before getDocument are included.
        for (int i = 0; i < coupons.size(); i++) {
            Element coupon = document.createElement("coupon");
            couponList.appendChild(coupon);
            coupon.appendChild(builder
                    .createTextElement(document, "couponId", coupons.get(i).getCouponId()));
            coupon.appendChild(builder.createTextElement(document, "redeemDateTime", coupons.get(i)
                    .getRedeemDateTime()));
        }

        return document;
    }

    @Override
    public Job getDelegate() {
        return null;
    }

    /**
     * The parent job is ignored, and getInnerJob returns null.
     */
    @Override
    public void setParent(Job callback) {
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
        return resultBundle;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param coupons the coupons to set
     */
    public void setCoupons(ArrayList<CouponRedemptionReport> coupons) {
        // Only the reference to the caller's list is stored; the list is not copied.
        this.coupons = coupons;
    }
}
