/*
 * Serializes a PaymentDetails object into one nested JSON object. checkoutToJson writes the
 * top-level payment and address fields, then an optional session object (profile, wallet, item
 * collection, 3DS setup, card token), then optional extra name/value pairs, and finally the client
 * type and version constants. Every key is produced at the point of use by decodeString, from the
 * byte table and the offset field. The private helpers turn lists of card type items, wallet card
 * type items, options and name/value pairs into JSON arrays, and checkoutToJson is their only
 * caller. Null fields are left out rather than written as JSON null.
 */
package com.pelvinex.checkout.json;

import android.text.TextUtils;

import com.pelvinex.checkout.payment.PaymentDetails;
import com.pelvinex.checkout.utils.ApiConstants;
import com.pelvinex.checkout.utils.CollectionUtils;
import com.pelvinex.checkout.walletservices.external.common.AccountInfo;
import com.pelvinex.checkout.walletservices.external.common.CardContainer;
import com.pelvinex.checkout.walletservices.external.common.CardTypeItem;
import com.pelvinex.checkout.walletservices.external.common.ItemCollection;
import com.pelvinex.checkout.walletservices.external.common.NvPair;
import com.pelvinex.checkout.walletservices.external.common.NvPairs;
import com.pelvinex.checkout.walletservices.external.common.Option;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest.ItemList;
import com.pelvinex.checkout.walletservices.external.common.ThreeDSSetup;
import com.pelvinex.checkout.walletservices.external.common.WalletAccountInfo;
import com.pelvinex.checkout.walletservices.external.common.WalletCardTypeItem;
import com.pelvinex.checkout.walletservices.external.common.WalletProfile;
import com.pelvinex.checkout.walletservices.external.common.WalletSessionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class that creates JSON formatted output of the checkout data.
 */
public final class CheckoutJsonWriter {

       /**
        * Shared input for every key lookup in this class: entries serve as per-character deltas
        * inside decodeString and are also read directly as small integer arguments to it, so
        * changing any value can change keys produced anywhere in the class.
        */
       private static final byte[] stringTable = {37, 107, -121, 12, -3, 7, -17, 13, 4, -1, 16, -27, 29, -15, 17, 9,
5, 2, -1, 7, -5, -34, 46, 1, 7, 3, 0, -15, 10, 7, 8, 1, -13, 26, -10, -6, 11, 8, -30, 39, -7, -9, 16, 10, -36, 19,
10, 11, -9, 3, 9, 2, -5, 7, -5, -34, 46, 1, 7, 3, 0, -15, 10, 7, 8, 1, -6, 15, -13, 7, -5, 15, 8, -32, 21, 14, 6,
-14, 16, 3, -41, 29, -6, 15, -13, 7, -5, 15, 8, -47, 46, 1, -6, 5, 0, 21, -2, -13, 15, -2, -11, 13, -26, 36, -1,
-7, 5, 5, -5, -26, 29, -9, 3, 9, 2, -5, 7, -5, -29, 27, 15, -8, 10, -1, 7, -5, 3, 16, -14, 17, -7, 9, 6, -9, 8, 1,
14, 8, -5, 8, 0, 9, -52, 46, -9, 3, 0, 19, -12, -14, 39, -7, -9, -13, 19, 4, -4, -7, 15, -39, 29, -11, 14, -6, -11,
3, 1, 15, -11, 11, -9, 4, -32, 32, 13, 2, -33, -3, 4, 2, 4, 13, 6, -13, 1, -16, 21, 4, 4, 8, 1, 7, 0, 19, -12, -32,
50, -15, 15, -8, 7, 12, -1, -2, -9, 26, -41, 21, 14, -6, 14, -1, 2, -5, 0, 19, -31, 23, 3, 9, 2, -5, 7, -5, 4, -17,
20, -3, 7, -17, 13, 7, 12, -14, 14, 8, -5, 8, -17, 25, -11, 4, 4, 8, 1, -13, 26, -10, -6, 11, 8, -47, 46, 1, 7, 3,
0, -15, 10, 7, 8, 1, 19, -15, 11, 8, -31, 30, 8, -1, -13, 4, -10, 12, -11, 2, -31, 17, -16, 36, 19, -9, 15, -15,
-10, 12, -11, 2, -31, 17, 2, 20, 17, 3, -3, 5, -12, 3, 15, -39, 29, -13, 26, -10, -6, 11, 8, -30, 39, -7, -9, -19,
13, 11, -14, 4, 2, 4, 13, 6, -47, 32, 15, -11, 5, 7, -6, 15, -22, -11, 12, -16, 5, 35, -1, 9, 13, -13, 26, -10, -6,
11, 8, -47, 52, -1, 2, -11, 11, -9, 24, 20, -1, 2, -11, 11, -9, 24, -52, 46, -9, 3, -1, 21, -17, 13, -5, 19, -15,
9, -2, 12, -14, 20, 0, 3, -3, 0, -39, 31, 21, -17, 7, -5, 15, 2,
-7, 9};

