/*
 * Wraps one AssetBoundaryInfo as the c3 entry behind the BoundaryC3 interface, and delegates
 * equality to the wrapped value.
 */
package com.valsafen.android.internal.verizonmedia.assetinfo;

import com.valsafen.android.api.verizonmedia.reponses.assetinfo.BoundaryC3;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.BoundaryInfo;

import java.util.Objects;

public class BoundaryDetailC3 implements BoundaryC3 {

    private AssetBoundaryInfo c3;

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || BoundaryDetailC3.class != object.getClass())
            return false;
        BoundaryDetailC3 that = (BoundaryDetailC3) object;
        // Null-safe: two wrappers both holding null are equal, otherwise AssetBoundaryInfo
        // compares duration and offset.
        return Objects.equals(this.c3, that.c3);
    }

    @Override
    public int hashCode() {
        return Objects.hash(c3);
    }

    @Override
    public BoundaryInfo getC3() {
        return c3;
    }
}
