// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.android.hls.analytic.advert;

public class NonLinearCreative {
    private final String id;
    private final Resource resource;
    private final VideoClicks videoClicks;

    public NonLinearCreative(String id, Resource resource, VideoClicks videoClicks) {
        this.id = id;
        this.resource = resource;
        this.videoClicks = videoClicks;
    }

    public String getId() {
        return id;
    }

    public Resource getResource() {
        return resource;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }
}
