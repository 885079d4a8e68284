/*
 * Downloads the whole product catalog in one recursive request and stores it through
 * ApplicationContext while parsing. parseResponse checks for result code 100, then hands the root
 * item's subItemList and itemId to parseItems. parseItems builds a Product for each item element
 * and passes it to addCatalogItem, and passes an Address for each option value to addCounterEvent.
 * Categories with sub items are walked by recursion, one depth level per nesting.
 * ApplicationContext is marked ready only after the whole tree has been stored. getPayload returns
 * null, so callers receive the results only through ApplicationContext.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.Address;
import com.zenrevan.corfire.dd.model.Product;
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
import org.w3c.dom.NodeList;

public class GetProductCatalog2Request extends BaseJob {
	public static final int REQUEST_TYPE = 13;
	public static final long TIMEOUT_MS = 5000L;
	private static Logger LOG = new Logger(GetProductCatalog2Request.class.getSimpleName());
	/**
	 * Parent job from setParent, returned by getInnerJob.
	 */
	private Job listener;
	private String errorMessage;

	private void storeItem(Product item) {
		ApplicationContext.addCatalogItem(item);
	}

	private void storeOption(Address option) {
		ApplicationContext.addCounterEvent(option);
	}

	/**
	 * Walks an item list, storing every item; product options and their values are stored as well,
	 * and the sub items of categories are walked recursively one level deeper.
	 */
	private void parseItems(Node subItemList, int depth, String parentId) {
		// Holds either the option list of a product or the sub item list of a category.
		Node childList = null;

		// A null list, as passed when an item kept no child list, ends the recursion here.
		if (subItemList != null) {
			final NodeList subItemListLength = subItemList.getChildNodes();

			int optionCount = 0;

			for (int i = 0; i < subItemListLength.getLength(); i++) {
				if (subItemListLength.item(i).getNodeType() != Node.ELEMENT_NODE)
					continue;
				// Reset for each item so that one item's child list and option count do not carry
				// over to the next.
				childList = null;
				optionCount = 0;
				// Each element child of the list is one item, and its own children are read as
				// fields in any order.
				Node item = subItemListLength.item(i).getFirstChild();

				final Product product = new Product();

				do {
					final String itemName = item.getNodeName();
					if (itemName.equals("itemId")) {
						product.setCode(item.getTextContent());
					}
					
					if (itemName.equals("itemKey")) {
						product.setName(item.getTextContent());
					}
					
					// Every item gets weight depth + 1 and its parent's itemId as category; with
					// the top call at depth 1, top items get weight 2 and their sub items 3.
					product.setWeight(depth + 1);
					product.setCategory(parentId);
					
					if (itemName.equals("index")) {
						// index is parsed as a double into the price, e.g. "3" gives 3.0;
						// non-numeric text throws NumberFormatException from here.
						product.setPrice(Double.valueOf(item.getTextContent()).doubleValue());
					}
					
					if (itemName.equals("itemType")) {
						product.setBrand(item.getTextContent());
					}
					
					if (itemName.equals("itemName")) {
						product.setModel(item.getTextContent());
					}
					
					if (itemName.equals("imageName")) {
						product.setSize(item.getTextContent());
					}
					
					if (itemName.equals("thumbAndroidImageName")) {
						product.setColor(item.getTextContent());
					}
					
					if (itemName.equals("totalSubItems")) {
						// totalSubItems is kept as the discount. It later decides whether a
						// subItemList is accepted and whether a category recurses.
						product.setDiscount(Double.valueOf(item.getTextContent()).doubleValue());
					}
					
					if (itemName.equals("marketingTitle")) {
						product.setOrigin(item.getTextContent());
					}
					
					if (itemName.equals("description")) {
						product.setDescription(item.getTextContent());
					}
					
					if (itemName.equals("defaultRecipeId")) {
						product.setMaterial(item.getTextContent());
					}
					
					if (itemName.equals("totalOptions")) {
						optionCount = Integer.valueOf(item.getTextContent());
					}
					
					// The list is kept only if totalOptions appeared earlier among the siblings
					// with a value above zero; an optionList that comes before totalOptions is
					// ignored.
					if (itemName.equals("optionList") && optionCount > 0) {
						childList = item;
					}
					
					// Likewise, a subItemList is kept only after a totalSubItems above zero, and
					// whichever accepted list comes last wins.
					if (itemName.equals("subItemList") && product.getDiscount() > 0) {
						childList = item;
					}

					item = item.getNextSibling();
				}
				while (item != null);

				LOG.debug("recursive pid[" + parentId + "],[" + product.getBrand() + "],[" + product.getModel() + "],[" + optionCount + "]");

				// Options are read only for items whose itemType is PRODUCT in any letter case,
				// that kept a list and that have a positive totalOptions.
				if (childList != null && product.getBrand().equalsIgnoreCase("PRODUCT") && optionCount > 0) {
					final NodeList o = childList.getChildNodes();
					Node valueList = null;
					LOG.debug("option list length : [" + o.getLength() + "]");

					// The count comes from totalOptions, and option k is read as element child k
					// of the list; whitespace text nodes between them are skipped.
					for (int k = 0; k < optionCount; k++) {
						final Address option = new Address();
						// Each option records its product's itemId as street, linking it back to
						// the product.
						option.setStreet(product.getCode());

						final Node processingNode = RequestConfig.elementAt(o, k);
						int valueCount = 0;
						// If element k is missing or is not named option, none of its fields are
						// read.
						if (processingNode != null && processingNode.getNodeName().equals("option")) {
							item = processingNode.getFirstChild();

							do {
								final String optionName = item.getNodeName();
								if (optionName.equals("name")) {
									option.setCity(item.getTextContent());
								}
								
								if (optionName.equals("thumbAndroidImageName")) {
									option.setState(item.getTextContent());
								}
								
								if (optionName.equals("totalValues")) {
									valueCount = Integer.valueOf(item.getTextContent());
								}
								
								if (optionName.equals("valueList")) {
									valueList = item;
								}
								
								item = item.getNextSibling();
							}
							while (item != null);
						}

						// Values are read only when the option has a valueList and a positive
						// totalValues; an option without both is never passed to storeOption.
						if (valueList != null && valueCount > 0) {
							final NodeList v = valueList.getChildNodes();
							LOG.debug("value list length : [" + v.getLength() + "]");

							// storeOption runs once per value index, after the option's zip,
							// country and district are set from that value, so an option with
							// three values is stored three times.
							for (int l = 0; l < valueCount; l++) {
								item = RequestConfig.elementAt(v, l);
								// A missing element at index l gives an empty name, so its fields
								// are skipped but storeOption still runs.
								String valueName = item != null ? item.getNodeName() : "";
								if (valueName.equals("value")) {
									item = item.getFirstChild();

									do {
										valueName = item.getNodeName();
										if (valueName.equals("valueId")) {
											option.setZip(item.getTextContent());
										}
										if (valueName.equals("name")) {
											option.setCountry(item.getTextContent());
										}
										if (valueName.equals("thumbAndroidImageName")) {
											option.setDistrict(item.getTextContent());
										}
										item = item.getNextSibling();
									}
									while (item != null);
								}

								storeOption(option);
							}
						}
					}
					// The product is stored after all of its options.
					storeItem(product);
				}
				else if (product.getBrand().equalsIgnoreCase("PRODUCT")) {
					storeItem(product);
				}
				else if (product.getBrand().equalsIgnoreCase("CATEGORY") && product.getDiscount() == 0) {
					storeItem(product);
				}
				else {
					// The remaining items, categories with sub items or any other itemType, are
					// stored and their kept list is then walked one level deeper with this item's
					// itemId as parent.
					storeItem(product);
					parseItems(childList, depth + 1, product.getCode());
				}
			}
		}
	}

	@Override
	public String getPath() {
		return "/getProductCatalog2";
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		final XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		final Document doc = builder.newDocument();
		final Element root = doc.createElement("getProductCatalog2Rq");
		doc.appendChild(root);
		final Element itemId = builder.createTextElement(doc, "itemId", "");
		root.appendChild(itemId);
		final Element itemType = builder.createTextElement(doc, "itemType", "PRODUCT");
		root.appendChild(itemType);
		final Element recursive = builder.createTextElement(doc, "recursive", "Y");
		root.appendChild(recursive);
		return doc;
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
	public int getType() {
		return REQUEST_TYPE;
	}

	@Override
	public Object getPayload() {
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
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		try {
			if (doc != null) {
				final RequestConfig config = getRequestConfig();
				Node node = config.selectNode(doc, "/getProductCatalog2Rs/result/code");
				code = node.getTextContent();
				LOG.debug("code = " + code);
				if (TextUtils.isEmpty(code) == false && code.equals(String.valueOf(100))) {
					LOG.debug("on receive response OK!");
					// The root item's subItemList is walked at depth 1, with the root's itemId as
					// the parent of every top item.
					final Node item = config.selectNode(doc, "/getProductCatalog2Rs/item/subItemList");
					final Node cid = config.selectNode(doc, "/getProductCatalog2Rs/item/itemId");
					parseItems(item, 1, cid.getTextContent());
					LOG.debug("[recursive] END");
					// Reached only on success, after the whole tree has been stored.
					ApplicationContext.setReady(true);
				}
				else {
					node = config.selectNode(doc, "/getProductCatalog2Rs/result/message");
					if (node != null) {
						errorMessage = node.getTextContent();
					}
				}
			}
		}
		catch (final XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// A null reply leaves code null, so Integer.valueOf throws NumberFormatException, which is
		// rethrown wrapped like the XPath errors.
		try {
			return Integer.valueOf(code);
		}
		catch (final NumberFormatException e) {
			throw new WrappedException(e);
		}
	}


	@Override
	public void setParent(Job parent) {
		listener = parent;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
