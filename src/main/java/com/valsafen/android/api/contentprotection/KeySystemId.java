package com.valsafen.android.api.contentprotection;

/**
 * A DRM key system; toString gives the id the page uses.
 */
public enum KeySystemId {
    WIDEVINE("widevine"),
    PLAYREADY("playready"),
    FAIRPLAY("fairplay");

    private final String id;

    KeySystemId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Gives the page's lowercase id, not the constant name: WIDEVINE gives "widevine".
        return id;
    }
}
