// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// an image by URL, with its size in pixels (0 when not known).
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
    private final Uri url;
    private final int width;
    private final int height;

    public WebImage(Uri url) {
        this(url, 0, 0);
    }

    public WebImage(Uri url, int width, int height) {
        // Nothing is checked in this stub, unlike Play services, which throws
        // IllegalArgumentException for a null URL or a negative width or height.
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Uri getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
