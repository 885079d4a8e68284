/*
 * Requests the transaction history of one card and maps each entry onto an AddressInfo. The three
 * setters supply cardId, pin and duration, which getDocument writes into getTransactionRq whether
 * or not they were set. parseResponse starts a new list on each call and, on result code 100, adds
 * one AddressInfo per transaction element; otherwise it records the server message. getPayload
 * returns that list, which is null before the first parse.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.zenrevan.corfire.dd.model.AddressInfo;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

public class GetTransactionRequest extends BaseJob {
	
	public static final int TYPE = 24;	
	public static final long TIMEOUT_MS = 5000;
	
	private static Logger LOG23 = new Logger(GetTransactionRequest.class.getSimpleName());
	
	private String message;
	/**
	 * Sent exactly as set; nothing here checks or defaults them before getDocument uses them.
	 */
	private String cardId, pin, duration;
	private ArrayList<AddressInfo> transactions;
	
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	
	public void setPin(String pin) {
		this.pin = pin;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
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
		
		Element root = document.createElement("getTransactionRq");
		document.appendChild(root);
		
		// All three elements are always appended, including for values that were never set, unlike
		// requests that skip empty fields.
		root.appendChild(xb.createTextElement(document, "cardId", cardId));
		root.appendChild(xb.createTextElement(document, "pin", pin));
		
		root.appendChild(xb.createTextElement(document, "duration", duration));
		
		return document;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {		
		
		String retCode = null;
		// Replaced on every parse, so a failure response yields an empty list rather than entries
		// from an earlier call.
		transactions = new ArrayList<AddressInfo>();
		
		try {
			if (document != null) {
				RequestConfig rc = getRequestConfig();
				Node n = rc.selectNode(document, "/getTransactionRs/result/code");
				retCode = n.getTextContent();
				LOG23.debug("code = " + retCode);

				if (!TextUtils.isEmpty(retCode)
						&& retCode.equals(String.valueOf(100))) {

					LOG23.debug("on receive response OK!");
					
					Node container = rc.selectNode(document, "/getTransactionRs/transactionList");

					NodeList list = container.getChildNodes();
					
					LOG23.debug("list length : [" + list.getLength() +"]");
					
		            // Visits every child node of transactionList, whitespace text included; only
		            // transaction elements produce an entry.
		            for(int i = 0; i < list.getLength(); i++) {
		            	AddressInfo transaction= new AddressInfo();
		            	Node item = list.item(i);
		            	
		            	if(item.getNodeName().equals("transaction")) {
			            	Node child = item.getFirstChild();
			            	do {
				            	
				            	// Transaction fields are stored by position: the id as name, type
				            	// as address, date as city, amount as postal code and balance as
				            	// country. Other children are skipped.
				            	if(child.getNodeName().equals("transactionId"))
				            		transaction.setName(child.getTextContent());
				            	if(child.getNodeName().equals("transactionType"))
				            		transaction.setAddress(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("transactionDate"))
				            		transaction.setCity(child.getTextContent());
				            	
				            	if(child.getNodeName().equals("amount"))
				            		transaction.setPostalCode(child.getTextContent());
				            	if(child.getNodeName().equals("balance"))
				            		transaction.setCountry(child.getTextContent());
				            
				            	child = child.getNextSibling();
			            	}
			            	while (child != null);
			            	
			            	// The add sits inside the transaction branch, so the AddressInfo built
			            	// for any other node is discarded.
			            	transactions.add(transaction);
		            	}
		            	
		            }
			
				}
				else {
					Node n2 = rc.selectNode(document, "/getTransactionRs/result/message");
					if (n2 != null) {
						message = n2.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		
		// Returned for both outcomes, so a non-100 value comes back with an empty list and
		// possibly a message.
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
		
		return transactions;
	}

	@Override
	public String getErrorMessage() {
		
		return message;
	}

	@Override
	public String getPath() {
		return "/getTransaction";
	}
}
