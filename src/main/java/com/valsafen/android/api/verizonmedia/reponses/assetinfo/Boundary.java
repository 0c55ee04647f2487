package com.valsafen.android.api.verizonmedia.reponses.assetinfo;

/**
 * A boundary detail of an asset: a C3, C7 or halftime boundary.
 */
public interface Boundary {
}
