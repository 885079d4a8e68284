/*
 * Fetches a survey link from "/getSurveyUrl". The request is an empty getSurveyUrlRq element. On
 * result code 100, parseResponse fills a new SurveyInfo with the url and status found in the
 * reply, which getPayload returns; on other codes it keeps the server message for getErrorMessage.
 * The job given to setParent is returned by getInnerJob.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.SurveyInfo;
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

public class GetSurveyUrl extends BaseJob {

	/**
	 * Returned by getType, so it serves as this job's type identifier.
	 */
	public static final int RESPONSE_ID = 40;
	private static Logger LOG = new Logger(GetSurveyUrl.class.getSimpleName());
	private static final String RESPONSE_ROOT = "/getSurveyUrlRs/";

	private Job callback;
	/**
	 * Stays null until a code-100 reply is parsed.
	 */
	private SurveyInfo surveyInfo;
	private String errorMessage;

	@Override
	public int getType() {
		return RESPONSE_ID;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {
		String resultCode = null;
		try {
			if( document != null ) {
				RequestConfig config = this.getRequestConfig();

				resultCode = config.selectNode(document, RESPONSE_ROOT+"result/code").getTextContent();
				LOG.debug("code = "+resultCode);
				if( !TextUtils.isEmpty(resultCode) && resultCode.equals(String.valueOf(100)) ) {
					// Created before the optional nodes are read, so a success reply that lacks
					// url or status still yields a SurveyInfo with those fields left unset.
					surveyInfo = new SurveyInfo();

					Node urlNode = config.selectNode(document, RESPONSE_ROOT+"url");
					if( urlNode != null ) {
						LOG.debug("url = "+urlNode.getTextContent());
						surveyInfo.setUrl(urlNode.getTextContent());
					}

					Node statusNode = config.selectNode(document, RESPONSE_ROOT+"status");
					if( statusNode != null ) {
						LOG.debug("status = "+statusNode.getTextContent());
						surveyInfo.setStatus(statusNode.getTextContent());
					}
				}
				else {
					Node error = config.selectNode(document, RESPONSE_ROOT+"result/message");
					if( error != null ) {
						errorMessage = error.getTextContent();
					}
				}
			}

		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}

		// Returns the parsed server code whichever branch ran, so "100" gives 100.
		return Integer.valueOf(resultCode);
	}

	@Override
	public void setParent(Job job) {
		this.callback = job;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	@Override
	public Job getInnerJob() {
		return callback;
	}

	@Override
	public String getPath() {
		return "/getSurveyUrl";
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public Document getDocument() throws FrameworkException {
		XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
		Document document = builder.newDocument();

		// The root element has no children, so the request is just the element name.
		Element rootElement = document.createElement("getSurveyUrlRq");
		document.appendChild(rootElement);


		return document;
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
		return surveyInfo;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
