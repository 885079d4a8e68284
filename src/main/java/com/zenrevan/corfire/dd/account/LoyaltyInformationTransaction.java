/*
 * Requests the loyalty program's how-it-works text. getDocument sends an empty
 * getLoyaltyInformationRq element, and parseResponse reads the getLoyaltyInformationRs reply. On
 * result code "100" the howItWorksMessage text goes into a TextHolder returned by getPayload; any
 * other code stores result/message for getErrorMessage. The numeric code is the return value, and
 * a missing or non-numeric code surfaces as a WrappedException.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.data.database.TextHolder;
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

public class LoyaltyInformationTransaction extends BaseJob {
	public static final int TYPE_ID = 212;
	public static final long TIMEOUT_MS = 5 * 1000L;
	/**
	 * Every XPath below is this root prefix plus a child path; for example, result/code becomes
	 * /getLoyaltyInformationRs/result/code.
	 */
	private static final String PATH_PREFIX = "/getLoyaltyInformationRs/";
	
	private static Logger LOG7 = new Logger(LoyaltyInformationTransaction.class.getSimpleName());
	
	/**
	 * Rebuilt by each parseResponse call; it receives a value only from a successful reply that
	 * contains howItWorksMessage.
	 */
	private TextHolder information;
	private String message;
	
	@Override
	public void setParent(Job parent) {
	
	}

	@Override
	public int getType() {
		return TYPE_ID;
	}

	@Override
	public String getPath() {
		return "/getLoyaltyInformation";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException 
	{
		XmlRequestBuilder docBuilder = XmlRequestBuilder.create();
		Document document = docBuilder.build();
		Element root = document.createElement("getLoyaltyInformationRq");
		
		document.appendChild(root);
		return document;
	}
	
	@Override
	public int parseResponse(Document document) throws WrappedException
	{
		information = new TextHolder();
		String code = null;
		try 
		{
			if (document != null) 
			{
				RequestConfig config = getRequestConfig();

				Node codeNode = config.selectNode(document, PATH_PREFIX + "result/code");
				// When the document or its code node is absent, code stays null and neither a
				// message nor the text is read.
				if (codeNode != null) 
				{
					code = codeNode.getTextContent();
					LOG7.log("code = " + code);
					
					// Only the exact text "100" counts as success; an empty code or any other code
					// reads the optional result/message instead.
					if (TextUtils.isEmpty(code) || !code.equals(String.valueOf(100)))
					{
						Node messageNode = config.selectNode(document, PATH_PREFIX + "result/message");
						if (messageNode != null) 
							message = messageNode.getTextContent();
					} 
					else 
					{
						LOG7.log("on receive response OK!");
	
						Node infoNode = config.selectNode(document, PATH_PREFIX + "howItWorksMessage");
						if (infoNode != null)
							information.setValue(infoNode.getTextContent());
					}
				}

			}

		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}

		// Integer.valueOf throws NumberFormatException for null or non-numeric text, such as a
		// missing code or "OK". That exception is rethrown wrapped, so callers see a
		// WrappedException.
		try {
			return Integer.valueOf(code);
		} catch (NumberFormatException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return information;
	}

	@Override
	public String getErrorMessage() {
		return message;
	}

	@Override
	public int getPriority() {
		
		return 0;
	}

	@Override
	public Job getInnerJob() {
		
		return null;
	}

	@Override
	public Job getDelegate() {
		
		return null;
	}

	@Override
	public boolean isCancelable() {
		
		return true;
	}

}
