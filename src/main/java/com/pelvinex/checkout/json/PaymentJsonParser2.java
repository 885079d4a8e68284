/*
 * Converts a session response JSON object into a SessionResult, expanding the nested session into
 * a CheckoutSession with wallet profile, card container, item collection and token. parseAddress
 * is the entry point and calls parseRequest, which fans out to small private helpers. Each helper
 * creates an empty model, fills only the fields whose keys are present and not null, and returns
 * it. Keys are rebuilt on every use by decodeString from the shared byte table and offset. Several
 * helpers pass identical arguments and so read the same key name at different nesting levels. A
 * value of the wrong JSON type raises JSONException, which reaches the caller unchanged.
 */
package com.pelvinex.checkout.json;

import com.pelvinex.checkout.model.SessionDetail;
import com.pelvinex.checkout.payment.SessionResult;
import com.pelvinex.checkout.session2.CheckoutSession;
import com.pelvinex.checkout.utils.CheckoutUiUtils;
import com.pelvinex.checkout.walletservices.external.common.AccountInfo;
import com.pelvinex.checkout.walletservices.external.common.CardContainer;
import com.pelvinex.checkout.walletservices.external.common.CardTypeItem;
import com.pelvinex.checkout.walletservices.external.common.ItemCollection;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest.ItemList;
import com.pelvinex.checkout.walletservices.external.common.ShippingInfo;
import com.pelvinex.checkout.walletservices.external.common.ShippingMethod;
import com.pelvinex.checkout.walletservices.external.common.ShippingMethodList;
import com.pelvinex.checkout.walletservices.external.common.WalletProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses checkout session results from JSON.
 */
public final class PaymentJsonParser2 extends JsonModelParser {

	/**
	 * Every key is derived from this table: decodeString walks it from 211 minus its first
	 * argument, and many call sites also pass single entries as arguments, so editing one entry
	 * can change several keys.
	 */
	private static final byte[] lookupTable = new byte[] {31, 7, 78, -59, -12, -8, -5, -2, -10, 2, 31, -49, -4, -10, -6, -3, 12, -13, -10, -11, -4, 10, -29, 7, 3, -14, -11, 27, -42, 4, 6, -19, 6, -6, -12, -5, 2, -10, 2, 31, -49, -4, -10, -6, -3, 12, -13, -10, -11, -4, 3, -18, 10, -10, 2, -18, -11, 44, -49, -4, 3, -8, -3, -24, -1, 10, -18, -1, 8, -16, 23, -39, -2, 4, -8, -8, 2, 23, -32, -17, -11, 2, -11, -3, -12, 49, -49, 6, -6, -2, 1, -7, -5, -7, -16, -9, 10, -4, 13, -24, -7, -7, -11, -4, -10, -4, -18, -5, 4, -18, 24, -2, 1, -10, -15, -2, -1, 6, -29, 38, -24, -17, 3, -17, -2, -5, 2, -3, -22, 28, -26, -6, -12, -5, 2, -10, 2, 8, -19, -2, -4, -4, -10, 9, 13, -38, 14, -24, -6, -3, 8, -7, -7, -11, -4, 10, -29, 7, 3, -14, -11, 44, -49, -4, -10, -6, -3, 12, -13, -10, -11, -4, -8, 3, -13, 10, -29, 7, 3, -14, -11, 27, -42, 4, 6, -6, -6, 0, -25, 4, -13, 31, -39, -2, 4, -8, -8, 2, 3, -18, 10, -10, 2, -18, -11, 28, -38, 14, -24, -6, -3, -2, -24, 14, -16, 2, -22, 12, -12};
	/**
	 * Not reassigned here; keys are computed from it as offset>>>1 (120) and offset&943 (161), so
	 * changing it changes those keys.
	 */
	private static int offset = 241;

    /**
     * Parse JSONObject to a WalletProfile.
     * 
     * @param json
     *            - The JSONObject instance to parse.
     * 
     * @return walletProfile
     * @throws JSONException
     */
    private static
            WalletProfile
            parseOptions(JSONObject json) throws JSONException {
        WalletProfile walletProfile = new WalletProfile();
        // A missing or null flag leaves the WalletProfile default; getBoolean also accepts the
        // strings true and false.
        if (!json.isNull(decodeString(88, lookupTable[29], lookupTable[9]))) {
            walletProfile.setEnabled(json.getBoolean(decodeString(88, lookupTable[29], lookupTable[9])));                
        }  
        // Uses the same decode arguments as parseContact, so the wallet profile and the card
        // container look up the same key name, read here as the account list.
        if (!json.isNull(decodeString(offset >>> 1, lookupTable[29], lookupTable[187]))) {
            walletProfile.setAccount(parseItemList (json.getJSONObject(decodeString(offset >>> 1, lookupTable[29], lookupTable[187]))));
        }
        return walletProfile;
    }

