/*
 * Keeps Youbora analytics options as string-keyed entries in a DataModel. The integration value is
 * stored under the key "integration" and the account id under "accountCode". Every construction
 * path ends in the map constructor, which writes the YOUBORA entry before any other key is added.
 */
package com.valsafen.android.api.source.analytics;

import com.valsafen.android.internal.util.DataModel;

import java.util.HashMap;
import java.util.Map;

public class YouboraOptions extends DataModel implements AnalyticsDescription {

    /**
     * Wraps one options instance created in the constructor; build() returns that same object, so
     * puts made after build() still change it.
     */
    public static class Builder {

        private YouboraOptions options;

        public Builder() {
            this.options = new YouboraOptions();
        }

        public static Builder youboraOptions() {
            return new Builder();
        }

        public YouboraOptions build() {
            return options;
        }

        /**
         * Any key is accepted, including "integration"; overwriting it with a String makes
         * getIntegration throw ClassCastException.
         */
        public Builder put(final String k, final String v) {
            options.put(k, v);
            return this;
        }

        public static Builder youboraOptions(final String accountID) {
            return new Builder(accountID);
        }

        public Builder put(final String k, final Map<String, String> m) {
            this.options.put(k, m);
            return this;
        }

        public Builder(final String accountID) {
            this.options = new YouboraOptions(accountID);
        }

    }

    @Override
    public AnalyticsIntegration getIntegration() {
        // Reads back the entry written by the map constructor and casts it to
        // AnalyticsIntegration.
        return (AnalyticsIntegration) get("integration");
    }

    public YouboraOptions(final String accountID) {
        // Runs the chain that creates the HashMap and sets the integration entry, then adds
        // accountCode.
        this();
        put("accountCode", accountID);
    }

    private YouboraOptions() {
        this(new HashMap<>());
    }

    private YouboraOptions(final Map<String, Object> internal) {
        super(internal);
        put("integration", AnalyticsIntegration.YOUBORA);
    }

}
