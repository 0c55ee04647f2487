/*
 * Boundary variant carrying its offset and duration as halftime info.
 */
package com.valsafen.android.api.verizonmedia.reponses.assetinfo;

public interface BoundaryHalftime extends Boundary {

    BoundaryInfo getHalftime();
}
