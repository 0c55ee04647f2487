// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// a status code (0 is success) with an optional message.
package com.google.android.gms.common.api;

public final class Status implements Result {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        // Only 0 counts as success in this stub, unlike Play services, which treats every code of
        // 0 or below (such as SUCCESS_CACHE) as success.
        return statusCode == 0;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
