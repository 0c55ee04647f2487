// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.android.hls.analytic.advert;

/**
 * A creative resource that is a static file, such as an image.
 */
public class StaticResource extends Resource {
    public StaticResource(String url) {
        super(url);
    }
}
