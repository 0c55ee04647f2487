/*
 * Holds one boundary's duration and offset as read-only values with value equality, so two
 * instances with the same pair compare equal and hash alike.
 */
package com.valsafen.android.internal.verizonmedia.assetinfo;

import com.valsafen.android.api.verizonmedia.reponses.assetinfo.BoundaryInfo;

import java.util.Objects;

public class AssetBoundaryInfo implements BoundaryInfo {

    private double duration;
    private double offset;

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || AssetBoundaryInfo.class != object.getClass())
            return false;
        AssetBoundaryInfo that = (AssetBoundaryInfo) object;
        // Objects.equals boxes each double to Double, so NaN matches NaN while 0.0 and -0.0
        // differ; hashCode boxes the same way, which keeps it consistent with equals.
        return Objects.equals(this.duration, that.duration) &&
                Objects.equals(this.offset, that.offset);
    }

    @Override
    public int hashCode() {
        return Objects.hash(duration, offset);
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public double getOffset() {
        return offset;
    }
}
