/*
 * Fetches the user's loyalty certificates as a framework job. getDocument builds a
 * getLoyaltyCertificatesRq request, and parseResponse reads the getLoyaltyCertificatesRs reply
 * into a list of LoyaltyCertificate objects. A result code other than "100" skips the list and
 * keeps the server's message for getErrorMessage. Any accessInterval value in the reply is written
 * to the shared application settings, whatever the code. getPayload and getErrorMessage return
 * what the last parseResponse call left behind.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.data.database.LoyaltyCertificate;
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

public class LoyaltyCertificatesTransaction extends BaseJob {
	/**
	 * Job type identifier returned by getType; each transaction shown here uses a different value.
	 */
	public static final int TYPE_ID = 207;
	/**
	 * Five seconds, 5 * 1000 = 5000 milliseconds.
	 */
	public static final long TIMEOUT_MS = 5 * 1000L;
	private static Logger LOG6 = new Logger(LoyaltyCertificatesTransaction.class.getSimpleName());
	
	/**
	 * Replaced with a new empty list at the start of every parseResponse call, so an error reply
	 * or a missing document leaves an empty list rather than the previous one.
	 */
	private ArrayList<LoyaltyCertificate> certificates;
	/**
	 * Set only when the result code is not "100" and a result/message node exists; later calls do
	 * not clear it.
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
		return "/getLoyaltyCertificates";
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

		Element root = document.createElement("getLoyaltyCertificatesRq");
		document.appendChild(root);
		
		// The request carries a single flag element, addRewardCouponSuffix, with the fixed value
		// N, and the log line records it.
		LOG6.log("addRewardCouponSuffix = N");
		root.appendChild(docBuilder.createTextElement(document, "addRewardCouponSuffix", "N"));
	
		return document;
	}
	
	@Override
	public int parseResponse(Document document) throws WrappedException
	{
		certificates = new ArrayList<LoyaltyCertificate>();

		String code = null;
		try {

			if (document != null) 
			{
				RequestConfig config = getRequestConfig();

				// The code node is dereferenced without a null check, so the reply is expected to
				// contain result/code.
				code = config.selectNode(document, "/getLoyaltyCertificatesRs/result/code").getTextContent();
				LOG6.log("code = " + code);
				// Success is an exact text match with "100": "100" takes the list branch, while
				// "200", "0100" or an empty code take the error branch and read only
				// result/message.
				if (TextUtils.isEmpty(code) || !code.equals(String.valueOf(100))) 
				{
					Node messageNode = config.selectNode(document, "/getLoyaltyCertificatesRs/result/message");
					if (messageNode != null) 
						message = messageNode.getTextContent();
				} 
				else 
				{
					LOG6.log("on receive response OK!");

					Node listNode = config.selectNode(document, "/getLoyaltyCertificatesRs/certificateList");
					// getChildNodes returns every child, including whitespace text nodes between
					// elements, which is why the loop filters by node name.
					NodeList nodes = listNode.getChildNodes();
					LOG6.log("list length : [" + nodes.getLength() + "]");
					for(int i = 0; i < nodes.getLength(); i++)
					{
						LoyaltyCertificate certificate = new LoyaltyCertificate();

						Node node = nodes.item(i);
						// Only certificate elements are turned into list entries; other children,
						// such as text nodes, are not added.
						if (node.getNodeName().equals("certificate"))
						{
							Node cnode = node.getFirstChild();

							// Walks the certificate's children in document order. Each recognised
							// element name copies its text into the matching setter, unknown names
							// are ignored, and a repeated name overwrites the earlier value.
							do 
							{
								if (cnode.getNodeName().equals("certificateNumber"))
									certificate.setCertificateNumber(cnode.getTextContent());
								if (cnode.getNodeName().equals("certificateName"))
									certificate.setCertificateName(cnode.getTextContent());
								if (cnode.getNodeName().equals("description"))
									certificate.setDescription(cnode.getTextContent());
								if (cnode.getNodeName().equals("finePrint"))
									certificate.setFinePrint(cnode.getTextContent());
								if (cnode.getNodeName().equals("imageBaseUrl"))
									certificate.setImageBaseUrl(cnode.getTextContent());
								if (cnode.getNodeName().equals("image"))
									certificate.setImage(cnode.getTextContent());
								if (cnode.getNodeName().equals("expiryDate"))
									certificate.setExpiryDate(cnode.getTextContent());
																
								cnode = cnode.getNextSibling();									
							} 
							while(cnode != null);									
							// Added once per certificate element, so the list keeps the order of
							// the reply.
							certificates.add(certificate);
						}
						
						LOG6.log(certificate.toString());
					}										
				}

				/** parse access interval */
				Node node_acinterval = config.selectNode(document, "/getLoyaltyCertificatesRs/accessInterval");			
				// accessInterval is read outside the code check, so a reply with an error code can
				// still update the stored certificates interval; the text is parsed as a decimal
				// integer.
				if(node_acinterval != null)
				{
					LOG6.log("accessInterval = : " + Integer.parseInt(node_acinterval.getTextContent()));
					ApplicationContext.getSettings().setLoyaltyCertificatesAccessInterval(Integer.parseInt(node_acinterval.getTextContent()));
				}

			}

		} 
		catch (XPathExpressionException e) 
		{
			throw new WrappedException(e);
		}

		// The numeric result code is what the job framework receives; for example, text "100"
		// gives 100.
		return Integer.valueOf(code);
	}

	/**
	 * Returns the list built by the last parseResponse, which is empty when the reply had no
	 * certificates or carried an error code.
	 */
	@Override
	public Object getPayload() {
		return certificates;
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
