package com.zenrevan.corfire.mframework.logging;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads reply documents by XPath and writes request documents out as text. One shared instance
 * serves every job.
 */
public class RequestConfig
{
	private static RequestConfig instance;

	private final XPath xpath = XPathFactory.newInstance().newXPath();

	public static synchronized RequestConfig getInstance()
	{
		if (instance == null)
			instance = new RequestConfig();

		return instance;
	}

	/** Returns the first node the expression selects under source, or null when there is none */
	public synchronized Node selectNode(Node source, String expression) throws XPathExpressionException
	{
		return (Node) xpath.evaluate(expression, source, XPathConstants.NODE);
	}

	public Node evaluateNode(Node source, String expression) throws XPathExpressionException
	{
		return selectNode(source, expression);
	}

	public Node getNode(Node source, String expression) throws XPathExpressionException
	{
		return selectNode(source, expression);
	}

	/** Returns every node the expression selects under source; the list is empty when none match */
	public synchronized NodeList selectNodes(Node source, String expression) throws XPathExpressionException
	{
		return (NodeList) xpath.evaluate(expression, source, XPathConstants.NODESET);
	}

	public NodeList selectNodeList(Node source, String expression) throws XPathExpressionException
	{
		return selectNodes(source, expression);
	}

	/** Returns the list's element at index, counting element nodes only, or null when there is none */
	public static Node elementAt(NodeList list, int index)
	{
		for (int i = 0; i < list.getLength(); i++)
		{
			Node node = list.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && index-- == 0)
				return node;
		}
		return null;
	}

	/** Serializes the document as UTF-8 XML text */
	public String toXmlString(Document document) throws TransformerException
	{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}
}
