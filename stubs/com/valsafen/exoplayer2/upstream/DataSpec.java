// Stand-in for the native media engine (not served by any registry): names the whole resource at a URI to load; loads, decodes and renders nothing.
package com.valsafen.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
