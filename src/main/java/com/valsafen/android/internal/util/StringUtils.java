package com.valsafen.android.internal.util;

import java.util.List;

public class StringUtils {

    /**
     * Joins the values with the separator; a null list gives an empty string.
     */
    public static String join(List<String> values, String separator) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                // Tests the built length, not the position, so leading empty values add no
                // separator: ["", "a"] with "," gives "a".
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }
}
