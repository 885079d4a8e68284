/*
 * Fetches one loyalty certificate by number. setCertificateNumber supplies the key, and
 * getDocument sends it in a getLoyaltyCertificateRq with addRewardCouponSuffix fixed to "N".
 * parseResponse fills a LoyaltyCertificate from the getLoyaltyCertificateRs reply. The certificate
 * object is made in the constructor and returned by getPayload, so it is non-null even before
 * parsing or after an error code. Non-"100" codes store result/message as the error message
 * instead.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.data.database.LoyaltyCertificate;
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

public class LoyaltyCertificateRequest extends BaseJob {

	private static Logger LOG = new Logger(
			LoyaltyCertificateRequest.class.getSimpleName());

	public static final long TIMEOUT_MS = 5000;
	public static final int REQUEST_TYPE = 208;
	private static final String RESPONSE_PREFIX = "/getLoyaltyCertificateRs/";

	private String certificateNumber;
	/**
	 * Created once per instance and never replaced. Parsing a second reply overwrites only the
	 * fields present in it, and other fields keep values from the earlier reply.
	 */
	private LoyaltyCertificate certificate;
	private String errorMessage;

	public LoyaltyCertificateRequest() {
		certificate = new LoyaltyCertificate();
	}

	/**
	 * The parent is ignored, so getInnerJob returns null.
	 */
	@Override
	public void setParent(Job job) {
		// not supported
	}

	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.createDocument();
		Element request = document.createElement("getLoyaltyCertificateRq");
		document.appendChild(request);
		LOG.debug("certificateNumber = " + certificateNumber);
		request.appendChild(builder.createTextElement(document, "certificateNumber",
				certificateNumber));
		LOG.debug("addRewardCouponSuffix = N");
		// The suffix flag is always sent as "N"; no setter changes it.
		request.appendChild(builder.createTextElement(document, "addRewardCouponSuffix", "N"));
		return document;
	}

	@Override
	public String getPath() {
		return "/getLoyaltyCertificate";
	}

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	/**
	 * Each tag is copied only when its node exists, so missing tags leave the certificate's prior
	 * values in place. For example, code "100" with only certificateName and expiryDate present
	 * sets just those two fields.
	 */
	@Override
	public int parseResponse(Document response) throws WrappedException {
		String resultCode = null;
		try {
			if (response != null) {
				RequestConfig config = getRequestConfig();
				// code
				Node codeNode = config.selectNode(response,
						RESPONSE_PREFIX + "result/code");
				resultCode = codeNode.getTextContent();
				LOG.debug("code = " + resultCode);
				// Success or error
				if (!TextUtils.isEmpty(resultCode)
						&& resultCode.equals(String.valueOf(100))) {
					LOG.debug("on receive response OK!");
					// certificate number
					Node tagNode = config.selectNode(response, RESPONSE_PREFIX
							+ "certificateNumber");
					if (tagNode != null) {
						certificate.setCertificateNumber(tagNode
								.getTextContent());
					}
					// certificate name
					tagNode = config.selectNode(response, RESPONSE_PREFIX
							+ "certificateName");
					if (tagNode != null) {
						certificate.setCertificateName(tagNode.getTextContent());
					}
					// description
					tagNode = config.selectNode(response, RESPONSE_PREFIX + "description");
					if (tagNode != null) {
						certificate.setDescription(tagNode.getTextContent());
					}
					// fine print
					tagNode = config.selectNode(response, RESPONSE_PREFIX + "finePrint");
					if (tagNode != null) {
						certificate.setFinePrint(tagNode.getTextContent());
					}
					// certificate number twice
					tagNode = config.selectNode(response, RESPONSE_PREFIX
							+ "certificateNumber");
					if (tagNode != null) {
						certificate.setCertificateNumber(tagNode
								.getTextContent());
					}
					// imageBaseUrl
					tagNode = config.selectNode(response, RESPONSE_PREFIX
							+ "imageBaseUrl");
					if (tagNode != null) {
						certificate.setImageBaseUrl(tagNode.getTextContent());
					}
					// image
					tagNode = config.selectNode(response, RESPONSE_PREFIX + "image");
					if (tagNode != null) {
						certificate.setImage(tagNode.getTextContent());
					}
					// expiry date
					tagNode = config.selectNode(response, RESPONSE_PREFIX + "expiryDate");
					if (tagNode != null) {
						certificate.setExpiryDate(tagNode.getTextContent());
					}
					LOG.debug(certificate.toString());
				} else {
					Node messageNode = config.selectNode(response, RESPONSE_PREFIX
							+ "result/message");
					if (messageNode != null) {
						errorMessage = messageNode.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Unlike the enrollment request, a NumberFormatException from a null response or a
		// non-numeric code is not wrapped here and reaches the caller unchecked.
		return Integer.valueOf(resultCode);
	}

	@Override
	public Job getInnerJob() {
		return null;
	}

	@Override
	public Job getDelegate() {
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
		return certificate;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
