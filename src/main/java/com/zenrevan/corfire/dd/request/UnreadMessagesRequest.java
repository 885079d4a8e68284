package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.MarketingInfo;
import com.zenrevan.corfire.dd.model.ResultGroup;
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

/**
 * Job that fetches unread marketing messages after lastMessageRead. getPayload returns a
 * ResultGroup whose entries are the parsed messages.
 */
public class UnreadMessagesRequest extends BaseJob {

	private ArrayList<MarketingInfo> messages;

	public static final int requestType = 52;
	private Job listener;
	private String lastMessageRead;
	private String errorMessage;
	private ResultGroup result = new ResultGroup();
	private static Logger log = new Logger(UnreadMessagesRequest.class
			.getSimpleName());
	private static Logger pushLog = new Logger("DDPush");

	@Override
	public int getType() {
		return requestType;
	}

	@Override
	public int parseResponse(Document document) throws WrappedException {
		String code = null;
		// A fresh list on every parse, so messages from an earlier response are not appended to.
		this.messages = new ArrayList<MarketingInfo>();
		try {
			if (document != null) {
				RequestConfig cfg = this.getRequestConfig();
				Node node = cfg.selectNode(document, "/getUnreadMessagesRs/result/code");
				code = node.getTextContent();
				log.debug("code = " + code);
				// Only the code "100" counts as success. Any other text, including an empty one,
				// takes the error branch.
				if (!TextUtils.isEmpty(code)
						&& code.equals(String.valueOf(100))) {
					log.debug("on receive response OK!");
					Node totalMessageNode = cfg.selectNode(document,
							"/getUnreadMessagesRs/totalMessage");
					// totalMessage is only logged. The list below is built from messageList, not
					// from this count.
					int totalMessage = Integer.valueOf(totalMessageNode
							.getTextContent());
					if (totalMessage != 0) {
						pushLog.debug("MESSAGES PRESENT");
					} else {
						pushLog.debug("TOTAL MESSAGE COUNT IS ZERO");
					}
					Node messageLifeTimeNode = cfg.selectNode(document,
							"/getUnreadMessagesRs/messageLifeTime");
					String messageLifeTime = messageLifeTimeNode.getTextContent();
					// The lifetime is saved and settings reloaded before the list is read. Each
					// entry also gets this same string through setMsgLifeTime. Long.parseLong
					// throws NumberFormatException on non-numeric text.
					if (messageLifeTime != null) {
						ApplicationContext.getSettings().setMsgLifeTime(
								Long.parseLong(messageLifeTime));
						ApplicationContext.reloadSettings();
						pushLog.debug(messageLifeTime);
					}

					Node messageListNode = cfg.selectNode(document,
							"/getUnreadMessagesRs/messageList");
					if (messageListNode != null) {
						NodeList list = messageListNode.getChildNodes();

						log.debug("list length : [" + list.getLength() + "]");

						for (int count = 0; count < list.getLength(); count++) {

							MarketingInfo msgInfo = new MarketingInfo();
							Node item = list.item(count);// "message"
							// Only children named "message" become messages. Inside one of
							// them, the child also named "message" is the body text and is stored
							// as the description.
							if (item.getNodeName().equals("message")) {
								// copy the fields of one message element
								Node node2 = item.getFirstChild();
								do {
									if (node2.getNodeName().equals(
											"messageId"))
										msgInfo.setMsgId(node2
												.getTextContent());
									if (node2.getNodeName().equals("title"))
										msgInfo.setMsgTitle(node2
												.getTextContent());
									if (node2.getNodeName().equals(
											"message"))
										msgInfo.setDescription(node2
												.getTextContent());
									if (node2.getNodeName().equals("url"))
										msgInfo.setUrl(node2
												.getTextContent());
									if (node2.getNodeName().equals(
											"createDateTime"))
										msgInfo.setPublishDateTime(node2
												.getTextContent());
									node2 = node2.getNextSibling();
								} while (node2 != null);
								msgInfo.setMsgLifeTime(messageLifeTime) ;
								this.messages.add(msgInfo);
							}
						}
						this.result.setEntries(messages) ;
					}

				} else {
					node = cfg.selectNode(document,
							"/getUnreadMessagesRs/result/message");
					if (node != null) {
						this.errorMessage = node.getTextContent();
					}
				}
				// The "//" form matches accessInterval at any depth, and this runs for success and
				// error codes alike. Unlike the lifetime, this setting is stored without
				// reloadSettings.
				node = cfg.selectNode(document,
						"//getUnreadMessagesRs/accessInterval");
				if (node != null) {
					log.debug("accessInterval = : "
							+ Integer.parseInt(node.getTextContent()));
					ApplicationContext.getSettings().setUnreadMessagesAccessInterval(
							Integer.parseInt(node.getTextContent()));
				}
			}
		} catch (XPathExpressionException e) {
			throw new WrappedException(e);
		}
		// Integer.valueOf throws NumberFormatException when code is null or not numeric.
		return Integer.valueOf(code);
	}

	@Override
	public void setParent(Job parent) {
		listener = parent;
	}

	public void setLastMessageRead(String lastMessageRead) {
		this.lastMessageRead = lastMessageRead;
	}

	@Override
	public String getPath() {
		return "/getUnreadMessages";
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
				.createElement("getUnreadMessagesRq");
		document.appendChild(eltUnreadMessages);
		// Sends whatever setLastMessageRead last stored, unchanged.
		eltUnreadMessages.appendChild(builder.createTextElement(document, "lastMessageRead",
				lastMessageRead));

		return document;
	}

	@Override
	public Job getDelegate() {
		return null;
	}

	@Override
	public Job getInnerJob() {
		// Returns the job passed to setParent, or null if none was set.
		return listener;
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
		return result;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

}
