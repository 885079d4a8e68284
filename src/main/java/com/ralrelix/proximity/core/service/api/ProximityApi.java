/*
 * Entry point for the proximity service calls. Each public method builds a fresh handler bound to
 * the shared RestTransport and hands the request to it; the handler queues the work on
 * TaskExecutor and the method returns at once. The RestTemplate passed to the constructor is
 * shared by every call and gets the JSON converter added once per instance. Results never come
 * back as return values: they arrive through the ResponseCallback on the executor's thread.
 */
package com.ralrelix.proximity.core.service.api;

import com.ralrelix.android.converter.JsonMessageConverter;
import com.ralrelix.internal.rest.transport.RestTransport;
import com.ralrelix.proximity.ResponseCallback;
import com.ralrelix.proximity.core.service.handler.PostSightingsHandler;
import com.ralrelix.proximity.core.service.handler.ResolveTransmittersFallbackHandler;
import com.ralrelix.proximity.core.service.handler.ResolveTransmittersGetHandler;
import com.ralrelix.proximity.core.service.protocol.EmptyResponse;
import com.ralrelix.proximity.core.service.protocol.PostSightingsRequest;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersResponse;

import org.springframework.web.client.RestTemplate;

public final class ProximityApi {

    private RestTemplate restTemplate;
    private RestTransport transport;

    public ProximityApi(RestTemplate restTemplate, RestTransport restTransport, JsonMessageConverter jsonMessageConverter) {
        this.restTemplate = restTemplate;
        this.transport = restTransport;
        // This appends to the template's own converter list, so building two instances over one
        // RestTemplate adds the converter twice. Converters earlier in the list still win for the
        // types they can handle.
        restTemplate.getMessageConverters().add(jsonMessageConverter);
    }

    /**
     * This returns before the POST is sent, and success or failure is reported only through the
     * callback.
     */
    public final void postSightings(PostSightingsRequest request, ResponseCallback<EmptyResponse> callback) {
        new PostSightingsHandler(transport).executeAsync(request, callback, restTemplate);
    }

    public final void resolveTransmitters(ResolveTransmittersRequest request, ResponseCallback<ResolveTransmittersResponse> callback) {
        new ResolveTransmittersGetHandler(transport).executeAsync(request, callback, restTemplate);
    }

    /**
     * The flow is the same as resolveTransmitters but goes to the fallback URL; choosing between
     * the two is up to the caller.
     */
    public final void resolveTransmittersFallback(ResolveTransmittersRequest request, ResponseCallback<ResolveTransmittersResponse> callback) {
        new ResolveTransmittersFallbackHandler(transport).executeAsync(request, callback, restTemplate);
    }
}
