/*
 * Thumbnail resolution whose width and height are nullable, unlike getBw and getBh.
 */
package com.valsafen.android.api.verizonmedia.reponses.assetinfo;

public interface ThumbnailResolution {

    int getBh();

    int getBw();

    Integer getHeight();

    String getPrefix();

    Integer getWidth();
}
