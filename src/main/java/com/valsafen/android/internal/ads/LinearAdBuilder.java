/*
 * Fluent builder for a linear ad. It wraps an existing Ad, lets duration and media files be set in
 * any order, and build() passes all three to LinearAdImpl.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.MediaFile;

import java.util.ArrayList;
import java.util.List;

public class LinearAdBuilder {
    private final Ad ad;
    /**
     * Stays 0 unless withDuration is called.
     */
    private int duration;
    /**
     * Starts as an empty list, but withMediaFiles replaces it as given, null included.
     */
    private List<MediaFile> mediaFiles = new ArrayList<>();

    private LinearAdBuilder(Ad ad) {
        this.ad = ad;
    }

    public static LinearAdBuilder of(Ad ad) {
        return new LinearAdBuilder(ad);
    }

    public LinearAdBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public LinearAdBuilder withMediaFiles(List<MediaFile> mediaFiles) {
        this.mediaFiles = mediaFiles;
        return this;
    }

    public LinearAd build() {
        return new LinearAdImpl(ad, duration, mediaFiles);
    }
}
