package com.valsafen.android.internal.exoplayer;

import android.util.Base64;

import com.valsafen.exoplayer2.drm.DrmInitData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One DRM scheme of a format as the page sends it: {"schemeId": "urn:uuid:...", "pssh": Base64}.
 */
public class ProtectionSchemeEntry {

    private String schemeId;
    private String pssh;

    /**
     * Returns null for no entries (no protection).
     */
    public static DrmInitData toDrmInitData(String mimeType, ProtectionSchemeEntry[] entries) {
        // Null and empty arrays both mean the format is unprotected.
        if (entries == null || entries.length == 0) {
            return null;
        }
        // Every scheme entry is tagged with the format's one MIME type.
        List<DrmInitData.SchemeData> schemeDataList = new ArrayList<>();
        for (ProtectionSchemeEntry entry : entries) {
            // The URN prefix is stripped so that only the bare UUID text is parsed.
            UUID uuid = UUID.fromString(entry.schemeId.replace("urn:uuid:", ""));
            // A schemeId that is not a UUID or a malformed pssh throws IllegalArgumentException; a
            // null field throws NullPointerException.
            schemeDataList.add(new DrmInitData.SchemeData(uuid, mimeType, Base64.decode(entry.pssh, Base64.DEFAULT)));
        }
        return new DrmInitData(schemeDataList);
    }
}
