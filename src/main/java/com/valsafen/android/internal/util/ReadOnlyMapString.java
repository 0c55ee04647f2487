package com.valsafen.android.internal.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An unmodifiable copy of a map of strings, keeping the given order; written to JSON as that map.
 */
public class ReadOnlyMapString implements MapBackedModel {

    private final Map<String, Object> data;

    public ReadOnlyMapString(Map<String, String> map) {
        // The map is copied, so later changes to the caller's map don't show here. A null map
        // leaves data null, and two such instances are equal.
        this.data = map == null ? null : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(map));
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if ((o == null) || (ReadOnlyMapString.class != o.getClass())) { return false; }
        return Objects.equals(data, ((ReadOnlyMapString) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data);
    }
}
