/*
 * Time as a double count of units at a given timescale, such as microseconds at 1000000.
 * Comparison scales to the larger timescale before comparing.
 */
package com.valsafen.android.internal.exoplayer.timerange;

import java.util.Objects;

public class TimeValue implements Comparable<TimeValue> {
    public static final long MICROSEC_TIMESCALE = 1000000L;
    public static final long DEFAULT_TIMESCALE = 1L;

    public final double time;
    public final double timeScale;


    public TimeValue(double time, double timeScale) {
        this.time = time;
        this.timeScale = timeScale;
    }

    /**
     * Keeps the same instant in new units: 2 at timescale 1, scaled to 1000000, gives 2000000.
     */
    public TimeValue scale(double newTimeScale) {
        return new TimeValue(time * (newTimeScale / timeScale), newTimeScale);
    }

    public boolean isAfter(TimeValue other) {
        return other.isBefore(this);
    }

    public boolean isBefore(TimeValue other) {
        return this.compareTo(other) < 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (TimeValue.class != obj.getClass())
            return false;

        // Equality is by scaled value, so 1 at scale 1 equals 1000000 at scale 1000000; hashCode
        // uses the value in seconds to match.
        return this.compareTo((TimeValue) obj) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.time / this.timeScale);
    }

    /**
     * Converts the value with the smaller timescale upward. For 1500000 at 1000000 against 2 at 1,
     * the latter scales to 2000000 and the result is negative.
     */
    @Override
    public int compareTo(TimeValue o) {
        if (this.timeScale > o.timeScale)
            return Double.compare(this.time, o.scale(this.timeScale).time);

        return Double.compare(this.scale(o.timeScale).time, o.time);
    }
}
