/*
 * Synchronises the local FAQ table with the getFaq endpoint in one of two modes chosen at
 * construction. With fullSync false the request asks for the version only, and parseResponse just
 * records the reply's version in the TokenHolder payload. With fullSync true and code "100", it
 * clears the table and inserts one row per faq element. It then saves the version in shared
 * preferences after the DAO is closed.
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

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FaqRequest extends BaseJob {
	private static Logger logger = new Logger(FaqRequest.class.getSimpleName());
	
	public static final long  timeoutMillis  = 5000;
	public static final int   requestCode    = 45;
	
	private String errorMessage;
	private TokenHolder faqData;
	private Context context;
	/**
	 * Decides both the versionOnly flag sent by getDocument and whether parseResponse writes to
	 * the table.
	 */
	private boolean fullSync;
	
	public FaqRequest(Context context, boolean fullSync) {
		faqData = new TokenHolder();
		this.context = context;
		this.fullSync = fullSync;
	}
	
	@Override
	public int getType() {
		return FaqRequest.requestCode;
	}

	@Override
	public String getPath() {
		return "/getFaq";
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
		Element request = doc.createElement( "getFaqRq" );
		doc.appendChild( request );
		
		// For example, fullSync true sends versionOnly "N", and false sends "Y".
		request.appendChild( xmlBuilder.createTextElement( doc, "versionOnly", fullSync ? "N" : "Y" ) );
		
		return doc;
	}

	@Override
	public int parseResponse(Document doc) throws WrappedException {
		String code = null;
		
		try {
			if ( doc != null ) {
				RequestConfig config = getRequestConfig();
				
				// Read before the code is checked and regardless of fullSync, so a version-only
				// reply still fills the payload. A missing node leaves the token unchanged.
				Node tokenNode = config.selectNode( doc, "/getFaqRs/version" );
				if ( tokenNode != null ) {
					String token = tokenNode.getTextContent();
					faqData.setToken(token);
				}
				
				Node codeNode   = config.selectNode( doc, "/getFaqRs/result/code" );
				code = codeNode.getTextContent();
				
				logger.debug("code = " + code);
				// When fullSync is false this condition fails even on code "100", so the else
				// branch runs and stores any result/message as errorMessage.
				if ( fullSync && !TextUtils.isEmpty(code)
					&& code.equals(String.valueOf(100)) ) {
					logger.debug("on receive response OK!");
					Node node;
					
					// The absolute path means only faq elements directly under faqList are read.
					NodeList list = config.selectNodeList( doc, "/getFaqRs/faqList/faq" );
					FaqDao faqDao = new FaqDao(context);
					faqDao.open();
					try {
					// Rows are removed before the loop, so an exception midway leaves only the
					// rows inserted so far.
					faqDao.deleteAll();
					for (int j=0; j<list.getLength(); j++) {
						node = list.item(j);
						// Fields are taken by position among the element children (first, second,
						// last), not by name. Their order in the response must match the insert
						// arguments; whitespace text nodes between children are skipped.
						NodeList fields = config.selectNodeList( node, "*" );
						Node n1 = fields.item(0);
						Node n2 = fields.item(1);
						// The third value is the last element child. With exactly two children it
						// is the same node as n2, and with one child n2 is null and getTextContent
						// fails.
						Node n3 = fields.item(fields.getLength() - 1);
					    faqDao.insertFaq(n1.getTextContent(), n2.getTextContent(), n3.getTextContent());
					}
					} finally {
			    	faqDao.close();
					}
					
					// faq save version
					String version = faqData.getToken();
	                
					// commit writes synchronously, so the version is stored before parseResponse
					// returns.
					context.getSharedPreferences(context.getString(R.string.pref_file_faq),
							0).edit()
							.putString(context
									.getString(R.string.pref_key_faq_version),
									version).commit();

					
					logger.info("version is :" + version);
				} else {
					Node node = config.selectNode( doc, "/getFaqRs/result/message" );
					if ( node != null )
						errorMessage = node.getTextContent();
				}
			}
			// A null document leaves code null; the NumberFormatException from Integer.valueOf is
			// caught below and wrapped.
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
}
