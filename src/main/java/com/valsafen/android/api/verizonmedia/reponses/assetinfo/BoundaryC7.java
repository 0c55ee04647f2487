/*
 * Boundary variant carrying its offset and duration as C7 info.
 */
package com.valsafen.android.api.verizonmedia.reponses.assetinfo;

public interface BoundaryC7 extends Boundary {

    BoundaryInfo getC7();
}
