package com.ralrelix.internal.concurrent;

import java.util.concurrent.CountDownLatch;

/**
 * A result handed from one thread to another: await blocks until set or fail is called once.
 */
public class ResultFuture<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private T result;
    private Exception failure;

    public void set(T result) {
        this.result = result;
        done.countDown();
    }

    public void fail(Exception failure) {
        this.failure = failure;
        done.countDown();
    }

    /**
     * Returns the result, or throws the failure given to fail.
     */
    public T await() throws Exception {
        done.await();
        if (failure != null) {
            throw failure;
        }
        return result;
    }
}
