/*
 * Serves time ranges by index; bound lookups and length read the held list directly, while
 * iteration walks a copy.
 */
package com.valsafen.android.internal.timerange;

import com.valsafen.android.api.timerange.TimeRange;
import com.valsafen.android.api.timerange.TimeRanges;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimeRangeList implements TimeRanges {

    private final List<TimeRangeImpl> timeRanges;

    public TimeRangeList(List<TimeRangeImpl> timeRanges) {
        // wrapRanges returns its argument, so the caller's list is held and its later changes show
        // here.
        this.timeRanges = wrapRanges(timeRanges);
    }

    @Override
    public double getEnd(int val) {
        // An index outside 0 to length()-1 throws from List.get.
        return timeRanges.get(val).getEnd();
    }

    @Override
    public double getStart(int val) {
        return timeRanges.get(val).getStart();
    }

    @Override
    public Iterator<TimeRange> iterator() {
        // Copying widens elements to TimeRange, and removal through the iterator leaves the held
        // list untouched.
        return new ArrayList<TimeRange>(timeRanges).iterator();
    }

    @Override
    public int length() {
        return timeRanges.size();
    }

    private List<TimeRangeImpl> wrapRanges(List<TimeRangeImpl> timerange) {
        return timerange;
    }
}
