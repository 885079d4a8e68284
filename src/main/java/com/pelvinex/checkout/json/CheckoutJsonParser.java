/*
 * Turns a checkout-options JSON object into a CheckoutOptions model, and builds a small request
 * JSON object from a service request, payment details and a locale. Every JSON key is produced at
 * run time by decodeString from the byte table and the offset field, so the same three arguments
 * always yield the same interned key. parseAddress either takes the nested result object alone or,
 * when that is absent or null, reads each optional field in turn. Nested pieces go to PaymentItems
 * and to the inherited parseCheckoutInfo.
 */
package com.pelvinex.checkout.json;

import android.text.TextUtils;

import com.pelvinex.checkout.payment.CheckoutOptions;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.LinkItem;
import com.pelvinex.checkout.walletservices.external.common.LinkedItem;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;
import com.pelvinex.checkout.walletservices.external.common.ShippingConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses checkout options from JSON and builds request JSON.
 */
public final class CheckoutJsonParser extends JsonModelParser {

	/**
	 * Every key computation shares this table. decodeString walks it from an index derived from
	 * its second argument, and many call sites also pass single entries as arguments, so changing
	 * one entry can change several keys at once.
	 */
	private static final byte[] lookupTable = new byte[] {116, 57, 5, 39, 11, -11, 12, -1, 32, -16, 14, -30, -20, 18, -11, 30, -21, -11, 12, -1, 32, -16, -4, -16, -14, 8, 2, -4, 5, 1, -20, 10, -7, 0, 27, -20, -15, 2, 0, 0, -6, 13, 11, -11, 12, -1, 32, -16, 17, -48, -1, 3, 2, 3, 0, -53, 14, -18, -2, 13, 15, -28, 11, 2, -20, 14, 27, -38, -7, 14, -10, -7, 33, -20, -15, 2, 0, 0, -6, 13, 21, -20, -9, 4, 1, -18, 10, -19, -2, 45, -42, -7, 2, 45, -38, 1, -3, -12, 0, -51, 14, -18, -2, 13, 15, -28, 11, 2, -20, 14, 27, -38, -7, 14, -10, -7, 33, -20, -15, 2, 0, 0, -6, 13, 21, -20, -9, 4, 1, -18, 14, -25, 11, 7, -10, -7, 42, -38, -6, -2, 1, -4, 7, 7, -10, -7, 42, -28, -13, -7, 6, -7, 1, -8, 53, -45, 10, -2, 8, -11, 7, 38, -34, 1, -7, -11, 9, -7, 0, 14, 14, -20, -15, 34, -18, -25, 12, -4, 13, -4, 14, -25, 12, -4, 13, -4, 0, -5, -2, 18, -12, 40, -45, 10, -2, -10, 10, 23, -27, -21, 12, -15, 2, 0, 0, -6, 13, 17, -34, 18, -20, -2, 1, 14, -25, 11, 7, -10, -7, 31, -38, 8, 10, -3, -17, 29, 2, 5, 10, -2, -8, -1, 6, -6, 6, 37, -36, -1, -15, 12, -15, -1, 41, -28, 14, -18, -3, 10, 7, -12, 24, -22, -2, -8, -1, 6, -6, 6, 37, -36, -1, -15, 12, -15, -1, 14, -18, -3, 10, 7, -12, 27, -18, -25, 11, 7, -10, -7, 42, -38, -6, -2, 1, -4, 7, 7, -10, -7, 11, -11, 12, -1, 32, -16, 0, -20, -13, -5, 11, -10, 12, 0, -10, 10, 18, -18, -25, 11, 7, -10, -7, 47, -30, -20, 18};
	/**
	 * It is never reassigned here, but it feeds keys through bitwise OR: 87|160 gives 247 and
	 * 12|160 gives 172, so changing it would change those keys.
	 */
	private static int offset = 160;

