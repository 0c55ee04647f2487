// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// the status codes the stand-in gives and their names.
package com.google.android.gms.cast;

public final class CastStatusCodes {
    public static final int SUCCESS = 0;
    /** The request needs a media session and the receiver has none. */
    public static final int INVALID_REQUEST = 1;
    /** The session is no longer connected to the receiver. */
    public static final int NETWORK_ERROR = 2;

    private CastStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SUCCESS:
                return "SUCCESS";
            case INVALID_REQUEST:
                return "INVALID_REQUEST";
            case NETWORK_ERROR:
                return "NETWORK_ERROR";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
