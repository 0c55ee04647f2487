/*
 * Time span whose start and end are TimeValues in microseconds. Equality uses both ends, while
 * ordering uses the start alone.
 */
package com.valsafen.android.internal.exoplayer.timerange;

public class TimeRange implements Comparable<TimeRange> {
    private final TimeValue startUs;
    private final TimeValue endUs;

    protected TimeRange(TimeValue startUs, TimeValue endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public static TimeRange create(long startUs, long endUs) {
        return new TimeRange(new TimeValue(startUs, TimeValue.MICROSEC_TIMESCALE), new TimeValue(endUs, TimeValue.MICROSEC_TIMESCALE));
    }

    public TimeValue getStart() {
        return this.startUs;
    }

    /**
     * The double is truncated to long. Values from create are whole microseconds, so nothing is
     * lost for them.
     */
    public long getStartUs() {
        return (long)this.startUs.time;
    }

    public long getEndUs() {
        return (long)this.endUs.time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null) {
            return false;
        }

        // Exact class check, so an instance of a subclass never equals a plain TimeRange.
        if (TimeRange.class != obj.getClass()) {
            return false;
        }

        final TimeRange other = (TimeRange) obj;
        if (!this.startUs.equals(other.startUs) || !this.endUs.equals(other.endUs))
            return false;

        return true;
    }

    @Override
    public int compareTo(TimeRange o) {
        // Orders by start only: [0, 10] and [0, 20] compare as 0 even though equals returns false,
        // so a sorted set treats them as duplicates.
        return (getStartUs() == o.getStartUs()) ? 0 : (getStartUs() < o.getStartUs()) ? -1 : 1;
    }

    @Override
    public int hashCode() {
        return (31 * this.startUs.hashCode() + this.endUs.hashCode());
    }

    @Override
    public String toString() {
        return "TimeRange{" +
                "startUs=" + startUs.time +
                ", endUs=" + endUs.time +
                '}';
    }
}
