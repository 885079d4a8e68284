/*
 * Synchronizes the app's prepaid cards with the server through "/syncPrepaidCard". The caller
 * supplies the local cards through setCardList, and getDocument sends each card's id and pin
 * inside a cardList element. parseResponse rebuilds a fresh list of PrepaidCardInfo objects from
 * the cardList in the syncPrepaidCardRs reply, and getPayload returns that list. Result codes 100
 * and 1000 both count as success; the result/message text, kept for code 1000 and for any failure,
 * is what getErrorMessage returns. setParent does nothing and getInnerJob returns null.
 */
package com.zenrevan.corfire.dd.request;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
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

public class SyncPrepaidCard extends BaseJob {

    public static final int REQUEST_ID = 18;
    public static final long TIMEOUT_MILLIS = 5000L;
    private static Logger LOG = new Logger(SyncPrepaidCard.class.getSimpleName());

    /**
     * Input side: the cards to send, read only by getDocument.
     */
    private ArrayList<PrepaidCardInfo> cardList;
    /**
     * Output side: the cards parsed from the reply. It is kept apart from cardList so parsing
     * never alters the list that was sent.
     */
    private ArrayList<PrepaidCardInfo> cards;
    /**
     * Holds the result/message text for code 1000 or a non-success code, and stays unchanged for a
     * plain 100 reply.
     */
    private String upgradeMessage;

    @Override
    public int parseResponse(Document document) throws WrappedException {
        String resultCode = null;

        // Reset on every call, before the document is checked, so a null document leaves
        // getPayload returning an empty list rather than an earlier result.
        cards = new ArrayList<PrepaidCardInfo>();
        try {
            if( document != null ) {
                RequestConfig config = this.getRequestConfig();
                resultCode = config.selectNode(document, "/syncPrepaidCardRs/result/code").getTextContent();
                LOG.debug("code = "+resultCode);

                // Code 1000 is handled like 100: the card list is still parsed, and the result
                // message is also captured.
                if( !TextUtils.isEmpty(resultCode) && (resultCode.equals(String.valueOf(100)) || resultCode.equals(String.valueOf(1000)))) {
                    LOG.debug("on receive response OK!");

                    Node upgradeNode = config.selectNode(document, "/syncPrepaidCardRs/result/message");
                    if ((upgradeNode != null) && (resultCode.equals(String.valueOf(1000)))) {
                        LOG.debug("on receive response upgradeGuide!");
                        upgradeMessage = upgradeNode.getTextContent();
                    }

                    Node list = config.selectNode(document, "/syncPrepaidCardRs/cardList");
                    // This local list of child nodes shadows the cardList field, so the field
                    // itself is not read during parsing.
                    NodeList cardList = list.getChildNodes();
                    LOG.debug("list length : [" + cardList.getLength() + "]");

                    for(int i=0; i<cardList.getLength(); i++) {
                        // A fresh info object is made for every child node, but only nodes named
                        // card are added. Other nodes, such as whitespace text between cards, are
                        // skipped.
                        PrepaidCardInfo info = new PrepaidCardInfo();

                        Node elm = cardList.item(i);
                        if( elm.getNodeName().equals("card") ) {
                            Node child = elm.getFirstChild();

                            // Visits each child of the card once and copies the text of each
                            // recognized element name into the matching setter. Unknown names are
                            // ignored, and a repeated name overwrites the earlier value.
                            // registrationStatus and buyerUsername feed setRegStatus and setBuyer.
                            do {
                                if( child.getNodeName().equals("cardId") ) {
                                    info.setCardId(child.getTextContent());
                                }
                                if( child.getNodeName().equals("pan") ) {
                                    info.setPan(child.getTextContent());
                                }
                                if( child.getNodeName().equals("pin") ) {
                                    info.setPin(child.getTextContent());
                                }
                                if( child.getNodeName().equals("catalogId") ) {
                                    info.setCatalogId(child.getTextContent());
                                }
                                if( child.getNodeName().equals("imageId") ) {
                                    info.setImageId(child.getTextContent());
                                }
                                if( child.getNodeName().equals("barcode") ) {
                                    info.setBarcode(child.getTextContent());
                                }
                                if( child.getNodeName().equals("registrationStatus") ) {
                                    info.setRegStatus(child.getTextContent());
                                }
                                if( child.getNodeName().equals("validStatus") ) {
                                    info.setValidStatus(child.getTextContent());
                                }
                                if( child.getNodeName().equals("buyerUsername") ) {
                                    info.setBuyer(child.getTextContent());
                                }
                                if( child.getNodeName().equals("balance") ) {
                                    info.setBalance(child.getTextContent());
                                }
                                if( child.getNodeName().equals("balanceDateTime") ) {
                                    info.setBalanceDateTime(child.getTextContent());
                                }
                                if( child.getNodeName().equals("tncLink") ) {
                                    info.setTncLink(child.getTextContent());
                                }
                                if( child.getNodeName().equals("isGift") ) {
                                    info.setIsGift(child.getTextContent());
                                }
                                if( child.getNodeName().equals("senderName") ) {
                                    info.setSenderName(child.getTextContent());
                                }
                                if( child.getNodeName().equals("sendDateTime") ) {
                                    info.setSendDateTime(child.getTextContent());
                                }
                                if( child.getNodeName().equals("amount") ) {
                                    info.setAmount(child.getTextContent());
                                }
                                if( child.getNodeName().equals("message") ) {
                                    info.setMessage(child.getTextContent());
                                }
                                if( child.getNodeName().equals("thankyouMessage") ) {
                                    info.setThankYouMessage(child.getTextContent());
                                }
                                if( child.getNodeName().equals("autoReloadStatus") ) {
                                    info.setAutoReloadStatus(child.getTextContent());
                                }

                                child = child.getNextSibling();
                            }
                            while ( child != null );
                            // Cards are appended in document order, so the payload follows the
                            // server's ordering.
                            this.cards.add(info);
                        }
                    }

                }
                else {
                    // On failure the message node is read into the same field, so getErrorMessage
                    // reports either the upgrade text or the error text, depending on the code.
                    Node upgradeNode = config.selectNode(document, "/syncPrepaidCardRs/result/message");
                    if ((upgradeNode != null))
                        upgradeMessage = upgradeNode.getTextContent();
                }
            }

        } catch (XPathExpressionException e) {
            throw new WrappedException(e);
        }

        // Returns the server code as an int, so a caller can tell 1000 from 100 even though both
        // were parsed as success.
        return Integer.valueOf(resultCode);
    }

