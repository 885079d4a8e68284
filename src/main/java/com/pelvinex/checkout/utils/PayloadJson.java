/*
 * Builds a JSON request payload. Device details are added first through the inherited helper, then
 * three more key/value pairs whose keys and values all come from decoding parts of the class's
 * byte table.
 */
package com.pelvinex.checkout.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadJson extends JsonRequestHelper {

  private static final byte[] encodedData = { 67, -71, -12, -105, -3, 2, 1, -15, 15, 8, 0, -24, 24, -3, 10, -7, -3, 10, -7, 15, -10, -2, 18, -12, 1 };

  // Decodes a string from the encoded table.
  private static String decodeString(int seed, int offset, int trim) {
    byte[] data = encodedData;
    // The loop writes positions 0 through length inclusive, so it fills all 11 - trim slots of the
    // array.
    int length = 10 - trim;
    byte[] decoded = new byte[11 - trim];
    int x = 0;
    int i = 19 - offset;
    int temp = seed + 68;
    while (true) {
      decoded[x] = ((byte) temp);
      if (x == length)
        break;
      x++;
      temp = temp - data[i] + 2;
      i++;
    }
    return new String(decoded, 0).intern();
  }

  /**
   * Builds the payload using {@link JsonRequestHelper}
   * 
   * @return the configured payload
   */
  public static JSONObject buildPayload()
          throws JSONException {

    JSONObject data = new JSONObject();

    addDeviceInfo(data);

    // JSONObject.put replaces an existing key, so a decoded key equal to one set by addDeviceInfo
    // overwrites that value.
    data.put(decodeString(encodedData[8] + 1, encodedData[8], encodedData[8] & 0x39), decodeString(encodedData[8] + -1, encodedData[10], encodedData[10] + 4));

    data.put(decodeString(encodedData[9], (encodedData[9] | 0x6), (encodedData[9] | 0x6) - 5), decodeString(5, -encodedData[4], -encodedData[15]));

    data.put(decodeString(encodedData[6], encodedData[8] + -1, encodedData[14]), decodeString(encodedData[10], (encodedData[10] | 0xd), encodedData[10]));

    return data;
  }

}
