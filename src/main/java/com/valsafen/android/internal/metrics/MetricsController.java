package com.valsafen.android.internal.metrics;

import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.exoplayer.DroppedFramesInfo;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;

/**
 * Keeps the metrics of the player's current source: a new source starts new metrics.
 */
public class MetricsController implements AsyncSourceChangePreProcessor {
    private final PlayerImpl player;
    /**
     * This starts with the same value a new source gets.
     */
    private Metrics metrics = new DroppedFramesInfo(0);

    public MetricsController(PlayerImpl player) {
        this.player = player;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    /**
     * Asks the page for its player's metrics. An answer that can't be parsed is reported as null
     * and leaves the last metrics received.
     */
    public void requestMetrics(final RequestCallback<Metrics> callback) {
        player.getJavaScript().evaluate("player.metrics", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String source) {
                Metrics received = null;
                // An answer of null parses to null without throwing and is treated like a parse
                // failure.
                try {
                    received = new Gson().fromJson(source, DroppedFramesInfo.class);
                } catch (JsonParseException e) {
                    //do nothing
                }
                if (received != null) {
                    metrics = received;
                }
                // The callback always runs, with null on failure, so callers must handle null.
                callback.handleResult(received);
            }
        });
    }

    @Override
    public void handleNewSource(SourceDescription sourceDescription, RequestCallback<SourceDescription> callback) {
        metrics = new DroppedFramesInfo(0);
        // The source is passed on unchanged. Only the metrics are reset.
        callback.handleResult(sourceDescription);
    }

    public void destroy() {
        // After destroy, getMetrics returns null.
        metrics = null;
    }
}
