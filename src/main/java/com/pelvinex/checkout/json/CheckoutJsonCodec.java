/*
 * Converts between checkout models and org.json. fromJsonString parses raw text into a
 * TransactionResponse, parseAddress reads an order payload into OrderItems, and toJson writes a
 * CartInfo into a JSONObject. Keys are built at run time by decodeString from encodedTable, so the
 * three arguments at each call site fix the key read or written. fromJsonString returns null on a
 * JSONException, and parseAddress skips a status value it cannot map, while other JSON errors
 * reach the caller.
 */
package com.pelvinex.checkout.json;

import android.os.Debug;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pelvinex.checkout.model.AddressDetails;
import com.pelvinex.checkout.model.CartInfo;
import com.pelvinex.checkout.model.ChallengeStatus;
import com.pelvinex.checkout.model.OrderItems;
import com.pelvinex.checkout.model.ReferenceInfo;
import com.pelvinex.checkout.response.TransactionResponse;
import com.pelvinex.checkout.utils.CheckoutUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckoutJsonCodec extends JsonModelParser {

	private static final ArrayList<ReferenceInfo> mExtraItems = new ArrayList<ReferenceInfo>();
	private static List<ReferenceInfo> mItems = new ArrayList<ReferenceInfo>();

    private static final byte[] encodedTable = {20, 45, -72, 0, -12, -4, -3, 19, -12, -50, 22, -1, -10, -3, 12, -5, 2, 79, -72, -4, 79, -70, 3, -8, 10, -12, 18, -18, 16, 32, -26, -9, 7, 26, -34, 9, -1, -4, 29, -18, -13, 4, 2, 2, -4, 15, 70, -1, 20, 18, -35, 17, -13, 0, 12, -5, 2, 35, -28, -9, 0, 8, 27, -17, -13, 1, 11, -5, 2, 38, -26, 18, 31, -40, -5, 3, -6, 49, -36, 9, -8, -33, 20, 32, -43, 2, -5, 16, -18, 5, -1, 20, 18, -35, 17, -13, 0, 12, -5, 2, 38, -26, -3, 17, -13, 0, 12, -5, 2, 44, -43, 12, 0, -16, 18, -8, -5, 34, -27, -5, 4, 16, -1, -3, 17, -13, 0, 12, -5, 2, 27, -16, -18, 5, -16, 18, -8, -5, 44, -26, 3, 15, -12, 42, -26, 7, 43, -36, 8, -10, 1, 8, -8, 8, 3, 18, -26, 5, 7, -8, 0, 20, -18, 0, 3, -16, -16, 0, 15, -12, 83, -69, 6, -7, -2, 8, 2, 69, -83, 6, 80, -79, 16, -16, 0, 15, 70, -85, 22, -10, -8, 17, 70, -78, 10, 71, -34, -36, 8, -10, 1, 8, -8, 8, 3, 19, -32, 20, -18, 0, 3, 84, -25, 27, -2, 13, 3, -10, 8, -12, -4, -3, 19, -12, 39, -28, -9, 0, -11, 2, -5, 16, -18, 5, -4, 8, -12, 1, 10, -6};
    /**
     * Combined with masks at call sites: decodeOffset & 0x7d gives 37 and decodeOffset & 0x3ca
     * gives 130.
     */
    private static int decodeOffset = 167;


    /**
     * The argument is parsed as JSON text; the catch does not rethrow, so callers must handle a
     * null response whenever parsing fails.
     */
    public static TransactionResponse fromJsonString(final String transactionId) {

		TransactionResponse response = null;
		try {
            response = PaymentJsonParser.parseAddress(
					JSONObjectInstrumentation.init(transactionId));
		} catch (JSONException e) {

			if (Debug.isDebuggerConnected()) {

                decodeString(encodedTable[66], encodedTable[89], encodedTable[3]);
				e.getLocalizedMessage();
			}

		}

		return response;
	}

	 /**
	  * Returns null only for null input; an otherwise empty payload still yields an OrderItems
	  * with nothing set.
	  */
	 public static OrderItems parseAddress(final JSONObject orderHistory) throws JSONException {
		final OrderItems data = new OrderItems();
		if (orderHistory == null) {
			return null;
		}

		ChallengeStatus result = null;

		// A status string that ChallengeStatus cannot map makes valueOf throw, and the catch
		// leaves the primary item unset while parsing continues.
		if (!orderHistory.isNull(decodeString(encodedTable[109], 156, encodedTable[1] + 1)) ) {
			try {
				result = ChallengeStatus.valueOf(orderHistory.getString(decodeString(encodedTable[109], 156, encodedTable[1] + 1)));
				data.setPrimaryItem(result);

			} catch (Exception e) {
				byte b = encodedTable[3];
				decodeString(b, b | 0xa1, encodedTable[66]);
				e.getMessage();
			}
		}

		final AddressDetails address = parseShippingInfo(orderHistory);
		// Address fields are copied only when parseShippingInfo returns a non-null result.
		if (address != null) {
			data.setStreet(address.getStreet());
			data.setCity(address.getCity());
			data.setState(address.getState());
			data.setZip(address.getZip());
			data.setCountry(address.getCountry());
			data.setPhone(address.getPhone());
			data.setEmail(address.getEmail());
			data.setName(address.getName());
		}

		byte value = encodedTable[57];
		if (!orderHistory.isNull(decodeString((int) value, (int) encodedTable[146], (int) encodedTable[146] + 3))) {
			final JSONArray countries = orderHistory.getJSONArray(decodeString((int) value, (int) encodedTable[146], (int) encodedTable[146] + 3));
			// Appends to the list held by getItems rather than replacing it, and getExtraItems
			// below is treated the same way.
			data.getItems().addAll(parseAddressList(countries));
		}

		if (!orderHistory.isNull(decodeString(encodedTable[224], 67, 47))) {
			final JSONArray countries = orderHistory.getJSONArray(decodeString(encodedTable[224], 67, 47));
			data.getExtraItems().addAll(parseCardList(countries));
		}

		return data;
	}

    // Decodes an obfuscated key from the byte table.
    private static String decodeString(int sizeOffset, int start, int seed) {
        // Builds 50 - sizeOffset bytes: the first is seed + 69, and each next is the previous
        // minus the entry at start + 4, start + 5 and so on, plus 1. For example, sizeOffset 37
        // with start 86 gives 13 bytes and reads entries 90 to 101. sizeOffset must stay below 50
        // and the reads must stay inside encodedTable.
        int size = 50 - sizeOffset;
        byte[] table = encodedTable;
        byte[] result = new byte[size];
        int last = size - 1;
        int position = start + 4;
        int current = seed + 69;
        int i = 0;
        while (true) {
            result[i] = (byte) current;
            if (i == last) {
                return new String(result, 0).intern();
            }
            i++;
            byte b = table[position];
            position++;
            current = current - b + 1;
        }
    }

	/**
	 * Writes one object per ReferenceInfo holding its code and type, in list order; an empty list
	 * gives an empty array.
	 */
	private static JSONArray serializeItems(ArrayList<ReferenceInfo> items) throws JSONException {
		JSONArray rawItems = new JSONArray();

		for (ReferenceInfo item : items) {
			JSONObject references = new JSONObject();

			references.put(decodeString(decodeOffset & 0x7d, 86, encodedTable[1] + 1), item.getReferenceCode());
			references.put(decodeString(encodedTable[109], encodedTable[3], -encodedTable[58]), item.getReferenceType());
			rawItems.put(references);
		}
		return rawItems;
	}

     /**
      * Returns null for null input. Each string field is written only when non-empty, while the
      * cart id is written every time.
      */
     public static JSONObject toJson(final CartInfo item) throws JSONException {

		JSONObject rawItem = null;

		if (item == null) {
			return null;
		}

		rawItem = new JSONObject();

		String value = item.getFirstName();
		if (!TextUtils.isEmpty(value)) {
			rawItem.put(decodeString(encodedTable[117], 141, encodedTable[1] + 1), value);
		}

		value = item.getLastName();
		if (!TextUtils.isEmpty(value)) {
			rawItem.put(decodeString(encodedTable[224], 57, 47), value);
		}

		value = item.getEmail();
		if (!TextUtils.isEmpty(value)) {
			rawItem.put(decodeString(encodedTable[146], decodeOffset & 0x3ca, encodedTable[29]), value);
		}

		value = item.getPhone();
		if (!TextUtils.isEmpty(value)) {
			rawItem.put(decodeString(encodedTable[109], 210, encodedTable[224]), value);
		}

		value = item.getCity();
		if (!TextUtils.isEmpty(value)) {
			rawItem.put(decodeString(encodedTable[69], 98, encodedTable[109]), value);
		}

		value = item.getState();
		if (!TextUtils.isEmpty(value)) {
			rawItem.put(decodeString(encodedTable[69], encodedTable[69] | 0x51, encodedTable[109]), value);
		}



		ArrayList<ReferenceInfo> jlist = item.getCartItems();

		if (!CheckoutUiUtils.isEmptyList(jlist)) {

			// Both puts use the same key and put overwrites, so only the array from serializeItems
			// remains in the result.
			JSONArray rawList = new JSONArray(jlist);
			rawItem.put(decodeString(-encodedTable[73], 215, -encodedTable[58]), rawList);

			rawList = serializeItems(jlist);
			rawItem.put(decodeString(-encodedTable[73], 215, -encodedTable[58]), rawList);

		}

		rawItem.put(decodeString(encodedTable[109], 136, encodedTable[77] - 1), item.getCartId());

		// Each nested getter on the profile is dereferenced, so a profile with a null type or ref
		// throws NullPointerException.
		if (item.getCartProfile() != null) {
			JSONObject profile = new JSONObject();

			profile.put(decodeString(encodedTable[146], 224, encodedTable[72] - 1), item.getCartProfile().getPrimaryType().name());
			profile.put(decodeString(-encodedTable[73], 77, encodedTable[45] - 1), item.getCartProfile().getSecondaryType().name());
			profile.put(decodeString(encodedTable[146], 230, encodedTable[72] - 1), item.getCartProfile().getTertiaryRef().getValue());
			profile.put(decodeString(encodedTable[224], 109, encodedTable[29]), item.getCartProfile().getQuaternaryRef().getValue());

			// Uses the same key arguments as the first profile entry, so the outer key matches the
			// name of the primary type field inside the profile.
			rawItem.put(decodeString(encodedTable[146], 224, encodedTable[72] - 1), profile);

		}

		return rawItem;
	}
}