       /**
        * Static and not final, and used in arithmetic for several key arguments (offset + 1,
        * offset & 0x3ef, offset & 0x398, offset & 0x15b); assigning it a new value would change
        * those keys.
        */
       private static int offset = 245;

       // Decodes an obfuscated string from the table above.
       private static String decodeString(int start, int tableIndex, int length) {
              // Builds length + 3 bytes: the first byte is 118 - start, and each later byte is the
              // previous one plus table[index] - 2. The first delta is read at 382 - tableIndex,
              // so length + 2 consecutive entries are read from there. If the arguments point past
              // the table, the call throws ArrayIndexOutOfBoundsException. The String(byte[], int)
              // constructor with high byte 0 maps each byte to the char with that low byte, and
              // intern() lets repeated calls share one String instance.
              byte[] table = stringTable;
              int size = length + 3;
              byte[] out = new byte[size];
              int index = 381 - tableIndex;
              int value = 118 - start;
              int i = 0;
              do {
                     out[i] = (byte) value;
                     index++;
                     i++;
                     if (i == size) break;
                     value = table[index] + value - 2;
              } while (true);
              return new String(out, 0).intern();
       }

    /**
     * Produces one JSON object per item, holding the item's value under a single decoded key. An
     * item with a null value still adds an empty object, so the array length always equals the
     * list size. The caller passes only non-null, non-empty lists.
     */
    private static JSONArray attributesToJson(ArrayList<CardTypeItem> attributes) throws JSONException {
        JSONArray arr = new JSONArray();
        for (CardTypeItem item : attributes) {
            JSONObject obj = new JSONObject();
            if (item.getValue() != null)
                obj.put(decodeString(stringTable[45], offset + 1, stringTable[30]), item.getValue());
            arr.put(obj);
        }
        return arr;
    }

    /**
     * Produces one object per pair, with a name key and a value key, each written only when
     * non-null. An empty object is still appended for a pair with both fields null, so the array
     * keeps the same length as the list.
     */
    private static JSONArray nvPairsToJson(List<NvPair> nvPairs) throws JSONException {
        JSONArray arr = new JSONArray();
        for (NvPair nvPair : nvPairs) {
            JSONObject obj = new JSONObject();
            if (nvPair.getName() != null)
                obj.put(decodeString(stringTable[30], stringTable[30] | 213, stringTable[23]), nvPair.getName());
            if (nvPair.getValue() != null)
                obj.put(decodeString(stringTable[26], stringTable[26] | 71, stringTable[17]), nvPair.getValue());
            arr.put(obj);
        }
        return arr;
    }


