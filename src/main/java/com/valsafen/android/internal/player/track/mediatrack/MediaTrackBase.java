package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.player.track.TextTrackBase;
import com.valsafen.android.internal.player.track.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScriptExecutor;

/**
 * An audio or video track of the page with the qualities it had when it was added.
 */
public class MediaTrackBase<Q extends Quality> extends TextTrackBase<MediaTrackBase<Q>> implements MediaTrack<Q> {
    private boolean enabled;
    private final QualityListImpl<Q> qualities;

    public MediaTrackBase(JavaScriptExecutor javaScript, String refId, EventDispatcher playerEventDispatcher, String kind, String id, int uid, String label, String language, boolean enabled, QualityListImpl<Q> qualities) {
        super(javaScript, refId, playerEventDispatcher, kind, id, uid, label, language);
        this.enabled = enabled;
        this.qualities = qualities;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value here and in the page; when the page reported it, setting it there again
     * changes nothing.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        runScript(getJsRef() + ".enabled = " + enabled);
    }

    @Override
    public QualityListImpl<Q> getQualities() {
        return qualities;
    }

    @Override
    protected MediaTrackBase<Q> self() {
        return this;
    }

    @Override
    public String toString() {
        return "MediaTrackBase{" +
                "enabled=" + enabled +
                ", qualities=" + qualities +
                '}' + super.toString();
    }
}
