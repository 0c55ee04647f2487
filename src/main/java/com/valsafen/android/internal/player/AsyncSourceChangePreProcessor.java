package com.valsafen.android.internal.player;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;

/**
 * Gets a new source before the page does and hands on the source to set, possibly changed,
 * through the callback.
 */
public interface AsyncSourceChangePreProcessor {
    /**
     * The callback receives the source to use. MetricsController passes it on unchanged.
     */
    void handleNewSource(SourceDescription sourceDescription, RequestCallback<SourceDescription> callback);
}
