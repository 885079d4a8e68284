/*
 * Sends a request that carries only the auth token and reads the likes state back from the reply.
 * getDocument builds a facebookLikesRq root with a single authToken child, so setAuthToken has to
 * be called before the document is built. parseResponse reads the result code. On code 100 it
 * copies each optional reply element that is present into a Bundle under the same key, and
 * getPayload returns that Bundle. On any other code it keeps the result message for
 * getErrorMessage. A success also writes the current time and the received objectId into the
 * application settings and reloads them.
 */
package com.zenrevan.corfire.dd.request;

import android.os.Bundle;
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

public class FacebookLikes extends BaseJob {

	/**
	 * Identifier returned by getType; the other jobs here use 8, 11, 22 and 58.
	 */
	public static final  int  TYPE = 3;

	private static Logger log = new Logger(FacebookLikes.class.getSimpleName());

	/**
	 * Parent job from setParent; it is only stored and handed back by getInnerJob.
	 */
	private Job listener;

	private String authToken;

	/**
	 * Created anew each time a non-null document is parsed, so a payload from an earlier response
	 * is replaced; it stays null until the first such parse.
	 */
	private Bundle data;

	/**
	 * Set only for a non-success code whose reply has a result message; a later successful parse
	 * does not clear it.
	 */
	private String  message;

	@Override
	public int getType() { return TYPE; }

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		try {
			if (doc != null) {
				data = new Bundle();
				
				RequestConfig params = getRequestConfig();

				code = params.getNode(doc, "/facebookLikesRs/result/code").getTextContent();
				log.debug("code = " + code);

				// Success means the code text is exactly "100"; any other value, including an
				// empty one, takes the else branch.
				if (!TextUtils.isEmpty(code) && code.equals(String.valueOf(100))) {

					Node node;
					
					// Each optional element is copied only when it is present, so a missing
					// element leaves its key out of the Bundle.
					node = params.getNode(doc, "/facebookLikesRs/liked");
					if (node != null) {
						data.putString("liked", node.getTextContent());
						log.debug("liked = " + node.getTextContent());
					}
					node = params.getNode(doc, "/facebookLikesRs/objectId");
					if (node != null) {
						data.putString("objectId", node.getTextContent());
						log.debug("objectId = " + node.getTextContent());
					}

					node = params.getNode(doc, "/facebookLikesRs/url");
					if (node != null) {
						data.putString("url", node.getTextContent());
						log.debug("url = " + node.getTextContent());
					}

					node = params.getNode(doc, "/facebookLikesRs/appId");
					if (node != null) {
						data.putString("appId", node.getTextContent());
						log.debug("appId = " + node.getTextContent());
					}

                    node = params.getNode(doc, "/facebookLikesRs/appSecretCode");
                    if (node != null) {
                        data.putString("appSecretCode", node.getTextContent());
                        // Only the fact that the value arrived is logged, unlike the neighbouring
                        // fields whose values are logged.
                        log.debug("appSecretCode received");
                    }

                    node = params.getNode(doc, "/facebookLikesRs/likedDateTime");
                    if (node != null) {
                        data.putString("likedDateTime", node.getTextContent());
                        log.debug("likedDateTime = " + node.getTextContent());
                    }
				} else {
					Node node = params.getNode(doc, "/facebookLikesRs/result/message");
					if (node != null) {
						message = node.getTextContent();
					}
				}
				
				// Runs only for a success code. A failure response leaves the stored likes object id
				// and update time as they were.
				if (String.valueOf(100).equals(code)) {
					ApplicationContext.getSettings().setLikesUpdatedTime(System.currentTimeMillis());
					// If the reply had no objectId element, data.get returns null, and that null
					// is what gets stored.
					ApplicationContext.getSettings().setObjectId((String) data.get("objectId"));
					ApplicationContext.reloadSettings();
				}
			}
			else {
				log.debug("doc is null");
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Returns the parsed code, e.g. "100" gives 100. A null document or non-numeric text is
		// reported as a WrappedException.
		try {
			return Integer.valueOf(code);
		} catch (NumberFormatException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public void setParent(Job listener) {
		this.listener = listener;
	}

	@Override
	public String getPath() {
		return "/facebookLikes";
	}

	@Override
	public boolean isReady() {
		// Returns false, whereas GetAddress and GetAutoReloadDetails return true.
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document doc = builder.newDocument();

		Element facebookLikesRq = doc.createElement("facebookLikesRq");
		doc.appendChild(facebookLikesRq);

		// Uses whatever setAuthToken last stored, or null if it was never called.
		facebookLikesRq.appendChild(builder.createTextElement(doc, "authToken", authToken));
		
		return doc;
	}

	@Override
	public Job	getDelegate() { return null; }

	@Override
	public Job	getInnerJob() { return listener; }

	@Override
	public int	getPriority() { return 0; }

	@Override
	public boolean		isCancelable() { return true; }

	/**
	 * Returns the Bundle filled by parseResponse; null before any document has been parsed.
	 */
	@Override
	public Object getPayload() { return data; }

	@Override
	public String getErrorMessage() {
		return message;
	}

	/**
	 * Gets the authToken attribute of the FacebookLikes object
	 *
	 * @return   The authToken value
	 */
	public String getAuthToken() {
		return authToken;
	}

	/**
	 * Sets the authToken attribute of the FacebookLikes object
	 *
	 * @param  authToken  The new authToken value
	 */
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

}
