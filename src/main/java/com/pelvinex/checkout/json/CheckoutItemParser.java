/*
 * Builds checkout model objects from org.json payloads, reading each field only when its key is
 * present and non-null, so an absent field leaves that model value unset. The JSON overload of
 * parseAddress is the entry point and hands off either to a service-result parser or to
 * parseCheckoutData. parseCheckoutData in turn sends nested objects to parseAddressInfo,
 * parseCheckoutInfo, parseItemList and fromJson. Every JSON key is produced at run time by
 * decodeString from the shared encodedBytes table, so the three arguments at each call site fix
 * the key read. When no nested payment object exists, parseCheckoutData can take payment details
 * from a caller-supplied list through findByKey.
 */
package com.pelvinex.checkout.json;

import android.text.TextUtils;

import com.pelvinex.checkout.payment.CheckoutResult;
import com.pelvinex.checkout.payment.ResponseHeader;
import com.pelvinex.checkout.walletservices.external.common.ApiConstants;
import com.pelvinex.checkout.walletservices.external.common.ExpiryDate;
import com.pelvinex.checkout.walletservices.external.common.ExtendedPaymentDetails;
import com.pelvinex.checkout.walletservices.external.common.ServiceConfig;
import com.pelvinex.checkout.walletservices.external.common.ServiceRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and state, so callers use it without an instance.
 */
public final class CheckoutItemParser extends JsonModelParser {

    /**
     * Read by every decodeString call, and several call sites also take their decodeString
     * arguments from its entries, so editing one entry can change several keys at once.
     */
    private static final byte[] encodedBytes = {116, 57, 5, 39, 18, 2, -19, -21, 6, 5, -11, 15, -21, 9, -8, -1, 40, -31, -21, 13, -12, -2, -4, 14, -15, 46, -41, 3, -23, 1, 31, -21, -16, 1, -1, -1, -7, 12, 32, -46, 9, -3, 9, -20, -3, 44, -43, -8, 1, 44, -39, 0, -4, -13, -1, 1, -7, 7, 50, 1, -7, 7, 48, 1, -7, 7, 49, -14, -8, 5, -8, 0, -9, 52, -46, 9, -3, 15, -15, 7, 1, -5, 4, 0, -21, 9, -8, -1, 25, -35, 17, -21, -3, 0, 11, -14, 6, 20, -33, 41, -32, -19, 12, -9, -5, -2, 1, -7, 5, 36, -37, -2, -16, 11, -16, -2, 40, -29, -21, 6, 5, -11, 11, -1, -8, -13, -7, 0, -19, 12, 33, -51, -4, -1, -6, -3, 17, -13, 39, -46, 9, -3, -4, -2, -4, -13, -6, 13, -1, 3, 4, -10, 27, -21, -14, 6, 11, -16, 1, -1, -1, -7, 12, 16, -35, 17, -21, -3, 0, -4, -1, -8, 10, 0, -19, 12, 33, -51, -4, -1, -21, -2, 13, -26, 10, 6, -11, -8, 30, -39, 7, 9, -9, -5, -2, 1, -7, 5, 36, -37, -2, -16, 11, -16, -2, 6, -9, -1, 7, 13, -26, 10, 6, -11, -8, 41, -39, -7, -3, 0, -5, 6, 6, -11, -8, 9, -15, -3, 2, -1, 30, -21, -14, 6, -3, -3, 3, -22, 7, -10, 3, -3, 17, -21, 13, 19, -36, 1, -9, 11, -7, 9, -4, 32, -46, 9, -3};
    /**
     * Feeds key arguments through expressions such as decodeOffset | 20, which gives 85 (1000001 |
     * 0010100), and decodeOffset - 4, which gives 61.
     */
    private static int decodeOffset = 65;

	/**
	 * Copies the three arguments straight into a new ResponseHeader and reads no JSON.
	 */
	public static ResponseHeader parseAddress(final  String serviceId, final ServiceConfig status, final String message) {

		final ResponseHeader header = new ResponseHeader();
		header.setName(serviceId);
		header.setStatus(status);
		header.setMessage(message);

		return header;
	}

