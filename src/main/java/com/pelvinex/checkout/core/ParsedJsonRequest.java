package com.pelvinex.checkout.core;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A canned request for getting a {@link JSONObject} body in response to a network request.
 *
 */
public class ParsedJsonRequest extends JsonRequest<JsonResponse> {

    /**
     * Creates a new request with the given method.
     *
     * @param   method          the HTTP method to use
     * @param   url             URL to fetch the JSON at
     * @param   requestBody     optional JSON to be issued as the request body
     * @param   listener        listener to receive the JSON response
     * @param   errorListener   error listener
     */
    public ParsedJsonRequest (int method, String url, JSONObject requestBody,
                              Response.Listener<JsonResponse> listener,
                              Response.ErrorListener errorListener) {
        // A null body sends no body. A JSONObject is serialized through JSONObjectInstrumentation.
        super(method, url, (requestBody == null) ?
                null : (!(requestBody instanceof JSONObject)) ? requestBody.toString()
                : JSONObjectInstrumentation.toString(requestBody), listener,
                errorListener);
    }

    @Override
    protected Response<JsonResponse> parseNetworkResponse (NetworkResponse response) {

        int pos = 0;
        Response result = null;
        byte[] parse;
        try {
            // A missing or empty body is replaced by a decoded fallback, so parsing runs on that
            // text instead of on no data.
            if ((response.data == null) ||
                    (response.data.length <= 0)) {
                // Decodes the fallback body used when the response has no data.
                byte seed = keyBytes[4];
                byte lengthSeed = keyBytes[4];
                byte[] table = keyBytes;
                int index = seed - 1 + 4;
                int length = 2 - lengthSeed * 4;
                int value = seed * 3 + 123;
                byte[] chars = new byte[length];
                int last = length - 1;
                while (true) {
                    index++;
                    chars[pos] = (byte) value;
                    if (pos == last) {
                        parse = new String(chars, 0).intern().getBytes();
                        break;
                    }
                    pos++;
                    value = value + table[index] + 2;
                }
            }
            else {
                parse = response.data;
            }

            // The charset comes from the Content-Type header. HttpHeaderParser falls back to
            // ISO-8859-1 when none is given.
            String charset = HttpHeaderParser.parseCharset(response.headers);
            String json = new String(parse, charset);
            JSONObject jsonResponse = JSONObjectInstrumentation.init(json);
            // A successful result carries the parsed JSON, the response headers and a cache entry
            // built from those headers.
            result = Response.success(new JsonResponse(jsonResponse, response.headers), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Encoding and JSON errors both reach the error listener as a ParseError.
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }

        return (Response<JsonResponse>) result;
    }

    private static final byte[] keyBytes = {23, -93, 84, -21, 0};
}
