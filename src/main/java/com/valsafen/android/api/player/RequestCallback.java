package com.valsafen.android.api.player;

/**
 * Callback receiving the result of an asynchronous request.
 */
public interface RequestCallback<T> {
    /**
     * T is the type of the requested value, e.g. TimeRanges for requestBuffered.
     */
    void handleResult(T result);
}
