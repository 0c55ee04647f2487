package com.valsafen.android.api.error;

/**
 * The kind of a player error. A category owns the error code ids from its id times 1000 up to
 * the next thousand.
 */
public enum ErrorCategory {
    CONFIGURATION(1),
    LICENSE(2),
    SOURCE(3),
    MANIFEST(4),
    MEDIA(5),
    NETWORK(6),
    CONTENT_PROTECTION(7),
    SUBTITLE(8);

    private final int id;

    ErrorCategory(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * @return the category of the code, or null for a null code.
     */
    public static ErrorCategory fromCode(ErrorCode code) {
        if (code != null) {
            for (ErrorCategory category : values()) {
                // Integer division picks the thousand: 7000 / 1000 = 7, CONTENT_PROTECTION, and
                // 7999 gives 7 too.
                if (category.id == code.getId() / 1000) {
                    return category;
                }
            }
        }
        // Also null when no category owns the code's thousand.
        return null;
    }
}
