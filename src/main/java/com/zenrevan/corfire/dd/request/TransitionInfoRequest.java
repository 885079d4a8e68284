package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.LoyaltyState;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;
import com.zenrevan.corfire.resources.BuildConfig;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Job sent by the launch screen: what this start of the app allows. The reply becomes the
 * LoyaltyState that the launch screen installs. The update type ("None", "Optional" or "Force")
 * goes to lastName, whether the server knows the signed-in user to existingUser, whether gift
 * sending is open to cardLinked, whether My Cards may buy and add cards to purchaseAddAllowed, the
 * save-cards prompt text to zipCode and the download prompt text to phoneNumber.
 */
public class TransitionInfoRequest extends BaseJob {

	public static final int REQUEST_TYPE = 65;
	private static final String PHONE_TYPE = "ANDROID";
	private static final String RESPONSE_ROOT = "/getTransitionInfoRs/";
	private static Logger LOG = new Logger(TransitionInfoRequest.class.getSimpleName());

	private Job parent;
	private LoyaltyState transitionInfo;
	private String errorMessage;

	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public void setParent(Job parent) {
		this.parent = parent;
	}

	@Override
	public String getPath() {
		return "/getTransitionInfo";
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.newDocument();

		Element rq = document.createElement("getTransitionInfoRq");
		document.appendChild(rq);

		rq.appendChild(builder.createTextElement(document, "phoneType", PHONE_TYPE));
		rq.appendChild(builder.createTextElement(document, "appVersion", String.valueOf(BuildConfig.VERSION_CODE)));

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
					LoyaltyState info = new LoyaltyState();
					info.setLastName(text(config, document, "updateType"));
					info.setExistingUser("Y".equalsIgnoreCase(text(config, document, "existingUser")));
					info.setCardLinked("Y".equalsIgnoreCase(text(config, document, "giftSendingEnabled")));
					info.setPurchaseAddAllowed("Y".equalsIgnoreCase(text(config, document, "purchaseAddEnabled")));
					info.setZipCode(text(config, document, "saveCardsMessage"));
					info.setPhoneNumber(text(config, document, "downloadMessage"));
					LOG.debug("updateType = " + info.getLastName() + ", existingUser = " + info.isExistingUser());
					transitionInfo = info;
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

	// "" when the reply leaves the element out.
	private static String text(RequestConfig config, Document document, String name) throws XPathExpressionException {
		Node node = config.selectNode(document, RESPONSE_ROOT + name);
		return node != null ? node.getTextContent() : "";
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
		return transitionInfo;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
