/*
 * Carries one thumbnail resolution as read-only fields: two primitive ints, two nullable Integer
 * sizes and a prefix string, with field-by-field value equality.
 */
package com.valsafen.android.internal.verizonmedia.assetinfo;

import com.valsafen.android.api.verizonmedia.reponses.assetinfo.ThumbnailResolution;

import java.util.Objects;

public class ThumbnailInfo implements ThumbnailResolution {

    private int bh;
    private int bw;
    private Integer width;
    private Integer height;
    private String prefix;

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || ThumbnailInfo.class != object.getClass())
            return false;
        ThumbnailInfo that = (ThumbnailInfo) object;
        // The primitive bw and bh use ==, while width and height are Integer and go through
        // Objects.equals, so a null width only matches another null width.
        return bw == that.bw &&
                bh == that.bh &&
                Objects.equals(this.width, that.width) &&
                Objects.equals(this.height, that.height) &&
                Objects.equals(this.prefix, that.prefix);
    }

    @Override
    public int hashCode() {
        // Hashes all five fields that equals compares, so equal instances always share a hash.
        return Objects.hash(width, height, prefix, bw, bh);
    }

    @Override
    public int getBh() {
        // Defaults to 0 when never assigned, unlike getHeight, which returns null in that case.
        return bh;
    }

    @Override
    public int getBw() {
        return bw;
    }

    @Override
    public Integer getHeight() {
        return height;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public Integer getWidth() {
        return width;
    }
}
