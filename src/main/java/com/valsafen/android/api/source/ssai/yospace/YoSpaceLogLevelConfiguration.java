/*
 * Holds six on/off flags that select which YoSpace log categories are turned on. A builder starts
 * with all flags false, callers switch on the ones they need through chained setters, and build()
 * copies them into an immutable instance that is read back through the is...Enabled getters.
 */
package com.valsafen.android.api.source.ssai.yospace;

public class YoSpaceLogLevelConfiguration {

    public static class Builder {
        private boolean http;
        private boolean id3Tags;
        private boolean parsing;
        private boolean polling;
        private boolean rawXml;
        private boolean reports;

        public Builder() {
            http = false;
            id3Tags = false;
            parsing = false;
            polling = false;
            rawXml = false;
            reports = false;
        }

        /**
         * Arguments follow the constructor's order (polling, id3Tags, parsing, reports, http,
         * rawXml), not the field order; since all six are boolean, a swapped position still
         * compiles and silently crosses two flags.
         */
        public YoSpaceLogLevelConfiguration build() {
            return new YoSpaceLogLevelConfiguration(
                    polling,
                    id3Tags,
                    parsing,
                    reports,
                    http,
                    rawXml
            );
        }

        public Builder http(boolean http) {
            this.http = http;
            return this;
        }

        public Builder id3Tags(boolean id3Tags) {
            this.id3Tags = id3Tags;
            return this;
        }

        public Builder parsing(boolean parsing) {
            this.parsing = parsing;
            return this;

        }

        public Builder polling(boolean polling) {
            this.polling = polling;
            return this;

        }

        public Builder rawXml(boolean rawXml) {
            this.rawXml = rawXml;
            return this;
        }

        /**
         * Equivalent to new Builder(), so every flag starts false.
         */
        public static Builder yoSpaceLogLevelConfiguration() {
            return new Builder();
        }

        public Builder reports(boolean reports) {
            this.reports = reports;
            return this;
        }
    }

    public boolean isHttpEnabled() {
        return this.http;
    }

    public boolean isId3TagsEnabled() {
        return this.id3Tags;
    }

    public boolean isParsingEnabled() {
        return this.parsing;
    }

    public boolean isPollingEnabled() {
        return this.polling;
    }

    public boolean isRawXmlEnabled() {
        return this.rawXml;
    }

    public boolean isReportsEnabled() {
        return this.reports;
    }

    private final boolean http;
    private final boolean id3Tags;
    private final boolean parsing;
    private final boolean polling;
    private final boolean rawXml;
    private final boolean reports;

    /**
     * Each parameter is assigned to the field of the same name, so adding a flag means extending
     * the build() call and this signature in matching positions.
     */
    private YoSpaceLogLevelConfiguration(boolean polling, boolean id3Tags, boolean parsing, boolean reports, boolean http, boolean rawXml) {
        this.polling = polling;
        this.id3Tags = id3Tags;
        this.parsing = parsing;
        this.reports = reports;
        this.http = http;
        this.rawXml = rawXml;
    }

}
