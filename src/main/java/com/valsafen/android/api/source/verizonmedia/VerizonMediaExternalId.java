package com.valsafen.android.api.source.verizonmedia;

import java.util.Arrays;
import java.util.Objects;

/**
 * Identifies Verizon Media content by the owner's user id and the owner's own (external) ids.
 * Written to JSON as the source's "id" object.
 */
public class VerizonMediaExternalId {

    private final String userId;
    private final String[] externalIds;

    public VerizonMediaExternalId(String userId, String[] externalIds) {
        this.userId = userId;
        // Keeps the caller's array itself, so a later change to that array changes this id's
        // equality and hash.
        this.externalIds = externalIds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VerizonMediaExternalId other = (VerizonMediaExternalId) obj;
        // Arrays.equals compares contents, so ids built from different arrays with the same
        // strings are equal. Two null arrays are also equal.
        return Objects.equals(this.userId, other.userId) &&
                Arrays.equals(this.externalIds, other.externalIds);
    }

    @Override
    public int hashCode() {
        // Hashes contents, which keeps it consistent with equals. A null userId with a null array
        // hashes to 0.
        return 31 * Objects.hashCode(userId) + Arrays.hashCode(externalIds);
    }
}
