/*
 * Ordered store of time ranges keyed by start microsecond, with point lookup and a query for
 * ranges ending by a given end.
 */
package com.valsafen.android.internal.exoplayer.timerange;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class TimeRangeSet {
    /**
     * Keyed by start, so adding a range with an existing start replaces the old one.
     */
    private TreeMap<Long, TimeRange> timeRanges = new TreeMap<>();

    public TimeRangeSet() {}

    public TimeRange getRange(long timeUs) {
        return findRange(timeUs, 0);
    }

    public void addRange(TimeRange newRange) {
        timeRanges.put(newRange.getStartUs(), newRange);
    }

    public ArrayList<TimeRange> getRanges() {
        return new ArrayList<>(timeRanges.values());
    }

    /**
     * Ends are exclusive. With [0, 10) and [12, 20), time 5 returns the first range. Time 10
     * instead checks the range at 12, which is returned only if 10 plus precision is after 12, so
     * precision 3 hits and precision 2 gives null. Any time before the first range gives null.
     */
    private Map.Entry<Long, TimeRange> findEntry(long timeUs, long precisionUs) {
        Map.Entry<Long, TimeRange> ceilingEntry = null, floorEntry = null;
        floorEntry = timeRanges.floorEntry(timeUs);

        // If timeUs lies past the end of floorEntry, check if there is a ceilingEntry
        // that starts within the precision range.
        if (floorEntry != null && floorEntry.getValue().getEndUs() <= timeUs) {
            ceilingEntry = timeRanges.ceilingEntry(timeUs);

            TimeValue tryTime = new TimeValue(timeUs + precisionUs, TimeValue.MICROSEC_TIMESCALE);
            if (ceilingEntry != null && tryTime.isAfter(ceilingEntry.getValue().getStart())) {
                return ceilingEntry;
            } else {
                return null;
            }
        } else {
            return floorEntry;
        }
    }

    public TimeRange findRange(long timeUs, long precisionUs) {
        Map.Entry<Long, TimeRange> entry = findEntry(timeUs, precisionUs);

        return (entry != null) ? entry.getValue() : null;
    }

    /**
     * With [0, 10), [10, 20), [20, 30) and a request of [5, 25], the scan starts at key 0, keeps 0
     * and 10, and stops at 20 because 30 exceeds 25. A request starting before every range returns
     * an empty map.
     */
    public TreeMap<Long, TimeRange> getOverlappingRanges(TimeRange timeRange) {
        TreeMap<Long, TimeRange> resultMap = new TreeMap<>();
        Long keyFloor = timeRanges.floorKey(timeRange.getStartUs());

        if (keyFloor != null) {
            // Scans from keyFloor, stopping at the first range that ends past the requested end.
            for (Long key : timeRanges.navigableKeySet().tailSet(keyFloor, true)) {
                TimeRange itr = timeRanges.get(key);

                if (itr.getStartUs() < keyFloor && itr.getEndUs() > keyFloor) {
                    // Ranges that only partially overlap the floor key are skipped.
                } else if (itr.getEndUs() <= timeRange.getEndUs()) {
                    resultMap.put(key, itr);
                } else {
                    break;
                }
            }
        }

        return resultMap;
    }

    /**
     * Requires a non-empty set, since lastEntry returns null there and getValue then throws
     * NullPointerException.
     */
    public TimeRange getLastRange() {
        return timeRanges.lastEntry().getValue();
    }

    public TimeRange removeRange(Long key) {
        return timeRanges.remove(key);
    }

    public void clear() {
        timeRanges.clear();
    }
}
