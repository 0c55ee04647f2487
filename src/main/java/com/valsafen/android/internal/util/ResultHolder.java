package com.valsafen.android.internal.util;

import java.util.concurrent.CountDownLatch;

/**
 * Hands a result from one thread to another that waits for it. The first result or error set wins.
 */
public class ResultHolder<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private T result;
    private Throwable error;

    public synchronized void setResult(T result) {
        // Checked under the lock, so a later setResult or setError can't overwrite the first
        // value.
        if (latch.getCount() > 0) {
            this.result = result;
            latch.countDown();
        }
    }

    public synchronized void setError(Throwable error) {
        if (latch.getCount() > 0) {
            this.error = error;
            latch.countDown();
        }
    }

    /**
     * Blocks until a result or an error is set; an error is thrown.
     */
    public T getResult() throws Exception {
        // There is no timeout: if nothing is ever set, the caller blocks indefinitely.
        latch.await();
        synchronized (this) {
            if (error instanceof Exception) {
                throw (Exception) error;
            }
            if (error != null) {
                // A Throwable that isn't an Exception, such as an Error, is wrapped as the cause.
                throw new Exception(error);
            }
            // A null result is a valid set value.
            return result;
        }
    }
}
