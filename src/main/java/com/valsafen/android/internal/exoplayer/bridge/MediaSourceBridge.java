/*
 * Exposes media-source control to JavaScript: it creates audio and video source buffers, marks end
 * of stream, prepares or retries the player and unloads. Each add call parses a JSON array of
 * format descriptors with Gson, turns it into a TrackGroup, wraps it in a TrackBuffer bound to the
 * player's track selector, registers that with the media source and keeps the SourceBufferBridge
 * that is returned to the script. Prepare and retry install a callback handler that reports back
 * to JavaScript through a callback id once the sample streams are initialised. The prepared flag
 * makes the first prepare start the player, while later ones only invalidate the track selector.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.valsafen.android.internal.bridge.BridgeSource;
import com.valsafen.android.internal.exoplayer.AudioTrackInfo;
import com.valsafen.android.internal.exoplayer.ExoFormatDescriptor;
import com.valsafen.android.internal.exoplayer.ExoMediaSource;
import com.valsafen.android.internal.exoplayer.ExoPlayerWrapper;
import com.valsafen.android.internal.exoplayer.TheoCallbackHandler;
import com.valsafen.android.internal.exoplayer.TrackBuffer;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.TrackGroup;

import java.util.ArrayList;
import java.util.List;

public class MediaSourceBridge {

    private final ExoMediaSource mediaSource;
    private final ExoPlayerWrapper player;
    private final List<SourceBufferBridge> sourceBuffers;
    private boolean prepared;
    private boolean ended;
    /**
     * Used inside the callback handlers to notify the script with its callback id.
     */
    private BridgeSource exoJSCallbackHandler;

    MediaSourceBridge(ExoMediaSource mediaSource, ExoPlayerWrapper player, BridgeSource jsCallbackHandler) {
        this.mediaSource = mediaSource;
        this.player = player;
        this.exoJSCallbackHandler = jsCallbackHandler;
        this.sourceBuffers = new ArrayList<>(2);
        this.prepared = false;
        this.ended = false;
    }

    /**
     * Carries both JavascriptInterface annotations so either web view runtime can call it.
     */
    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public SourceBufferBridge addAudioSourceBuffer(String trackId, String formatsJson) {
        // Formats keep the JSON order, so a descriptor's array position becomes its format index
        // in the group.
        Format[] formats = parseAudioFormats(trackId, formatsJson);
        TrackGroup group = new TrackGroup(formats);
        TrackBuffer trackBuffer = new TrackBuffer(trackId, C.TRACK_TYPE_AUDIO, group,
            player.getTrackSelector());
        SourceBufferBridge sourceBuffer = new SourceBufferBridge(trackBuffer, this.mediaSource);
        // Registered with the media source before the bridge is handed back to the script.
        this.mediaSource.addTrackBuffer(trackBuffer);
        sourceBuffers.add(sourceBuffer);
        return sourceBuffer;
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public SourceBufferBridge addVideoSourceBuffer(String trackId, String formatsJson) {
        Format[] formats = parseVideoFormats(trackId, formatsJson);
        TrackGroup group = new TrackGroup(formats);
        TrackBuffer trackBuffer = new TrackBuffer(trackId, C.TRACK_TYPE_VIDEO, group,
            player.getTrackSelector());
        SourceBufferBridge sourceBuffer = new SourceBufferBridge(trackBuffer, this.mediaSource);
        this.mediaSource.addTrackBuffer(trackBuffer);
        sourceBuffers.add(sourceBuffer);
        return sourceBuffer;
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public void endOfStream(long duration) {
        // The duration is set before each buffer is flagged as ended.
        this.mediaSource.setDurationUs(duration);
        for(SourceBufferBridge sourceBuffer : sourceBuffers) {
            sourceBuffer.endOfStream();
        }
        ended = true;
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public boolean isEnded() {
        return ended;
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public void prepare(final long durationUs, final int callbackId) {
        // Each call replaces the handler; when streams initialise it calls back into JavaScript
        // and then sets the duration passed here.
        this.mediaSource.setCallbackHandler(new TheoCallbackHandler() {
            @Override
            public void onSampleStreamsInitialised() {
                exoJSCallbackHandler.invokeCallback(callbackId);
                mediaSource.setDurationUs(durationUs);
            }
        });

        // Only the first call prepares the player; later calls, such as after new buffers are
        // added, invalidate the track selector instead.
        if (!prepared) {
            this.player.prepare(mediaSource, false, true);
            prepared = true;
        } else {
            this.player.getTrackSelector().invalidate();
        }
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public void retryMediaSource(final int callbackId) {
        // Unlike prepare, this handler only calls back and leaves the duration unchanged, and the
        // player is prepared again on every call.
        this.mediaSource.setCallbackHandler(new TheoCallbackHandler() {
            @Override
            public void onSampleStreamsInitialised() {
                exoJSCallbackHandler.invokeCallback(callbackId);
            }
        });
        player.prepare(this.mediaSource, false, false);
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public void unload() {
        // The source is released before each buffer unloads, and the prepared and ended flags keep
        // their values.
        this.mediaSource.releaseSource();
        for(SourceBufferBridge sourceBuffer : sourceBuffers) {
            sourceBuffer.unload();
        }
        sourceBuffers.clear();
    }

    private Format[] parseAudioFormats(String trackId, String formatsJson) {
        Gson gson = new Gson();
        // Descriptor i becomes format i, with the track id given to each.
        AudioTrackInfo[] formatDescriptors = gson.fromJson(formatsJson, AudioTrackInfo[].class);
        Format[] formats = new Format[formatDescriptors.length];
        for(int i = 0; i < formats.length; i++) {
            formats[i] = formatDescriptors[i].toFormat(trackId);
        }
        return formats;
    }

    private Format[] parseVideoFormats(String trackId, String formatsJson) {
        Gson gson = new Gson();
        ExoFormatDescriptor[] formatDescriptors = gson.fromJson(formatsJson, ExoFormatDescriptor[].class);
        Format[] formats = new Format[formatDescriptors.length];
        for(int i = 0; i < formats.length; i++) {
            formats[i] = formatDescriptors[i].toFormat(trackId);
        }
        return formats;
    }
}
