/*
 * Builds and parses the loyalty enrollment exchange. Callers fill the nine profile fields through
 * the setters, and getDocument writes them as child text elements of an enrollLoyaltyRq root.
 * parseResponse then reads the enrollLoyaltyRs reply. On result code "100" it marks the stored
 * settings as opted in and not anonymous, and keeps the congratulatory text as the payload. On any
 * other code it keeps result/message as the error message. The setters must run before
 * getDocument, and getPayload and getErrorMessage only hold values after parseResponse.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

import com.zenrevan.corfire.mframework.ApplicationContext;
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

public class EnrollLoyaltyRequest extends BaseJob {

	private static Logger LOG = new Logger(
			EnrollLoyaltyRequest.class.getSimpleName());

	public static final long TIMEOUT_MS = 5000;
	public static final int REQUEST_TYPE = 202;
	/**
	 * XPath prefix joined to every lookup in parseResponse, so "result/code" becomes
	 * "/enrollLoyaltyRs/result/code".
	 */
	private static final String RESPONSE_PREFIX = "/enrollLoyaltyRs/";

	private String firstName;
	private String lastName;
	private String dateOfBirth;
	private String state;
	private String city;
	private String address1;
	private String address2;
	private String zip;
	private String promoCode;

	/**
	 * Parent job given through setParent and handed back by getInnerJob; it stays null until
	 * setParent is called.
	 */
	private Job callback;
	private String errorMessage;
	/**
	 * Set only on a "100" result and returned by getPayload; it stays null otherwise.
	 */
	private String congratulatoryMessage;

	@Override
	public void setParent(Job parent) {
		callback = parent;
	}

	/**
	 * Appends one element per field in a fixed order, firstName through promoCode. Each field is
	 * passed to createTextElement as it stands, including fields whose setter was never called.
	 */
	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.createDocument();
		Element request = document.createElement("enrollLoyaltyRq");
		document.appendChild(request);
		LOG.debug("firstName = " + firstName);
		request.appendChild(builder.createTextElement(document, "firstName", firstName));
		LOG.debug("lastName = " + lastName);
		request.appendChild(builder.createTextElement(document, "lastName", lastName));
		LOG.debug("dateOfBirth = " + dateOfBirth);
		request.appendChild(builder.createTextElement(document, "dateOfBirth", dateOfBirth));
		LOG.debug("state = " + state);
		request.appendChild(builder.createTextElement(document, "state", state));
		LOG.debug("city = " + city);
		request.appendChild(builder.createTextElement(document, "city", city));
		LOG.debug("address1 = " + address1);
		request.appendChild(builder.createTextElement(document, "address1", address1));
		LOG.debug("address2 = " + address2);
		request.appendChild(builder.createTextElement(document, "address2", address2));
		LOG.debug("zip = " + zip);
		request.appendChild(builder.createTextElement(document, "zip", zip));
		LOG.debug("promoCode = " + promoCode);
		request.appendChild(builder.createTextElement(document, "promoCode", promoCode));
		return document;
	}

	@Override
	public String getPath() {
		return "/enrollLoyalty";
	}

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	/**
	 * Always reports false here, while the certificate and information requests report true.
	 */
	@Override
	public boolean isReady() {
		return false;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	/**
	 * Returns the numeric result code. For example, "100" gives 100, and "305" gives 305 with
	 * result/message saved as errorMessage. A null response leaves resultCode null, so
	 * Integer.valueOf throws a NumberFormatException, which is rethrown wrapped just like XPath
	 * failures.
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
					// reset loyalty program status
					ApplicationContext.getSettings().setLoyaltyOptIn(true);
					ApplicationContext.getSettings().setAnonymousUser(false);
					// message
					codeNode = config.selectNode(response,
							RESPONSE_PREFIX + "congratulatoryMessage");
					congratulatoryMessage = codeNode.getTextContent();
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
		// A non-numeric code such as "OK" fails here and reaches the caller as a WrappedException.
		try {
			return Integer.valueOf(resultCode);
		} catch (NumberFormatException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	/**
	 * Returns the job stored by setParent, or null if none was given.
	 */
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
	public Object getPayload() {
		return congratulatoryMessage;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
