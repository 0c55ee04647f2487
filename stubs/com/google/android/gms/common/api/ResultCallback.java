// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// gets the Result of a PendingResult.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
