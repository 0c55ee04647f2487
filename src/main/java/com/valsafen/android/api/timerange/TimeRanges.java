package com.valsafen.android.api.timerange;

/**
 * An ordered list of time ranges, e.g. what is buffered, played or seekable.
 */
public interface TimeRanges extends Iterable<TimeRange> {
    int length();

    /**
     * getStart(i) and getEnd(i) describe the same range, the i-th in order.
     */
    double getStart(int index);

    double getEnd(int index);
}
