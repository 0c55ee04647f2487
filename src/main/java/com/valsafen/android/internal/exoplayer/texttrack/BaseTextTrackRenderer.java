/*
 * Base class for text track renderers that stores the metadata text track a subclass reacts to.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

import com.valsafen.android.internal.player.track.text.MetadataTextTrack;

public abstract class BaseTextTrackRenderer implements TextTrackRendererInterface {
    protected final MetadataTextTrack track;
    public BaseTextTrackRenderer(MetadataTextTrack track) {
        this.track = track;
    }
}