	/**
	 * Returns null only for a null payload; otherwise at most one branch fills the result, and the
	 * second key is checked only when the first is absent or null, so a payload carrying both
	 * yields only the service result. If neither key is present, an empty CheckoutResult comes
	 * back.
	 */
	public static CheckoutResult parseAddress(final  JSONObject payload) throws JSONException {
		CheckoutResult data = null;

		if (payload != null) {
			data = new CheckoutResult();
			if (!payload.isNull(decodeString(decodeOffset | 20, encodedBytes[37], encodedBytes[90]))) {
				final JSONObject items = payload.getJSONObject(decodeString(decodeOffset | 20, encodedBytes[37], encodedBytes[90]));
				data.setResult(PaymentItems.parseServiceResult(items));


			} else if (!payload.isNull(decodeString(encodedBytes[38], encodedBytes[11], encodedBytes[11]))) {
				// Passes null as the payment list, so the merchant-id fallback in
				// parseCheckoutData cannot run on this path.
				data.setDetails(parseCheckoutData(payload.getJSONObject(decodeString(encodedBytes[38], encodedBytes[11], encodedBytes[11])), null));
			}

		}

		return data;
	}

	/**
	 * Both parts are optional, so a payload with neither yields an ExpiryDate with nothing set.
	 */
	private static ExpiryDate parseAddressInfo(final  JSONObject payload) throws JSONException {

		final ExpiryDate item = new ExpiryDate();
		if (!payload.isNull(decodeString(72, encodedBytes[27], encodedBytes[37]))) {
			item.setMonth(payload.getString(decodeString(72, encodedBytes[27], encodedBytes[37])));
		}

		if (!payload.isNull(decodeString(decodeOffset | 172, encodedBytes[5], encodedBytes[88] - 1))) {
			item.setYear(payload.getString(decodeString(decodeOffset | 172, encodedBytes[5], encodedBytes[88] - 1)));
		}

		return item;
	}

	/**
	 * Returns an ItemList even when the key is missing or the array is empty.
	 */
	private static ServiceRequest.ItemList parseItemList(final  JSONObject payload) throws JSONException {

		final ServiceRequest.ItemList item = new ServiceRequest.ItemList();
		if (!payload.isNull(decodeString(114, encodedBytes[2], encodedBytes[5]))) {
			final  JSONArray list =
					payload.getJSONArray(decodeString(114, encodedBytes[2], encodedBytes[5]));
			if (list.length() > 0) {
				final List details = item.getEntries();
				for (int i = 0; i < list.length(); i++) {
					// getJSONObject throws JSONException for an element that is not an object,
					// which aborts the whole parse rather than skipping that element.
					final JSONObject o = list.getJSONObject(i);
					if (o != null) {
						final Object model = parseCheckoutInfo(o);
						details.add(model);
					}
				}

			}

		}

		return item;
	}

