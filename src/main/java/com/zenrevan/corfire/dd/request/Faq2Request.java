/*
 * Asks for the full FAQ set and, on code "100", rebuilds the local FAQ table from the getFaq2Rs
 * reply. parseResponse first compares the reply's version with the one saved in shared preferences
 * and stops there when they match. Otherwise it reads faqCategoryList into an in-memory list and
 * clears the table through FaqDao. It then inserts each faq under the name of the category whose
 * code matches, and only after that saves the new version. The TokenHolder payload carries the
 * reply's version.
 */
package com.zenrevan.corfire.dd.request;

import android.content.Context;
import android.text.TextUtils;

import com.zenrevan.corfire.resources.R;
import com.zenrevan.corfire.dd.common.FaqDao;
import com.zenrevan.corfire.dd.model.TokenHolder;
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

public class Faq2Request extends BaseJob {
	private static Logger logger = new Logger(Faq2Request.class.getSimpleName());
	
	public static final long  timeoutMillis  = 5000;
	public static final int   requestCode    = 51;
	
	private String errorMessage;
	/**
	 * Built once in the constructor and reused, so getPayload is never null. Its token is set from
	 * /getFaq2Rs/version on each successful parse.
	 */
	private TokenHolder faqData;
	private Context context;
	
	public Faq2Request(Context context) {
		faqData = new TokenHolder();
		this.context = context;
	}
	
	@Override
	public int getType() {
		return Faq2Request.requestCode;
	}

	@Override
	public String getPath() {
		return "/getFaq2";
	}

	@Override
	public boolean isReady() {
		return true;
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
	public void setParent(Job parent) {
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
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder xmlBuilder = XmlRequestBuilder.getInstance();
		Document doc = xmlBuilder.newDocument();
		Element request = doc.createElement( "getFaq2Rq" );
		doc.appendChild( request );
		
		// Always "N", and parseResponse relies on the reply carrying both the category list and
		// the faq list.
		request.appendChild( xmlBuilder.createTextElement( doc, "versionOnly", "N" ) );
		
		return doc;
	}

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		
		try {
			if ( doc != null ) {
				RequestConfig config = getRequestConfig();
				
				Node codeNode   = config.selectNode( doc, "/getFaq2Rs/result/code" );
				code = codeNode.getTextContent();
				
				logger.debug("code = " + code);
				if ( !TextUtils.isEmpty(code)
					&& code.equals(String.valueOf(100)) ) {
					Node node;

					// The version node is read without a null check, so a success reply must
					// contain it.
					Node tokenNode = config.selectNode( doc, "/getFaq2Rs/version" );
					String token = tokenNode.getTextContent();
					faqData.setToken(token);
					
					// nothing to store when the saved FAQ version is already current
					String igotToken = faqData.getToken();
					// The preference file and key come from string resources. A match returns the
					// code before any list is read or the table is touched.
					if (context.getSharedPreferences(context.getString(R.string.pref_file_faq),0).getString(context.getString(R.string.pref_key_faq_version), "").equals(igotToken)) {
						return Integer.valueOf(code);
					}
					// The version is saved after the table is rebuilt. Any later response with
					// this same version takes the early return above.
										
					Node listNode = config.selectNode( doc, "/getFaq2Rs/faqCategoryList" );
					NodeList list = listNode.getChildNodes();
					
					logger.debug("list length : [" + list.getLength() + "]");
					ArrayList<FaqCategory> categoryList = new ArrayList<FaqCategory>();
					
					// Every child node adds one entry, but only faqCategory elements fill name and
					// code. Other nodes, such as whitespace text, leave both null, and a null code
					// never equals a faq's category string.
					for (int j=0; j<list.getLength(); j++) {
						FaqCategory faqCategory = new FaqCategory();
						node = list.item(j);
						if (node.getNodeName().equals("faqCategory")) {
							// Children are matched by name, so their order in the reply does not
							// matter, and a later duplicate overwrites an earlier one.
							Node tmpNd = node.getFirstChild();
							do{
								if (tmpNd.getNodeName().equals("categoryName")) faqCategory.name = tmpNd.getTextContent(); 
								if (tmpNd.getNodeName().equals("categoryCode")) faqCategory.code = tmpNd.getTextContent(); 
								tmpNd = tmpNd.getNextSibling();
							} while(tmpNd != null);
						}
						categoryList.add(faqCategory);
					}
					
				    FaqDao faqDao = new FaqDao(context);
				    faqDao.open();
				    // The finally closes the DAO whether the inserts finish or an exception
				    // escapes.
				    try {
				    // All rows are removed before any insert, so a failure partway leaves the
				    // table holding only the faqs inserted so far.
				    faqDao.deleteAll();
				    
					Node faqListNode = config.selectNode( doc, "/getFaq2Rs/faqList" );
				    NodeList faqList = faqListNode.getChildNodes();
				    
					logger.debug("list length : [" + faqList.getLength() + "]");
									    
					for (int j=0; j<faqList.getLength(); j++) {
						FaqCategory faqCategory = new FaqCategory();
						node = faqList.item(j);
						// These empty defaults remain when a field is absent or the node is not a
						// faq element.
						String cate = "";
						String ques = "";
						String ans = "";
						
						if (node.getNodeName().equals("faq")) {
							Node tmpNd = node.getFirstChild();
							do{
								if (tmpNd.getNodeName().equals("category")) cate = tmpNd.getTextContent();
								if (tmpNd.getNodeName().equals("question")) ques = tmpNd.getTextContent();
								if (tmpNd.getNodeName().equals("answer")) ans = tmpNd.getTextContent();
								tmpNd = tmpNd.getNextSibling();
							} while(tmpNd != null);
						}
						
						// A linear search stops at the first category whose code equals the faq's
						// category. For example, a faq with category "C1" is stored with the name
						// of the category coded "C1". A faq whose category matches none is not
						// inserted.
						for (int k=0; k<categoryList.size(); k++) {
							if (cate.equals(categoryList.get(k).code)) {
						    	faqDao.insertFaq(categoryList.get(k).name, ques, ans);
								break;
							}
						}
						categoryList.add(faqCategory);
					}
				    } finally {
			    	faqDao.close();
				    }
					// Saved only after the rebuild finishes without an exception. A failed rebuild
					// therefore keeps the old version, and the next reply is not skipped by the
					// early return.
					context.getSharedPreferences(context.getString(R.string.pref_file_faq),0).edit().putString(context.getString(R.string.pref_key_faq_version), igotToken).commit();
					
				} else {
					Node node = config.selectNode( doc, "/getFaq2Rs/result/message" );
					if ( node != null )
						errorMessage = node.getTextContent();
				} 
			}
			return Integer.valueOf(code);
			
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		} catch (NumberFormatException e) {
			throw new WrappedException(e);
		}
	}

	@Override
	public Object getPayload() {
		return faqData;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
	/**
	 * Holds one category's display name and code while the faq list is matched against them.
	 */
	class FaqCategory {
		public String name;
		public String code;
	}
}
