/*
 * Builds and parses one job that registers a batch of prepaid cards with the /registerPrepaidCards
 * service. A caller first fills the card list through setCards or setCardsWithProfile, which copy
 * each card id and pin, plus extra values, into ItemRecord entries. getDocument then turns those
 * entries into a registerPrepaidCardsRq body with one card element per entry. parseResponse reads
 * the reply and, when the code is 100, fills the results list with one RegisterPrepaidCardsResult
 * per returned card; otherwise it keeps the server message. getPayload hands out that results list
 * and getErrorMessage the message.
 */
package com.zenrevan.corfire.dd.account;

import android.text.TextUtils;

import com.zenrevan.corfire.dd.model.CardDetails;
import com.zenrevan.corfire.dd.model.ItemRecord;
import com.zenrevan.corfire.dd.model.PrepaidCardInfo;
import com.zenrevan.corfire.dd.data.database.RegisterPrepaidCardsResult;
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

public class RegisterPrepaidCardsRequest extends BaseJob {
    public static final long TIMEOUT_MS = 5000l;

    public static final int REQUEST_TYPE = 204;

    private static Logger LOG = new Logger(RegisterPrepaidCardsRequest.class.getSimpleName());

    /**
     * Set only from result/message when the code is not 100; a later successful parse leaves the
     * old value in place.
     */
    private String errorMessage;

    /**
     * Request entries built by the setters, where each ItemRecord field carries the value for one
     * request element as mapped in getDocument. Both setters clear it first, so only the cards
     * from the last call are sent.
     */
    private ArrayList<ItemRecord> cards = new ArrayList<ItemRecord>();
    /**
     * Filled only by parseResponse, which clears it at the start of every parse so a repeated
     * parse never appends to old entries.
     */
    private ArrayList<RegisterPrepaidCardsResult> results = new ArrayList<RegisterPrepaidCardsResult>();

    @Override
    public int getType() {
        return RegisterPrepaidCardsRequest.REQUEST_TYPE;
    }

    @Override
    public int parseResponse(Document response) throws WrappedException {
        Integer responseCode = null;
        String code = null;

        results.clear();
        try {
            if (response != null) {
                RequestConfig config = getRequestConfig();
                // If evaluateNode gives null here, getTextContent throws a NullPointerException,
                // which the catch below wraps just like the XPath and number errors.
                code = config.evaluateNode(response, "/registerPrepaidCardsRs/result/code").getTextContent();
                LOG.debug("code = " + code);

                // Success needs the exact text "100". For example, "0100" takes the error branch,
                // yet Integer.valueOf below still returns 100 for it.
                if (!TextUtils.isEmpty(code) && code.equals(String.valueOf(100))) {
                    LOG.debug("on receive response OK!");

                    // Only direct children of cardList are walked, with no deeper search, so card
                    // elements must sit right under it.
                    NodeList list = config.evaluateNode(response, "/registerPrepaidCardsRs/cardList").getChildNodes();

                    LOG.debug("list length : [" + list.getLength() + "]");

                    // Every card child of cardList adds one entry to results. Other children, such
                    // as whitespace text between cards, are skipped.
                    for (int i = 0; i < list.getLength(); i++) {
                        RegisterPrepaidCardsResult result = new RegisterPrepaidCardsResult();
                        Node node = list.item(i);

                        if (node.getNodeName().equals("card")) {
                            // Starts at the card's first child. A card element with no children
                            // leaves node null, the do-while then throws a NullPointerException,
                            // and the whole parse ends as a WrappedException.
                            node = node.getFirstChild();

                            do {
                                // Children with other names are ignored. If a name repeats within
                                // one card, the last one wins because each match overwrites the
                                // earlier setter value.
                                if (node.getNodeName().equals("cardId")) {
                                    result.setCardId(node.getTextContent());
                                }

                                if (node.getNodeName().equals("resultCode")) {
                                    result.setResultCode(node.getTextContent());
                                }

                                if (node.getNodeName().equals("resultMessage")) {
                                    result.setResultMessage(node.getTextContent());
                                }

                                node = node.getNextSibling();
                            } while (node != null);

                            // A card with none of the three children still adds a result, with its
                            // fields left as RegisterPrepaidCardsResult initialised them.
                            results.add(result);
                        }
                    }

                } else {
                    // The message is optional. The method still returns the numeric code, so a
                    // reply code of "205" returns 205 with errorMessage set.
                    Node error = config.evaluateNode(response, "/registerPrepaidCardsRs/result/message");
                    if (error != null) {
                        String message = error.getTextContent();
                        errorMessage = message;
                    }
                }
            }
            // With a null response, code stays null and Integer.valueOf(null) throws
            // NumberFormatException, so the caller gets a WrappedException instead of a value. A
            // non-numeric code such as "ERR" fails the same way, after errorMessage may already
            // have been set.
            responseCode = Integer.valueOf(code);
        } catch (XPathExpressionException e) {
            throw new WrappedException(e);
        } catch (NullPointerException e) {
            throw new WrappedException(e);
        } catch (NumberFormatException e) {
            throw new WrappedException(e);
        }

        return responseCode.intValue();
    }

