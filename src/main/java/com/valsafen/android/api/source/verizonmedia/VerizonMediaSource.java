/*
 * Describes a Verizon Media playback source identified by one or more asset ids or by an external
 * id. Each public builder constructor chains to a private one that sets defaults (asset type
 * ASSET, not content-protected, a default ping configuration) and then records its identifier;
 * optional setters adjust the rest before build() calls the private constructor. Equality covers
 * superclass state plus these fields, comparing asset ids by content.
 */
package com.valsafen.android.api.source.verizonmedia;

import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.source.SourceIntegration;
import com.valsafen.android.internal.util.ReadOnlyMapString;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class VerizonMediaSource extends TypedSource {

    public static class Builder {
        private ReadOnlyMapString parameters;
        private VerizonMediaAssetType assetType;
        private boolean contentProtected;
        private VerizonMediaPingConfiguration ping;
        private VerizonMediaExternalId externalId;
        private String[] assetIds;

        /**
         * Private so that each builder starts from an identifier; parameters stay null unless set.
         */
        private Builder() {
            this.assetType = VerizonMediaAssetType.ASSET;
            this.contentProtected = false;
            this.ping = new VerizonMediaPingConfiguration.Builder().build();
        }

        /**
         * A single id is wrapped in a one-element array so the rest of the code handles only the
         * array form.
         */
        public Builder(String assetId) {
            this(new String[] { assetId });
        }

        /**
         * The array reference is stored as passed, and externalId stays null on this path.
         */
        public Builder(String[] assetIds) {
            this();
            this.assetIds = assetIds;
        }

        /**
         * On this path assetIds stays null, so only one of the two identifiers is set unless null
         * is passed in.
         */
        public Builder(VerizonMediaExternalId externalId) {
            this();
            this.externalId = externalId;
        }

        public Builder assetType(VerizonMediaAssetType assetType) {
            this.assetType = assetType;
            return this;
        }

        public VerizonMediaSource build() {
            return new VerizonMediaSource(
                    assetIds,
                    externalId,
                    parameters,
                    assetType,
                    contentProtected,
                    ping
            );
        }

        public Builder contentProtected(boolean contentProtected) {
            this.contentProtected = contentProtected;
            return this;
        }

        /**
         * Both parameter setters wrap the map in a ReadOnlyMapString and replace whatever an
         * earlier call set, so the last call wins.
         */
        public Builder orderedParameters(LinkedHashMap<String, String> parameters) {
            this.parameters = new ReadOnlyMapString(parameters);
            return this;
        }

        public Builder parameters(Map<String, String> parameters) {
            this.parameters = new ReadOnlyMapString(parameters);
            return this;
        }

        public Builder ping(VerizonMediaPingConfiguration ping) {
            this.ping = ping;
            return this;
        }
    }

    /**
     * Same constant for every instance; it is not compared in equals or hashCode.
     */
    private final SourceIntegration integration = SourceIntegration.VERIZONMEDIA;
    private final String[] assetIds;
    private final VerizonMediaExternalId externalId;
    private final ReadOnlyMapString parameters;
    private final VerizonMediaAssetType assetType;
    private final boolean contentProtected;
    private final VerizonMediaPingConfiguration ping;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }

        VerizonMediaSource other = (VerizonMediaSource) obj;
        return (this.contentProtected == other.contentProtected) &&
                Arrays.equals(this.assetIds, other.assetIds) &&
                Objects.equals(this.externalId, other.externalId) &&
                Objects.equals(this.parameters, other.parameters) &&
                Objects.equals(this.ping, other.ping) &&
                this.assetType == other.assetType;
    }

    public String[] getAssetIds() {
        return assetIds;
    }

    public VerizonMediaAssetType getAssetType() {
        return assetType;
    }

    public VerizonMediaExternalId getExternalId() {
        return externalId;
    }

    public ReadOnlyMapString getParameters() {
        return parameters;
    }

    public VerizonMediaPingConfiguration getPing() {
        return ping;
    }

    @Override
    public int hashCode() {
        // Objects.hash would hash the array by identity, so assetIds is mixed in separately with
        // Arrays.hashCode to match the content comparison in equals; ping is left out, which still
        // gives equal objects equal hashes.
        int result = Objects.hash(super.hashCode(), externalId, parameters, assetType, contentProtected);
        result = 31 * result + Arrays.hashCode(assetIds);
        return result;
    }

    public boolean isContentProtected() {
        return contentProtected;
    }

    private VerizonMediaSource(
            String[] assetIds,
            VerizonMediaExternalId externalId,
            ReadOnlyMapString parameters,
            VerizonMediaAssetType assetType,
            boolean contentProtected,
            VerizonMediaPingConfiguration ping
    ) {
        // The superclass receives the same fixed arguments for every instance; what identifies the
        // stream lives only in this class's fields.
        super("", null, null, null, false, true, null, null, null, null);
        this.assetIds = assetIds;
        this.externalId = externalId;
        this.parameters = parameters;
        this.assetType = assetType;
        this.contentProtected = contentProtected;
        this.ping = ping;
    }

}
