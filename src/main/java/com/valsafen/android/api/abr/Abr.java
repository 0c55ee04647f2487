package com.valsafen.android.api.abr;

/**
 * Adaptive bitrate settings of the player.
 */
public interface Abr {
    AbrStrategyConfiguration getAbrStrategy();

    void setAbrStrategy(AbrStrategyConfiguration abrStrategyConfiguration);

    /**
     * @return the amount of content, in seconds, the player tries to keep buffered.
     */
    int getTargetBuffer();

    /**
     * Seconds, as the getter reports them.
     */
    void setTargetBuffer(int targetBuffer);
}