    /**
     * Converts all checkout params to JSON.
     *
     * @param data
     *            - payment details
     * @return - JSONObject containing the JSON for checkout params
     * @throws JSONException
     *            if a value cannot be written
     */
    public static JSONObject checkoutToJson(PaymentDetails data) throws JSONException {
        JSONObject obj = new JSONObject();
        // Each top-level field is put only when its getter returns non-null, so absent data leaves
        // the key out of the output.
        if (data.getTransactionId() != null)
            obj.put(decodeString(stringTable[76], offset & 0x3ef, stringTable[76]), data.getTransactionId());
        if (data.getOrderId() != null)
            obj.put(decodeString(stringTable[8], 218, stringTable[3]), data.getOrderId());
        if (data.getMerchantName() != null)
            obj.put(decodeString(stringTable[15], 316, stringTable[75]), data.getMerchantName());
        if (data.getCardNumber() != null)
            obj.put(decodeString(stringTable[45], stringTable[379], stringTable[15]), data.getCardNumber());
        if (data.getCardExpiry() != null)
            obj.put(decodeString(stringTable[25], 158, stringTable[16]), data.getCardExpiry());
        if (data.getShippingLine2() != null)
            obj.put(decodeString(stringTable[17], stringTable[17] | 376, stringTable[17]), data.getShippingLine2());
        if (data.getBillingCity() != null)
            obj.put(decodeString(stringTable[17], offset & 0x398, stringTable[26]), data.getBillingCity());
        if (data.getBillingPostalCode() != null)
            obj.put(decodeString(stringTable[45] - 1, (stringTable[45] - 1) | 133, stringTable[16]), data.getBillingPostalCode());
        if (data.getBillingCountry() != null)
            obj.put(decodeString(stringTable[67], 374, stringTable[16]), data.getBillingCountry());
        if (data.getShippingLine1() != null)
            obj.put(decodeString(stringTable[15], stringTable[3], stringTable[23]), data.getShippingLine1());
        if (data.getCardholderName() != null)
            obj.put(decodeString(stringTable[25], stringTable[25] | 268, stringTable[7]), data.getCardholderName());
        if (data.getShippingCity() != null)
            obj.put(decodeString(stringTable[45] - 1, 256, stringTable[30]), data.getShippingCity());
        if (data.getShippingState() != null)
            obj.put(decodeString(stringTable[5], stringTable[5] | 80, stringTable[8]), data.getShippingState());
        // The session subtree is built in sessionJson and attached to obj only at the end of this
        // block. Each nested key is decoded before its child object is filled in.
        if (data.getWalletProfile() != null) {
            String sessionKey = decodeString(stringTable[15], 300, stringTable[36]);
            WalletSessionData session = data.getWalletProfile();
            JSONObject sessionJson = new JSONObject();
            if (session.getUserId() != null)
                sessionJson.put(decodeString(stringTable[14], stringTable[14] | 270, stringTable[75]), session.getUserId());
            if (session.getShippingInfo() != null)
                sessionJson.put(decodeString(stringTable[45] - 1, stringTable[226], stringTable[76]),
                        session.getShippingInfo().toString());
            if (session.getProfile() != null)  {
                String profileKey = decodeString(stringTable[25], 334, stringTable[10]);
                WalletProfile profile = session.getProfile();
                JSONObject profileJson = new JSONObject();
                // Written without a null check, unlike the optional fields around it.
                profileJson.put(decodeString(stringTable[45], 172, stringTable[3]), profile.getEnabled());
                if (profile.getAccount() != null)  {
                    String accountKey = decodeString(stringTable[74], 204, stringTable[3]);
                    AccountInfo account = profile.getAccount();
                    JSONObject accountJson = new JSONObject();
                    // The card types array is added only for a non-empty list. The account object
                    // itself is still attached when empty.
                    if (account.getCardTypes() != null && account.getCardTypes().size() > 0)
                        accountJson.put(decodeString(stringTable[8], stringTable[8] | 138, stringTable[25]), attributesToJson(account.getCardTypes()));
                    profileJson.put(accountKey, accountJson);
                }
                sessionJson.put(profileKey, profileJson);
            }
            if (session.getWallet() != null) {
                String walletKey = decodeString(stringTable[226], 367, stringTable[67]);
                CardContainer wallet = session.getWallet();
                JSONObject walletJson = new JSONObject();
                if (wallet.getAccount() != null) {
                    // Same decode arguments as the profile account key, so the wallet account sits
                    // under the same key name inside the wallet object.
                    String walletAccountKey = decodeString(stringTable[74], 204, stringTable[3]);
                    WalletAccountInfo walletAccount = wallet.getAccount();
                    JSONObject walletAccountJson = new JSONObject();
                    // CollectionUtils.isEmpty guards this list, where the profile branch checks
                    // null and size > 0 explicitly; in both branches an empty list writes no
                    // array.
                    if (!CollectionUtils.isEmpty(walletAccount.getCardTypes())) {
                        // Same key as the profile branch's card types. itemsToJson gives each
                        // entry the same shape as attributesToJson.
                        walletAccountJson.put(decodeString(stringTable[8], stringTable[8] | 138, stringTable[25]),
                                itemsToJson(walletAccount.getCardTypes()));
                    }
                    walletJson.put(walletAccountKey, walletAccountJson);
                }
                sessionJson.put(walletKey, walletJson);
            }
            if (session.getItemCollection() != null) {
                String collectionKey = decodeString(stringTable[76], 137, stringTable[67]);
                ItemCollection collection = session.getItemCollection();
                JSONObject collectionJson = new JSONObject();
                // A sort key that is null or empty is omitted, but the complete flag on the next
                // line is always written.
                if (collection.getSortKey() != null && collection.getSortKey().length() > 0)
                    collectionJson.put(decodeString(stringTable[76], stringTable[22] - 1, stringTable[3]), collection.getSortKey());
                collectionJson.put(decodeString(stringTable[74], 67, stringTable[226]), collection.getComplete());
                if (collection.getItems() != null) {
                    String optionsKey = decodeString(stringTable[76], stringTable[76] | 344, stringTable[15]);
                    ItemList options = collection.getItems();
                    JSONObject optionsJson = new JSONObject();
                    // The options array is added only when the list is non-empty. optionsJson is
                    // attached to the collection either way.
                    if (options.getOptions() != null && options.getOptions().size() > 0)
                        optionsJson.put(decodeString(stringTable[76], offset & 0x15b, stringTable[30]), detailsToJson(options.getOptions()));
                    collectionJson.put(optionsKey, optionsJson);
                }
                sessionJson.put(collectionKey, collectionJson);
            }
            if (session.getThreeDsSetup() != null) {
                String threeDsKey = decodeString(stringTable[17], stringTable[17] | 96, stringTable[15]);
                ThreeDSSetup threeDsSetup = session.getThreeDsSetup();
                JSONObject threeDsJson = new JSONObject();
                if (threeDsSetup != null)
                    threeDsJson.put(decodeString(stringTable[17], stringTable[17] | 108, stringTable[28]), threeDsSetup.isThreeDSActive());
                sessionJson.put(threeDsKey, threeDsJson);
            }
            // TextUtils.isEmpty is true for both null and "", so an empty card token is omitted.
            if (!TextUtils.isEmpty(session.getCardToken())) {
                sessionJson.put(decodeString(stringTable[45] - 1, (stringTable[45] - 1) | 164, stringTable[30]), session.getCardToken());
            }
            obj.put(sessionKey, sessionJson);
        }
        if (data.getExtraParams() != null)  {
            String extraParamsKey = decodeString(stringTable[45], stringTable[15], stringTable[5]);
            NvPairs extraParams = data.getExtraParams();
            JSONObject extraParamsJson = new JSONObject();
            // The pair list is converted through nvPairsToJson and nested one level down, inside
            // extraParamsJson.
            extraParamsJson.put(decodeString(stringTable[30], 339, stringTable[25]), nvPairsToJson(extraParams.getNvPairs()));
            obj.put(extraParamsKey, extraParamsJson);
        }
        // The client type and version are added on every call, so the output carries them even
        // when every PaymentDetails field is null.
        obj.put(decodeString(stringTable[14], 120, stringTable[30]), ApiConstants.CLIENT_TYPE);
        obj.put(decodeString(stringTable[45], stringTable[26], stringTable[8]), ApiConstants.CLIENT_VERSION);
        return obj;
    }

    /**
     * Same structure and same decoded key as attributesToJson, applied to wallet card type items.
     * Null values give empty objects, and the array length equals the list size.
     */
    private static JSONArray itemsToJson(ArrayList<WalletCardTypeItem> items) throws JSONException {
        JSONArray arr = new JSONArray();
        for (WalletCardTypeItem item : items) {
            JSONObject obj = new JSONObject();
            if (item.getValue() != null)
                obj.put(decodeString(stringTable[45], offset + 1, stringTable[30]), item.getValue());
            arr.put(obj);
        }
        return arr;
    }

    /**
     * Each option becomes an object with its name, only when non-empty, and its extras rendered
     * through toString(). An option with neither still adds an empty object.
     */
    private static JSONArray detailsToJson(ArrayList<Option> items) throws JSONException {
        JSONArray arr = new JSONArray();
        for (Option item : items) {
            JSONObject obj = new JSONObject();
            if (item.getName() != null && item.getName().length() > 0)
                obj.put(decodeString(stringTable[45], 190, stringTable[76]), item.getName());
            if (item.getExtras() != null)
                obj.put(decodeString(stringTable[45], 236, stringTable[16]), item.getExtras().toString());
            arr.put(obj);
        }
        return arr;
    }

}