    /**
     * Parse CheckoutOptions from JSON.
     */
    public static CheckoutOptions parseAddress(JSONObject json) throws JSONException {
        // decoded only for its side effect; the result is not used
        decodeString(lookupTable[34]-1, 203, lookupTable[26]);
        // A fresh model is always returned, so fields whose keys are absent or JSON null keep
        // whatever defaults CheckoutOptions gives them.
        CheckoutOptions options = new CheckoutOptions();        
        // isNull is true both for a missing key and for an explicit JSON null. When the result
        // object is present, none of the other fields are read, and getJSONObject throws
        // JSONException if the value is not an object.
        if(!json.isNull(decodeString(lookupTable[25], 102, lookupTable[154]+1))){
            options.setResult(PaymentItems.parseServiceResult(json.getJSONObject(decodeString(lookupTable[25], 102, lookupTable[154]+1))));
        }else{
            if(!json.isNull(decodeString(-lookupTable[9], 42|(-lookupTable[9]),lookupTable[154]-1))){
            	LinkedItem item = new LinkedItem();
                // The key is decoded a second time rather than reused; interning makes both calls
                // return the same instance, so the check and the read always use the same key.
                JSONObject selectedItemsJson = json.getJSONObject(decodeString(-lookupTable[9], 42|(-lookupTable[9]),lookupTable[154]-1));       
                if(!selectedItemsJson.isNull(decodeString(lookupTable[2], 154, lookupTable[3]))){
                	item.setId (selectedItemsJson.getString(decodeString(lookupTable[2], 154, lookupTable[3])));
                }
                if(!selectedItemsJson.isNull(decodeString(lookupTable[83], lookupTable[0], lookupTable[0]&191))){
                	item.setName (selectedItemsJson.getString (decodeString(lookupTable[83], lookupTable[0], lookupTable[0]&191)));
                }
                // The linked item is attached even when neither id nor name was present, leaving
                // an empty item rather than none.
                options.setLinkedItem(item);
            }
            if(!json.isNull(decodeString(lookupTable[33], 107|lookupTable[33], lookupTable[242]))){
            	options.setCurrency (json.getString (decodeString(lookupTable[33], 107|lookupTable[33], lookupTable[242])));
            }
            if(!json.isNull(decodeString(lookupTable[25], lookupTable[33], lookupTable[242]))){
            	options.setCountry (json.getString (decodeString(lookupTable[25], lookupTable[33], lookupTable[242])));
            }
            
            if(!json.isNull(decodeString(lookupTable[13], lookupTable[235],lookupTable[154] -1))){
                JSONObject billingJson = json.getJSONObject(decodeString(lookupTable[13], lookupTable[235],lookupTable[154] -1));
                LinkItem billingConfig = billingJson == null ? null : new LinkItem();
                if(billingJson != null){
                    if(!billingJson.isNull(decodeString(lookupTable[25], 208|lookupTable[25], -lookupTable[49]))){
                        billingConfig.setUrl(billingJson.getString(decodeString(lookupTable[25], 208|lookupTable[25], -lookupTable[49])));
                    }   
                    if(!billingJson.isNull(decodeString(lookupTable[2], 89, lookupTable[154]-1))){
                        // The nested option object goes through the inherited parseCheckoutInfo,
                        // and its exceptions propagate out of this method.
                        billingConfig.setOption(parseCheckoutInfo(billingJson.getJSONObject(decodeString(lookupTable[2], 89, lookupTable[154]-1))));
                    }
                }
                // Billing config is set only when its key exists; id-like fields inside it stay
                // optional.
                options.setBillingConfig(billingConfig);
            }
            
            if (!json.isNull(decodeString(lookupTable[166], lookupTable[10], lookupTable[10]<<2))) {
                // getBoolean accepts a JSON boolean or the strings true and false in any case; any
                // other value throws JSONException.
                options.setRememberMe(json.getBoolean(decodeString(lookupTable[166], lookupTable[10], lookupTable[10]<<2)));
            }
            
            if(!json.isNull(decodeString(lookupTable[25], 260, lookupTable[1]-1))){
            	options.setAutoSubmit (json.getBoolean (decodeString(lookupTable[25], 260, lookupTable[1]-1)));
            }
            
            if(!json.isNull(decodeString(lookupTable[150], 144,lookupTable[154]+1))){
            	options.setLocale (json.getString (decodeString(lookupTable[150], 144,lookupTable[154]+1)));
            }
            
            if(!json.isNull(decodeString(lookupTable[2], 298, lookupTable[1]-1))){
            	JSONObject shipToJson = json.getJSONObject(decodeString(lookupTable[2], 298, lookupTable[1]-1));
            	ShippingConfig shippingConfig = shipToJson == null ? null : new ShippingConfig();
            	if(shipToJson != null){
            		if(!shipToJson.isNull(decodeString(lookupTable[33], 79|lookupTable[33], lookupTable[235]))){
            			shippingConfig.setId(shipToJson.getString(decodeString(lookupTable[33], 79|lookupTable[33], lookupTable[235])));
            		}
            		if(!shipToJson.isNull(decodeString(lookupTable[29], 122, lookupTable[154]-1))){
            			shippingConfig.setLabel(shipToJson.getString(decodeString(lookupTable[29], 122, lookupTable[154]-1)));
            		}
            	}
            	// Same pattern as billing: the shipping config is set only when its key is
            	// present, with id and label each optional.
            	options.setShippingConfig(shippingConfig);
            }
        }
        // decoded only for its side effect; the result is not used
        decodeString(lookupTable[34]-1, 87|offset, lookupTable[33]);
        return options;
    }
    
