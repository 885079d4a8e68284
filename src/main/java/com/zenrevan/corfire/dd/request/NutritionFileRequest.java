/*
 * Requests the nutrition file details with an empty getNutritionFileRq document and reads the
 * getNutritionFileRs reply. parseResponse keys off result/code. On "100" it fills a new StringPair
 * from the url and version elements; on anything else it keeps result/message as the error text.
 * isReady is false, and the Job passed to setParent comes back from getInnerJob.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.StringPair;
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

/**
 * Fetches the nutrition file location and version. The payload is a StringPair with the url as
 * key and the version as value.
 */
public class NutritionFileRequest extends BaseJob {
	private static Logger logger = new Logger(NutritionFileRequest.class.getSimpleName());
	private static final String responsePrefix = "/getNutritionFileRs/";
	
	public static final int   requestCode    = 42;
	
	/**
	 * Null until setParent is called.
	 */
	private Job listener;
	private String errorMessage;
	/**
	 * Assigned only on a "100" code, so getPayload stays null until a successful parse and keeps
	 * the last good pair through later failures.
	 */
	private StringPair nutritionFileInfo;
	
	public NutritionFileRequest() {
	}
	
	@Override
	public int getType() {
		return NutritionFileRequest.requestCode;
	}

	@Override
	public String getPath() {
		return "/getNutritionFile";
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
		
		Element request = doc.createElement( "getNutritionFileRq" );
		doc.appendChild( request );
		
		return doc;
	}

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		
		try {
			if ( doc != null ) {
				RequestConfig config = getRequestConfig();
				
				// result/code must be present; a missing node fails on getTextContent.
				Node codeNode   = config.selectNode( doc, responsePrefix + "result/code" );
				code = codeNode.getTextContent();
				
				logger.debug("code = " + code);
				if ( !TextUtils.isEmpty(code)
					&& code.equals(String.valueOf(100)) ) {
					nutritionFileInfo = new StringPair();
					// url and version are each optional; an absent node leaves that half of the
					// pair as the StringPair constructor set it.
					Node node = config.selectNode( doc, responsePrefix + "url" ); 
					if ( node != null ) {
						logger.debug("url = " + node.getTextContent());
						nutritionFileInfo.setKey(node.getTextContent());
					}
							
					node = config.selectNode( doc, responsePrefix + "version" );
					if ( node != null ) {
						logger.debug("version = " + node.getTextContent());
						nutritionFileInfo.setValue(node.getTextContent());
					}
				} else {
					Node node = config.selectNode( doc, responsePrefix + "result/message" );
					if ( node != null )
						errorMessage = node.getTextContent();
				} 
			}
			// Returns the parsed code. A null document leaves code null, and Integer.valueOf
			// throws NumberFormatException out of this method.
			return Integer.valueOf(code);
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return nutritionFileInfo;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
	
}
