/*
 * Maps TTML type strings to enum constants, with an unknown fallback.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

public enum TtmlType {
    UNKOWN("unknown"),
    IMAGE("ttml_image"),
    TEXT("ttml_text"),
    ;

    private final String type;

    TtmlType(String type) {
        this.type = type;
    }

    /**
     * Matches each constant's string exactly and case-sensitively. No match, or null, gives
     * UNKOWN: "ttml_text" gives TEXT, but "TTML_TEXT" gives UNKOWN.
     */
    public static TtmlType fromType(String type){
        for (TtmlType ttmlType : TtmlType.values()) {
            if (ttmlType.getType().equals(type)){
                return ttmlType;
            }
        }
        return TtmlType.UNKOWN;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "TtmlType{" +
                "type='" + type + '\'' +
                '}';
    }
}
