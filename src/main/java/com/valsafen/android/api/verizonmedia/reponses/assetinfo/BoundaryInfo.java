/*
 * Offset and duration of one asset boundary, as plain doubles.
 */
package com.valsafen.android.api.verizonmedia.reponses.assetinfo;

public interface BoundaryInfo {

    double getDuration();

    double getOffset();
}