    /**
     * The parent job is not stored, and getInnerJob returns null.
     */
    @Override
    public void setParent(Job parent) {
    }

    /**
     * Maps each card into an ItemRecord: title holds the card id, description the pin, notes the
     * profile id from settings, city the device token and state the app language. getDocument
     * therefore sends the device token as firstName and the language as lastName.
     */
    public void setCards(ArrayList<PrepaidCardInfo> cards) {
        this.cards.clear();
        for (PrepaidCardInfo card : cards) {
            ItemRecord newcard = new ItemRecord();
            newcard.setTitle(card.getCardId());
            newcard.setDescription(card.getPin());
            // A count of 2 sends these entries down the else branch of getDocument.
            newcard.setCount(2);
            newcard.setNotes(ApplicationContext.getSettings().getProfileId());
            newcard.setCity(ApplicationContext.getDeviceToken());
            newcard.setState(ApplicationContext.getAppLanguage());
            this.cards.add(newcard);
        }

    }

    /**
     * Copies the same profile values onto every card entry. The card number goes to address,
     * cardholder name to zipCode, billing zip to country, profile card id to phone, nickname to
     * email, last four to notes, card type to city and expiry to state. Count is not set here, so
     * the branch getDocument takes depends on ItemRecord's initial count.
     */
    public void setCardsWithProfile(ArrayList<PrepaidCardInfo> cards, CardDetails profile) {
        this.cards.clear();
        for (PrepaidCardInfo card : cards) {
            ItemRecord newcard = new ItemRecord();
            newcard.setTitle(card.getCardId());
            newcard.setDescription(card.getPin());
            newcard.setAddress(profile.getCardNumber());
            newcard.setZipCode(profile.getCardholderName());
            newcard.setCountry(profile.getBillingZip());
            newcard.setPhone(profile.getCardId());
            newcard.setEmail(profile.getNickname());
            newcard.setNotes(profile.getLastFour());
            newcard.setCity(profile.getCardType());
            newcard.setState(profile.getExpiryDate());
            this.cards.add(newcard);
        }
    }

    @Override
    public String getPath() {
        return "/registerPrepaidCards";
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Document getDocument() throws FrameworkException {
        XmlRequestBuilder builder = XmlRequestBuilder.getInstance();

        Document document = builder.newDocument();

        // <registerPrepaidCardsRq>
        // <cardList>
        // <card>
        // <cardId>...</cardId>
        // <pin>...</pin>
        // </card>
        // </cardList>
        // </registerPrepaidCardsRq>

        Element requestElem = document.createElement("registerPrepaidCardsRq");
        document.appendChild(requestElem);

        Element cardList = document.createElement("cardList");
        requestElem.appendChild(cardList);

        // Writes one card element per entry, in list order. An empty list yields an empty cardList
        // element.
        for (int i = 0; i < this.cards.size(); i++) {
            Element card = document.createElement("card");
            cardList.appendChild(card);

            ItemRecord clist = this.cards.get(i);

            card.appendChild(builder.createTextElement(document, "cardId", clist.getTitle()));
            card.appendChild(builder.createTextElement(document, "pin", clist.getDescription()));

            // Count chooses the element set. A count of 1 sends addressId, firstName and lastName;
            // any other value sends the seven elements below, each read from the ItemRecord field
            // the setters filled.
            if (clist.getCount() == 1) {
                card.appendChild(builder.createTextElement(document, "addressId", clist.getAddress()));
                card.appendChild(builder.createTextElement(document, "firstName", clist.getCity()));
                card.appendChild(builder.createTextElement(document, "lastName", clist.getState()));
            } else {

                card.appendChild(builder.createTextElement(document, "firstName", clist.getCity()));
                card.appendChild(builder.createTextElement(document, "lastName", clist.getState())); //CardExpiryDate                
                card.appendChild(builder.createTextElement(document, "address1", clist.getZipCode())); //CardHolderName
                card.appendChild(builder.createTextElement(document, "address2", clist.getCountry())); //BillingZip
                card.appendChild(builder.createTextElement(document, "city", clist.getPhone())); //CardId
                card.appendChild(builder.createTextElement(document, "state", clist.getEmail()));
                card.appendChild(builder.createTextElement(document, "zip", clist.getNotes())); //LastFour
            }
        }

        return document;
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
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public Object getPayload() {
        // Returns the results field itself, so a later parseResponse clears and refills the same
        // list a caller already holds.
        return results;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }
}
