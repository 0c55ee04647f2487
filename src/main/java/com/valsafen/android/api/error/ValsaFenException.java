package com.valsafen.android.api.error;

/**
 * An error of the player, with its code and category.
 */
public class ValsaFenException extends Exception {
    private final ErrorCode code;

    public ValsaFenException(ErrorCode code, String message, Exception cause) {
        super(message, cause);
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }

    public ErrorCategory getCategory() {
        // Derived from code on each call, so a null code gives a null category.
        return ErrorCategory.fromCode(code);
    }
}
