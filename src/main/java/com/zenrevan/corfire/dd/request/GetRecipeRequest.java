/*
 * Requests a recipe using the recipeId and query values and maps the reply onto an Order.
 * getDocument sends whichever of the two values is non-empty. parseResponse scans the recipe
 * element's children once, recording scalar fields and three counts. It then reads up to each
 * count of option, nutrition and allergen entries into Attribute, Contact and Option objects on
 * the Order. On a code other than 100 only the server message is kept, and setParent stores a job
 * that getInnerJob later returns.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.zenrevan.corfire.dd.model.Attribute;
import com.zenrevan.corfire.dd.model.Contact;
import com.zenrevan.corfire.dd.model.Option;
import com.zenrevan.corfire.dd.model.Order;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

public class GetRecipeRequest extends BaseJob {

	public static final int TYPE = 15;
	public static final long TIMEOUT_MS = 5000;
	
	private static Logger LOG20 = new Logger(GetRecipeRequest.class.getSimpleName());
	
	/**
	 * Both default to empty, so an unset id or query is left out of the request rather than sent
	 * as a blank element.
	 */
	private String recipeId = "";
	private String query = "";
	
	private String message;
	private Order recipe;
	
	/**
	 * Set through setParent and handed back by getInnerJob; nothing else in this class reads it.
	 */
	private Job listener;
	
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
		
		Element root = document.createElement("getRecipe2Rq");
		document.appendChild(root);
		
		// TextUtils.isEmpty also treats null as empty, so setRecipeId(null) drops the element too.
		// With neither value set, the root is sent with no children.
		if(!TextUtils.isEmpty(recipeId)) {
			root.appendChild(xb.createTextElement(document, "recipeId", recipeId));
		}
		
		if(!TextUtils.isEmpty(query)) {
			root.appendChild(xb.createTextElement(document, "query", query));
		}
		
		return document;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {
		// A fresh Order per parse stops attributes, contacts and options from an earlier response
		// from piling up. Failure responses therefore get an empty Order as payload.
		recipe = new Order();
		
		LOG20.debug("onReceiveResponse START");
		// Stays null when the document is null, which the final Integer.valueOf reports as a
		// WrappedException.
		String retCode = null;
		try {
			if (document != null) {
				RequestConfig rc = getRequestConfig();
				Node n = rc.selectNode(document, "/getRecipe2Rs/result/code");
				retCode = n.getTextContent();
				LOG20.debug("code = " + retCode);

				if (!TextUtils.isEmpty(retCode)
						&& retCode.equals(String.valueOf(100))) {

					LOG20.debug("on receive response OK!");
					
					Node container = rc.selectNode(document, "/getRecipe2Rs/recipe");
					
					int totalOptions = 0, totalNutritions = 0, totalAllergens = 0;
					Node optionList = null, nutritionList = null, allergenList = null;
					
					// Each count must come before its list in sibling order, because a list is
					// captured only when its count is already positive. For example, if optionList
					// comes before totalOptions=2, optionList stays null and no attributes are
					// added.
					Node child = container.getFirstChild();
		            do {
		            	
		            	// Fields land on Order setters by position rather than by meaning:
		            	// recipeId becomes the title, recipeName the date, servingSize the status
		            	// and ingredient the total.
		            	if(child.getNodeName().equals("recipeId"))
		            		recipe.setTitle(child.getTextContent());
		            	if(child.getNodeName().equals("recipeName"))
		            		recipe.setDate(child.getTextContent());
		            	
		            	if(child.getNodeName().equals("servingSize"))
		            		recipe.setStatus(child.getTextContent());
		            	
		            	if(child.getNodeName().equals("ingredient"))
		            		recipe.setTotal(child.getTextContent());
		            	
		            	// A repeated count element overwrites the earlier one, and the last value
		            	// seen sets how many entries the loops below read.
		            	if(child.getNodeName().equals("totalOptions"))
		            		totalOptions = Integer.valueOf(child.getTextContent());
		            	if(child.getNodeName().equals("optionList") && totalOptions > 0)
		            		optionList = child;
		            	
		            	if(child.getNodeName().equals("totalNutritions"))
		            		totalNutritions = Integer.valueOf(child.getTextContent());
		            	if(child.getNodeName().equals("nutritionList") && totalNutritions > 0)
		            		nutritionList = child;
		            	
		            	if(child.getNodeName().equals("totalAllergens"))
		            		totalAllergens = Integer.valueOf(child.getTextContent());
		            	if(child.getNodeName().equals("allergenList") && totalAllergens > 0)
		            		allergenList = child;
		            	
		                child = child.getNextSibling();
		            }
		            while (child != null);
		            
		            // option list
		            if(optionList != null && totalOptions > 0) {
		            	NodeList list = optionList.getChildNodes();
		            	// Reads the first totalOptions element children of the list, skipping
		            	// whitespace text nodes; an element other than option, or a missing one, still
		            	// adds an empty Attribute, so the Order always gains totalOptions
		            	// attributes.
		            	for(int i = 0; i < totalOptions; i++) {
		            		Attribute attribute = new Attribute();
		            		Node item = RequestConfig.elementAt(list, i);
		            		
		            		if(item != null && item.getNodeName().equals("option")) {
		            			child = item.getFirstChild();
		            			do {
		            				// Option children map name to key, value to value and valueId
		            				// to unit. Unknown children are ignored, and a repeated child
		            				// overwrites the earlier value.
		            				if(child.getNodeName().equals("name"))
		            					attribute.setKey(child.getTextContent());
		    		            	if(child.getNodeName().equals("value"))
		    		            		attribute.setValue(child.getTextContent());
		    		            	if(child.getNodeName().equals("valueId"))
		    		            		attribute.setUnit(child.getTextContent());
		            				
		    		            	child = child.getNextSibling();
		            			}
		            			while(child != null);
		            		}
		            		
		            		recipe.addAttribute(attribute);
		            	}
		            }
		            
		            // nutrition list
		            if(nutritionList != null && totalNutritions > 0) {
		            	NodeList list = nutritionList.getChildNodes();
		            	// The same count-driven reading as for options: each index adds one
		            	// Contact, left empty when the element there is missing or is not
		            	// nutrition.
		            	for(int i = 0; i < totalNutritions; i++) {
		            		Contact contact = new Contact();
		            		Node item = RequestConfig.elementAt(list, i);
		            		
		            		if(item != null && item.getNodeName().equals("nutrition")) {
		            			child = item.getFirstChild();
		            			do {
		            				// A nutrition entry's name, amount and dailyValue go into the
		            				// Contact's name, phone and email.
		            				if(child.getNodeName().equals("name"))
		            					contact.setName(child.getTextContent());
		    		            	if(child.getNodeName().equals("amount"))
		    		            		contact.setPhone(child.getTextContent());
		    		            	if(child.getNodeName().equals("dailyValue"))
		    		            		contact.setEmail(child.getTextContent());
		            				
		    		            	child = child.getNextSibling();
		            			}
		            			while(child != null);
		            		}
		            		
		            		recipe.addContact(contact);
		            	}
		            }
		            
		            // allergen list
		            if(totalAllergens > 0 && allergenList != null) {
		            	NodeList list = allergenList.getChildNodes();
		            	// Allergens have no child fields, so each allergen element's whole text
		            	// becomes the Option label. A slot that holds no allergen still adds an
		            	// Option with no label.
		            	for(int i = 0; i < totalAllergens; i++) {
		            		Option option = new Option();
		            		Node item = RequestConfig.elementAt(list, i);
		            		
		            		if(item != null && item.getNodeName().equals("allergen")) {
		            			option.setLabel(item.getTextContent());
		            		}
		            		
		            		recipe.addOption(option);
		            	}
		            }
			
				}
				else {
					Node n2 = rc.selectNode(document, "/getRecipe2Rs/result/message");
					if (n2 != null) {
						message = n2.getTextContent();
					}
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		LOG20.debug("onReceiveResponse END");
		try {
			// Converts the code text to the returned int, so "100" gives 100. Non-numeric text,
			// such as an empty code, is wrapped the same way as null.
			return Integer.valueOf(retCode);
		} catch (NumberFormatException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Job getDelegate() {
		
		return null;
	}

	@Override
	public Job getInnerJob() {
		
		// Returns whatever setParent last stored, or null if it was never called.
		return listener;
	}

	@Override
	public void setParent(Job listener) {
		
		this.listener = listener;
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
		
		return recipe;
	}

	@Override
	public String getErrorMessage() {
		
		return message;
	}

	@Override
	public String getPath() {
		
		return "/getRecipe2";
	}
	
	/**
	 * A non-empty query is sent as its own element alongside any recipe id; an empty or null query
	 * is left out.
	 */
	public void setQuery(String query) {
		this.query = query;
	}
	
	public void setRecipeId(String recipeId) {
		this.recipeId = recipeId;
	}
}
