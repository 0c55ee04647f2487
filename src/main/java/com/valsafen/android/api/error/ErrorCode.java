package com.valsafen.android.api.error;

/**
 * The code of a player error; its id tells its category (see {@link ErrorCategory}).
 */
public enum ErrorCode {
    CONFIGURATION_ERROR(1000),
    LICENSE_ERROR(2000),
    SOURCE_ERROR(3000),
    MANIFEST_ERROR(4000),
    MEDIA_ERROR(5000),
    NETWORK_ERROR(6000),
    CONTENT_PROTECTION_ERROR(7000),
    SUBTITLE_ERROR(8000);

    private final int id;

    ErrorCode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * @return the code with this id; an id this SDK does not list gives the code of its
     * category's thousand, and one outside every category gives null.
     */
    public static ErrorCode fromId(int id) {
        ErrorCode ofCategory = null;
        for (ErrorCode code : values()) {
            if (code.id == id) {
                return code;
            }
            // Records a fallback from the same thousand: for 4005, 4005 / 1000 = 4 gives
            // MANIFEST_ERROR. If several codes shared a thousand, the last listed would win.
            if (code.id / 1000 == id / 1000) {
                ofCategory = code;
            }
        }
        // Null when no code shares the thousand. For example, 999, 0, -500 and 9000 all give null.
        return ofCategory;
    }
}
