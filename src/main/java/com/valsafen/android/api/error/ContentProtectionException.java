/*
 * Carries, beside the code, message and cause that ValsaFenException keeps, the URL, HTTP status
 * and status text, response body and a system code of a failed certificate or license request.
 */
package com.valsafen.android.api.error;

/**
 * A content protection error, with the license or certificate request's HTTP outcome.
 */
public class ContentProtectionException extends ValsaFenException {
    private final String url;
    private final int status;
    private final String statusText;
    private final String response;
    private final int systemCode;

    /**
     * The category comes from the code: CONTENT_PROTECTION_ERROR, id 7000, gives 7000 / 1000 = 7,
     * which is CONTENT_PROTECTION.
     */
    public ContentProtectionException(ErrorCode code, String message, Exception cause, String url, int status,
                                      String statusText, String response, int systemCode) {
        super(code, message, cause);
        this.url = url;
        this.status = status;
        this.statusText = statusText;
        this.response = response;
        this.systemCode = systemCode;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getResponse() {
        return response;
    }

    public int getSystemCode() {
        return systemCode;
    }
}
