/*
 * Wraps the halftime AssetBoundaryInfo behind the BoundaryHalftime interface, and compares and
 * hashes only by that wrapped value.
 */
package com.valsafen.android.internal.verizonmedia.assetinfo;

import com.valsafen.android.api.verizonmedia.reponses.assetinfo.BoundaryHalftime;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.BoundaryInfo;

import java.util.Objects;

public class BoundaryDetailHalftime implements BoundaryHalftime {

    private AssetBoundaryInfo halftime;

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        // Comparing Class objects rather than using instanceof means only another
        // BoundaryDetailHalftime can be equal, never a subclass.
        if (object == null || BoundaryDetailHalftime.class != object.getClass())
            return false;
        BoundaryDetailHalftime that = (BoundaryDetailHalftime) object;
        return Objects.equals(this.halftime, that.halftime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(halftime);
    }

    @Override
    public BoundaryInfo getHalftime() {
        // May be null when no halftime boundary was set.
        return halftime;
    }
}
