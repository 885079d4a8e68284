/*
 * Fetches a push sender id with an empty getGCMSenderIdRq document and parses the getGCMSenderIdRs
 * reply. On code "100" the senderId text goes into a fresh SingleValue returned by getPayload;
 * otherwise result/message is kept for getErrorMessage. Independently of the code, an
 * accessInterval element is parsed as an int when present and stored in the application settings.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.SingleValue;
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

public class GcmSenderIdRequest extends BaseJob {
	private static Logger logger = new Logger(GcmSenderIdRequest.class.getSimpleName());
	private static final String responsePrefix = "/getGCMSenderIdRs/";
	
	public static final long  timeoutMillis  = 5000;
	public static final int   requestCode    = 53;
	
	private String errorMessage;
	/**
	 * Replaced at the start of every parse, so it is non-null afterwards even when the code is not
	 * 100.
	 */
	private SingleValue senderInfo;
	
	public GcmSenderIdRequest() {
	}
	
	@Override
	public int getType() {
		return GcmSenderIdRequest.requestCode;
	}

	@Override
	public String getPath() {
		return "/getGCMSenderId";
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
		
		Element request = doc.createElement( "getGCMSenderIdRq" );
		doc.appendChild( request );
		
		return doc;
	}

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		senderInfo = new SingleValue();
		String code = null;
		
		try {
			if ( doc != null ) {
				RequestConfig config = getRequestConfig();
				
				// result/code must exist, since its text is read without a null check.
				Node codeNode   = config.selectNode( doc, responsePrefix + "result/code" );
				code = codeNode.getTextContent();
				
				logger.debug("code = " + code);
				if ( !TextUtils.isEmpty(code)
					&& code.equals(String.valueOf(100)) ) {
					Node node = config.selectNode( doc, responsePrefix + "message" ); 
					if ( node != null )
						node.getTextContent();
					
					node = config.selectNode( doc, responsePrefix + "senderId" );
					if ( node != null )
						senderInfo.setValue(node.getTextContent());
					logger.debug("senderId = " + senderInfo.getValue());
				} else {
					Node node = config.selectNode( doc, responsePrefix + "result/message" );
					if ( node != null )
						errorMessage = node.getTextContent();
				} 
				
				// Checked after both branches, so a reply with a failure code can still update the
				// interval.
				Node node = config.selectNode( doc, responsePrefix + "accessInterval" );
				if ( node != null ) {
					// The text is parsed as a decimal int here and again for the setter. A
					// non-numeric value throws NumberFormatException, which this method does not
					// catch, and the settings update is skipped.
					logger.debug("accessInterval = : " + Integer.parseInt((node.getTextContent())));
					ApplicationContext.getSettings().setGcmSenderAccessInterval(Integer.parseInt((node.getTextContent())));
				}

			}
			// As with the interval, a null document or a non-numeric code ends in an uncaught
			// NumberFormatException from Integer.valueOf.
			return Integer.valueOf(code);
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return senderInfo;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
