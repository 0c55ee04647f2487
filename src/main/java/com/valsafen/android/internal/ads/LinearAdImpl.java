/*
 * Decorates a base ad with linear-specific data: duration and media files are held here, while id,
 * companions, ad break, integration and skip offset are read from the wrapped ad on every call.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class LinearAdImpl implements Ad, LinearAd {

    /**
     * The wrapped ad must be non-null because every delegated getter dereferences it.
     */
    private final Ad ad;
    private final int duration;
    private final List<MediaFile> mediaFiles;

    public LinearAdImpl(Ad ad, int duration, List<MediaFile> mediaFiles) {
        this.ad = ad;
        this.duration = duration;
        this.mediaFiles = mediaFiles;
    }

    @Override
    public AdBreak getAdBreak() {
        return ad.getAdBreak();
    }

    @Override
    public List<CompanionAd> getCompanions() {
        return ad.getCompanions();
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getId() {
        return ad.getId();
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return ad.getIntegration();
    }

    @Override
    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    @Override
    public int getSkipOffset() {
        return ad.getSkipOffset();
    }

    @Override
    public String getType() {
        // Fixed to "linear" rather than read from the wrapped ad, which keeps the type consistent
        // with the interfaces this class implements.
        return "linear";
    }

}
