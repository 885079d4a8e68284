/*
 * Sends a sightings payload as a POST to the transport's sightings URL and maps the HTTP status
 * onto the callback. It is run by AsyncRequestTask on the executor thread, so an exception thrown
 * from the exchange becomes an onError there, not here.
 */
package com.ralrelix.proximity.core.service.handler;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.internal.json.JsonPrinter;
import com.ralrelix.internal.rest.transport.RestTransport;
import com.ralrelix.logger.LevelChecker;
import com.ralrelix.proximity.ResponseCallback;
import com.ralrelix.proximity.core.service.protocol.EmptyResponse;
import com.ralrelix.proximity.core.service.protocol.PostSightingsRequest;

import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class PostSightingsHandler extends AsyncRequestHandler<PostSightingsRequest, EmptyResponse> {

    private static final LevelChecker logger = LoggerFactory.getLevelChecker(PostSightingsHandler.class.getName());

    public PostSightingsHandler(RestTransport restTransport) {
        super(restTransport);
    }

    @Override
    public final void handle(PostSightingsRequest payload, ResponseCallback<EmptyResponse> callback, RestTemplate restTemplate) {
        if (logger.isDebugEnabled()) {
            JsonPrinter.toJson(payload, 4);
        }

        // With empty headers, the content type is set by the message converter that RestTemplate
        // picks for the payload.
        HttpEntity<PostSightingsRequest> httpEntity = new HttpEntity<PostSightingsRequest>(payload, new HttpHeaders());

        // The empty map fills no URI template variables, so the URL is used as given.
        ResponseEntity<EmptyResponse> responseEntity = restTemplate.exchange(transport.getSightingsUrl(), HttpMethod.POST, httpEntity, EmptyResponse.class, new HashMap<String, String>());

        // Only 200 counts as success. With RestTemplate's default error handler, 4xx and 5xx
        // responses throw before this check, so the else branch sees other codes; for example, 204
        // is reported as onError(204, "No Content").
        if (responseEntity.getStatusCode() == HttpStatus.OK) {
            callback.onSuccess(responseEntity.getBody());
        } else {
            callback.onError(responseEntity.getStatusCode().value(), responseEntity.getStatusCode().getReasonPhrase());
        }
    }
}
