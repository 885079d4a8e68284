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
 * Job that signs a user in with user name (the email address) and password. On success the
 * session id, the user name and the profile id are kept in the settings, which CheckInRequest
 * later turns into the secure token, and the user counts as signed in.
 */
public class UserLoginRequest extends BaseJob {

	public static final int REQUEST_TYPE = 5;
	private static final String RESPONSE_ROOT = "/userLoginRs/";
	private static Logger LOG = new Logger(UserLoginRequest.class.getSimpleName());

	/**
	 * The job held back by an invalid secure token; it is run again after this login.
	 */
	private Job parent;
	private String username;
	private String password;
	private String errorMessage;

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void setParent(Job parent) {
		this.parent = parent;
	}

	@Override
	public String getPath() {
		return "/userLogin";
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.newDocument();

		Element rq = document.createElement("userLoginRq");
		document.appendChild(rq);

		LOG.debug("username = " + username);
		rq.appendChild(builder.createTextElement(document, "username", username));
		LOG.debug("password = ********");
		rq.appendChild(builder.createTextElement(document, "password", password));

		return document;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {
		String code = null;
		try {
			if (document != null) {
				RequestConfig config = getRequestConfig();
				code = config.selectNode(document, RESPONSE_ROOT + "result/code").getTextContent();
				LOG.debug("code = " + code);

				if (!TextUtils.isEmpty(code) && code.equals(String.valueOf(100))) {
					Node sessionNode = config.selectNode(document, RESPONSE_ROOT + "sessionId");
					Node profileNode = config.selectNode(document, RESPONSE_ROOT + "profileId");

					ApplicationContext.getSettings().setSessionId(sessionNode != null ? sessionNode.getTextContent() : null);
					ApplicationContext.getSettings().setUserName(username);
					if (profileNode != null && !TextUtils.isEmpty(profileNode.getTextContent())) {
						ApplicationContext.setUserId(profileNode.getTextContent());
					}
					ApplicationContext.getSettings().setLastLoginSync(System.currentTimeMillis());
					ApplicationContext.getSettings().setActive(true);
					// Stamped as a check-in stamps a change of user: payments soon after need no password again.
					ApplicationContext.getSettings().setLastLoginSync(System.currentTimeMillis());
					ApplicationContext.reloadSettings();
				} else {
					Node messageNode = config.selectNode(document, RESPONSE_ROOT + "result/message");
					if (messageNode != null) {
						errorMessage = messageNode.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		return Integer.valueOf(code);
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	@Override
	public Job getInnerJob() {
		return parent;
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
