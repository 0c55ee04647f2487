// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// the result of a request. The stand-in receiver answers at once, so the result is known when this is
// handed back and a callback gets it as soon as it is set.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
