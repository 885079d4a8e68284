package com.zenrevan.corfire.dd.request;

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

/**
 * Job that registers a user. On success the username is written to settings and the settings are
 * reloaded.
 */
public class RegisterUserRequest extends BaseJob {
	public static final int requestType = 9;
	public static final long TIMEOUT_MS = 5000L;
	private Job listener;
	private String username;
	private String password;
	private String firstName;
	private String zip;
	private String emailOptIn;
	private String mobileOptIn;
	private String errorMessage;
	private static Logger log = new Logger(RegisterUserRequest.class
			.getSimpleName());
	private static final String RESPONSE_PATH_PREFIX = "/registerUserRs/";


	public RegisterUserRequest() {
		// Only this constructor assigns mobileOptIn, so every request sends "N" for it. emailOptIn
		// has no default and stays null until setEmailOptIn is called.
		mobileOptIn = "N";
	}

	@Override
	public int getType() {
		return requestType;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {
		String code = null;
		try {
			if (document != null) {
				RequestConfig cfg = this.getRequestConfig();
				Node node = cfg
						.selectNode(document, RESPONSE_PATH_PREFIX + "result/code");
				code = node.getTextContent();
				log.debug("code = " + code);
				if (!TextUtils.isEmpty(code)
						&& code.equals(String.valueOf(100))) {
					// Stores the name given to setUsername, not a value read from the response.
					ApplicationContext.getSettings().setUserName(username);
					ApplicationContext.reloadSettings();

				} else {
					node = cfg
							.selectNode(document, RESPONSE_PATH_PREFIX + "result/message");
					if (node != null) {
						this.errorMessage = node.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Integer.valueOf throws NumberFormatException when code is null or not numeric.
		return Integer.valueOf(code);
	}

	@Override
	public void setParent(Job parent) {
		// Kept only so getInnerJob can return it.
		listener = parent;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getPath() {
		return "/registerUser";
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.newDocument();
		// Elements are appended in the order username, password, firstName, zip, emailOptIn,
		// mobileOptIn.
		Element eltRegisterUser = document.createElement("registerUserRq");
		document.appendChild(eltRegisterUser);
		log.debug("username = " + username);
		eltRegisterUser
				.appendChild(builder.createTextElement(document, "username", username));
		// The password is masked in the log but sent unchanged in the request.
		log.debug("password = ********");
		eltRegisterUser
				.appendChild(builder.createTextElement(document, "password", password));
		log.debug("firstName = " + firstName);
		eltRegisterUser.appendChild(builder.createTextElement(document, "firstName",
				firstName));
		log.debug("zip = " + zip);
		eltRegisterUser.appendChild(builder.createTextElement(document, "zip", zip));
		log.debug("emailOptIn = " + emailOptIn);
		eltRegisterUser.appendChild(builder.createTextElement(document, "emailOptIn",
				emailOptIn));
		log.debug("mobileOptIn = " + mobileOptIn);
		eltRegisterUser.appendChild(builder.createTextElement(document, "mobileOptIn",
				mobileOptIn));
		return document;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	public void setEmailOptIn(String emailOptIn) {
		this.emailOptIn = emailOptIn;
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
		return null;
	}
	
	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
