/*
 * Builds a resendGiftCardRq request from a card id and an optional sender auth token, then reads
 * the reply's result code, message and claim URL. setCardId, and setSenderAuthToken when needed,
 * come before getDocument. After parseResponse, getPayload gives the claim URL and getErrorMessage
 * gives the failure text; getInnerJob returns the parent from setParent.
 */
package com.zenrevan.corfire.dd.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;
import com.zenrevan.corfire.mframework.exception.FrameworkException;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResendGiftCardTask extends BaseJob {

	public final static int REQUEST_TYPE = 34;
	public final static long TIMEOUT_MS = 5000L;
	
	private static final String RESPONSE_PATH="/resendGiftCardRs/";
	
	private      static Logger LOG35 = new Logger(ResendGiftCardTask.class.getSimpleName());
	
	private Job callback;
	private String errorMessage;
	private String cardId;
	private Bundle resultBundle;
	private String claimUrl;
	private String senderAuthToken;
	
	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	/**
	 * Treats exactly "100" as success and reads the top-level message and claimUrl nodes. Every
	 * other code, including a missing one, keeps result/message as errorMessage instead.
	 */
	@Override
	public int parseResponse(Document xml) throws WrappedException {
		String errorCode=null;
		try{
			if(xml!=null){
				RequestConfig config=this.getRequestConfig();
				Node resultNode=config.selectNode(xml, RESPONSE_PATH+"result/code");
				errorCode=resultNode!=null?resultNode.getTextContent():null;
				LOG35.debug("code = " + errorCode);
				String message=null;
				if(!TextUtils.isEmpty(errorCode)&&errorCode.equals(String.valueOf(100))){
					// On success the message sits directly under the response root, not under
					// result.
					Node messageNode = config.selectNode(xml,RESPONSE_PATH+"message");
                    if(messageNode!=null){
					    message=messageNode.getTextContent();
                    }
					LOG35.debug("message = " + message);
					this.resultBundle=new Bundle();
					this.resultBundle.putString("message",message);
					Node claimUrlNode = config.selectNode(xml,RESPONSE_PATH+"claimUrl");
					if(claimUrlNode!=null){
						claimUrl=claimUrlNode.getTextContent();
					}
					LOG35.debug("claimedUrl = " + claimUrl);
				}else{
					Node messageNode = config.selectNode(xml,RESPONSE_PATH+"result/message");
					if(messageNode!=null){
						this.errorMessage=messageNode.getTextContent();
					}
				}
			}
		}catch(XPathExpressionException xpee){
			throw new WrappedException(xpee);
		}
		// A non-numeric or null code is rewrapped so callers see only WrappedException. A reply
		// without a code node or a null document leaves errorCode null, and Integer.valueOf(null)
		// throws NumberFormatException.
		try{
			return Integer.valueOf(errorCode);
		}catch(NumberFormatException nfe){
			throw new WrappedException(new XPathExpressionException(nfe));
		}
	}

	@Override
	public void setParent(Job parent) {
		this.callback = parent;
		
	}

	public void setCardId(String cardId) {
		this.cardId  = cardId;
	}

	@Override
	public String getPath() {
		return "/resendGiftCard";
	}

	@Override
	public boolean isReady() {
		return false;
	}

	public void setSenderAuthToken(String senderAuthToken) {
		this.senderAuthToken  = senderAuthToken;
	}

	/**
	 * Always writes cardId first. senderAuthToken follows only when it is non-empty, so a null or
	 * "" token leaves the root with a single child.
	 */
	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document doc = builder.newDocument();
		Element root = doc.createElement("resendGiftCardRq");
		doc.appendChild(root);

		Element imageId = builder.createTextElement(doc, "cardId", cardId);
		root.appendChild(imageId);
		
		if (!TextUtils.isEmpty(senderAuthToken)) {
			Element senderAuthTokenElement = builder.createTextElement(doc, "senderAuthToken",senderAuthToken);
			root.appendChild(senderAuthTokenElement);
		}
		return doc;
	}

	@Override
	public Job getDelegate() {
		return null;
	}


	@Override
	public Job getInnerJob() {
		return this.callback;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	/**
	 * The claimUrl from the latest successful reply that contained one, otherwise null.
	 */
	@Override
	public Object getPayload() {
		return claimUrl;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
