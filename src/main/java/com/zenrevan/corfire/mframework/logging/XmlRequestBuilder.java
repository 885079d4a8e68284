package com.zenrevan.corfire.mframework.logging;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the XML documents that jobs post: an empty document for the request root, and elements
 * holding one text value.
 */
public class XmlRequestBuilder
{
	private static XmlRequestBuilder instance;

	private final DocumentBuilder documentBuilder;

	private XmlRequestBuilder()
	{
		try
		{
			documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			// the platform's default parser configuration is always available
			throw new IllegalStateException(e);
		}
	}

	public static synchronized XmlRequestBuilder getInstance()
	{
		if (instance == null)
			instance = new XmlRequestBuilder();

		return instance;
	}

	public static XmlRequestBuilder create()
	{
		return getInstance();
	}

	public synchronized Document newDocument()
	{
		return documentBuilder.newDocument();
	}

	public Document createDocument()
	{
		return newDocument();
	}

	public Document build()
	{
		return newDocument();
	}

	/** An element named name whose only child is the text value; a null value gives an empty element */
	public Element createTextElement(Document document, String name, String value)
	{
		Element element = document.createElement(name);
		if (value != null)
			element.appendChild(document.createTextNode(value));

		return element;
	}
}
