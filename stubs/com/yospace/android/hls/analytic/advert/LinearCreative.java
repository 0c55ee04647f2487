// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.android.hls.analytic.advert;

public class LinearCreative {
    private final VideoClicks videoClicks;

    public LinearCreative(VideoClicks videoClicks) {
        this.videoClicks = videoClicks;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }
}
