/*
 * Value type holding a time span as start and end doubles, compared and hashed on both bounds.
 */
package com.valsafen.android.internal.timerange;

import com.valsafen.android.api.timerange.TimeRange;

import java.util.Objects;

public class TimeRangeImpl implements TimeRange {

    private double end;
    private double start;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // An exact class match means subclasses never equal a TimeRangeImpl, even with the same
        // bounds.
        if (o == null || o.getClass() != TimeRangeImpl.class) return false;
        TimeRangeImpl tr = (TimeRangeImpl) o;
        return tr.start == start && tr.end == end;
    }

    @Override
    public int hashCode() {
        // Hashes start then end, the same two fields equals compares.
        return Objects.hash(start, end);
    }

    @Override
    public double getEnd() {
        return end;
    }

    @Override
    public double getStart() {
        return start;
    }

    @Override
    public String toString() {
        return "TimeRangeImpl{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }
}
