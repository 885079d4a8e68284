/*
 * Fetches the app's terms-and-conditions text for the Android client. The request body names only
 * the phone type. On result code 100, parseResponse stores the tnc element's text in the
 * CodeHolder created by the constructor; on any other code it keeps the server message, and either
 * way it returns the code as an int. getPayload hands out that CodeHolder, whose code is set only
 * after a successful parse.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.zenrevan.corfire.dd.model.CodeHolder;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

public class GetAppTncRequest extends BaseJob {
	
	public static final int TYPE = 48;	
	public static final long TIMEOUT_MS = 5000;
	
	private static Logger LOG22 = new Logger(GetAppTncRequest.class.getSimpleName());
	
	private String message;
	private CodeHolder tnc;
	
	public GetAppTncRequest() {
		// Built once per request, so repeated parses overwrite the same holder rather than
		// replacing it.
		tnc = new CodeHolder();
	}
	
	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public int getType() {
		return TYPE;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xb = XmlRequestBuilder.getInstance();
		Document document = xb.createDocument();
		
		Element root = document.createElement("getAppTncRq");
		document.appendChild(root);
		
		// The phone type is fixed and no other field is sent, so the body is the same for every
		// instance.
		root.appendChild(xb.createTextElement(document, "phoneType", "ANDROID"));
		
		return document;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {		
		
		String retCode = null;
		
		try {
			if (document != null) {
				RequestConfig rc = getRequestConfig();
				Node n = rc.selectNode(document, "/getAppTncRs/result/code");
				retCode = n.getTextContent();
				LOG22.debug("code = " + retCode);

				if (!TextUtils.isEmpty(retCode)
						&& retCode.equals(String.valueOf(100))) {

					LOG22.debug("on receive response OK!");
					
					Node container = rc.selectNode(document, "/getAppTncRs/tnc");

					// The whole text content of tnc is taken, because getTextContent joins the
					// text of any nested elements as well.
					tnc.setCode(container.getTextContent());
				}
				else {
					Node n2 = rc.selectNode(document, "/getAppTncRs/result/message");
					if (n2 != null) {
						message = n2.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		
		// On a non-100 code the number is still returned, and message holds the server's
		// explanation if the response carried one.
		return Integer.valueOf(retCode);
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
	public void setParent(Job listener) {
		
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
		
		return tnc;
	}

	@Override
	public String getErrorMessage() {
		
		return message;
	}

	@Override
	public String getPath() {
		return "/getAppTnc";
	}
}
