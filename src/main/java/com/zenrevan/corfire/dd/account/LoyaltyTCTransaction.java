/*
 * Downloads the loyalty program's terms and conditions. getDocument sends an empty getLoyaltyTCRq,
 * and on result code "100" parseResponse copies the loyaltyTC text from the getLoyaltyTCRs reply
 * into a StringValue returned by getPayload. Any other code stores result/message for
 * getErrorMessage. A missing or non-numeric code is reported as a WrappedException.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.data.database.StringValue;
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

public class LoyaltyTCTransaction extends BaseJob {
	public static final int TYPE_ID = 200;
	public static final long TIMEOUT_MS = 5 * 1000L;
	private static final String PATH_PREFIX = "/getLoyaltyTCRs/";
	
	private static Logger LOG10 = new Logger(LoyaltyTCTransaction.class.getSimpleName());
	
	/**
	 * Created once in the constructor and reused, so a later failed parse leaves the previously
	 * stored text in place.
	 */
	private StringValue termsAndConditions;
	private String message;	
	
	public LoyaltyTCTransaction(){
		termsAndConditions = new StringValue();
	}
	@Override
	public void setParent(Job parent) {
	
	}

	@Override
	public int getType() {
		return TYPE_ID;
	}

	@Override
	public String getPath() {	
		return "/getLoyaltyTC";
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

		Element root = document.createElement("getLoyaltyTCRq");
		
		document.appendChild(root);
		return document;
	}
	
	@Override
	public int parseResponse(Document document) throws WrappedException
	{
		String code = null;

		try {

			if (document != null) 
			{
				RequestConfig config = getRequestConfig();

				Node codeNode = config.selectNode(document, PATH_PREFIX + "result/code");
				// With no document or no code node, code stays null and the later Integer.valueOf
				// fails, which is reported as a WrappedException.
				if (codeNode != null) 
				{
					code = codeNode.getTextContent();
					LOG10.log("code = " + code);
					// Exact match on "100": "100" reads loyaltyTC, while an empty code or any
					// other value reads only result/message.
					if (TextUtils.isEmpty(code) || !code.equals(String.valueOf(100))) 
					{
						Node messageNode = config.selectNode(document, PATH_PREFIX + "result/message");
						if (messageNode != null) 
							message = messageNode.getTextContent();
					} 
					else 
					{
						LOG10.log("on receive response OK!");
						
						// loyaltyTC is dereferenced without a null check, so a success reply is
						// expected to contain it.
						Node tcNode = config.selectNode(document,  PATH_PREFIX + "loyaltyTC");
						termsAndConditions.setValue(tcNode.getTextContent());
						
					}
				}

			}

		} 
		catch (XPathExpressionException e) 
		{
			throw new WrappedException(e);
		}

		// A NumberFormatException from a null or non-numeric code, such as "ERR", is rethrown as a
		// WrappedException.
		try
		{
			return Integer.valueOf(code);
		}
		catch (NumberFormatException e)
		{
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return termsAndConditions;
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
