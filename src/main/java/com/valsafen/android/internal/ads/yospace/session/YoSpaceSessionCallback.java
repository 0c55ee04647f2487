package com.valsafen.android.internal.ads.yospace.session;

import com.yospace.android.hls.analytic.Session;

/**
 * Told the outcome of setting up a Yospace session.
 */
public interface YoSpaceSessionCallback {
    /**
     * Receives the state that session setup ended in.
     */
    void onSessionInitDone(Session.State state);
}
