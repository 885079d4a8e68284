/*
 * Refreshes the user's loyalty point balance. getDocument sends an empty getLoyaltyProfileInfoRq,
 * and parseResponse writes the reply's currentPoint and pointsToNextReward straight into the
 * shared application settings rather than into a payload, which is why getPayload returns null. A
 * result code other than "100" keeps result/message for getErrorMessage and leaves the point
 * values untouched. An accessInterval element, when present, updates the stored interval for this
 * request in either case.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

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

public class LoyaltyProfileInfoTransaction extends BaseJob {
	public static final int TYPE_ID = 209;
	public static final long TIMEOUT_MS = 5 * 1000L;
	/**
	 * Root prefix of the reply; the XPaths append child names such as currentPoint.
	 */
	private static final String PATH_PREFIX = "/getLoyaltyProfileInfoRs/";
	
	private static Logger LOG9 = new Logger(LoyaltyProfileInfoTransaction.class.getSimpleName());	
	/**
	 * Filled only for codes other than "100" that carry a result/message.
	 */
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
		return "/getLoyaltyProfileInfo";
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

		Element root = document.createElement("getLoyaltyProfileInfoRq");
		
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

				// result/code is dereferenced without a null check, so the reply has to include
				// it.
				code = config.selectNode(document, PATH_PREFIX + "result/code").getTextContent();
				LOG9.log("code = " + code);

				// Only the exact text "100" counts as success.
				if (TextUtils.isEmpty(code) || !code.equals(String.valueOf(100))) 
				{
					Node messageNode = config.selectNode(document, PATH_PREFIX + "result/message");
					if (messageNode != null) 
						message = messageNode.getTextContent();
				} 
				else 
				{
					LOG9.log("on receive response OK!");

					/** load current point */
					Node currentpoint = config.selectNode(document, PATH_PREFIX + "currentPoint");
					if(currentpoint != null)
					{
						String str_current = currentpoint.getTextContent();
						
						// Starts at 0, so a non-numeric value still updates the settings. For
						// example, "250" stores 250, while "250pts" fails to parse, prints the
						// stack trace and stores 0.
						int current = 0;
						try 
						{
							current = Integer.parseInt(str_current);
						} 
						catch (NumberFormatException e) 
						{							
							e.printStackTrace();
						}
												
						ApplicationContext.getSettings().setCurrentPoint(current);
					}
					/** load points to next reward */
					Node pointsToNext = config.selectNode(document, PATH_PREFIX + "pointsToNextReward");
					
					// Same fallback as currentPoint: unparseable text stores 0, and a missing node
					// leaves the stored value as it was.
					if(pointsToNext != null)
					{
						String str_tonext = pointsToNext.getTextContent();
						int to_next = 0;
						try 
						{
							to_next = Integer.parseInt(str_tonext);
						} 
						catch (NumberFormatException e) 
						{							
							e.printStackTrace();
						}
						
						ApplicationContext.getSettings().setPointsToNextReward(to_next);
					}
					
				}

				/** parse access interval */
				Node node_acinterval = config.selectNode(document, "/getLoyaltyProfileInfoRs/accessInterval");			
				// Checked after the code branch, so even an error reply can change the stored
				// interval.
				if(node_acinterval != null)
				{
					LOG9.log("accessInterval = : " + Integer.parseInt(node_acinterval.getTextContent()));
					ApplicationContext.getSettings().setLoyaltyProfileInfoAccessInterval(Integer.parseInt(node_acinterval.getTextContent()));
				}
			}

		} 
		catch (XPathExpressionException e) 
		{
			throw new WrappedException(e);
		}

		// The parsed result code is what the job framework receives; for example, "100" returns
		// 100.
		return Integer.valueOf(code);
	}

	@Override
	public Object getPayload() {
		
		// The results of this job live in the application settings written during parseResponse,
		// not in a payload.
		return null;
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
