/*
 * Holds one source entry in final fields. The Builder collects the URL and the optional settings,
 * and build passes them all to the protected ten-argument constructor. TypedSource(String) fills
 * in the same defaults the Builder starts with. equals and hashCode compare field by field, so two
 * sources built with the same settings are equal, and SourceDescription's equals relies on this
 * when it compares its source lists.
 */
package com.valsafen.android.api.source;

import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;

import java.util.Objects;

/**
 * One stream of a source description: its URL and type, with optional DRM and server-side ad
 * insertion parts.
 */
public class TypedSource {

    /**
     * Everything but src is optional; native UI rendering is on unless turned off.
     */
    public static class Builder {
        /**
         * The only value the Builder requires; it is fixed at construction and no setter changes
         * it.
         */
        private final String src;
        private SourceType type;
        private DRMConfiguration drm;
        private SsaiDescription ssai;
        /**
         * hlsDateRange starts false and nativeUiRendering starts true, the same values
         * TypedSource(String) passes.
         */
        private boolean hlsDateRange;
        private boolean nativeUiRendering = true;
        /**
         * liveOffset and lowLatency are boxed, so leaving them unset keeps null rather than 0 or
         * false; a bare TypedSource(String) carries null for both too.
         */
        private Double liveOffset;
        private String timeServer;
        private String crossOrigin;
        private Boolean lowLatency;

        public Builder(String src) {
            this.src = src;
        }

        /**
         * Static factory, equivalent to new Builder(src).
         */
        public static Builder typedSource(String src) {
            return new Builder(src);
        }

        /**
         * Each setter returns this so calls chain, and a repeated call overwrites the earlier
         * value.
         */
        public Builder type(SourceType type) {
            this.type = type;
            return this;
        }

        public Builder drm(DRMConfiguration drm) {
            this.drm = drm;
            return this;
        }

        public Builder ssai(SsaiDescription ssai) {
            this.ssai = ssai;
            return this;
        }

        public Builder hlsDateRange(boolean hlsDateRange) {
            this.hlsDateRange = hlsDateRange;
            return this;
        }

        public Builder nativeUiRendering(boolean nativeUiRendering) {
            this.nativeUiRendering = nativeUiRendering;
            return this;
        }

        public Builder liveOffset(Double liveOffset) {
            this.liveOffset = liveOffset;
            return this;
        }

        public Builder timeServer(String timeServer) {
            this.timeServer = timeServer;
            return this;
        }

        public Builder crossOrigin(String crossOrigin) {
            this.crossOrigin = crossOrigin;
            return this;
        }

        public Builder lowLatency(Boolean lowLatency) {
            this.lowLatency = lowLatency;
            return this;
        }

        /**
         * Reads the builder fields as they are now, so one Builder can build several sources, each
         * taking the values set so far.
         */
        public TypedSource build() {
            return new TypedSource(src, type, drm, ssai, hlsDateRange, nativeUiRendering, liveOffset, timeServer, crossOrigin, lowLatency);
        }
    }

    private final String src;
    private final SourceType type;
    private final DRMConfiguration drm;
    private final SsaiDescription ssai;
    private final boolean hlsDateRange;
    private final boolean nativeUiRendering;
    private final Double liveOffset;
    private final String timeServer;
    private final String crossOrigin;
    private final Boolean lowLatency;

    /**
     * A source with only its URL: type, DRM and server-side ad insertion stay null, date ranges
     * are off and native UI rendering is on.
     */
    public TypedSource(String src) {
        this(src, null, null, null, false, true, null, null, null, null);
    }

    /**
     * Stores each argument as given, with no checks or copies; the argument order must match the
     * call in build and in the one-argument constructor.
     */
    protected TypedSource(String src, SourceType type, DRMConfiguration drm, SsaiDescription ssai, boolean hlsDateRange, boolean nativeUiRendering, Double liveOffset, String timeServer, String crossOrigin, Boolean lowLatency) {
        this.src = src;
        this.type = type;
        this.drm = drm;
        this.ssai = ssai;
        this.hlsDateRange = hlsDateRange;
        this.nativeUiRendering = nativeUiRendering;
        this.liveOffset = liveOffset;
        this.timeServer = timeServer;
        this.crossOrigin = crossOrigin;
        this.lowLatency = lowLatency;
    }

    public String getSrc() {
        return src;
    }

    public SourceType getType() {
        return type;
    }

    public DRMConfiguration getDrm() {
        return drm;
    }

    public SsaiDescription getSsai() {
        return ssai;
    }

    public boolean isHlsDateRange() {
        return hlsDateRange;
    }

    public boolean isNativeUiRenderingEnabled() {
        return nativeUiRendering;
    }

    public Double getLiveOffset() {
        return liveOffset;
    }

    public String getTimeServer() {
        return timeServer;
    }

    public String getCrossOrigin() {
        return crossOrigin;
    }

    public Boolean getLowLatency() {
        return lowLatency;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // Uses getClass, not instanceof, so an instance of a subclass never equals a plain
        // TypedSource, even with the same fields.
        if ((o == null) || (getClass() != o.getClass())) { return false; }
        final TypedSource that = (TypedSource) o;
        // @formatter:off
        return  (hlsDateRange == that.hlsDateRange) &&
                (nativeUiRendering == that.nativeUiRendering) &&
                (type == that.type) &&
                Objects.equals(src,         that.src) &&
                Objects.equals(drm,         that.drm) &&
                Objects.equals(ssai,        that.ssai) &&
                Objects.equals(liveOffset,  that.liveOffset) &&
                Objects.equals(timeServer,  that.timeServer) &&
                Objects.equals(crossOrigin, that.crossOrigin) &&
                Objects.equals(lowLatency,  that.lowLatency);
        // @formatter:on
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal sources give equal hash codes.
        return Objects.hash(src, type, drm, ssai, hlsDateRange, nativeUiRendering, liveOffset, timeServer, crossOrigin, lowLatency);
    }
}
