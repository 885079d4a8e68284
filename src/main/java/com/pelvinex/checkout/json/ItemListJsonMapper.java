package com.pelvinex.checkout.json;

import android.text.TextUtils;

import com.pelvinex.checkout.data.ItemList;
import com.pelvinex.checkout.model.MerchantInfo;
import com.pelvinex.checkout.response.TransactionResponse;
import com.pelvinex.checkout.utils.ApiConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This helper class assists with the mapping of item lists to and from JSON.
 */

public final class ItemListJsonMapper extends JsonModelParser {

    /**
     * Every key name here is rebuilt from this table, and several calls take their arguments from
     * entries. Editing an entry can therefore move a key and also where another key is read.
     */
    private static final byte[] encodedBytes = {28, -20, 110, -36, -12, -6, 7, -6, 2, -7, 17, 30, -41, -6, 2, -7, 48,
            -37, 8, -9, 15, -13, 5, -6, 44, -14, 12, 5, -47, 14, -13, -4, 13, 6, -2, 23, -19, -12, 8, -14, 12, 5, 1, 2,
            14, -13, 43, -14, 12, 5};

       private static int seed = 0x7c;

     /**
      * Decodes a JSON key from the encoded byte table.
      */
     private static String decodeString(int index, int key, int length) {
            // The output has 4 + length chars and starts at 99 + key. The pre-increment makes the
            // first read index + 5, so length 2 reads entries index + 5 to index + 9. Length must
            // exceed -4.
            int len = 4 + length, keyIdx = 99 + key, off = 4 + index;
            byte[] shifted = encodedBytes, result = new byte[len];
            for (int j = len - 1, k = 0, prev = keyIdx;; ) {
                result[k] = (byte) prev;
                if (k == j) break;
                k++;
                prev -= shifted[++off];
            }
            return new String(result, 0).intern();
        }


      public static ItemList fromResultData(final TransactionResponse data) {
         ItemList retItemList = null;
        // Null data, or a null or empty error list, gives null, never an empty ItemList.
        if (data != null) {
            final ArrayList<MerchantInfo> errors = data.getErrors();
            if (errors != null && errors.size() > 0) {
                 retItemList = toItemList(errors);
            }
        }
        return retItemList;
    }

    private static ItemList toItemList(final ArrayList<MerchantInfo> error) {
        final ItemList retItemList = new ItemList();
        retItemList.setHeader(ApiConstants.DEFAULT_HEADER);
        for (final MerchantInfo item : error) {
            retItemList.getItems().add(item.getCurrencyCode());
        }
        return retItemList;
    }

    public static ItemList parseItemList(final JSONObject json) throws JSONException {
        ItemList retItemList = null;
        if (json != null) {
            ArrayList<MerchantInfo> cardList = null;
            // isNull is true both for a missing key and for JSON null. A present value that is not
            // an array makes getJSONArray throw.
            if (!json.isNull(decodeString(encodedBytes[22], encodedBytes[10], encodedBytes[6]))) {
                final JSONArray array = json.getJSONArray(decodeString(encodedBytes[22], encodedBytes[10], encodedBytes[6]));
                if (array.length() > 0) {
                    cardList = parseCardList(array);
                }
            }
            if (cardList != null && cardList.size() > 0) {
                retItemList = toItemList(cardList);
            }
        }
        return retItemList;
    }


  /**
   * json and valStr must be non-null. This returns "" when there are no cards and otherwise reads
   * only the first card.
   */
  public static String getPreferredField(final JSONObject json, String valStr) throws JSONException {
        String retVal = "";
        ArrayList<MerchantInfo> cardList = null;
        if (!json.isNull(decodeString(encodedBytes[22], encodedBytes[10], encodedBytes[6]))) {
            final JSONArray array = json.getJSONArray(decodeString(encodedBytes[22], encodedBytes[10], encodedBytes[6]));
            if (array.length() > 0) {
                cardList = parseCardList(array);
            }
        }
        if (cardList != null && cardList.size() > 0) {
           int x = -encodedBytes[42];
            if(valStr.equals(decodeString(x,x+1,x+1+3))){ retVal=cardList.get(0).getSubtitle(); } else retVal =cardList.get(0).getTitle();
        }
        return retVal;
    }

    /**
     * Construct a {@link org.json.JSONObject} from ItemList.
     *
     * @param data
     *            ItemList.
     * @return Already constructed Json Object.
     * @throws JSONException
     */
    public static JSONObject toJson(final ItemList data) throws JSONException {
        JSONObject json = null;
        // No items gives null rather than an empty object.
        if (data == null || data.getItems().isEmpty()) {
            return null;
        }
        json = new JSONObject();
        if (!TextUtils.isEmpty(data.getHeader())) {
            // With seed 0x7c, value1 is 0x18 (24) and the key argument is 16.
            final int value1 = (seed & 0x1a);
            json.put(decodeString(value1, value1 & 0x74, encodedBytes[6]), data.getHeader());
        }
        if (!TextUtils.isEmpty(null)) {
            json.put(decodeString(-encodedBytes[17], -encodedBytes[36], encodedBytes[22]), null);
        }
        final JSONArray array = new JSONArray();
        for (final String item : data.getItems()) {
            // Each item goes into its own one-field object, not into the array as a bare string.
            final JSONObject cardJson = new JSONObject();
            final int value1 = -encodedBytes[31];
            cardJson.put(decodeString(34, value1, value1 - 4), item);
            array.put(cardJson);
        }
        json.put(decodeString(encodedBytes[20], encodedBytes[10], encodedBytes[33]), array);
        return json;
    }

}
