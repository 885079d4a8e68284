package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.ItemRecord;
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
 * Job that registers a prepaid card. The response yields only a code and, on failure, an error
 * message, so getPayload returns null.
 */
public class RegisterPrepaidCardRequest extends BaseJob {

	/**
	 * ItemRecord fields are reused: title=cardId, description=pin, and count selects the address
	 * form. The rest map as listed in getDocument.
	 */
	private ItemRecord registration = new ItemRecord();
	public static final int requestType = 23;
	public static final long TIMEOUT_MS = 5000L;
	private String errorMessage;
	
	private static Logger log = new Logger(RegisterPrepaidCardRequest.class
			.getSimpleName());
	 
	@Override
	public int getType() {
		return requestType;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {
		String code = null;
		
		try {
			if (document != null) {
				RequestConfig cfg = this.getRequestConfig();
				Node node = cfg
						.selectNode(document, "/registerPrepaidCardRs/result/code");
				code = node.getTextContent();
				log.debug("code = " + code);
				if (!TextUtils.isEmpty(code)
						&& code.equals(String.valueOf(100))) {
					// Nothing from a success response is kept.
					log.debug("on receive response OK!");
				} else {
					node = cfg.selectNode(document,
							"/registerPrepaidCardRs/result/message");
					if (node != null) {
						this.errorMessage = node.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Integer.valueOf throws NumberFormatException when code is null or not numeric.
		return Integer.valueOf(code);
	}

	public void setRegistration(ItemRecord registration) {
		this.registration = registration;
	}
	
	@Override
	public void setParent(Job parent) {
	}

	@Override
	public String getPath() {
		return "/registerPrepaidCard";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.newDocument();
		Element eltUnreadMessages = document
				.createElement("registerPrepaidCardRq");
		
		document.appendChild(eltUnreadMessages);
		
		eltUnreadMessages.appendChild(builder.createTextElement(document, "cardId", registration.getTitle() ));
		eltUnreadMessages.appendChild(builder.createTextElement(document, "pin", registration.getDescription() ));
		
		// 1 refers to a stored address, anything else sends the full address
		if( registration.getCount() == 1 ){
			// Stored-address form: address holds the addressId, and city and state carry the first
			// and last name.
			eltUnreadMessages.appendChild(builder.createTextElement(document, "addressId", registration.getAddress() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "firstName", registration.getCity() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "lastName", registration.getState() ));
		}
		else{
			// Full form: city=firstName, state=lastName, zipCode=address1, country=address2,
			// phone=city, email=state, notes=zip. Both branches read the names from city and
			// state, so keep them in step.
			eltUnreadMessages.appendChild(builder.createTextElement(document, "firstName", registration.getCity() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "lastName", registration.getState() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "address1", registration.getZipCode() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "address2", registration.getCountry() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "city", registration.getPhone() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "state", registration.getEmail() ));
			eltUnreadMessages.appendChild(builder.createTextElement(document, "zip", registration.getNotes() ));
		}
						
		return document;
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
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public Object getPayload() {
		return null;
	}
	
	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
	
}
