/*
 * Resolves a sighting's transmitters with a GET to the transport's fallback URL, built from the
 * request payload. It then attaches the request's sighting to the decoded response before passing
 * it to onSuccess.
 */
package com.ralrelix.proximity.core.service.handler;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.internal.json.JsonPrinter;
import com.ralrelix.internal.rest.transport.RestTransport;
import com.ralrelix.logger.LevelChecker;
import com.ralrelix.proximity.ResponseCallback;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersResponse;

import org.springframework.web.client.RestTemplate;

public final class ResolveTransmittersFallbackHandler extends AsyncRequestHandler<ResolveTransmittersRequest, ResolveTransmittersResponse> {

	private static final LevelChecker logger = LoggerFactory.getLevelChecker(ResolveTransmittersFallbackHandler.class.getName());

	public ResolveTransmittersFallbackHandler(RestTransport restTransport) {
		super(restTransport);
	}

	@Override
	public final void handle(ResolveTransmittersRequest request, ResponseCallback<ResolveTransmittersResponse> callback, RestTemplate restTemplate) {
			
		// Under the default error handler, getForObject throws for 4xx and 5xx replies, and
		// AsyncRequestTask reports the failure. A null body makes the setSighting call below
		// throw, which also ends in onError.
		ResolveTransmittersResponse response = restTemplate.getForObject(transport.getResolveTransmittersFallbackUrl(request.getPayload()), ResolveTransmittersResponse.class);

        if (logger.isDebugEnabled()) {
            new StringBuilder("GET RESULT - \n").append(JsonPrinter.toJson(response, 4));
        }
        
        // Copying the sighting onto the response lets the callback see which sighting this answer
        // belongs to.
        response.setSighting(request.getSighting());
        callback.onSuccess(response);
	}
}
