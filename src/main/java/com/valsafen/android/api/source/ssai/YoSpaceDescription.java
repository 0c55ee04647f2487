/*
 * Describes a YoSpace server-side ad insertion setup. A builder collects a stream type and a
 * log-level configuration and passes both to a private constructor, which tags the description
 * with the YoSpace integration through its parent.
 */
package com.valsafen.android.api.source.ssai;

import com.valsafen.android.api.source.ssai.yospace.YoSpaceLogLevelConfiguration;

public class YoSpaceDescription extends SsaiDescription {

    public static class Builder {
        private StreamType streamType;
        private YoSpaceLogLevelConfiguration logLevel;

        /**
         * Defaults are a live stream and a log configuration built with every flag off, so build()
         * works without any setter call.
         */
        public Builder() {
            this.streamType = StreamType.LIVE;
            this.logLevel = new YoSpaceLogLevelConfiguration.Builder().build();
        }

        public YoSpaceDescription build() {
            return new YoSpaceDescription(
                    streamType,
                    logLevel
            );
        }

        /**
         * Stored as given, with no null check here or in the constructor.
         */
        public Builder logLevel(YoSpaceLogLevelConfiguration logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder streamType(StreamType streamType) {
            this.streamType = streamType;
            return this;
        }

        public static Builder yoSpaceDescription() {
            return new Builder();
        }

    }

    private final StreamType streamType;
    private final YoSpaceLogLevelConfiguration logLevel;

    public YoSpaceLogLevelConfiguration getLogLevel() {
        return logLevel;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    private YoSpaceDescription(StreamType streamType, YoSpaceLogLevelConfiguration logLevel) {
        super(SsaiIntegration.YOSPACE);
        this.streamType = streamType;
        this.logLevel = logLevel;
    }

}
