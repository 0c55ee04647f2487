package com.valsafen.android.internal.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A mutable MapBackedModel for subclasses that keep their values under keys.
 */
public class DataModel implements MapBackedModel {

    private final Map<String, Object> data;

    protected DataModel() {
        this(new HashMap<String, Object>());
    }

    protected DataModel(Map<String, Object> data) {
        this.data = data;
    }

    protected void put(String key, Object value) {
        data.put(key, value);
    }

    protected Object get(String key) {
        return data.get(key);
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if ((o == null) || (getClass() != o.getClass())) { return false; }
        return Objects.equals(data, ((DataModel) o).data);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data);
    }
}
