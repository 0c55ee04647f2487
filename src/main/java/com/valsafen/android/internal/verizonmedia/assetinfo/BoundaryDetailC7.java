/*
 * Wraps one AssetBoundaryInfo as the c7 entry behind the BoundaryC7 interface; equals and hashCode
 * depend only on that wrapped value.
 */
package com.valsafen.android.internal.verizonmedia.assetinfo;

import com.valsafen.android.api.verizonmedia.reponses.assetinfo.BoundaryC7;
import com.valsafen.android.api.verizonmedia.reponses.assetinfo.BoundaryInfo;

import java.util.Objects;

public class BoundaryDetailC7 implements BoundaryC7 {

    private AssetBoundaryInfo c7;

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || BoundaryDetailC7.class != object.getClass())
            return false;
        BoundaryDetailC7 that = (BoundaryDetailC7) object;
        return Objects.equals(this.c7, that.c7);
    }

    @Override
    public int hashCode() {
        return Objects.hash(c7);
    }

    @Override
    public BoundaryInfo getC7() {
        // Returns the stored instance itself, or null when the c7 field was never set.
        return c7;
    }
}
