/*
 * Sends the caller's authToken and accessSecret in a twitterFollowRq document and turns the
 * twitterFollowRs reply into a FeatureFlag. The flag is enabled only when result/code is "100".
 * Any other code leaves the flag as constructed and stores result/message for getErrorMessage.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.FeatureFlag;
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

public class TwitterFollowRequest extends BaseJob {
	private static Logger logger = new Logger(TwitterFollowRequest.class.getSimpleName());
	
	public static final long  timeoutMillis  = 5000;
	public static final int   requestCode    = 46;

	/**
	 * Both credentials are fixed at construction and written by getDocument as child text elements
	 * of the request.
	 */
	private String authToken;
	private String accessSecret;
	
	private String errorMessage;
	/**
	 * Created in the constructor and never replaced, so getPayload never returns null, and a flag
	 * enabled by an earlier parse stays enabled.
	 */
	private FeatureFlag followResult;
	
	public TwitterFollowRequest(String authToken, String accessSecret) {
		followResult = new FeatureFlag();
		this.authToken = authToken;
		this.accessSecret = accessSecret;
	}
	
	@Override
	public int getType() {
		return TwitterFollowRequest.requestCode;
	}

	@Override
	public String getPath() {
		return "/twitterFollow";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	@Override
	public Job getInnerJob() {
		return null;
	}

	@Override
	public void setParent(Job parent) {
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
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xmlBuilder = XmlRequestBuilder.getInstance();
		Document doc = xmlBuilder.newDocument();
		Element request = doc.createElement( "twitterFollowRq" );
		doc.appendChild( request );
		
		request.appendChild( xmlBuilder.createTextElement( doc, "authToken", authToken ) );
		request.appendChild( xmlBuilder.createTextElement( doc, "accessSecret", accessSecret ) );
		
		return doc;
	}

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		
		try {
			if ( doc != null ) {
				RequestConfig config = getRequestConfig();
				
				// result/code must exist, since its text is read without a null check.
				Node codeNode   = config.selectNode( doc, "/twitterFollowRs/result/code" );
				code = codeNode.getTextContent();
				
				logger.debug("code = " + code);
				// Only the exact text "100" counts as success; Integer.valueOf below still parses
				// other numeric codes for the return value.
				if ( !TextUtils.isEmpty(code)
					&& code.equals(String.valueOf(100)) ) {
					logger.debug("on receive response OK!");
					followResult.setEnabled(true);
				} else {
					Node node = config.selectNode( doc, "/twitterFollowRs/result/message" );
					if ( node != null )
						errorMessage = node.getTextContent();
				} 
			}
			// A null document leaves code null, and Integer.valueOf then throws
			// NumberFormatException, which this method does not catch.
			return Integer.valueOf(code);
			
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return followResult;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
