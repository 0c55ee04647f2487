package com.valsafen.android.internal.util;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the page sends them: ISO 8601 text in UTC, or milliseconds since the epoch.
 */
public class DateUtil {
    private static final String DATE_KEY = "date";
    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat(ISO_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * @return the event's timestamp under "date", or now when the payload has none.
     */
    public static Date parseDate(JSONObject eventData) {
        Date date = eventData.has(DATE_KEY) ? parseDate(eventData.optString(DATE_KEY)) : null;
        return date != null ? date : new Date();
    }

    /**
     * @return the date of an ISO 8601 text, or null when it isn't one.
     */
    public static Date parseDate(String date) {
        try {
            return isoFormat().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return the date of a millisecond timestamp text, such as the page's Date.getTime(), or null
     * when it isn't a number.
     */
    public static Date parseTimestamp(String timestamp) {
        try {
            return new Date((long) Double.parseDouble(timestamp));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    public static String format(Date date) {
        return isoFormat().format(date);
    }

    /**
     * @return a JavaScript expression that makes the same date in the page.
     */
    public static String toJavaScript(Date date) {
        return "new Date(" + date.getTime() + ")";
    }
}
