// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// the outcome of a request, as its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
