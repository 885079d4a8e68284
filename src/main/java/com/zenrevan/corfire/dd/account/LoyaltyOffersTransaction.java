/*
 * Fetches the loyalty offers available to the user. getDocument sends an empty getLoyaltyOffersRq,
 * and parseResponse turns each offer element under getLoyaltyOffersRs/offerList into a
 * LoyaltyOfferInfo. A result code other than "100" skips the list and keeps result/message for
 * getErrorMessage. Any accessInterval in the reply is stored in the shared settings as the offers
 * interval, whatever the code. getPayload and getErrorMessage return what the last parse produced.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.data.database.LoyaltyOfferInfo;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LoyaltyOffersTransaction extends BaseJob {
	public static final int TYPE_ID = 206;
	public static final long TIMEOUT_MS = 5 * 1000L;
	private static Logger LOG8 = new Logger(LoyaltyOffersTransaction.class.getSimpleName());
	
	/**
	 * A new empty list is made at the start of each parseResponse, so offers from an earlier call
	 * never survive into a later one.
	 */
	private ArrayList<LoyaltyOfferInfo> offers;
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
		return "/getLoyaltyOffers";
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
		Element root = document.createElement("getLoyaltyOffersRq");
		
		document.appendChild(root);
		return document;
	}
	
	@Override
	public int parseResponse(Document document) throws WrappedException
	{
		offers = new ArrayList<LoyaltyOfferInfo>();

		String code = null;
		try {

			if (document != null) 
			{
				RequestConfig config = getRequestConfig();

				// result/code is dereferenced without a null check, so the reply must contain it.
				code = config.selectNode(document, "/getLoyaltyOffersRs/result/code").getTextContent();
				LOG8.log("code = " + code);
				// Exact text comparison with "100": for example, "100" parses the offer list,
				// while "300" only reads result/message.
				if (TextUtils.isEmpty(code) || !code.equals(String.valueOf(100))) 
				{
					Node messageNode = config.selectNode(document, "/getLoyaltyOffersRs/result/message");
					if (messageNode != null) 
						message = messageNode.getTextContent();
				} 
				else 
				{
					LOG8.log("on receive response OK!");

					Node listNode = config.selectNode(document, "/getLoyaltyOffersRs/offerList");
					// The child list includes text nodes, such as whitespace between offer
					// elements. For children #text, offer, #text the loop runs three times but
					// adds one offer.
					NodeList nodes = listNode.getChildNodes();
					LOG8.log("list length : [" + nodes.getLength() + "]");
					for(int i = 0; i < nodes.getLength(); i++)
					{
						LoyaltyOfferInfo offer = new LoyaltyOfferInfo();

						Node node = nodes.item(i);
						// Fields are copied only for offer elements. Within one offer, each
						// child's name picks a setter, unknown names are ignored, and a repeated
						// name keeps the last value.
						if (node.getNodeName().equals("offer"))
						{
							Node cnode = node.getFirstChild();

							do 
							{
								if (cnode.getNodeName().equals("offerCode"))
									offer.setOfferCode(cnode.getTextContent());
								if (cnode.getNodeName().equals("offerShortName"))
									offer.setOfferShortName(cnode.getTextContent());
								if (cnode.getNodeName().equals("offerName"))
									offer.setOfferName(cnode.getTextContent());
								if (cnode.getNodeName().equals("description"))
									offer.setDescription(cnode.getTextContent());								
								if (cnode.getNodeName().equals("tnc"))
									offer.setTnc(cnode.getTextContent());								
								if (cnode.getNodeName().equals("imageBaseUrl"))
									offer.setImageBaseUrl(cnode.getTextContent());
								if (cnode.getNodeName().equals("image"))
									offer.setImage(cnode.getTextContent());
								if (cnode.getNodeName().equals("startDate"))
									offer.setStartDate(cnode.getTextContent());
								if (cnode.getNodeName().equals("endDate"))
									offer.setEndDate(cnode.getTextContent());
									
								cnode = cnode.getNextSibling();									
							} 
							while(cnode != null);									
						}
						
						
						
						// Logging and adding repeat the same name test, so only offer elements are
						// logged and collected, in the order of the reply.
						if (node.getNodeName().equals("offer"))
							LOG8.log(offer.toString());
						
						if (node.getNodeName().equals("offer"))
							offers.add(offer);
					}										
				}

				/** parse access interval */
				Node node_acinterval = config.selectNode(document, "/getLoyaltyOffersRs/accessInterval");			
				// Parsed as a decimal integer and written to settings even when the result code
				// was an error.
				if(node_acinterval != null)
				{
					LOG8.log("accessInterval = : " + Integer.parseInt(node_acinterval.getTextContent()));
					ApplicationContext.getSettings().setLoyaltyOffersAccessInterval(Integer.parseInt(node_acinterval.getTextContent()));
				}
			}

		} 
		catch (XPathExpressionException e) 
		{
			throw new WrappedException(e);
		}

		// A null code (for example, no document) or a non-numeric code makes Integer.valueOf throw
		// NumberFormatException, which is rethrown as a WrappedException.
		try {
			return Integer.valueOf(code);
		}
		catch (NumberFormatException e)
		{
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		// The list from the last parseResponse; it is empty on an error code or an empty
		// offerList.
		return offers;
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
