/*
 * Main transmitter resolution, using the same GET, decode and attach steps as the fallback handler
 * but against the transport's main resolve URL. The decoded response carries the request's
 * sighting into onSuccess. A 404 raises HttpClientErrorException, which AsyncRequestTask turns
 * into onError with the code and reason parsed from the server body.
 */
package com.ralrelix.proximity.core.service.handler;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.internal.json.JsonPrinter;
import com.ralrelix.internal.rest.transport.RestTransport;
import com.ralrelix.logger.LevelChecker;
import com.ralrelix.proximity.ResponseCallback;
import com.ralrelix.proximity.core.advertisement.BeaconConstants;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersResponse;

import org.springframework.web.client.RestTemplate;

public class ResolveTransmittersGetHandler extends AsyncRequestHandler<ResolveTransmittersRequest, ResolveTransmittersResponse> {
	private static final LevelChecker logger = LoggerFactory.getLevelChecker(ResolveTransmittersGetHandler.class.getName());

    public ResolveTransmittersGetHandler(RestTransport restTransport) {
        super(restTransport);
    }

    @Override
    public final void handle(ResolveTransmittersRequest request, ResponseCallback<ResolveTransmittersResponse> callback, RestTemplate restTemplate) {
        request.getSighting().getServiceId().equals(BeaconConstants.serviceUuid16);
        // The URL comes from RestTransport for this payload. Under the default error handler any
        // 4xx or 5xx reply throws and reaches the callback as onError through AsyncRequestTask.
        ResolveTransmittersResponse response = restTemplate.getForObject(transport.getResolveTransmittersUrl(request.getPayload()), ResolveTransmittersResponse.class);

        if (logger.isDebugEnabled()) {
            new StringBuilder("GET RESULT - \n").append(JsonPrinter.toJson(response, 4));
        }
        
        // The response is handed to the callback only after the request's sighting has been
        // attached to it.
        response.setSighting(request.getSighting());
        callback.onSuccess(response);
    }
}
