package com.valsafen.android.api.source.metadata;

/**
 * The kind of media a source's metadata describes to a Chromecast receiver, by the page's
 * "metadataType" name; getNativeType gives the Cast framework's media type.
 */
public enum ChromecastMetadataType {
    GENERIC("generic", 0),
    MOVIE("movie", 1),
    TV_SHOW("tv-show", 2),
    MUSIC("music", 3),
    PHOTO("photo", 4);

    /**
     * This field hides the page's name, e.g. "tv-show", while Enum.name() still returns the
     * constant's name, "TV_SHOW".
     */
    private final String name;
    private final int nativeType;

    ChromecastMetadataType(String name, int nativeType) {
        this.name = name;
        this.nativeType = nativeType;
    }

    /**
     * @return the type with this name, or null for an unknown or null name.
     */
    public static ChromecastMetadataType fromName(String name) {
        for (ChromecastMetadataType type : values()) {
            // Called on the constant's name, so a null argument matches nothing and gives null
            // rather than throwing.
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }

    public int getNativeType() {
        return nativeType;
    }
}
