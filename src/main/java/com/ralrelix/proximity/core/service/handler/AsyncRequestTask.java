/*
 * Runnable that calls a handler's handle method and turns a failure into one onError call on the
 * same callback.
 */
package com.ralrelix.proximity.core.service.handler;

import com.ralrelix.proximity.ProximityErrorType;
import com.ralrelix.proximity.ResponseCallback;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.ralrelix.proximity.core.service.protocol.ServerError;
import com.ralrelix.proximity.core.service.protocol.parser.ServerErrorParserImpl;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

final class AsyncRequestTask implements Runnable {

    private AsyncRequestHandler owner;
    private Object payload;
    private ResponseCallback callback;
    private RestTemplate restTemplate;

    AsyncRequestTask(AsyncRequestHandler handler, Object payload, ResponseCallback callback, RestTemplate restTemplate) {
        this.owner = handler;
        this.payload = payload;
        this.callback = callback;
        this.restTemplate = restTemplate;
    }

    @Override
    public final void run() {

        // These defaults are used when nothing better is known. If handle throws an Error rather
        // than an Exception, onError receives this unknown-type code with the reason "incomplete".
        int code = ProximityErrorType.PROXIMITY_UNKNOWN_TYPE.getCode();
        String reason = "incomplete";

        try {
            // Clearing reason after handle returns is what stops the finally block from reporting,
            // because handle has already delivered its own result. An exception thrown from a
            // callback inside handle is also caught here, so onError can follow an onSuccess that
            // was already made.
            owner.handle(payload, callback, restTemplate);
            // success: nothing is reported to the error callback
            reason = null;
        } catch (Exception e) {
            Object reqPayload = payload;
            if (e instanceof HttpClientErrorException && reqPayload instanceof ResolveTransmittersRequest) {
                String errMsg = e.getMessage();
                if (errMsg != null && errMsg.startsWith("404")) {
                    // expected
                } else {
                    e.getClass().getSimpleName();
                    e.getMessage();
                }
            } else {
                e.getClass().getSimpleName();
                e.getMessage();
            }

            reason = "Error is:" + e.getMessage();

            // For client errors, the parsed ServerError's code and reason replace the generic
            // ones. For example, any other exception with the message "timeout" gives the unknown
            // code and the reason "Error is:timeout". If parsing throws, reason already holds that
            // generic text, so finally still reports it before the exception leaves run.
            if (e instanceof HttpClientErrorException) {
                HttpClientErrorException httpClientErrorException = (HttpClientErrorException) e;
                ServerError serverError = new ServerErrorParserImpl().parse(httpClientErrorException.getResponseBodyAsString());
                code = serverError.getCode();
                reason = serverError.getReason();
            }

        } catch (Throwable e) {
            e.getClass().getSimpleName();
            e.getMessage();
        } finally {
            if (reason != null) {
                callback.onError(code, reason);
            }
        }
    }
}
