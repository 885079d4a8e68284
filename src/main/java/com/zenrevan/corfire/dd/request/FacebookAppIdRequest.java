/*
 * Builds an empty getFacebookAppIdRq request document, then reads the getFacebookAppIdRs reply
 * into a RecordFive that getPayload returns. parseResponse reads result/code first. On the string
 * "100" it copies appId, appSecretCode, displayName, objectId and url into the record's first
 * through fifth slots. On any other code it keeps result/message for getErrorMessage. The numeric
 * code is returned to the caller either way.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.RecordFive;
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

public class FacebookAppIdRequest extends BaseJob {
	private static Logger logger = new Logger(FacebookAppIdRequest.class.getSimpleName());
	/**
	 * Every XPath in parseResponse is this prefix plus a child path, so "result/code" becomes
	 * /getFacebookAppIdRs/result/code.
	 */
	private static final String responsePrefix = "/getFacebookAppIdRs/";
	
	public static final long  timeoutMillis  = 5000;
	public static final int   requestCode    = 36;
	
	private String errorMessage;
	/**
	 * Replaced with a new record at the start of each parseResponse call, so after a parse the
	 * payload is non-null even when the code is not 100. Slots whose nodes are missing stay as the
	 * record was built.
	 */
	private RecordFive appInfo;
	
	public FacebookAppIdRequest() {
	}
	
	@Override
	public int getType() {
		return FacebookAppIdRequest.requestCode;
	}

	@Override
	public String getPath() {
		return "/getFacebookAppId";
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
		
		// The request carries no parameters: the root element alone is the whole body.
		Element request = doc.createElement( "getFacebookAppIdRq" );
		doc.appendChild( request );
		
		return doc;
	}

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		appInfo = new RecordFive();
		String code = null;
		
		try {
			if ( doc != null ) {
				RequestConfig config = getRequestConfig();
				
				// The result/code node must exist, because its text is read without a null check.
				Node codeNode   = config.selectNode( doc, responsePrefix + "result/code" );
				code = codeNode.getTextContent();
				
				logger.debug("code = " + code);
				// Only the exact string "100" counts as success. For example, "0100" goes to the
				// error branch, yet Integer.valueOf below still returns 100 for it.
				if ( !TextUtils.isEmpty(code)
					&& code.equals(String.valueOf(100)) ) {
					Node node = config.selectNode( doc, responsePrefix + "message" ); 
					
					node = config.selectNode( doc, responsePrefix + "appId" );
					if ( node != null )
						appInfo.setFirst(node.getTextContent());
					logger.debug("appId = " + appInfo.getFirst());

					node = config.selectNode( doc, responsePrefix + "appSecretCode" );
					if ( node != null )
						appInfo.setSecond(node.getTextContent());
					// Only whether a secret arrived is logged, never its text.
					logger.debug("appSecretCode received: " + (appInfo.getSecond() != null));

					node = config.selectNode( doc, responsePrefix + "displayName" );
					if ( node != null )
						appInfo.setThird(node.getTextContent());
					logger.debug("displayName = " + appInfo.getThird());

					node = config.selectNode( doc, responsePrefix + "objectId" );
					if ( node != null )
						appInfo.setFourth(node.getTextContent());
					logger.debug("objectId = " + appInfo.getFourth());

					node = config.selectNode( doc, responsePrefix + "url" );
					if ( node != null )
						appInfo.setFifth(node.getTextContent());
					logger.debug("url = " + appInfo.getFifth());
				} else {
					Node node = config.selectNode( doc, responsePrefix + "result/message" );
					if ( node != null )
						errorMessage = node.getTextContent();
				} 
			}
			// A null document leaves code null, so Integer.valueOf throws NumberFormatException,
			// which is not caught here. Non-numeric codes fail the same way.
			return Integer.valueOf(code);
		} catch (XPathExpressionException e) {
			// XPath failures are rethrown as WrappedException, the only checked exception
			// parseResponse declares.
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return appInfo;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
