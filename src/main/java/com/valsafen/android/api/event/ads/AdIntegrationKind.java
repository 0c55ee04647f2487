package com.valsafen.android.api.event.ads;

/**
 * What plays an ad: the player itself or an integrated ad SDK.
 */
public enum AdIntegrationKind {
    DEFAULT(""),
    GOOGLE_IMA("google-ima");

    private final String kind;

    AdIntegrationKind(String kind) {
        this.kind = kind;
    }

    /**
     * Matches the page's integration value; any other value, null included, is DEFAULT.
     */
    public static AdIntegrationKind from(String kind) {
        // Calls equals on the stored kind, never on the argument, so a null argument matches
        // nothing and falls through to DEFAULT.
        for (AdIntegrationKind integrationKind : AdIntegrationKind.values()) {
            if (integrationKind.kind.equals(kind)) {
                return integrationKind;
            }
        }
        return DEFAULT;
    }
}
