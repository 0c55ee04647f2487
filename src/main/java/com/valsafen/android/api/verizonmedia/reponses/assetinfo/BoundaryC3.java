/*
 * Boundary variant carrying its offset and duration as C3 info.
 */
package com.valsafen.android.api.verizonmedia.reponses.assetinfo;

public interface BoundaryC3 extends Boundary {

    BoundaryInfo getC3();
}
