package com.valsafen.android.internal.integrations;

/**
 * A part the player keeps beside the web player for its whole life: it is reset on every source
 * change and destroyed with the player.
 */
public interface Integration {

    void destroy();

    /**
     * Only enabled integrations are kept by the player.
     */
    boolean isEnabled();

    void setup();

    void reset();

    boolean shouldResumeAfterBackground();

    boolean isSourceChangeDependent();
}
