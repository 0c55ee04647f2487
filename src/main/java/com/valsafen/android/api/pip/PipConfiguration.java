package com.valsafen.android.api.pip;

/**
 * Turns picture-in-picture on for a view: with it the page loads its PiP script and the view
 * offers a {@link PiPManager}.
 */
public class PipConfiguration {

    /**
     * Private, so instances come only from Builder.build(), which takes no options.
     */
    private PipConfiguration() {
    }

    public static class Builder {

        public PipConfiguration build() {
            return new PipConfiguration();
        }
    }
}
