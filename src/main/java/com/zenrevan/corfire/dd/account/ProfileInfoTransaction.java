/*
 * Synchronises the user's profile with the server. getDocument sends an empty getProfileInfoRq,
 * and parseResponse reads the getProfileInfoRs reply into a ProfileInfo returned by getPayload. On
 * result code "100" each present field is copied into the profile, the names, birth date and
 * loyalty opt-in are mirrored into the shared application settings, and the profile is saved. On
 * any other code the server message is kept and the stored profile is loaded instead, refreshing
 * the same settings from it. In each path that reaches the end, the loyalty opt-in setting ends up
 * matching the profile in the payload.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.data.database.ProfileInfo;
import com.zenrevan.corfire.mframework.ApplicationContext;
import com.zenrevan.corfire.mframework.exception.FrameworkException;
import com.zenrevan.corfire.mframework.exception.WrappedException;
import com.zenrevan.corfire.mframework.job.BaseJob;
import com.zenrevan.corfire.mframework.job.Job;
import com.zenrevan.corfire.mframework.logging.Logger;
import com.zenrevan.corfire.mframework.logging.RequestConfig;
import com.zenrevan.corfire.mframework.logging.XmlRequestBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ProfileInfoTransaction extends BaseJob {
	public static final int TYPE_ID = 100;
	public static final long TIMEOUT_MS = 5 * 1000L;
	private static final String PATH_PREFIX = "/getProfileInfoRs/";
	
	private static Logger LOG11 = new Logger(ProfileInfoTransaction.class.getSimpleName());
	
	/**
	 * Replaced at the start of each parseResponse. On an error code it becomes the profile from
	 * ProfileInfo.load; on success it is the freshly parsed one.
	 */
	private ProfileInfo profile;
	/**
	 * Set only for error codes that carry a result/message; later calls do not clear it.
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
		return "/getProfileInfo";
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
		Element root = document.createElement("getProfileInfoRq");
			
		document.appendChild(root);
		return document;
	}
	
	@Override
	public int parseResponse(Document document) throws WrappedException
	{	  
		// A fresh profile is the starting point, so fields absent from a success reply stay as a
		// new ProfileInfo has them rather than keeping old values.
		profile = new ProfileInfo();
				
		String code = null;
		try 
		{
			if (document != null)
			{
				RequestConfig config = getRequestConfig();

				Node codeNode = config.selectNode(document, PATH_PREFIX + "result/code");
				// The code node is dereferenced directly, so the reply must contain result/code.
				code = codeNode.getTextContent();
				LOG11.log("code = " + code);
				
				// Anything but the exact text "100" takes the fallback branch below.
				if (TextUtils.isEmpty(code) || !code.equals(String.valueOf(100)))
				{
					Node messageNode = config.selectNode(document, PATH_PREFIX + "result/message");
					if (messageNode != null) 
						message = messageNode.getTextContent();
					
					LOG11.log("load ProfileInfo");
					// Falls back to the stored profile, so the settings still get a name, birth
					// date and loyalty opt-in when the server reports an error.
					profile = ProfileInfo.load();
					
					ApplicationContext.getSettings().setFirstName(profile.getFirstName());
					ApplicationContext.getSettings().setLastName(profile.getLastName());

					String sBritday2 = profile.getDateOfBirth();
					
					// An absent or empty stored birth date skips parsing and leaves the stored
					// date setting unchanged.
					if(sBritday2 != null && !sBritday2.isEmpty())
					{
						/** parse date of birthday */				
						try 
						{
							// Expects English month abbreviations and a 12-hour clock with an
							// AM/PM marker (pattern MMM dd, yyyy hh:mm:ss a). Text in any other
							// shape raises ParseException, which is printed and leaves the stored
							// date unchanged.
							DateFormat iformat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", new Locale("en"));
							Date date = iformat.parse(profile.getDateOfBirth());
							ApplicationContext.getSettings().setStoredDate(date);				 
						} 
						catch(ParseException e)
						{			
							e.printStackTrace();
						}
						
					}
	
					ApplicationContext.getSettings().setLoyaltyOptIn(profile.isLoyaltyOptIn());
						
				} 
				else 
				{
					LOG11.log("on receive response OK!");

					/** parse user id */
					String userId;
					// Each field below is optional: a missing node leaves the profile field as
					// ProfileInfo created it and does not touch the settings.
					Node node_userId = config.selectNode(document, PATH_PREFIX + "username");
					if(node_userId != null){
						userId = node_userId.getTextContent();
						profile.setUserName(userId);
					}
					

					/** parse first name */
					String firstName;
					Node node_firstName = config.selectNode(document, PATH_PREFIX + "firstName");
					if(node_firstName != null){
						firstName = node_firstName.getTextContent();
						profile.setFirstName(firstName);
						
						ApplicationContext.getSettings().setFirstName(firstName);
					}
					
					/** parse last name */
					String lastName;
					Node node_lastName = config.selectNode(document, PATH_PREFIX + "lastName");
					if(node_lastName != null){
						lastName = node_lastName.getTextContent();
						profile.setLastName(lastName);
						ApplicationContext.getSettings().setLastName(lastName);
					}
					
					/** parse date of birthday */
					Node node_date = config.selectNode(document, PATH_PREFIX + "dateOfBirth");
					if(node_date != null){
						String dateOfBirth = node_date.getTextContent();
						profile.setDateOfBirth(dateOfBirth);
						
						// Uses the same pattern as the fallback branch. The raw string is kept in
						// the profile even when it fails to parse, while the settings date changes
						// only when parsing succeeds.
						try 
						{
							DateFormat iformat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", new Locale("en"));
							Date date = iformat.parse(dateOfBirth);
							ApplicationContext.getSettings().setStoredDate(date);
						} 
						catch(ParseException e)
						{			
							e.printStackTrace();
						}	
					}
					
					/** parse zip code */
					String zipCode;
					Node node_zip = config.selectNode(document, PATH_PREFIX + "zip");
					if(node_zip != null){
						zipCode = node_zip.getTextContent();
						profile.setZip(zipCode);
					}					
					
					/** parse email opt in */
					Node node_emailOpt = config.selectNode(document, PATH_PREFIX + "emailOptIn");
					if(node_emailOpt != null){
						// Only "Y", in any case, means true; "N", "yes" and empty text all mean
						// false.
						if ("Y".equalsIgnoreCase(node_emailOpt.getTextContent()))
						{
							profile.setEmailOptIn(true);
						}
						else
							profile.setEmailOptIn(false);
					}
					
					/** parse mobile opt in */
					Node node_mobileOpt = config.selectNode(document, PATH_PREFIX + "mobileOptIn");
					if(node_mobileOpt != null){
						if ("Y".equalsIgnoreCase(node_mobileOpt.getTextContent()))
						{
							profile.setMobileOptIn(true);
						}
						else
							profile.setMobileOptIn(false);
					}
					
					/** parse loyalty opt in */
					Node node_loyalty = config.selectNode(document, PATH_PREFIX + "loyaltyOptIn");
					if(node_loyalty != null){
						// The loyalty flag is also mirrored into settings here, unlike the email
						// and mobile flags.
						if ("Y".equalsIgnoreCase(node_loyalty.getTextContent())){
							profile.setLoyaltyOptIn(true);
							ApplicationContext.getSettings().setLoyaltyOptIn(true);
						} else {
							profile.setLoyaltyOptIn(false);
							ApplicationContext.getSettings().setLoyaltyOptIn(false);
						}
						
					}
							
					/** save profile information */
					LOG11.log("save ProfileInfo");
					// The profile is saved only on a successful reply; the error branch reads
					// stored data through ProfileInfo.load instead.
					profile.save();
				}

			} 

		} 
		catch (XPathExpressionException e)
		{
			throw new WrappedException(e);
		}
		
		// Runs after both branches; when the document was null, this writes the opt-in of a
		// freshly created ProfileInfo.
		ApplicationContext.getSettings().setLoyaltyOptIn(profile.isLoyaltyOptIn());
	
		// Returns the numeric code, for example 100 for success.
		return Integer.valueOf(code);
	}

	@Override
	public Object getPayload() {
		// The profile from the last parseResponse: parsed from the reply on success, loaded from
		// storage on an error code.
		return profile;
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
