/*
 * Sends the user's password for verification and, on success, copies the returned name and zip
 * into the shared settings. The caller must call setPassword before getDocument, which places the
 * value in a single password element. parseResponse reads the code. On 100 it stores firstName,
 * lastName and zip, records the sync time and reloads the settings; on any other code it keeps the
 * server message.
 */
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
 * @description : Verify Password 요청 및 결과 처리
 */
public class VerifyPasswordRequest extends BaseJob {

	public static final long TIMEOUT_MS = 1000 *  5;		// 5 seconds
	public static final int  REQUEST_TYPE = 26;
	private static final String RESPONSE_ROOT = "/verifyPasswordRs/";
	private static Logger LOG = new Logger(VerifyPasswordRequest.class.getSimpleName());

	private Job listener;
	private String errorMessage;
	/**
	 * firstName, lastName and zip are filled by parseResponse. password is set only through
	 * setPassword.
	 */
	private String firstName, lastName, zip, password;

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}


	@Override
	public void setParent(Job listener) {
		this.listener = listener;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getPath() {
		return "/verifyPassword";
	}


	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

		Document doc = builder.createDocument();
		Element rq = doc.createElement("verifyPasswordRq");
		doc.appendChild(rq);

		// password stays null until setPassword is called, and getDocument passes whatever it
		// holds to the builder.
		rq.appendChild(builder.createTextElement(doc, "password", password));

		return doc;
	}

	@Override
	public Job getDelegate() {
		return null;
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
	public int parseResponse(Document result) throws WrappedException {
		String responseCode = null;

		try {
			if (result != null) {

				RequestConfig config = getRequestConfig();

				// 공통 응답코드 추출
				Node codeNode = config.selectNode(result, RESPONSE_ROOT + "result/code");
				responseCode = codeNode.getTextContent();
				LOG.debug("code = " + responseCode);

				if (!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(100))) {

					// firstName
					Node firstNameNode = config.selectNode(result, RESPONSE_ROOT + "firstName");
					// A missing node leaves the field at its earlier value, which is null on a
					// fresh instance. That value is still written to settings below.
					if(firstNameNode != null) {
						firstName = firstNameNode.getTextContent();
					}

					// lastName
					Node lastNameNode = config.selectNode(result, RESPONSE_ROOT + "lastName");
					if(lastNameNode != null) {
						lastName = lastNameNode.getTextContent();
					}

					// zip
					Node zipNode = config.selectNode(result, RESPONSE_ROOT + "zip");
					if(zipNode != null) {
						zip = zipNode.getTextContent();
					}

					LOG.debug("firstName = " + firstName);
					LOG.debug("lastName = " + lastName);
					LOG.debug("zip = " + zip);

					// All three values are saved even when null, then the sync time is stamped
					// before the settings are reloaded.
					ApplicationContext.getSettings().setFirstName(firstName);
					ApplicationContext.getSettings().setLastName(lastName);
					ApplicationContext.getSettings().setZipCode(zip);

					ApplicationContext.getSettings().setLastLoginSync(System.currentTimeMillis());
					ApplicationContext.reloadSettings();

				} else {
					Node messageNode = config.selectNode(result, RESPONSE_ROOT + "result/message");
					if (messageNode != null) {
						errorMessage = messageNode.getTextContent();
					}
				}

			}

			// A null document leaves responseCode null, and a code that is not numeric, such as
			// "OK", cannot be parsed. Both cases raise NumberFormatException, which the second
			// catch wraps in WrappedException.
			return Integer.valueOf(responseCode);

		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		} catch (NumberFormatException e) {
			throw new WrappedException(e);
		}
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
