/*
 * Describes an ad request tagged with the SPOTX integration: an id, a maximum duration string, an
 * IP address, a cache-buster flag, four optional SpotXData bags and one SpotXDataQueryParameter
 * bag. Values are assembled with the nested Builder, and a builder can also be seeded from an
 * existing description so that only some fields change. SpotXData and SpotXDataQueryParameter are
 * string-keyed value bags built on DataModel. Their builders store strings, doubles, string lists
 * and Geo points directly. Nested SpotXData values are stored as their backing maps, and the typed
 * getters rebuild them into new SpotXData objects. Equality and hashing cover every field.
 */
package com.valsafen.android.api.source.addescription;

import com.valsafen.android.api.source.AdIntegration;
import com.valsafen.android.internal.util.DataModel;
import com.valsafen.android.internal.util.MapBackedModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SpotXAdDescription extends AdDescription {

    /**
     * Every setter returns this for chaining; fields never set stay null, and cacheBuster stays
     * false.
     */
    public static class Builder {
        private String id;
        private String maximumAdDuration;
        private String ipAddress;
        private boolean cacheBuster = false;
        private SpotXData custom;
        private SpotXData app;
        private SpotXData device;
        private SpotXData user;
        private SpotXDataQueryParameter queryParameters;

        private Builder() {}

        /**
         * Starts an empty builder; the overloads taking an id or a description prefill it instead.
         */
        public static Builder spotxAdDescription() {
            return new Builder();
        }

        @Deprecated
        public Builder app(final SpotXData data) {
            app = data;
            return this;
        }

        /**
         * Each call creates a new description from the current values, so one builder can yield
         * several; the SpotXData values are passed by reference, not copied.
         */
        public SpotXAdDescription build() {
            return new SpotXAdDescription(
                    id,
                    maximumAdDuration,
                    ipAddress,
                    cacheBuster,
                    custom,
                    app,
                    device,
                    user,
                    queryParameters
            );
        }

        public Builder cacheBuster(final boolean flag) {
            cacheBuster = flag;
            return this;
        }

        @Deprecated
        public Builder custom(final SpotXData data) {
            custom = data;
            return this;
        }

        @Deprecated
        public Builder device(final SpotXData data) {
            device = data;
            return this;
        }

        public Builder id(final String id) {
            this.id = id;
            return this;
        }

        public Builder ipAddress(final String ip) {
            ipAddress = ip;
            return this;
        }

        public Builder maximumAdDuration(final String duration) {
            maximumAdDuration = duration;
            return this;
        }

        public Builder queryParameters(final SpotXDataQueryParameter params) {
            queryParameters = params;
            return this;
        }

        @Deprecated
        public Builder user(final SpotXData data) {
            user = data;
            return this;
        }
        /**
         * Copies the field references of an existing description, so its SpotXData bags are shared
         * with anything built from this builder.
         */
        private Builder(final SpotXAdDescription description) {
            this.id = description.id;
            this.maximumAdDuration = description.maximumAdDuration;
            this.ipAddress = description.ipAddress;
            this.cacheBuster = description.cacheBuster;
            this.custom = description.custom;
            this.app = description.app;
            this.device = description.device;
            this.user = description.user;
            this.queryParameters = description.queryParameters;
        }

        public static Builder spotxAdDescription(final SpotXAdDescription description) {
            return new Builder(description);
        }

        public static Builder spotxAdDescription(final String id) {
            return spotxAdDescription().id(id);
        }
    }

    /**
     * SpotXData variant that also accepts lists of doubles, Geo points and nested SpotXData
     * values, with getters to read them back.
     */
    public static class SpotXDataQueryParameter extends SpotXData {

        /**
         * Unlike the outer Builder, this wraps one instance created up front: build() returns that
         * same object every time, so param calls made after build() still change it.
         */
        public static class Builder {

            private final SpotXDataQueryParameter data;

            private Builder() {
                this.data = new SpotXDataQueryParameter();
            }

            public static Builder spotxDataQueryParameters() {
                return new Builder();
            }

            public SpotXDataQueryParameter build() {
                return data;
            }

            public Builder param(final String key, final String v) {
                data.put(key, v);
                return this;
            }

            public Builder paramDoubleList(final String key, final List<Double> v) {
                data.put(key, v);
                return this;
            }

            public Builder paramGeoList(final String key, final List<Geo> v) {
                data.put(key, v);
                return this;
            }

            /**
             * Stores the backing map of each non-null element rather than the SpotXData itself,
             * skipping null elements, and stores null for a null list. Example: [a, null, b]
             * becomes [a.getData(), b.getData()]; getSpotXDataList turns these maps back into
             * SpotXData objects.
             */
            public Builder paramSpotXDataList(final String key, final List<SpotXData> v) {
                List<Map<String, Object>> maps = null;
                if (v != null) {
                    maps = new ArrayList<>();
                    for (MapBackedModel item : v) {
                        if (item != null) {
                            maps.add(item.getData());
                        }
                    }
                }
                data.put(key, maps);
                return this;
            }

            /**
             * Seeds the builder with a copy of an existing parameter set, so later params leave
             * the source's top-level entries untouched.
             */
            public static Builder spotxDataQueryParameters(SpotXDataQueryParameter spotXDataQueryParameter) {
                return new Builder(spotXDataQueryParameter);
            }

            public Builder param(final String key, final double v) {
                data.put(key, v);
                return this;
            }

            private Builder(final SpotXDataQueryParameter model) {
                // Goes through SpotXData's copy constructor, which copies the backing map into a
                // new HashMap; nested lists and maps stay shared with the source.
                this.data = new SpotXDataQueryParameter(model);
            }

            public Builder param(final String key, final List<String> v) {
                data.put(key, v);
                return this;
            }

            public Builder param(final String key, final Geo d) {
                data.put(key, d);
                return this;
            }

            /**
             * Stores the backing map rather than the object, which getSpotXData relies on when it
             * casts the entry to a Map; a null value is stored as null.
             */
            public Builder param(final String key, final SpotXData d) {
                data.put(key, d != null ? d.getData() : null);
                return this;
            }
        }

        private SpotXDataQueryParameter() {
            super();
        }

        private SpotXDataQueryParameter(final SpotXDataQueryParameter model) {
            super(model);
        }

        @SuppressWarnings("unchecked")
        public List<Double> getDoubleList(final String key) throws NullPointerException, ClassCastException {
            // Returns a read-only view over the stored list, not a copy; a null entry makes
            // unmodifiableList throw NullPointerException, and a value of another type throws
            // ClassCastException.
            return Collections.unmodifiableList((List<Double>) get(key));
        }

        @SuppressWarnings("unchecked")
        public List<Geo> getGeoList(final String key) throws NullPointerException, ClassCastException {
            return Collections.unmodifiableList((List<Geo>) get(key));
        }

        @SuppressWarnings("unchecked")
        public SpotXData getSpotXData(final String key) throws NullPointerException, ClassCastException {
            // Copies the stored map into a new HashMap, so edits to the returned SpotXData do not
            // reach this entry; a null entry throws NullPointerException from the HashMap
            // constructor.
            return new SpotXData(new HashMap<>((Map<String, Object>) get(key)));
        }

        @SuppressWarnings("unchecked")
        public List<SpotXData> getSpotXDataList(final String key) throws NullPointerException, ClassCastException {
            // Each stored map is copied into its own SpotXData. When the entry is null, resultList
            // stays null and unmodifiableList throws NullPointerException, as the signature
            // declares.
            List<SpotXData> resultList = null;
            List<Map<String, Object>> maps = (List<Map<String, Object>>) get(key);
            if (maps != null) {
                resultList = new ArrayList<>();
                for (Map<String, Object> item : maps) {
                    resultList.add(new SpotXData(new HashMap<>(item)));
                }
            }
            return Collections.unmodifiableList(resultList);
        }
    }

    /**
     * String-keyed value bag; its builder stores strings, doubles, string lists and Geo points,
     * and each typed getter casts the stored value back.
     */
    public static class SpotXData extends DataModel {

        public static class Builder {

            /**
             * Same single-instance pattern as SpotXDataQueryParameter.Builder: build() hands out
             * this object, and later param calls mutate it.
             */
            private final SpotXData data;

            private Builder() {
                this.data = new SpotXData();
            }

            public static Builder spotxData() {
                return new Builder();
            }

            public SpotXData build() {
                return data;
            }

            public Builder param(final String key, final String v) {
                data.put(key, v);
                return this;
            }

            public static Builder spotxData(final SpotXData model) {
                return new Builder(model);
            }

            /**
             * The double is autoboxed to Double, which is the type getDouble casts back to.
             */
            public Builder param(final String key, final double v) {
                data.put(key, v);
                return this;
            }

            private Builder(final SpotXData model) {
                this.data = new SpotXData(model);
            }

            public Builder param(final String key, final List<String> v) {
                data.put(key, v);
                return this;
            }

            public Builder param(final String key, final Geo d) {
                data.put(key, d);
                return this;
            }
        }

        private SpotXData() {
            super();
        }

        private SpotXData(final Map<String, Object> internal) {
            super(internal);
        }

        /**
         * Copies only the top level of the map, so list and Geo values are shared with the source
         * model.
         */
        private SpotXData(final SpotXData model) {
            super(new HashMap<>(model.getData()));
        }

        /**
         * Unboxing a null entry throws NullPointerException, and a value stored by another
         * overload, such as a String, throws ClassCastException.
         */
        public double getDouble(final String key) throws NullPointerException, ClassCastException {
            return (Double) get(key);
        }

        public Geo getGeo(final String key) throws NullPointerException, ClassCastException {
            return (Geo) get(key);
        }

        public String getString(final String key) throws NullPointerException, ClassCastException {
            return (String) get(key);
        }

        @SuppressWarnings("unchecked")
        public List<String> getStringList(final String key) throws NullPointerException, ClassCastException {
            // Read-only view, not a copy, of the stored list; a null entry throws
            // NullPointerException.
            return Collections.unmodifiableList((List<String>) get(key));
        }
    }

    /**
     * Latitude and longitude pair with no range checks; it keeps Object's equals and hashCode, so
     * two Geo values with the same coordinates are only equal when they are the same instance.
     */
    public static class Geo {

        private final double lat;
        private final double lon;

        public Geo(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }

    private final String id;
    private final String ipAddress;
    private final String maximumAdDuration;
    private final boolean cacheBuster;
    private final SpotXData custom;
    private final SpotXData app;
    private final SpotXData device;
    private final SpotXData user;
    private final SpotXDataQueryParameter queryParameters;

    /**
     * Passes AdIntegration.SPOTX to the AdDescription constructor; all other values are stored as
     * given, nulls included.
     */
    private SpotXAdDescription(String id, String maximumAdDuration, String ipAddress, boolean cacheBuster, SpotXData custom, SpotXData app, SpotXData device, SpotXData user, SpotXDataQueryParameter queryParameters) {
        super(AdIntegration.SPOTX);
        this.id = id;
        this.maximumAdDuration = maximumAdDuration;
        this.ipAddress = ipAddress;
        this.cacheBuster = cacheBuster;
        this.custom = custom;
        this.app = app;
        this.device = device;
        this.user = user;
        this.queryParameters = queryParameters;
    }

    /**
     * Field-by-field copy in which the SpotXData bags are shared, not cloned.
     */
    private SpotXAdDescription(final SpotXAdDescription original) {
        this(
                original.id,
                original.maximumAdDuration,
                original.ipAddress,
                original.cacheBuster,
                original.custom,
                original.app,
                original.device,
                original.user,
                original.queryParameters
        );
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) { return true; }
        // Requires the exact class, so an instance of a subclass never equals a
        // SpotXAdDescription.
        if ((o == null) || (SpotXAdDescription.class != o.getClass())) { return false; }
        final SpotXAdDescription that = (SpotXAdDescription) o;
        return (cacheBuster == that.cacheBuster) &&
               Objects.equals(id,                that.id) &&
               Objects.equals(maximumAdDuration, that.maximumAdDuration) &&
               Objects.equals(ipAddress,         that.ipAddress) &&
               Objects.equals(custom,            that.custom) &&
               Objects.equals(app,               that.app) &&
               Objects.equals(device,            that.device) &&
               Objects.equals(user,              that.user) &&
               Objects.equals(queryParameters,   that.queryParameters);
    }

    @Deprecated
    public SpotXData getApp() {
        return app;
    }

    @Deprecated
    public SpotXData getCustom() {
        return custom;
    }

    @Deprecated
    public SpotXData getDevice() {
        return device;
    }

    public String getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMaximumAdDuration() {
        return maximumAdDuration;
    }

    public SpotXDataQueryParameter getQueryParameters() {
        return queryParameters;
    }

    @Deprecated
    public SpotXData getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal descriptions get equal hash
        // codes.
        return Objects.hash(id, maximumAdDuration, ipAddress, cacheBuster, custom, app, device, user, queryParameters);
    }

    public boolean isCacheBuster() {
        return cacheBuster;
    }
}