	/**
	 * Copies each present field into a new ExtendedPaymentDetails; the two boolean fields use
	 * getBoolean, which throws JSONException when the value cannot be read as a boolean.
	 */
	public static ExtendedPaymentDetails fromJson(final  JSONObject payload) throws JSONException {

		final  ExtendedPaymentDetails details = new  ExtendedPaymentDetails();
		// Uses the same decodeString arguments as the service id in parseCheckoutData, so both
		// models read one JSON key.
		if (!payload.isNull(decodeString(92, encodedBytes[8], encodedBytes[19]))) {
			details.setCardId(payload.getString(decodeString(92, encodedBytes[8], encodedBytes[19])));
		}

		if (!payload.isNull(decodeString(encodedBytes[163], -encodedBytes[14], encodedBytes[11]))) {
			details.setLast4(payload.getString(decodeString(encodedBytes[163], -encodedBytes[14], encodedBytes[11])));
		}

		if (!payload.isNull(decodeString(186, encodedBytes[27], encodedBytes[94]))) {
			details.setExpiry(payload.getString(decodeString(186, encodedBytes[27], encodedBytes[94])));
		}

		if (!payload.isNull(decodeString(178, encodedBytes[27], encodedBytes[94]))) {
			details.setBillingId(payload.getString(decodeString(178, encodedBytes[27], encodedBytes[94])));
		}

		if (!payload.isNull(decodeString(182, encodedBytes[27], encodedBytes[94]))) {
			details.setAddressId(payload.getString(decodeString(182, encodedBytes[27], encodedBytes[94])));
		}

		if (!payload.isNull(decodeString(decodeOffset | 0x34, encodedBytes[5], encodedBytes[5]))) {
			details.setZip(payload.getString(decodeString(decodeOffset | 0x34, encodedBytes[5], encodedBytes[5])));
		}


		if (!payload.isNull(decodeString(encodedBytes[51], encodedBytes[11], encodedBytes[4]))) {
			details.setCountry(payload.getString(decodeString(encodedBytes[51], encodedBytes[11], encodedBytes[4])));
		}

		if (!payload.isNull(decodeString(108, -encodedBytes[14], encodedBytes[11]))) {
			details.setState(payload.getString(decodeString(108, -encodedBytes[14], encodedBytes[11])));
		}

		if (!payload.isNull(decodeString(174, encodedBytes[13], encodedBytes[5]))) {
			details.setPhone(payload.getString(decodeString(174, encodedBytes[13], encodedBytes[5])));
		}

		if (!payload.isNull(decodeString(encodedBytes[109], encodedBytes[27], encodedBytes[11]))) {
			details.setEmail(payload.getString(decodeString(encodedBytes[109], encodedBytes[27], encodedBytes[11])));
		}

		// Uses the same arguments as the return URL key in parseCheckoutData, so this token and
		// that URL come from the same JSON name.
		if (!payload.isNull(decodeString(encodedBytes[29], encodedBytes[51], -encodedBytes[14]))) {
			details.setToken(payload.getString(decodeString(encodedBytes[29], encodedBytes[51], -encodedBytes[14])));
		}

		if (!payload.isNull(decodeString(decodeOffset | 0x22, encodedBytes[8], encodedBytes[51]))) {
			details.setActive(payload.getBoolean(decodeString(decodeOffset | 0x22, encodedBytes[8], encodedBytes[51])));
		}

		// ApiConstants.valueOf throws IllegalArgumentException for an unknown name, which is
		// unchecked and escapes the throws clause; only an absent or null key falls back to
		// DEFAULT.
		if (!payload.isNull(decodeString(164, encodedBytes[163], -encodedBytes[7]))) {
			details.setPaymentMethod(ApiConstants.valueOf(payload.getString(decodeString(164, encodedBytes[163], -encodedBytes[7]))));
		} else {
			details.setPaymentMethod(ApiConstants.DEFAULT);
		}

		if (!payload.isNull(decodeString(encodedBytes[57], encodedBytes[2], encodedBytes[27]))) {
			details.setDefault(payload.getBoolean(decodeString(encodedBytes[57], encodedBytes[2], encodedBytes[27])));
		}

		return details;
	}

	/**
	 * Scans linearly and returns the first entry whose token equals key, or null when none
	 * matches. key must be non-null because equals is called on it, and the guard in
	 * parseCheckoutData ensures that; entries with a null token simply fail to match.
	 */
	private static ExtendedPaymentDetails findByKey(final String key, final ArrayList<ExtendedPaymentDetails> paymentList) {
		ExtendedPaymentDetails details = null;

		final Iterator<ExtendedPaymentDetails> iterator = paymentList.iterator();

		while (iterator.hasNext()) {
			final ExtendedPaymentDetails i = iterator.next();
			if (key.equals(i.getToken())) {
				details = i;
				break;
			}
		}

		return details;
	}

