/*
 * Immutable value object for one media file of a linear ad, filled in by MediaFileParser.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.MediaFile;

public class MediaFileImpl implements MediaFile {

    private final String delivery;
    private final String resourceURI;
    private final String type;
    private final int height;
    private final int width;

    /**
     * The argument order is delivery, resourceURI, type, height, width; height comes before width,
     * so swapping them silently transposes the dimensions.
     */
    public MediaFileImpl(String delivery, String resourceURI, String type, int height, int width) {
        this.delivery = delivery;
        this.resourceURI = resourceURI;
        this.type = type;
        this.height = height;
        this.width = width;
    }

    @Override
    public String getDelivery() {
        return delivery;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getResourceURI() {
        return resourceURI;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getWidth() {
        return width;
    }

}
