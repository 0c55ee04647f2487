/*
 * The SerializedName annotations make Gson write the lowercase strings, such as durationchange for
 * DURATION_CHANGE. Renaming a constant therefore leaves the message format alone, but editing an
 * annotation changes what receivers see.
 */
package com.valsafen.android.internal.exoplayer.events;

import com.google.gson.annotations.SerializedName;

/**
 * Player event types with their serialized names
 */
public enum PlayerEventType {
    @SerializedName("error")
    ERROR,
    @SerializedName("ended")
    ENDED,
    @SerializedName("play")
    PLAY,
    @SerializedName("pause")
    PAUSE,
    @SerializedName("seeking")
    SEEKING,
    @SerializedName("seeked")
    SEEKED,
    /**
     * Carries the dropped-frame JSON produced by EventForwarder.sendDroppedFrames as its argument.
     */
    @SerializedName("metricschange")
    METRICS_CHANGE,
    /**
     * Sent by EventForwarder with the duration as decimal text.
     */
    @SerializedName("durationchange")
    DURATION_CHANGE,
    @SerializedName("waiting")
    WAITING,
    @SerializedName("playing")
    PLAYING,
    @SerializedName("volumechange")
    VOLUME_CHANGE,
    @SerializedName("ratechange")
    RATECHANGE,
    @SerializedName("readystatechange")
    READYSTATE_CHANGE,
    @SerializedName("nokey")
    NO_KEY,
    @SerializedName("keyexpired")
    KEY_EXPIRED,
    @SerializedName("sessionnotopened")
    SESSION_NOT_OPENED,
    @SerializedName("insufficientoutputprotection")
    INSUFFICIENT_OUTPUT_PROTECTION,
    @SerializedName("insufficientsecurity")
    INSUFFICIENT_SECURITY,
    @SerializedName("frametoolarge")
    FRAME_TOO_LARGE,
    @SerializedName("loststate")
    LOST_STATE,
    @SerializedName("resourcebusy")
    RESOURCE_BUSY,
    @SerializedName("unsupportedoperation")
    UNSUPPORTED_OPERATION
}
