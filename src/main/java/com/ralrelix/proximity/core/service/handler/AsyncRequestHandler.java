/*
 * Base class for request handlers that run off the caller's thread. executeAsync wraps the
 * handler, payload, callback and template in an AsyncRequestTask and queues it on the shared
 * executor, which later calls handle.
 */
package com.ralrelix.proximity.core.service.handler;

import com.ralrelix.internal.LoggerFactory;
import com.ralrelix.internal.rest.transport.RestTransport;
import com.ralrelix.logger.LevelChecker;
import com.ralrelix.proximity.ResponseCallback;
import com.ralrelix.proximity.core.executor.TaskExecutor;

import org.springframework.web.client.RestTemplate;

public abstract class AsyncRequestHandler<T, V> {

    static final LevelChecker logger = LoggerFactory.getLevelChecker(AsyncRequestHandler.class.getSimpleName());

    protected final RestTransport transport;

    public AsyncRequestHandler(RestTransport restTransport) {
        this.transport = restTransport;
    }

    /**
     * Runs on the executor thread and must call onSuccess or onError itself. Any exception it
     * throws is turned into onError by AsyncRequestTask.
     */
    public abstract void handle(T payload, ResponseCallback<V> callback, RestTemplate restTemplate);

    public final void executeAsync(T payload, ResponseCallback<V> callback, RestTemplate restTemplate) {
        AsyncRequestTask asyncRequestTask = new AsyncRequestTask(this, payload, callback, restTemplate);
        TaskExecutor.getExecutor().execute(asyncRequestTask);
    }
}
