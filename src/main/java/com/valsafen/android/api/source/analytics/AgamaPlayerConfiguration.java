/*
 * Holds Agama analytics player settings: a config string, a log level and three optional
 * identifying strings, always reporting AnalyticsIntegration.AGAMA. A Builder has to be started
 * from agamaPlayerConfiguration(config). It collects the remaining values through chained setters
 * and passes them to the private constructor in build(). Equality and hashing include the fixed
 * integration value and every field.
 */
package com.valsafen.android.api.source.analytics;

import java.util.Objects;

public class AgamaPlayerConfiguration implements AnalyticsDescription {

    /**
     * Each build() call creates a new configuration from the current values; fields left unset are
     * passed on as null.
     */
    public static class Builder {
        private String config;
        private AgamaLogLevel logLevel;
        private String application;
        private String applicationVersion;
        private String userAccountID;

        private Builder() {}

        public static Builder agamaPlayerConfiguration(final String config) {
            final Builder pcb = new Builder();
            pcb.config = config;
            return pcb;
        }

        public Builder application(final String v) {
            application = v;
            return this;
        }

        public Builder applicationVersion(final String v) {
            applicationVersion = v;
            return this;
        }

        public AgamaPlayerConfiguration build() {
            return new AgamaPlayerConfiguration(
                    config,
                    logLevel,
                    application,
                    applicationVersion,
                    userAccountID
            );
        }

        public Builder logLevel(final AgamaLogLevel v) {
            this.logLevel = v;
            return this;
        }

        public Builder userAccountID(final String v) {
            userAccountID = v;
            return this;
        }
    }

    /**
     * The same for every instance, since it is final and set only at its declaration.
     */
    private final AnalyticsIntegration integration = AnalyticsIntegration.AGAMA;
    /**
     * Not final, but only the constructor assigns these fields and there are no setters, so they
     * keep the values given at build time.
     */
    private String config;
    private AgamaLogLevel logLevel;
    private String application;    // optional.
    private String applicationVersion;    // optional.
    private String userAccountID;    // optional.

    private AgamaPlayerConfiguration(final String config, final AgamaLogLevel agamaLogLevel, final String application, final String applicationVersion, final String userAccountID) {
        this.config = config;
        this.logLevel = agamaLogLevel;
        this.application = application;
        this.applicationVersion = applicationVersion;
        this.userAccountID = userAccountID;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) { return true; }
        if ((o == null) || (AgamaPlayerConfiguration.class != o.getClass())) { return false; }
        // integration and logLevel are compared by reference; the strings go through
        // Objects.equals, so two nulls count as equal.
        final AgamaPlayerConfiguration that = (AgamaPlayerConfiguration) o;
        // @formatter:off
        return  (integration          == that.integration) &&
                Objects.equals(config,              that.config) &&
                (logLevel             == that.logLevel) &&
                Objects.equals(application,         that.application) &&
                Objects.equals(applicationVersion,  that.applicationVersion) &&
                Objects.equals(userAccountID,       that.userAccountID);
        // @formatter:on
    }

    public String getApplication() {
        return application;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public String getConfig() {
        return config;
    }

    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    public AgamaLogLevel getLogLevel() {
        return logLevel;
    }

    public String getUserAccountID() {
        return userAccountID;
    }

    @Override
    public int hashCode() {
        // Hashes the same six values that equals compares, so equal configurations hash alike.
        return Objects.hash(integration, config, logLevel, application, applicationVersion, userAccountID);
    }

}
