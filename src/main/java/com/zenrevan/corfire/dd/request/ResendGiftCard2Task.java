/*
 * Builds a resendGiftCard2Rq request for an existing card and turns the reply into a result code
 * plus either a claim URL or an error message. Callers store the card id and whichever recipient
 * details apply through the setters. getDocument then writes cardId and every other non-empty
 * value. parseResponse reads the reply, exposing claimUrl through getPayload and the failure text
 * through getErrorMessage, and getInnerJob returns the parent passed to setParent unchanged.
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

public class ResendGiftCard2Task extends BaseJob {

	public final static int REQUEST_TYPE = 41;
	public final static long TIMEOUT_MS = 5000L;
	
	private static final String RESPONSE_PATH="/resendGiftCard2Rs/";
	
	private      static Logger LOG34 = new Logger(ResendGiftCard2Task.class.getSimpleName());
	
	private Job callback;
	private String errorMessage;
	private String cardId;
	private String recipientEmail;
	private String recipientName;
	private String recipientPhone;
	private String recipientObjectId;
	private String sendType;
	private Bundle resultBundle;
	private String claimUrl;
	private String senderAuthToken;
	
	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	/**
	 * Success is exactly the code text "100". On success the message is read from the top-level
	 * message node rather than result/message, and claimUrl is read if present. Any other code
	 * takes the error branch and keeps result/message in errorMessage. A reply with code 405
	 * returns 405 and leaves claimUrl unchanged.
	 */
	@Override
	public int parseResponse(Document xml) throws WrappedException {
		String errorCode=null;
		try{
			if(xml!=null){
				RequestConfig config=this.getRequestConfig();
				Node resultNode=config.selectNode(xml, RESPONSE_PATH+"result/code");
				// A missing code node yields null here rather than an exception, so the empty-code
				// check below can report it.
				errorCode=resultNode!=null?resultNode.getTextContent():null;
				LOG34.debug("code = " + errorCode);
				String message=null;
				if(!TextUtils.isEmpty(errorCode)&&errorCode.equals(String.valueOf(100))){
					Node messageNode = config.selectNode(xml,RESPONSE_PATH+"message");
                    if(messageNode!=null){
					    message=messageNode.getTextContent();
                    }
					LOG34.debug("message = " + message);
					this.resultBundle=new Bundle();
					this.resultBundle.putString("message",message);
					Node claimUrlNode = config.selectNode(xml,RESPONSE_PATH+"claimUrl");
					if(claimUrlNode!=null){
						claimUrl=claimUrlNode.getTextContent();
					}
					LOG34.debug("claimedUrl = " + claimUrl);
				}else{
					Node messageNode = config.selectNode(xml,RESPONSE_PATH+"result/message");
					if(messageNode!=null){
						this.errorMessage=messageNode.getTextContent();
					}
				}
			}
			// Runs even when xml is null, since errorCode then stays null. A missing or empty code
			// is raised as an XPathExpressionException so it leaves through the same
			// WrappedException path as query errors.
			if(TextUtils.isEmpty(errorCode)){
				throw new XPathExpressionException("No result code in response");
			}
		}catch(XPathExpressionException xpee){
			throw new WrappedException(xpee);
		}
		// Only numeric code text parses here; "100" becomes 100, while text such as "ok" makes
		// Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(errorCode);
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
		return "/resendGiftCard2";
	}

	public void setRecipientName(String recipientName) {
		this.recipientName  = recipientName;
	}
	
	public void setSendType(String sendType) {
		this.sendType  = sendType;
	}
	
	@Override
	public boolean isReady() {
		return false;
	}

	/**
	 * cardId is always written, even when unset. Each later element is added only when
	 * TextUtils.isEmpty finds its value non-null and non-empty, in a fixed order. With only cardId
	 * "C1" and recipientEmail set, the root gets exactly two children: cardId, then
	 * recipientEmail.
	 */
	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document doc = builder.newDocument();
		Element root = doc.createElement("resendGiftCard2Rq");
		doc.appendChild(root);

		Element imageId = builder.createTextElement(doc, "cardId", cardId);
		root.appendChild(imageId);
		
		if(!TextUtils.isEmpty(recipientName)){
			Element senderName = builder.createTextElement(doc, "recipientName", recipientName);
			root.appendChild(senderName);
		}
		if(!TextUtils.isEmpty(sendType)){
			Element sendTypeElement = builder.createTextElement(doc, "sendType", sendType);
			root.appendChild(sendTypeElement);
		}
		if(!TextUtils.isEmpty(recipientEmail)){
			Element senderEmail = builder.createTextElement(doc, "recipientEmail", recipientEmail);
			root.appendChild(senderEmail);
		}
		if(!TextUtils.isEmpty(recipientPhone)){
			Element recipientPhoneElement = builder.createTextElement(doc, "recipientPhone", recipientPhone);
			root.appendChild(recipientPhoneElement);
		}
		if (!TextUtils.isEmpty(senderAuthToken)) {
			Element senderAuthTokenElement = builder.createTextElement(doc, "senderAuthToken",senderAuthToken);
			root.appendChild(senderAuthTokenElement);
		}
		if (!TextUtils.isEmpty(recipientObjectId)) {
			Element recipientObjectIdElement = builder.createTextElement(doc, "recipientObjectId", recipientObjectId);
			root.appendChild(recipientObjectIdElement);
		}

		return doc;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	public void setRecipientEmail(String recipientEmail) {
		this.recipientEmail  = recipientEmail;
	}

	@Override
	public Job getInnerJob() {
		return this.callback;
	}
	
	public void setRecipientObjectId(String recipientObjectId){
		this.recipientObjectId = recipientObjectId;
	}

	@Override
	public int getPriority() {
		return 0;
	}
	
	public void setRecipientPhone(String recipientPhone){
		this.recipientPhone = recipientPhone;
	}

	public void setSenderAuthToken(String senderAuthToken) {
		this.senderAuthToken  = senderAuthToken;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	/**
	 * Holds the claimUrl text from the last successful reply that had one, or null before any such
	 * reply.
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
