/*
 * Builds a resendActivationEmailRq request carrying one username, and reads the reply's result
 * code, which the caller receives as an int from parseResponse. The username must be stored with
 * setUsername before getDocument runs. parseResponse keeps any server message for getErrorMessage,
 * and getInnerJob hands back the parent given to setParent.
 */
package com.zenrevan.corfire.dd.request;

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

public class ResendActivationEmailTask extends BaseJob {

	public final static int	REQUEST_TYPE			= 10;
	public final static long TIMEOUT_MS				= 5000L;
	/**
	 * Prefix for every XPath query against the reply; appending "result/code" gives
	 * /resendActivationEmailRs/result/code.
	 */
	private static final String RESPONSE_PATH="/resendActivationEmailRs/";
	private      static Logger LOG33				= new Logger(ResendActivationEmailTask.class.getSimpleName());
	private 	 String username;
	private Job callback;
	private String message;
	
	@Override
	public int getType() {
		return REQUEST_TYPE;
	}

	/**
	 * Reads result/code and returns it parsed as an int. Only the exact text "100" counts as
	 * success, so for an empty or any other code the text at result/message is kept in message.
	 * For a reply with code 310 and message "Unknown user", this returns 310 and getErrorMessage
	 * then yields "Unknown user".
	 */
	@Override
	public int parseResponse(Document xml) throws WrappedException {
		String errorCode=null;
		try{
			if(xml!=null){
				RequestConfig config=this.getRequestConfig();
				Node resultNode=config.selectNode(xml, RESPONSE_PATH+"result/code");
				errorCode=resultNode.getTextContent();
				LOG33.debug("code = " + errorCode);
				if(TextUtils.isEmpty(errorCode)||!errorCode.equals(String.valueOf(100))){
					Node messageNode = config.selectNode(xml,RESPONSE_PATH+"result/message");
					if(messageNode!=null){
						this.message=messageNode.getTextContent();
					}
				}
			}
		}catch(XPathExpressionException xpee){
			// XPath failures reach the job framework as WrappedException, the only checked
			// exception this method declares.
			throw new WrappedException(xpee);
		}
		return Integer.valueOf(errorCode);
	}

	@Override
	public void setParent(Job parent) {
		this.callback = parent;
		
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getPath() {
		return "/resendActivationEmail";
	}

	@Override
	public boolean isReady() {
		return false;
	}

	/**
	 * Produces a document whose root holds a single username element, built from the value
	 * setUsername last stored.
	 */
	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document doc = builder.newDocument();
		Element root = doc.createElement("resendActivationEmailRq");
		doc.appendChild(root);
		
		LOG33.debug("username = " + this.username);
		Element username = builder.createTextElement(doc, "username", this.username);
		root.appendChild(username);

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

	@Override
	public Object getPayload() {
		return null;
	}

	@Override
	public String getErrorMessage() {	
		return message;
	}

}
