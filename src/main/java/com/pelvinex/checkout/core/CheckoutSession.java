package com.pelvinex.checkout.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.pelvinex.checkout.request.AddressRequest;
import com.pelvinex.checkout.request.ParamMap;
import com.pelvinex.checkout.session.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The CheckoutClient behind executeRequest: each ApiEvent becomes a Volley request to its
 * getKey() URL. A JSON body (the event's json) is POSTed, else the request is a GET; the
 * parameter map travels as request headers. A 2xx reply reaches callback.onSuccess, a reply
 * with an error status reaches onError with its JSON body, and no reply at all onRequestFailed.
 * Events that carry a bitmap listener are image downloads.
 */
public final class CheckoutSession extends CheckoutClient {

    private static final int DEFAULT_TIMEOUT_MS = 30000;

    private RequestQueue volleyQueue;

    private CheckoutSession() {
    }

    static CheckoutSession createInstance() {
        return new CheckoutSession();
    }

    private synchronized RequestQueue getQueue(Context context) {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return volleyQueue;
    }

    /**
     * Downloads the image the request names, scaled to at most its width (timeoutMs) and height
     * (attempts), as SdkInitializer builds it for the merchant header.
     */
    @Override
    public void processResult(final Context c, final AddressRequest request) {
        if (c == null || request == null || request.bitmapListener == null) {
            return;
        }
        getQueue(c).add(newImageRequest(request, request.timeoutMs, request.attempts));
    }

    @Override
    public void executeRequest(final Context visaActivity, final ApiEvent request,
                               final ResponseCallback callback, ParamMap paramMap) {
        if (visaActivity == null || request == null) {
            return;
        }
        if (request.bitmapListener != null) {
            getQueue(visaActivity).add(newImageRequest(request, 0, 0));
            return;
        }
        final Map<String, String> headers = new HashMap<String, String>();
        if (paramMap != null) {
            for (int i = 0; i < paramMap.getParams().size(); i++) {
                Object value = paramMap.getParams().valueAt(i);
                if (value != null) {
                    headers.put(String.valueOf(paramMap.getParams().keyAt(i)), String.valueOf(value));
                }
            }
        }
        int method = request.json != null ? Request.Method.POST : Request.Method.GET;
        ParsedJsonRequest volleyRequest = new ParsedJsonRequest(method, request.getKey(), request.json,
                new Response.Listener<JsonResponse>() {
                    @Override
                    public void onResponse(JsonResponse response) {
                        RequestQueue2.getInstance().remove(request);
                        if (callback != null) {
                            callback.onSuccess(response.getJson());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        RequestQueue2.getInstance().remove(request);
                        if (callback == null) {
                            return;
                        }
                        JSONObject body = errorBody(error.networkResponse);
                        if (body != null) {
                            callback.onError(body);
                        } else {
                            callback.onRequestFailed();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        volleyRequest.setShouldCache(false);
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(request.timeoutMs > 0 ? request.timeoutMs : DEFAULT_TIMEOUT_MS,
                request.attempts, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue(visaActivity).add(volleyRequest);
    }

    private static ImageRequest newImageRequest(final ApiEvent request, int maxWidth, int maxHeight) {
        final Response.Listener<Bitmap> listener = request.bitmapListener;
        return new ImageRequest(request.getKey(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                RequestQueue2.getInstance().remove(request);
                listener.onResponse(bitmap);
            }
        }, maxWidth, maxHeight, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                RequestQueue2.getInstance().remove(request);
            }
        });
    }

    /**
     * The JSON body of an error reply, or null when there was no reply or it holds no JSON.
     */
    private static JSONObject errorBody(NetworkResponse response) {
        if (response == null || response.data == null || response.data.length == 0) {
            return null;
        }
        try {
            return new JSONObject(new String(response.data, "UTF-8"));
        } catch (JSONException e) {
            return null;
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
