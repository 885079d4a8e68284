package com.ralrelix.proximity;

/**
 * Receives the outcome of an asynchronous call: the result, or an error code and reason.
 */
public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onError(int code, String reason);
}