	/**
	 * Reads optional scalar fields first, then nested objects, then resolves payment details.
	 * paymentList may be null and matters only when no nested payment object was found.
	 */
	public static ServiceRequest parseCheckoutData(final  JSONObject payload, final ArrayList<ExtendedPaymentDetails> paymentList) throws JSONException {
		final  ServiceRequest details = new  ServiceRequest();

		if (!payload.isNull(decodeString(92, encodedBytes[8], encodedBytes[19]))) {
			details.setServiceId(payload.getString(decodeString(92, encodedBytes[8], encodedBytes[19])));
		}

		if (!payload.isNull(decodeString(147, -encodedBytes[14], encodedBytes[19]))) {
			details.setWalletId(payload.getString(decodeString(147, -encodedBytes[14], encodedBytes[19])));
		}

		if (!payload.isNull(decodeString(decodeOffset - 4, encodedBytes[29], encodedBytes[5]))) {
			details.setOrderId(payload.getString(decodeString(decodeOffset - 4, encodedBytes[29], encodedBytes[5])));
		}

		if (!payload.isNull(decodeString(encodedBytes[57], encodedBytes[2], encodedBytes[27]))) {
			details.setPreferred(payload.getBoolean(decodeString(encodedBytes[57], encodedBytes[2], encodedBytes[27])));
		}

		if (!payload.isNull(decodeString(encodedBytes[29], encodedBytes[51], -encodedBytes[14]))) {
			details.setReturnUrl(payload.getString(decodeString(encodedBytes[29], encodedBytes[51], -encodedBytes[14])));
		}

		if (!payload.isNull(decodeString(decodeOffset | 0x22, encodedBytes[8], encodedBytes[51]))) {
			details.setConfirmed(payload.getBoolean(decodeString(decodeOffset | 0x22, encodedBytes[8], encodedBytes[51])));
		}

		if (!payload.isNull(decodeString(decodeOffset | 0x86, encodedBytes[37], encodedBytes[94]))) {
			details.setCallbackUrl(payload.getString(decodeString(decodeOffset | 0x86, encodedBytes[37], encodedBytes[94])));
		}

		if (!payload.isNull(decodeString(138, encodedBytes[23], encodedBytes[29]))) {
			details.setMerchantId(payload.getString(decodeString(138, encodedBytes[23], encodedBytes[29])));
		}

		// Unlike fromJson, an absent type leaves the wallet type unset instead of defaulting it.
		if (!payload.isNull(decodeString(164, encodedBytes[163], -encodedBytes[7]))) {
			final ApiConstants type = ApiConstants.valueOf(payload.getString(decodeString(164, encodedBytes[163], -encodedBytes[7])));

			details.setWalletType(type);
		}

		if (!payload.isNull(decodeString(decodeOffset | 0x3a, encodedBytes[2], encodedBytes[82]))) {
			details.setRememberCard(payload.getBoolean(decodeString(decodeOffset | 0x3a, encodedBytes[2], encodedBytes[82])));
		}

		if (!payload.isNull(decodeString(decodeOffset | 0x94, encodedBytes[19], encodedBytes[51]))) {
			details.setMemo(payload.getString(decodeString(decodeOffset | 0x94, encodedBytes[19], encodedBytes[51])));
		}

		if (!payload.isNull(decodeString(decodeOffset | 0x9c, encodedBytes[57], -encodedBytes[14]))) {
			details.setCardAlias(payload.getString(decodeString(decodeOffset | 0x9c, encodedBytes[57], -encodedBytes[14])));
		}

		if (!payload.isNull(decodeString(234, encodedBytes[37], encodedBytes[82]))) {
			details.setExpiryDate(parseAddressInfo(payload.getJSONObject(decodeString(234, encodedBytes[37], encodedBytes[82]))));
		}

		if (!payload.isNull(decodeString(59, encodedBytes[13], encodedBytes[11]))) {
			details.setPaymentInfo(parseCheckoutInfo(payload.getJSONObject(decodeString(59, encodedBytes[13], encodedBytes[11]))));
		}

		if (!payload.isNull(decodeString(decodeOffset + 3, encodedBytes[8], encodedBytes[5]))) {
			details.setItemList(parseItemList(payload.getJSONObject(decodeString(decodeOffset + 3, encodedBytes[8], encodedBytes[5]))));
		}


		if (!payload.isNull(decodeString(encodedBytes[66], encodedBytes[37], encodedBytes[29]))) {
			details.setPaymentDetails(fromJson(payload.getJSONObject(decodeString(encodedBytes[66], encodedBytes[37], encodedBytes[29]))));

			// The merchant id read earlier overwrites any token parsed from the nested object, so
			// the merchant id must be read before this block.
			if (!TextUtils.isEmpty(details.getMerchantId())) {
				details.getPaymentDetails().setToken(details.getMerchantId());
			}
		}

		// Fallback used only when the payload has no nested payment object, the merchant id is
		// non-empty and paymentList is non-null. The lookup may still yield null.
		if (details.getPaymentDetails() == null && details.getMerchantId() != null && details.getMerchantId().length() > 0 && paymentList != null) {
			details.setPaymentDetails(findByKey(details.getMerchantId(), paymentList));
		}

		return details;
	}

    // Decodes an obfuscated key from the byte table.
    private static String decodeString(int startOffset, int length, int seed) {
        // Produces length + 2 bytes. The first byte is seed + 97, and each later byte is the
        // previous one minus the next table entry minus 2, starting at index 241 - startOffset.
        // For example, startOffset 72 with length encodedBytes[27] (3) gives 5 bytes and reads
        // entries 169 to 172. Indexes outside the table throw ArrayIndexOutOfBoundsException.
        byte[] table = encodedBytes;
        int size = length + 2;
        int position = 240 - startOffset;
        byte[] result = new byte[size];
        int last = size - 1;
        int value = seed + 97;
        int i = 0;
        while (true) {
            position++;
            result[i] = (byte) value;
            if (i == last) {
                // The hibyte-zero String constructor turns each byte into a char with a zero high
                // byte, and intern returns the canonical instance of that text.
                return new String(result, 0).intern();
            }
            i++;
            value = value - table[position] - 2;
        }
    }

}