    public void setCardList(ArrayList<PrepaidCardInfo> cardList) {
        this.cardList = cardList;
    }

    @Override
    public void setParent(Job job) {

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
    public int getType() {
        return REQUEST_ID;
    }

    @Override
    public String getPath() {
        return "/syncPrepaidCard";
    }

    @Override
    public boolean isReady() {

        return true;
    }

    /**
     * setCardList must have been called first. Each entry becomes one card element holding only
     * cardId and pin, in list order, and an empty list yields an empty cardList element.
     */
    @Override
    public Document getDocument() throws FrameworkException {
        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();
        Document document = builder.newDocument();

        Element rootElement = document.createElement("syncPrepaidCardRq");
        document.appendChild(rootElement);

        Element cards = document.createElement("cardList");
        rootElement.appendChild(cards);

        for(int i=0; i<this.cardList.size(); i++) {

            Element cardElm = document.createElement("card");
            cards.appendChild(cardElm);

            cardElm.appendChild(builder.createTextElement(document, "cardId", this.cardList.get(i).getCardId()));
            cardElm.appendChild(builder.createTextElement(document, "pin", this.cardList.get(i).getPin()));

        }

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
        return cards;
    }

    /**
     * Returns upgradeMessage, which holds the upgrade notice for code 1000 and the error text for
     * other codes.
     */
    @Override
    public String getErrorMessage() {
        return upgradeMessage;
    }
}
