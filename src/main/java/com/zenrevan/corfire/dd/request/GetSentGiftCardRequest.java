/*
 * Retrieves the list of sent gift cards and turns each card into a ReportRecord. The request is an
 * empty getSentGiftCardRq element. parseResponse replaces the card list on every call. On result
 * code 100 it copies each card's child fields onto ReportRecord setters; on any other code it
 * keeps the server message instead. getPayload returns the list built by the last parse, which is
 * null until parseResponse has run.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.zenrevan.corfire.dd.model.ReportRecord;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

public class GetSentGiftCardRequest extends BaseJob {
	
	public static final int TYPE = 31;	
	public static final long TIMEOUT_MS = 5000;
	
	private static Logger LOG21 = new Logger(GetSentGiftCardRequest.class.getSimpleName());
	
	private String message;
	/**
	 * Null until the first parse. After that it is an empty list for failure responses and never
	 * holds records from an earlier response.
	 */
	private ArrayList<ReportRecord> cards;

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
		
		// The root element has no children, so the body carries no filter or identifier.
		Element root = document.createElement("getSentGiftCardRq");
		document.appendChild(root);
		
		return document;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {		
		
		String retCode = null;
		cards = new ArrayList<ReportRecord>();
		
		try {
			if (document != null) {
				RequestConfig rc = getRequestConfig();
				Node n = rc.selectNode(document, "/getSentGiftCardRs/result/code");
				retCode = n.getTextContent();
				LOG21.debug("code = " + retCode);

				if (!TextUtils.isEmpty(retCode)
						&& retCode.equals(String.valueOf(100))) {

					LOG21.debug("on receive response OK!");
					
					Node container = rc.selectNode(document, "/getSentGiftCardRs/cardList");

					NodeList list = container.getChildNodes();
					
					LOG21.debug("list length : [" + list.getLength() +"]");
					
		            // Walks every child of cardList, whitespace text nodes included; only card
		            // elements add a record.
		            for(int i = 0; i < list.getLength(); i++) {
		            	// A record is built for every child node, but only card elements get
		            	// theirs added. Whitespace nodes and other elements leave nothing in the
		            	// list.
		            	ReportRecord card = new ReportRecord();
		            	Node item = list.item(i);
		            	
		            	if(item.getNodeName().equals("card")) {
			            	Node child = item.getFirstChild();
			            	do {
			            		// Card fields map onto ReportRecord by position, not by meaning:
			            		// cardId to title, imageId to summary, amount to author and
			            		// message to category.
			            		if(child.getNodeName().equals("cardId"))
			            			card.setTitle(child.getTextContent());
				            	if(child.getNodeName().equals("imageId"))
				            		card.setSummary(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("amount"))
				            		card.setAuthor(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("message"))
				            		card.setCategory(child.getTextContent());
				            	
				            	// The thank-you text and its time go to source and region, and
				            	// sendType goes to period. The recipient's name, email, phone and
				            	// Facebook name go to currency, total, notes and status.
				            	if(child.getNodeName().equals("thankyouMessage"))
				            		card.setSource(child.getTextContent());
				            	if(child.getNodeName().equals("thankyouMessageDateTime"))
				            		card.setRegion(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("sendType"))
				            		card.setPeriod(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("recipientName"))
				            		card.setCurrency(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("recipientEmail"))
				            		card.setTotal(child.getTextContent());
				            	if(child.getNodeName().equals("recipientPhone"))
				            		card.setNotes(child.getTextContent());
				            	if(child.getNodeName().equals("recipientFacebookName"))
				            		card.setStatus(child.getTextContent());
				            	
				            	// Send and remove status go to reviewer and approver, send time to
				            	// priority, and sender name and email to reference and comment. A
				            	// child whose name matches none of these is ignored.
				            	if(child.getNodeName().equals("sendStatus"))
				            		card.setReviewer(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("removeStatus"))
				            		card.setApprover(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("sendDateTime"))
				            		card.setPriority(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("senderName"))
				            		card.setReference(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("senderEmail"))
				            		card.setComment(child.getTextContent());
				            	
				            	child = child.getNextSibling();
			            	}
			            	while (child != null);
		            	// Records are appended in document order, so the list keeps the server's
		            	// ordering of cards.
		            	cards.add(card);
		            	}
		            }
			
				}
				else {
					Node n2 = rc.selectNode(document, "/getSentGiftCardRs/result/message");
					if (n2 != null) {
						message = n2.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		
		// Returns the code in both branches, so 100 means the list was filled and any other value
		// means message may be set.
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
		
		return cards;
	}

	@Override
	public String getErrorMessage() {
		
		return message;
	}

	@Override
	public String getPath() {
		
		return "/getSentGiftCard";
	}
}