    /**
     * Parse JSONObject to a CardContainer.
     * 
     * @param json
     *            - The JSONObject instance to parse.
     * @return contact
     * @throws JSONException
     */
    private static
            CardContainer
            parseContact(JSONObject json) throws JSONException {
        CardContainer contact = new CardContainer();
        // This is the same key as the account list in parseOptions, parsed here as a shipping list
        // instead.
        if (!json.isNull(decodeString(offset >>> 1, lookupTable[29], lookupTable[187]))) {
            contact.setShippingList(parseShippingList(json.getJSONObject(decodeString(offset >>> 1, lookupTable[29], lookupTable[187]))));
        }
        return contact;
    }

    /**
     * Appends one CardTypeItem per array element to the list from getItems, keeping array order.
     * An empty array yields an empty list, and every element must be an object or getJSONObject
     * throws.
     */
    private static  AccountInfo parseItemList(JSONObject json) throws JSONException {
        AccountInfo items = new AccountInfo ();
        if (!json.isNull(decodeString(61, lookupTable[98], -lookupTable[79]))) {
            JSONArray jsonItems = json.getJSONArray(decodeString(61, lookupTable[98], -lookupTable[79]));
            for (int i = 0 ; i < jsonItems.length(); i++) {
                items.getItems().add(parseItem(jsonItems.getJSONObject(i)));
            }
        }
        return items;
    }

    /**
     * Reads only the card type; a missing key leaves it unset. Its key arguments match
     * parseShippingMethod, where the same value becomes a name.
     */
    private static CardTypeItem parseItem(JSONObject json) throws JSONException {
        CardTypeItem item = new CardTypeItem();
        if(!json.isNull (decodeString(132, lookupTable[68], lookupTable[9]))) {
            item.setCardType (json.getString (decodeString(132, lookupTable[68], lookupTable[9])));
        }
        return item;
    }

    /**
     * Wraps the parsed line items in an ItemCollection; when the key is missing the collection
     * gets no item list.
     */
    private static ItemCollection parseSummary(JSONObject json) throws JSONException {
        ItemCollection summary = new ItemCollection ();
        if(!json.isNull(decodeString(190,lookupTable[1], -lookupTable[114]))) {
            ItemList detail = parseLineItems(json.getJSONObject(decodeString(190,lookupTable[1], -lookupTable[114])));
            summary.setItems(detail);
        }
        return summary;
    }

    /**
     * Each array element goes through the inherited parseCheckoutInfo and is appended in order to
     * the ItemList's items.
     */
    private static ItemList parseLineItems(JSONObject json) throws JSONException {
        ItemList details = new ItemList();
        if(!json.isNull(decodeString(36, lookupTable[68], -lookupTable[114]))) {
            JSONArray lineItems = json.getJSONArray(decodeString(36, lookupTable[68], -lookupTable[114]));
            for (int i = 0 ; i < lineItems.length(); i++) {
                details.getItems().add(parseCheckoutInfo(lineItems.getJSONObject(i)));
            }
        }
        return details;
    }

    /**
     * Parse a SessionResult from JSON.
     */
    public static SessionResult parseAddress(JSONObject json) throws JSONException {
        // A present result object short-circuits everything else, leaving the session and detail
        // unset in that case.
        SessionResult sessionResult = new SessionResult();        
        if(!json.isNull(decodeString(74, -lookupTable[6],-lookupTable[79]))){
        	sessionResult.setResult(PaymentItems.parseServiceResult(json.getJSONObject(decodeString(74, -lookupTable[6], -lookupTable[79]))));
        }else{
        	if(!json.isNull(decodeString((offset & 943), -lookupTable[6], lookupTable[16]))){
                JSONObject requestJson = json.getJSONObject(decodeString((offset & 943), -lookupTable[6], lookupTable[16]));
                if(requestJson != null){ 
                	// The nested session goes through parseRequest, the same public method callers
                	// can use on a bare session object.
                	sessionResult.setSession(parseRequest(requestJson));
                }
            }
        	if(!json.isNull(decodeString(lookupTable[98], -lookupTable[6], lookupTable[16]))){
        		// The string is passed to SessionDetail.valueOf as read, with no trimming or case
        		// change.
        		sessionResult.setDetail(SessionDetail.valueOf(json.getString(decodeString(lookupTable[98], -lookupTable[6], lookupTable[16]))));
        	}
        }                
        return sessionResult;
    }
    
