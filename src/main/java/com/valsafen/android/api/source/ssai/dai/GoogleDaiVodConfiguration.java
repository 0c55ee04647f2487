/*
 * On-demand variant of the Google DAI settings. The constructor fixes the stream type to VOD in
 * the superclass, and callers supply the API key plus the content source and video ids.
 */
package com.valsafen.android.api.source.ssai.dai;

import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.StreamType;

/**
 * A Google DAI stream on demand, named by its content source and video.
 */
public class GoogleDaiVodConfiguration extends GoogleDaiConfiguration {

    private final String contentSourceID;
    private final String videoID;

    public GoogleDaiVodConfiguration(String apiKey, String contentSourceID, String videoID) {
        super(StreamType.VOD, apiKey);
        this.contentSourceID = contentSourceID;
        this.videoID = videoID;
    }

    public String getContentSourceID() {
        return contentSourceID;
    }

    public String getVideoID() {
        return videoID;
    }
}
