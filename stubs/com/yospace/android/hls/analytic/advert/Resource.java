// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.android.hls.analytic.advert;

/**
 * Where the content of a creative comes from.
 */
public class Resource {
    private final String url;

    public Resource(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