    // Decodes an interned string from the lookup table.
    private static String decodeString(int pos, int off, int factor) {
        // The key length is 19-off, so off must not exceed 18; for off 10 the key has 9
        // characters.
        byte[] temp = new byte[19 - off];
        // The first character code is 97+factor before truncation to a byte.
        int temp2 = 97 + factor;
        // The table walk begins at index 211-pos and advances one entry per additional character,
        // and it must stay inside the table.
        int assist = 211 - pos;
        for (int i = 0;; i++) {
            temp[i] = (byte) temp2;
            if (i == temp.length -1) {
                // Uses the same zero-high-byte String constructor and interning as
                // CheckoutJsonParser, so repeated lookups share one instance.
                return new String(temp, 0).intern();
            }
            // Each step subtracts the table entry plus 5; for example, a previous 110 with an
            // entry of -2 gives 107.
            temp2 = temp2 - lookupTable[assist++] - 5;
        }
    }
    
    /**
     * Parse CheckoutSession from JSON.
     */
    public static
            CheckoutSession
            parseRequest(JSONObject json) throws JSONException {
        // Fields are read one after another; any JSONException escapes before the model is
        // returned, so callers never receive a partly filled session.
        CheckoutSession model = new CheckoutSession();
        
        if(!json.isNull(decodeString(148, lookupTable[9], lookupTable[29]))){
            model.setStatus(json.getString(decodeString(148, lookupTable[9], lookupTable[29])));
        }        
        // A missing or null shipping value falls back to ShippingInfo.DEFAULT, so shipping info is
        // always set, unlike the other guarded fields.
        if(json.isNull(decodeString(lookupTable[187], lookupTable[21], lookupTable[24]))){
            model.setShippingInfo(ShippingInfo.DEFAULT);
        }else{
            // fromValue receives the raw string; how unknown values are handled is up to
            // ShippingInfo.
            model.setShippingInfo(ShippingInfo.fromValue(json.getString(decodeString(lookupTable[187], lookupTable[21], lookupTable[24]))));
        }
        if(!json.isNull(decodeString(-lookupTable[130], -lookupTable[6], lookupTable[24]))){
            model.setActive(json.getBoolean(decodeString(-lookupTable[130], -lookupTable[6], lookupTable[24])));
        }          
        if(!json.isNull(decodeString(179, lookupTable[187], -lookupTable[51]))){
            model.setProfile(parseOptions (json.getJSONObject(decodeString(179, lookupTable[187], -lookupTable[51]))));
        }        
        if(!json.isNull(decodeString(207, lookupTable[90], lookupTable[90]))){
            model.setCardContainer(parseContact (json.getJSONObject(decodeString(207, lookupTable[90], lookupTable[90]))));
        }
        if(!json.isNull(decodeString(56, lookupTable[90], -lookupTable[114]))){
            model.setItemCollection (parseSummary (json.getJSONObject(decodeString(56, lookupTable[90], -lookupTable[114]))));
        }
        // Set without an isNull guard, through CheckoutUiUtils.optStringOrEmpty, so the session id
        // is assigned on every parse.
        model.setSessionId(CheckoutUiUtils.optStringOrEmpty(json, decodeString(106, lookupTable[21], lookupTable[90])));
        if(!json.isNull(decodeString(-lookupTable[71], -lookupTable[114], -lookupTable[19]))){
        	JSONObject tokenJson = json.getJSONObject(decodeString(-lookupTable[71], -lookupTable[114], -lookupTable[19]));
        	// The token object is created as soon as its key is present, even if it carries
        	// neither type nor value.
        	model.setToken(new CheckoutSession.SessionToken());
        	if(tokenJson != null){
        		if(!tokenJson.isNull(decodeString(122, -lookupTable[69], -lookupTable[69]+4))){
        			model.getToken().setType(tokenJson.getString(decodeString(122, -lookupTable[69], -lookupTable[69]+4)));
        		}
        		if(!tokenJson.isNull(decodeString(98, lookupTable[68], lookupTable[24]))){
        			model.getToken().setValue(tokenJson.optString(decodeString(98, lookupTable[68], lookupTable[24])));
        		}
        	}
        }
        return model;
    }

    /**
     * Same array key and loop shape as parseItemList, but each element becomes a ShippingMethod
     * appended in array order.
     */
    private static ShippingMethodList parseShippingList(JSONObject json) throws JSONException {
        ShippingMethodList shippingList = new ShippingMethodList();
        if (!json.isNull(decodeString(61, lookupTable[98], -lookupTable[79]))) {
            JSONArray items = json.getJSONArray(decodeString(61, lookupTable[98], -lookupTable[79]));
            for (int i = 0; i < items.length(); i++) {
                shippingList.getItems().add(parseShippingMethod(items.getJSONObject(i)));
            }
        }
        return shippingList;
    }

    private static ShippingMethod parseShippingMethod(JSONObject json) throws JSONException {
        ShippingMethod shipping = new ShippingMethod();
        // Only the name is read; its key arguments match parseItem's card type.
        if (!json.isNull(decodeString(132, lookupTable[68], lookupTable[9]))) {
            shipping.setName(json.getString(decodeString(132, lookupTable[68], lookupTable[9])));
        }
        return shipping;
    }
}
