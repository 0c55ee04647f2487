/*
 * Adds the date range's attributes to a plain text track cue: its class, start and end dates,
 * durations, END-ON-NEXT flag, the three SCTE-35 payloads as bytes, and the custom attributes.
 * Only the start date is marked non-null.
 */
package com.valsafen.android.api.player.track.texttrack.cue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Map;

/**
 * A cue of an HLS EXT-X-DATERANGE tag.
 */
public interface DateRangeCue extends TextTrackCue {
    @Nullable
    String getAttributeClass();

    @NonNull
    Date getStartDate();

    @Nullable
    Date getEndDate();

    /**
     * Durations are nullable boxed Double, so an absent one reads as null, not zero.
     */
    @Nullable
    Double getDuration();

    @Nullable
    Double getPlannedDuration();

    boolean isEndOnNext();

    @Nullable
    byte[] getScte35Cmd();

    @Nullable
    byte[] getScte35Out();

    @Nullable
    byte[] getScte35In();

    @Nullable
    CustomAttributes getCustomAttributes();

    /**
     * The tag's X- attributes: strings, numbers and byte arrays.
     */
    interface CustomAttributes {
        Map<String, Object> asMap();

        String getString(String key);

        Double getDouble(String key);

        byte[] getBytes(String key);
    }
}
