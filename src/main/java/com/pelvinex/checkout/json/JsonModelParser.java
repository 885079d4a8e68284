/*
 * Turns org.json objects from checkout responses into model objects: an Option, lists of
 * CheckoutContext and MerchantInfo entries, an AddressDetails and a TransactionStatus. Every JSON
 * key is built at call time by decodeString from encodedBytes. A field is copied only when
 * JSONObject.isNull reports its key present and not JSON null, so absent keys leave the model's
 * own defaults in place. The list parsers loop over arrays and pass each element to parseAddress
 * or parseCard, and the single-object parsers return null for null input. Failures of the nested
 * parse helpers are caught field by field, while a JSONException from a plain getter propagates to
 * the caller.
 */
package com.pelvinex.checkout.json;

import com.pelvinex.checkout.model.AddressDetails;
import com.pelvinex.checkout.model.AmountInfo;
import com.pelvinex.checkout.model.AnswerType;
import com.pelvinex.checkout.model.CheckoutContext;
import com.pelvinex.checkout.model.MerchantInfo;
import com.pelvinex.checkout.walletservices.external.common.Option;
import com.pelvinex.checkout.walletservices.external.common.OptionExtras;
import com.pelvinex.checkout.walletservices.external.common.TransactionStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModelParser {

    /**
     * Builds an Option from a name key and an extras key. A JSONException while reading the name
     * propagates, but the extras step is wrapped so it cannot fail the whole call.
     */
    public static Option parseCheckoutInfo(JSONObject jsonCheckoutInfo) throws JSONException {
        final Option checkoutDetails = new Option();
        if (!jsonCheckoutInfo.isNull(decodeString(-encodedBytes[9], encodedBytes[192], 131))) {
            checkoutDetails.setName(jsonCheckoutInfo.getString(decodeString(-encodedBytes[9], encodedBytes[192], 131)));
        }

        // The isNull check sits inside the try, so any exception from reading the value or from
        // OptionExtras.parse falls back to OptionExtras.DEFAULT. An absent or null extras key
        // leaves extras unset instead of defaulted.
        try {
            if (!jsonCheckoutInfo.isNull(decodeString(encodedBytes[78] - 1, encodedBytes[192], 86))) {
                checkoutDetails.setExtras(OptionExtras.parse(jsonCheckoutInfo.getString(decodeString(encodedBytes[78] - 1, encodedBytes[192], 86))));
            }
        }
        catch(Exception e) {
            checkoutDetails.setExtras(OptionExtras.DEFAULT);
        }
        return checkoutDetails;
    }

	/**
	 * Builds a CheckoutContext from id, label, order and label-array keys. Null input yields null
	 * rather than an empty object.
	 */
	private static CheckoutContext parseAddress(final JSONObject jsonAddrInfo) throws JSONException {
		final CheckoutContext address;
		if (jsonAddrInfo == null) {
            address = null;
        } else {
            address = new CheckoutContext();
            if (!jsonAddrInfo.isNull(decodeString(encodedBytes[63], encodedBytes[63], encodedBytes[63] | 0x92))) {
                address.setContextId(jsonAddrInfo.getString(decodeString(encodedBytes[63], encodedBytes[63], encodedBytes[63] | 0x92)));
            }
            if (!jsonAddrInfo.isNull(decodeString(encodedBytes[63], encodedBytes[95], decodeKey - 2))) {
                address.setLabel(jsonAddrInfo.getString(decodeString(encodedBytes[63], encodedBytes[95], decodeKey - 2)));
            }
            // An order value that AnswerType.parse rejects is swallowed, which leaves the order
            // unset while the remaining keys are still read.
            if (!jsonAddrInfo.isNull(decodeString(-encodedBytes[124], encodedBytes[67], 231))) {
                try {
                    address.setOrder(AnswerType.parse(jsonAddrInfo.getString(decodeString(-encodedBytes[124], encodedBytes[67], 231))));
                } catch (Exception ex) {
                    // The decoded messages are discarded; nothing is logged.
                    decodeString(encodedBytes[10], encodedBytes[5], 109);
                    decodeString(encodedBytes[77], encodedBytes[77], encodedBytes[77] | 0x10d);
                    ex.getMessage();
                }
            }
            // Each array element is read with getString, and an empty array is skipped without
            // touching the labels.
            if (!jsonAddrInfo.isNull(decodeString(encodedBytes[63], encodedBytes[67], encodedBytes[18]))) {
                final JSONArray addrLabels = jsonAddrInfo.getJSONArray(decodeString(encodedBytes[63], encodedBytes[67], encodedBytes[18]));
                if (addrLabels.length() > 0) {
                    final int labelLen = addrLabels.length();
                    int labelsIndex;
                    List<String> list = new ArrayList<String>();
                    for(labelsIndex = 0; labelsIndex < labelLen; labelsIndex++) {
                        // Inserting at labelsIndex is the same as appending, because the index
                        // always equals the list's current size.
                        list.add(labelsIndex, addrLabels.getString(labelsIndex));
                    }
                    // The parsed strings are added to the collection returned by getLabels(),
                    // after any entries it already holds.
                    address.getLabels().addAll(list);
                }
            }
        }
        return address;
	}

    /**
     * Returns an empty list, never null, for a null or empty array, and keeps element order.
     */
    public static ArrayList<CheckoutContext> parseAddressList(final JSONArray jsonAddress) throws JSONException {
        ArrayList<CheckoutContext> addressList = new ArrayList<CheckoutContext>();
        if (jsonAddress != null && jsonAddress.length() > 0) {
            final int listLength = jsonAddress.length();
            int i;
            for (i = 0; i < listLength; i++) {
                // Each element is cast to JSONObject, so an element of any other type, including
                // JSON null, throws ClassCastException out of the loop.
                addressList.add(i, JsonModelParser.parseAddress((JSONObject) jsonAddress.get(i)));
            }
        }
        return addressList;
    }

    /**
     * Follows the same pattern as parseAddressList but passes each element to parseCard; a null or
     * empty array gives an empty list.
     */
    public static ArrayList<MerchantInfo> parseCardList(final JSONArray jsonCards) throws JSONException {
        ArrayList<MerchantInfo> cardList = new ArrayList<MerchantInfo>();
        if (jsonCards != null && jsonCards.length() > 0) {
            final int listLength = jsonCards.length();
            int i;
            for (i = 0; i < listLength; i++) {
                cardList.add(i, parseCard((JSONObject) jsonCards.get(i)));
            }
        }
        return cardList;
    }

    /**
     * Copies eight optional string fields into AddressDetails, from first name to country. Each
     * field has its own isNull guard, so a missing field does not affect the others. Null input
     * yields null.
     */
    public static AddressDetails parseShippingInfo(final JSONObject jsonAddress) throws JSONException {
        final AddressDetails addressDetails;
        if (jsonAddress == null) {
            addressDetails = null;
        } else {
            addressDetails = new AddressDetails();

            if (!jsonAddress.isNull(decodeString(-encodedBytes[57], encodedBytes[95], 249))) {
                addressDetails.setFirstName(jsonAddress.getString(decodeString(-encodedBytes[57], encodedBytes[95], 249)));
            }
            if (!jsonAddress.isNull(decodeString(encodedBytes[95], -encodedBytes[124], 99))) {
                addressDetails.setLastName(jsonAddress.getString(decodeString(encodedBytes[95], -encodedBytes[124], 99)));
            }
            if (!jsonAddress.isNull(decodeString(encodedBytes[78] + 1, -encodedBytes[53], 264))) {
                addressDetails.setLine1(jsonAddress.getString(decodeString(encodedBytes[78] + 1, -encodedBytes[53], 264)));
            }
            if (!jsonAddress.isNull(decodeString(encodedBytes[78], -encodedBytes[115], 243))) {
                addressDetails.setLine2(jsonAddress.getString(decodeString(encodedBytes[78], -encodedBytes[115], 243)));
            }
            if (!jsonAddress.isNull(decodeString(-encodedBytes[9], -encodedBytes[124], 123))) {
                addressDetails.setCity(jsonAddress.getString(decodeString(-encodedBytes[9], -encodedBytes[124], 123)));
            }
            if (!jsonAddress.isNull(decodeString(encodedBytes[63], encodedBytes[192], 208))) {
                addressDetails.setState(jsonAddress.getString(decodeString(encodedBytes[63], encodedBytes[192], 208)));
            }
            if (!jsonAddress.isNull(decodeString(encodedBytes[58], encodedBytes[63], 168))) {
                addressDetails.setPostalCode(jsonAddress.getString(decodeString(encodedBytes[58], encodedBytes[63], 168)));
            }
            if (!jsonAddress.isNull(decodeString(encodedBytes[58], encodedBytes[63], 197))) {
                addressDetails.setCountry(jsonAddress.getString(decodeString(encodedBytes[58], encodedBytes[63], 197)));
            }
        }
        return addressDetails;
    }

    /**
     * Builds a MerchantInfo from currency, amount info, amount, merchant URL, label, id and
     * timestamp keys. Null input yields null.
     */
    public static MerchantInfo parseCard(final JSONObject jsonCardInfo) throws JSONException {
        final MerchantInfo cardInfo;
        if (jsonCardInfo == null) {
            cardInfo = null;
        } else {
            cardInfo = new MerchantInfo();

            if (!jsonCardInfo.isNull(decodeString(encodedBytes[181], -encodedBytes[39], 334))) {
                cardInfo.setCurrencyCode(jsonCardInfo.getString(decodeString(encodedBytes[181], -encodedBytes[39], 334)));
            }
            // A failure inside AmountInfo.parse is caught, so one bad amount-info value does not
            // stop the remaining fields from being read.
            if (!jsonCardInfo.isNull(decodeString(encodedBytes[181], -encodedBytes[124], 240))) {
                try {
                    cardInfo.setAmountInfo(AmountInfo.parse(jsonCardInfo.getString(decodeString(encodedBytes[181], -encodedBytes[124], 240))));
                } catch (Exception ex) {
                    // The decoded messages are discarded; nothing is logged.
                    decodeString(encodedBytes[78], encodedBytes[13], -encodedBytes[37]);
                    decodeString(encodedBytes[41], encodedBytes[77], encodedBytes[4]);
                    ex.getMessage();
                }
            }

            // The amount is read as a string and converted with Float.valueOf; for example, the
            // text 12.5 becomes 12.5f. A non-numeric string throws NumberFormatException, which is
            // not caught here and leaves the method.
            if (!jsonCardInfo.isNull(decodeString(encodedBytes[78], encodedBytes[78] - 1, (encodedBytes[78] - 1) | 0x99))) {
                cardInfo.setAmount(Float.valueOf(jsonCardInfo.getString(decodeString(encodedBytes[78], encodedBytes[78] - 1, (encodedBytes[78] - 1) | 0x99))).floatValue());
            }

            if (!jsonCardInfo.isNull(decodeString(encodedBytes[78], encodedBytes[192], 93))) {
                cardInfo.setMerchantUrl(jsonCardInfo.getString(decodeString(encodedBytes[78], encodedBytes[192], 93)));
            }
            if (!jsonCardInfo.isNull(decodeString(encodedBytes[78] - 1, -encodedBytes[53], 161))) {
                cardInfo.setMerchantLabel(jsonCardInfo.getString(decodeString(encodedBytes[78] - 1, -encodedBytes[53], 161)));
            }

            if (!jsonCardInfo.isNull(decodeString(encodedBytes[78], encodedBytes[192], 65))) {
                cardInfo.setMerchantId(jsonCardInfo.getString(decodeString(encodedBytes[78], encodedBytes[192], 65)));
            }

            // getLong needs a value convertible to long; otherwise a JSONException propagates and
            // no MerchantInfo is returned.
            if (!jsonCardInfo.isNull(decodeString(encodedBytes[113], encodedBytes[95], 314))) {
                cardInfo.setTimestamp(jsonCardInfo.getLong(decodeString(encodedBytes[113], encodedBytes[95], 314)));
            }
        }

        return cardInfo;
    }

    /**
     * Builds a TransactionStatus. statusCode and retryCount use getInt, so a non-integer value
     * throws JSONException out of the method, while the string fields are copied as they are. Null
     * input yields null.
     */
    public static TransactionStatus parseTransaction(final JSONObject jsonTransaction) throws JSONException {
        final TransactionStatus transaction;

        if (jsonTransaction == null) {
            transaction = null;
        } else {
            transaction = new TransactionStatus();

            if (!jsonTransaction.isNull(decodeString(encodedBytes[78] - 1, encodedBytes[113], 224))) {
                transaction.setCode(jsonTransaction.getString(decodeString(encodedBytes[78] - 1, encodedBytes[113], 224)));
            }
            if (!jsonTransaction.isNull(decodeString(29, -encodedBytes[42], encodedBytes[47] - 1))) {
                transaction.setMessage(jsonTransaction.getString(decodeString(29, -encodedBytes[42], encodedBytes[47] - 1)));
            }
            if (!jsonTransaction.isNull(decodeString(encodedBytes[78] + 1, encodedBytes[52], encodedBytes[44]))) {
                transaction.setStatusCode(jsonTransaction.getInt(decodeString(encodedBytes[78] + 1, encodedBytes[52], encodedBytes[44])));
            }
            if (!jsonTransaction.isNull(decodeString(encodedBytes[181] - 1, encodedBytes[78], encodedBytes[29]))) {
                transaction.setRetryCount(jsonTransaction.getInt(decodeString(encodedBytes[181] - 1, encodedBytes[78], encodedBytes[29])));
            }
            if (!jsonTransaction.isNull(decodeString(encodedBytes[95], encodedBytes[10], 151))) {
                transaction.setDetails(jsonTransaction.getString(decodeString(encodedBytes[95], encodedBytes[10], 151)));
            }
            if (!jsonTransaction.isNull(decodeString(encodedBytes[181] - 1, -encodedBytes[42], 220))) {
                transaction.setErrorDescription(jsonTransaction.getString(decodeString(encodedBytes[181] - 1, -encodedBytes[42], 220)));
            }
            if (!jsonTransaction.isNull(decodeString(encodedBytes[181] - 1, -encodedBytes[42], 220))) {
                transaction.setErrorDescription(jsonTransaction.getString(decodeString(encodedBytes[181] - 1, -encodedBytes[42], 220)));
            }
        }

        return transaction;
    }

    /**
     * Source table for decodeString. Each call reads a run of consecutive entries as step offsets,
     * starting at indexSeed + 5.
     */
    private static final byte[] encodedBytes = new byte[]{
        (byte)20,(byte)80,(byte)-56,(byte)126,(byte)11,(byte)3,(byte)2,(byte)-20,(byte)11,
        (byte)-37,(byte)31,(byte)2,(byte)-13,(byte)4,(byte)-3,(byte)3,(byte)15,(byte)15,(byte)-1,(byte)-16,(byte)11,(byte)-84,
        (byte)68,(byte)-7,(byte)6,(byte)1,(byte)-9,(byte)-3,(byte)-70,(byte)82,(byte)-7,(byte)-81,(byte)78,(byte)-17,(byte)15,
        (byte)-1,(byte)-16,(byte)-71,(byte)84,(byte)-23,(byte)9,(byte)7,(byte)-18,(byte)-71,(byte)77,(byte)-11,(byte)-72,(byte)50,
        (byte)3,(byte)-11,(byte)-13,(byte)-39,(byte)24,(byte)-28,(byte)-3,(byte)16,(byte)-16,(byte)-30,(byte)34,(byte)-14,(byte)4,
        (byte)-4,(byte)-33,(byte)33,(byte)1,(byte)-9,(byte)-25,(byte)17,(byte)10,(byte)-10,(byte)10,(byte)-3,(byte)4,(byte)-17,(byte)7,
        (byte)4,(byte)-19,(byte)0,(byte)39,(byte)4,(byte)-4,(byte)5,(byte)-5,(byte)2,(byte)-4,(byte)-1,(byte)10,(byte)-16,(byte)-7,
        (byte)14,(byte)-14,(byte)-4,(byte)15,(byte)-16,(byte)-18,(byte)35,(byte)-11,(byte)-13,(byte)10,(byte)4,(byte)-9,(byte)4,
        (byte)-4,(byte)5,(byte)-9,(byte)-28,(byte)16,(byte)12,(byte)-2,(byte)-12,(byte)4,(byte)-3,(byte)-39,(byte)25,
        (byte)32,(byte)-21,(byte)-19,(byte)34,(byte)-18,(byte)12,(byte)-1,(byte)-13,(byte)4,(byte)-3,(byte)-36,(byte)27,(byte)8,
        (byte)-1,(byte)-21,(byte)15,(byte)-13,(byte)-4,(byte)13,(byte)-33,
        (byte)-5,(byte)-11,(byte)-4,(byte)15,(byte)-16,(byte)-36,(byte)46,(byte)-19,(byte)11,(byte)-12,(byte)0,(byte)-21,
        (byte)-19,(byte)34,(byte)-18,(byte)12,(byte)-1,(byte)-13,(byte)4,(byte)-3,(byte)-39,(byte)25,(byte)1,(byte)-11,(byte)-6,
        (byte)7,(byte)4,(byte)-21,(byte)17,(byte)-13,(byte)4,(byte)-3,(byte)-13,(byte)11,(byte)-9,(byte)12,(byte)-22,(byte)4,
        (byte)-4,(byte)2,(byte)-18,(byte)12,(byte)-1,(byte)-13,(byte)4,(byte)-3,(byte)-45,(byte)42,(byte)-13,(byte)-1,(byte)2,
        (byte)-18,(byte)12,(byte)-1,(byte)-13,(byte)4,(byte)-3,(byte)-36,(byte)19,(byte)-1,(byte)1,(byte)5,(byte)-19,(byte)11,
        (byte)-1,(byte)-12,(byte)4,(byte)-3,(byte)2,(byte)-18,(byte)12,(byte)-1,(byte)-13,(byte)4,(byte)-3,(byte)-28,(byte)15,(byte)17,
        (byte)-6,(byte)10,(byte)1,(byte)-2,(byte)-15,(byte)5,(byte)-13,(byte)17,
        (byte)-13,(byte)4,(byte)-3,(byte)-39,(byte)25,(byte)14,(byte)-19,(byte)11,(byte)-12,(byte)2,(byte)-14,(byte)4,(byte)-4,
        (byte)-18,(byte)27,(byte)-8,(byte)11,(byte)3,(byte)2,(byte)-20,(byte)11,(byte)-32,(byte)35,(byte)-11,(byte)-13,(byte)3,
        (byte)-11,(byte)-13,(byte)15,(byte)-19,(byte)7,(byte)4,(byte)-45,(byte)25,(byte)-8,(byte)-44,(byte)35,(byte)-9,(byte)9,(byte)-2,
        (byte)-9,(byte)7,(byte)-9,(byte)-4,(byte)-19,(byte)25,(byte)-6,(byte)-8,(byte)7,(byte)1,(byte)-14,(byte)-4,(byte)9,(byte)-9,
        (byte)15,(byte)15,(byte)-1,(byte)-16,(byte)11,(byte)-84,(byte)68,(byte)-7,(byte)6,(byte)1,(byte)-9,(byte)-3,(byte)-70,
        (byte)82,(byte)-7,(byte)-81,(byte)78,(byte)-17,(byte)15,(byte)-1,(byte)-16,(byte)-71,(byte)84,(byte)-23,(byte)9,(byte)7,
        (byte)-18,(byte)-71,(byte)77,(byte)-11,(byte)-72,(byte)31,(byte)11,(byte)3,(byte)2,(byte)-20,(byte)11,(byte)11,(byte)-13,
        (byte)3,(byte)-11,(byte)-13,(byte)-39,(byte)24,(byte)-28,(byte)-16,(byte)11,(byte)2,(byte)-15,(byte)-8,(byte)0,
        (byte)-23,(byte)32,(byte)-5,(byte)5,(byte)-15,(byte)-7,(byte)-1,(byte)11,(byte)-33,(byte)33,(byte)-21,(byte)-18,(byte)20,
        (byte)-7,(byte)12,(byte)-14,(byte)-7
    };

    /**
     * Used as a seed only in the label-key arithmetic of parseAddress.
     */
    private static int decodeKey = 141;

    // Decodes a string stored in encodedBytes.
    private static String decodeString(int lengthSeed, int valueSeed, int indexSeed) {
        // Builds a string of len bytes. The first byte is 80 + valueSeed, and each later byte is
        // the previous value plus 2 plus the next table entry. For example, lengthSeed 43 gives
        // len 3 and reads two entries. lengthSeed must be below 46, because even len 0 still
        // writes result[0].
        int len = 46 - lengthSeed;
        byte[] bytes = JsonModelParser.encodedBytes;
         byte[] result = new byte[len];
        // The first table read is at indexSeed + 5, because index is incremented before use. A
        // call reads len - 1 entries, so indexSeed + 3 + len must stay below encodedBytes.length.
        int index = indexSeed + 4;
        int key = 80 + valueSeed;
        int resultIndex = 0;
        while(true) {
            // The int sum is cut to its low 8 bits when stored, so running totals wrap instead of
            // spilling past a byte.
            result[resultIndex] = (byte) key;
            resultIndex += 1;
            if(resultIndex == len) {
                break;
            }

            index += 1;
            key = key + 2 + bytes[index];
        }

        // The hibyte constructor with 0 maps each byte to the char of its unsigned value, 0 to
        // 255. intern() makes repeated keys share one String instance.
        return new String(result, 0).intern();
    }
}
