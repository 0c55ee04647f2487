// Stand-in for the native media engine (not served by any registry): the DRM init data (per-scheme PSSH payloads) of a protected format; decodes and renders nothing.
package com.valsafen.exoplayer2.drm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class DrmInitData {

    private final List<SchemeData> schemeDatas;

    public DrmInitData(List<SchemeData> schemeDatas) {
        this.schemeDatas = new ArrayList<>(schemeDatas);
    }

    /** Returns the scheme data for a DRM system, or null if there is none. */
    public SchemeData get(UUID uuid) {
        for (SchemeData schemeData : schemeDatas) {
            if (schemeData.uuid.equals(uuid)) {
                return schemeData;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DrmInitData && schemeDatas.equals(((DrmInitData) o).schemeDatas);
    }

    @Override
    public int hashCode() {
        return schemeDatas.hashCode();
    }

    public static final class SchemeData {
        public final UUID uuid;
        public final String mimeType;
        public final byte[] data;

        public SchemeData(UUID uuid, String mimeType, byte[] data) {
            this.uuid = uuid;
            this.mimeType = mimeType;
            this.data = data;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SchemeData)) return false;
            SchemeData s = (SchemeData) o;
            return uuid.equals(s.uuid) && Objects.equals(mimeType, s.mimeType) && Arrays.equals(data, s.data);
        }

        @Override
        public int hashCode() {
            return 31 * Objects.hash(uuid, mimeType) + Arrays.hashCode(data);
        }
    }
}
