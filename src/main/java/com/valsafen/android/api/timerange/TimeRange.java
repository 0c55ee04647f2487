package com.valsafen.android.api.timerange;

/**
 * A range of media time, in seconds.
 */
public interface TimeRange {
    /**
     * Both values are seconds of media time, kept as doubles.
     */
    double getStart();

    double getEnd();
}
