package com.valsafen.android.internal.metrics;

import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;

/**
 * Keeps the metrics of the player's current source: a new source starts new metrics.
 */
public class MetricsController implements AsyncSourceChangePreProcessor {
    private Metrics metrics = new Metrics() {
    };

    public MetricsController(PlayerImpl player) {
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public void requestMetrics(RequestCallback<Metrics> callback) {
        callback.handleResult(metrics);
    }

    @Override
    public void handleNewSource(SourceDescription sourceDescription, RequestCallback<SourceDescription> callback) {
        metrics = new Metrics() {
        };
        callback.handleResult(sourceDescription);
    }

    public void destroy() {
        metrics = null;
    }
}
