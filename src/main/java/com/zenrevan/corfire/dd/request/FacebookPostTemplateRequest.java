/*
 * Requests the post template with an empty getFacebookPostTemplateRq document. It parses the
 * getFacebookPostTemplateRs reply into a RecordFour holding name, link, imageUrl and description
 * in its first through fourth slots. On a code other than "100" the result/message text is kept
 * for getErrorMessage instead. isReady returns false, and the Job given to setParent is stored and
 * handed back by getInnerJob.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.RecordFour;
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

public class FacebookPostTemplateRequest extends BaseJob {
	private static Logger logger = new Logger(FacebookPostTemplateRequest.class.getSimpleName());
	private static final String responsePrefix = "/getFacebookPostTemplateRs/";
	
	public static final int   requestCode    = 43;
	
	/**
	 * Set only through setParent, so getInnerJob returns null until setParent has been called.
	 */
	private Job listener;
	private String errorMessage;
	/**
	 * Created only when the code is "100", so getPayload returns null until a successful parse. A
	 * later failed parse leaves an earlier template in place.
	 */
	private RecordFour postTemplate;
	
	public FacebookPostTemplateRequest() {
	}
	
	@Override
	public int getType() {
		return FacebookPostTemplateRequest.requestCode;
	}

	@Override
	public String getPath() {
		return "/getFacebookPostTemplate";
	}

	@Override
	public boolean isReady() {
		return false;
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
	public void setParent(Job parent) {
		listener = parent;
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
		
		Element request = doc.createElement( "getFacebookPostTemplateRq" );
		doc.appendChild( request );
		
		return doc;
	}

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		
		try {
			if ( doc != null ) {
				RequestConfig config = getRequestConfig();
				
				// result/code is required: a missing node fails on getTextContent.
				Node codeNode   = config.selectNode( doc, responsePrefix + "result/code" );
				code = codeNode.getTextContent();
				
				logger.debug("code = " + code);
				// Success is the exact text "100"; any other text, including an empty code, takes
				// the error branch.
				if ( !TextUtils.isEmpty(code)
					&& code.equals(String.valueOf(100)) ) {
					postTemplate = new RecordFour();
					// Each field is optional: a missing node leaves that slot as the new
					// RecordFour was built.
					Node node = config.selectNode( doc, responsePrefix + "name" );
					if ( node != null ) {
						logger.debug("name = " + node.getTextContent());
						postTemplate.setFirst(node.getTextContent());
					}
					
					node = config.selectNode( doc, responsePrefix + "link" );
					if ( node != null ) {
						logger.debug("link = " + node.getTextContent());
						postTemplate.setSecond(node.getTextContent());
					}

					node = config.selectNode( doc, responsePrefix + "imageUrl" );
					if ( node != null ) {
						logger.debug("imageUrl = " + node.getTextContent());
						postTemplate.setThird(node.getTextContent());
					}

					node = config.selectNode( doc, responsePrefix + "description" );
					if ( node != null ) {
						logger.debug("description = " + node.getTextContent());
						postTemplate.setFourth(node.getTextContent());
					}
				} else {
					Node node = config.selectNode( doc, responsePrefix + "result/message" );
					if ( node != null )
						errorMessage = node.getTextContent();
				} 
			}
			// With a null document, code is still null here, and Integer.valueOf throws
			// NumberFormatException, which propagates to the caller.
			return Integer.valueOf(code);
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return postTemplate;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
