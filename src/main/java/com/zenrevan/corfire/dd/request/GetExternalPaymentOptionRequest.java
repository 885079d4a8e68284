/*
 * Posts a getExternalPaymentOptionRq with no children to /getExternalPaymentOption and copies
 * three option values into a RecordThree payload. For result code 100, each node that is present
 * fills the first, second or third slot. A node that is absent leaves its slot unchanged. Any
 * other code keeps only the result message, returned by getErrorMessage.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.RecordThree;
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

public class GetExternalPaymentOptionRequest extends BaseJob {

	private static Logger log = new Logger(GetExternalPaymentOptionRequest.class
			.getSimpleName());

	public static final long timeoutMillis = 5000;
	/**
	 * Value reported by getType to identify this kind of job.
	 */
	public static final int requestCode = 61;
	/**
	 * Created once in the constructor, so a slot keeps its earlier value when a later reply omits
	 * that node.
	 */
	private RecordThree paymentOptions;
	private String message;

	public GetExternalPaymentOptionRequest() {
		this.paymentOptions = new RecordThree();
	}

	@Override
	public int getType() {
		return GetExternalPaymentOptionRequest.requestCode;
	}

	@Override
	public int parseResponse(Document result) throws WrappedException {
		String code = null;

		try {
			if (result != null) {

				RequestConfig rc = this.getRequestConfig();
				Node codeNode = rc.selectNode(result, "/getExternalPaymentOptionRs/result/code");

				code = codeNode.getTextContent();
				log.debug("code = " + code);
				
				// Only the exact text "100" reads the options.
				if (!TextUtils.isEmpty(code) && (code.equals(String.valueOf(100)))) {
					log.debug("pn receive response OK!");

					// The first slot takes the API key text, and the second and third take the two
					// enabled flags. All three are stored as raw strings and are not parsed into
					// booleans.
					Node visaCheckoutApiKeyNode = rc.selectNode(result, "/getExternalPaymentOptionRs/visaCheckoutApiKey");
					if (visaCheckoutApiKeyNode != null) {
						this.paymentOptions.setFirst(visaCheckoutApiKeyNode.getTextContent());
					}

					Node visaCheckoutEnabledNode = rc.selectNode(result, "/getExternalPaymentOptionRs/visaCheckoutEnabled");
					if (visaCheckoutEnabledNode != null) {
						this.paymentOptions.setSecond(visaCheckoutEnabledNode.getTextContent());
					}
					
					Node googleInstantBuyEnabledNode = rc.selectNode(result, "/getExternalPaymentOptionRs/googleInstantBuyEnabled");
					if (googleInstantBuyEnabledNode != null) {
						this.paymentOptions.setThird(googleInstantBuyEnabledNode.getTextContent());
					}
				} else {

					// Any other code, including an empty one, stores the message when that node
					// exists.
					Node codeMessageNode = rc.selectNode(result, "/getExternalPaymentOptionRs/result/message");

					if (codeMessageNode != null) {
						this.message = codeMessageNode.getTextContent();
					}
				}
			}

			// Returns the numeric value of the result code text.
			return Integer.valueOf(code);
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public void setParent(Job parent) {
		// do Nothing.
	}

	@Override
	public String getPath() {
		return "/getExternalPaymentOption";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xrb = XmlRequestBuilder.getInstance();
		Document doc = xrb.newDocument();
		
		// The request carries only the empty root element.
		Element rqRoot = doc.createElement("getExternalPaymentOptionRq");
		doc.appendChild(rqRoot);

		return doc;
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
		// Returns the same instance on every call, including before any parse, when all slots are
		// still unfilled.
		return this.paymentOptions;
	}

	@Override
	public String getErrorMessage() {
		return this.message;
	}

}
