package com.valsafen.android.internal.timerange;

import com.google.gson.Gson;
import com.valsafen.android.api.timerange.TimeRanges;

import java.util.Arrays;

import org.json.JSONArray;

/**
 * Turns the page's time ranges, [{"start": s, "end": e}, ...] in seconds, into TimeRanges.
 */
public class TimeRangesFactory {
    public static TimeRanges fromJsonArray(JSONArray timeRanges) {
        return new TimeRangeList(Arrays.asList(new Gson().fromJson(timeRanges.toString(), TimeRangeImpl[].class)));
    }
}
