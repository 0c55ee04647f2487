package com.valsafen.android.api.cast.chromecast;

/**
 * An error of the cast: its code (null when the page's code is unknown) and description.
 */
public class CastError {
    /**
     * Null when the page's code matches no constant, but the description is still kept.
     */
    private final ErrorCode errorCode;
    private final String description;

    public CastError(ErrorCode errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }
}
