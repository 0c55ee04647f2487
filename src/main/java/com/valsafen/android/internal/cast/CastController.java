package com.valsafen.android.internal.cast;

import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;

public class CastController implements Cast {
    private ChromecastImpl chromecast;

    @Override
    public ChromecastImpl getChromecast() {
        return chromecast;
    }

    @Override
    public boolean isCasting() {
        // Unlike getChromecast, this needs chromecast to be set, since it is called directly.
        return chromecast.isCasting();
    }
}