    /**
     * Build the request JSON.
     * 
     * @param request
     * @param options
     * @param locale
     * @return JSONObject
     * @throws JSONException
     */
    public static JSONObject buildRequestJson(ServiceRequest request, ExtendedPaymentDetails options, String locale) throws JSONException{
        // Starts empty, so with all three inputs missing or blank the caller receives an empty
        // object.
        JSONObject optionsJson = new JSONObject();
        // A non-null request must return a non-null return URL, since length() is called on it; an
        // empty URL is skipped rather than written.
        if(request != null && request.getReturnUrl().length() > 0){
            optionsJson.put(decodeString(lookupTable[41], 12|offset, lookupTable[154]-1), request.getReturnUrl());    
        }
        // The same rule holds for the token: non-null options need a non-null token, and an empty
        // token is left out.
        if(options != null && options.getToken().length() > 0){
            optionsJson.put(decodeString(lookupTable[4], 74, 55), options.getToken());    
        }
        // TextUtils.isEmpty treats both null and the empty string as empty, so the flag and the
        // locale are written together or not at all.
        if(!TextUtils.isEmpty(locale)){
            // The flag value is always true; only a non-empty locale decides whether it is sent.
            optionsJson.put(decodeString(lookupTable[197], 288, lookupTable[89]), true);    
            optionsJson.put(decodeString(lookupTable[150], 133,lookupTable[154]-1), locale);            
        }    
        return optionsJson;
    }
    
    // Decodes an interned string from the lookup table.
    private static String decodeString(int start, int end, int factor) {
        // The result has 6+start characters, so start must be at least -5; for start 0 the key has
        // 6 characters.
        byte[] temp = new byte[6 + start];
        // The first character code is 60+factor before it is cast to a byte.
        int temp2 = 60 + factor;
        // The table walk starts at index 302-end and moves forward one entry per extra character,
        // so it must end before the table's last index.
        int assist = 302 - end;
        // The loop needs no condition, because the check below returns once the last slot is
        // filled, and the array always has at least one slot.
        for (int i = 0;; i++) {
            temp[i] = (byte) temp2;
            if (i+1 == temp.length) {
                // The deprecated String(byte[], int) constructor sets each char's high byte to 0,
                // so a negative byte becomes a char from 128 to 255. Interning makes repeated
                // decodes share one instance.
                return new String(temp, 0).intern();
            }
            // Each next code is the previous one minus the table entry minus 1; for example, a
            // previous 100 and an entry of 3 give 96.
            temp2 = temp2 - lookupTable[assist++] - 1;
        }
    }
}
