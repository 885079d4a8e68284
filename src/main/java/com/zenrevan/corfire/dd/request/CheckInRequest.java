/*
 * Builds the check-in request, which identifies the device and, when a session exists, proves that
 * session with a hashed token. It then applies the reply to shared application state. getDocument
 * reads and may update the settings held by ApplicationContext: it ensures a stored unique id,
 * consumes the invalid-token flag and adds a device signature. parseResponse handles three
 * outcomes. Code 100 records the profile id and a flag; code 104 feeds a returned value back to
 * the signature generator together with the unique id found by getDocument; anything else keeps
 * the server message. So getDocument must run first on the same instance.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.device.DeviceInfo;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Crypto2;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * @description : UserCheckIn 요청 및 결과 처리
 */
public class CheckInRequest extends BaseJob {

	public static final long TIMEOUT_MS = 1000 *  5;		// 5 seconds
	public static final int  REQUEST_TYPE = 4;
	private static final String RESPONSE_ROOT = "/checkInRs/";
	private static Logger LOG = new Logger(CheckInRequest.class.getSimpleName());

	/**
	 * The parent job given through setParent, handed back by getInnerJob.
	 */
	private Job listener;
	/**
	 * uniqueId is written by getDocument and read by parseResponse. profileId and hrvValue hold
	 * the last values parsed on this instance.
	 */
	private String sessionId, profileId, uniqueId, hrvValue;
	private String errorMessage;

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public void setParent(Job listener) {
		this.listener = listener;
	}

	@Override
	public String getPath() {
		return "/checkIn";
	}


	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public synchronized Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

		Document doc = builder.createDocument();
		Element rq = doc.createElement("checkInRq");
		doc.appendChild(rq);

		// unique id
		uniqueId = ApplicationContext.getSettings().getUniqueId();
		if(TextUtils.isEmpty(uniqueId)) {
			uniqueId = DeviceInfo.getValidDeviceId();
			ApplicationContext.getSettings().setUniqueId(uniqueId);
		}
		LOG.debug("unique_id = " + uniqueId);
		if(!TextUtils.isEmpty(uniqueId)) {
			rq.appendChild(builder.createTextElement(doc, "uniqueId", uniqueId));
		}

		// session_id / user_name
		if(ApplicationContext.getSettings().isInvalidSecureToken()) {
			sessionId = "";
			ApplicationContext.getSettings().setInvalidSecureToken(false);
		} else {
			sessionId = ApplicationContext.getSettings().getSessionId();
		}

		String userName = ApplicationContext.getSettings().getUserName();
		LOG.debug("user_name = " + userName);
		// The token is added only when both a session id and a user name are non-empty. It is the
		// SHA-256 digest of user name, unique id and stored session id joined in that order; for
		// "a", "b" and "c" the digest input is "abc".
		if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(userName)) {

			String secureToken = Crypto2.digest(ApplicationContext.getSettings().getUserName() + uniqueId + ApplicationContext.getSettings().getSessionId(), "SHA-256");
			rq.appendChild(builder.createTextElement(doc, "secureToken", secureToken));
		}

		String deviceSignature = ApplicationContext.getDeviceSignatureGenerator().getDeviceSignatureHash();
		// The signature element is left out when the generator returns an empty or null hash.
		if(!TextUtils.isEmpty(deviceSignature)) {
			LOG.debug("deviceSignature = " + deviceSignature);
			rq.appendChild(builder.createTextElement(doc, "deviceSignature", deviceSignature));
		}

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

					Node profileIdNode = config.selectNode(result, RESPONSE_ROOT + "profileId");
					if (profileIdNode != null) {
						profileId = profileIdNode.getTextContent();
					}

					LOG.debug("profileId = " + profileId);

					// Only when isUserIdChanged reports true for the parsed profile id are the
					// user id, the login sync time and the reloaded settings updated.
					if(ApplicationContext.isUserIdChanged(profileId)) {
						ApplicationContext.setUserId(profileId);
						ApplicationContext.getSettings().setLastLoginSync(System.currentTimeMillis());
						ApplicationContext.reloadSettings();
					}

					// The optional flag is stored in settings only when its node is present.
					Node newRelicNode = config.selectNode(result, RESPONSE_ROOT + "newRelic");
					if(newRelicNode != null) {
						LOG.debug("new relic = " + newRelicNode.getTextContent());
						ApplicationContext.getSettings().setNewRelicFlag(newRelicNode.getTextContent());
					}

				} else if(!TextUtils.isEmpty(responseCode) && responseCode.equals(String.valueOf(104))) {

					Node hrvNode = config.selectNode(result, RESPONSE_ROOT + "hrv");
					if (hrvNode != null) {
						hrvValue = hrvNode.getTextContent();
					}

					// uniqueId comes from getDocument on this instance. If it is empty, the
					// generator is not updated even when the reply carried a value.
					if(!TextUtils.isEmpty(uniqueId)) {
						ApplicationContext.getDeviceSignatureGenerator().setDeviceSignatureInputs(hrvValue, uniqueId);
					}

					LOG.debug("hrv = " + hrvValue);



				} else {
					Node messageNode = config.selectNode(result, RESPONSE_ROOT + "result/message");
					if (messageNode != null) {
						errorMessage = messageNode.getTextContent();
					}
				}

			}

			return Integer.valueOf(responseCode);

		} catch (XPathExpressionException e) {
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
