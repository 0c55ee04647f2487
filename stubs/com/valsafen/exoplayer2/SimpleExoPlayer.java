// Stand-in for the native media engine (not served by any registry): a player that runs its own clock over a MediaSource's sample streams, keeps state, volume and speed, opens DRM sessions for protected formats and notifies its listeners; decodes and renders nothing.
package com.valsafen.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.valsafen.exoplayer2.audio.MediaCodecAudioRenderer;
import com.valsafen.exoplayer2.drm.DrmInitData;
import com.valsafen.exoplayer2.drm.DrmSession;
import com.valsafen.exoplayer2.drm.DrmSessionManager;
import com.valsafen.exoplayer2.drm.FrameworkMediaCrypto;
import com.valsafen.exoplayer2.mediacodec.MediaCodecRenderer;
import com.valsafen.exoplayer2.mediacodec.MediaCodecSelector;
import com.valsafen.exoplayer2.source.MediaSource;
import com.valsafen.exoplayer2.source.SampleStream;
import com.valsafen.exoplayer2.util.MimeTypes;
import com.valsafen.exoplayer2.video.TheoMediaCodecVideoRenderer;
import com.valsafen.exoplayer2.video.VideoRendererEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

/**
 * The position advances with the elapsed realtime, times the speed, while play is requested and
 * the state is READY; it stops at the duration. The state is re-evaluated on every command, every
 * source refresh, every DRM session change and, while playing, on a short tick. Methods may be
 * called from any thread; listeners are called on the thread the player was created on.
 */
public class SimpleExoPlayer implements ExoPlayer {

    /** Told the size of the video being played. */
    public interface VideoListener {

        default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                        float pixelWidthHeightRatio) {
        }

        /**
         * Never called by this stub, which draws no frames; the library calls it once the first
         * frame has been rendered to the surface.
         */
        default void onRenderedFirstFrame() {
        }
    }

    private static final long TICK_MS = 25;

    private final Handler handler;
    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    private final MediaCodecRenderer videoRenderer;
    private final MediaCodecRenderer audioRenderer;
    private final Set<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Set<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoRendererEventListener> videoDebugListeners = new CopyOnWriteArraySet<>();
    private final Map<DrmInitData, DrmSession> drmSessions = new HashMap<>();
    private final Runnable tick = this::update;
    private final MediaSource.Listener sourceListener = this::onSourceInfoRefreshed;

    private MediaSource source;
    private SampleStream[] sampleStreams = new SampleStream[0];
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionUs;
    private long clockBaseMs;
    private long durationUs = C.TIME_UNSET;
    private float speed = 1f;
    private float volume = 1f;
    private Format videoFormat;
    private SurfaceView surfaceView;

    public SimpleExoPlayer(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.drmSessionManager = drmSessionManager;
        this.videoRenderer = new TheoMediaCodecVideoRenderer(context, MediaCodecSelector.DEFAULT, 0,
            drmSessionManager, false, null, null, -1);
        this.audioRenderer = new MediaCodecAudioRenderer(MediaCodecSelector.DEFAULT, drmSessionManager, false);
        if (drmSessionManager != null) {
            drmSessionManager.setListener(session -> update());
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void addVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListeners.add(listener);
    }

    public void removeVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListeners.remove(listener);
    }

    /**
     * Prepares the source (it reports its duration and streams through its listener). Another
     * current source is released first. DRM sessions are reopened.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        MediaSource previous;
        synchronized (this) {
            syncClock();
            previous = source != mediaSource ? source : null;
            source = mediaSource;
            sampleStreams = new SampleStream[0];
            drmSessions.clear();
            if (resetPosition) {
                positionUs = 0;
            }
            if (resetState) {
                durationUs = C.TIME_UNSET;
                videoFormat = null;
            }
            setState(STATE_BUFFERING);
        }
        if (previous != null) {
            previous.releaseSource();
        }
        mediaSource.prepareSource(sourceListener);
    }

    /** Goes IDLE and releases the source; the position is kept. */
    public void stop() {
        MediaSource previous;
        synchronized (this) {
            syncClock();
            previous = source;
            source = null;
            sampleStreams = new SampleStream[0];
            drmSessions.clear();
            videoFormat = null;
            handler.removeCallbacks(tick);
            setState(STATE_IDLE);
        }
        if (previous != null) {
            previous.releaseSource();
        }
    }

    public void release() {
        stop();
        listeners.clear();
        videoListeners.clear();
        videoDebugListeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        syncClock();
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
        update();
    }

    public synchronized void seekTo(long positionMs) {
        syncClock();
        positionUs = Math.max(0, positionMs) * 1000;
        if (durationUs > 0) {
            positionUs = Math.min(positionUs, durationUs);
        }
        update();
        notifyListeners(EventListener::onSeekProcessed);
    }

    public synchronized long getCurrentPosition() {
        syncClock();
        return positionUs / 1000;
    }

    /** The duration in ms, or {@link C#TIME_UNSET}. */
    public synchronized long getDuration() {
        return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
    }

    public synchronized int getPlaybackState() {
        return playbackState;
    }

    public synchronized void setPlaybackParameters(PlaybackParameters playbackParameters) {
        syncClock();
        // The pitch is ignored here, while the library applies it along with the speed.
        speed = playbackParameters.speed;
    }

    public synchronized float getVolume() {
        return volume;
    }

    public synchronized void setVolume(float volume) {
        // Only stored; the library applies the volume to its audio output, which this stub does
        // not have.
        this.volume = volume;
    }

    /** The format of the video at the current position, or null. */
    public synchronized Format getVideoFormat() {
        return videoFormat;
    }

    public synchronized void setVideoSurfaceView(SurfaceView surfaceView) {
        // The view is only kept and nothing is drawn into it, whereas the library renders the
        // video to the view's surface.
        this.surfaceView = surfaceView;
    }

    public synchronized void clearVideoSurface() {
        this.surfaceView = null;
    }

    private void onSourceInfoRefreshed(MediaSource mediaSource, long newDurationUs, SampleStream[] streams) {
        synchronized (this) {
            if (mediaSource != source || playbackState == STATE_IDLE) {
                return;
            }
            syncClock();
            sampleStreams = streams.clone();
            if (newDurationUs != durationUs) {
                durationUs = newDurationUs;
                final long durationMs = getDuration();
                notifyListeners(listener -> listener.onDurationChanged(durationMs));
            }
            update();
        }
    }

    /** Folds the time played since the last call into the position. */
    private void syncClock() {
        long nowMs = SystemClock.elapsedRealtime();
        if (playWhenReady && playbackState == STATE_READY) {
            positionUs += (long) ((nowMs - clockBaseMs) * 1000 * speed);
            if (durationUs > 0) {
                positionUs = Math.min(positionUs, durationUs);
            }
        }
        clockBaseMs = nowMs;
    }

    /** ENDED at the duration or when every stream ended; READY when every stream has playable media here. */
    private synchronized void update() {
        handler.removeCallbacks(tick);
        if (playbackState == STATE_IDLE) {
            return;
        }
        syncClock();
        boolean ready = sampleStreams.length > 0;
        boolean ended = ready;
        try {
            for (SampleStream stream : sampleStreams) {
                if (stream.isEnded(positionUs)) {
                    continue;
                }
                ended = false;
                Format format = stream.getFormat(positionUs);
                ready &= format != null && isPlayable(format);
            }
        } catch (ExoPlaybackException e) {
            drmSessions.clear();
            notifyListeners(listener -> listener.onPlayerError(e));
            setState(STATE_IDLE);
            return;
        }
        boolean atEnd = ended || (durationUs > 0 && positionUs >= durationUs);
        setState(atEnd ? STATE_ENDED : ready ? STATE_READY : STATE_BUFFERING);
        if (playWhenReady && playbackState == STATE_READY) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /** Checks the renderer's support, reports a new video format, and opens DRM for protected media. */
    private boolean isPlayable(Format format) throws ExoPlaybackException {
        MediaCodecRenderer renderer = MimeTypes.isVideo(format.sampleMimeType) ? videoRenderer
            : MimeTypes.isAudio(format.sampleMimeType) ? audioRenderer : null;
        if (renderer != null
            && (renderer.supportsFormat(format) & 7) < MediaCodecRenderer.FORMAT_EXCEEDS_CAPABILITIES) {
            throw new ExoPlaybackException("Unsupported format: " + format.sampleMimeType + " " + format.codecs, null);
        }
        if (renderer == videoRenderer && !format.equals(videoFormat)) {
            onVideoFormatChanged(format);
        }
        if (format.drmInitData == null) {
            return true;
        }
        DrmSession session = drmSessions.get(format.drmInitData);
        if (session == null) {
            session = drmSessionManager.acquireSession(format.drmInitData);
            drmSessions.put(format.drmInitData, session);
        }
        if (session.getState() == DrmSession.STATE_ERROR) {
            throw new ExoPlaybackException("DRM session failed", session.getError());
        }
        return session.getState() == DrmSession.STATE_OPENED_WITH_KEYS;
    }

    private void onVideoFormatChanged(final Format format) {
        final boolean sizeChanged = format.width > 0 && format.height > 0
            && (videoFormat == null || videoFormat.width != format.width || videoFormat.height != format.height);
        videoFormat = format;
        handler.post(() -> {
            for (VideoRendererEventListener listener : videoDebugListeners) {
                listener.onVideoInputFormatChanged(format);
                if (sizeChanged) {
                    // The rotation is always 0 and the pixel ratio always 1 here, while the
                    // library passes the values the video format carries.
                    listener.onVideoSizeChanged(format.width, format.height, 0, 1f);
                }
            }
            for (VideoListener listener : videoListeners) {
                if (sizeChanged) {
                    listener.onVideoSizeChanged(format.width, format.height, 0, 1f);
                }
            }
        });
    }

    private void setState(int state) {
        if (state != playbackState) {
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = this.playbackState;
        notifyListeners(listener -> listener.onPlayerStateChanged(playWhenReady, state));
    }

    private void notifyListeners(final Consumer<EventListener> event) {
        handler.post(() -> {
            for (EventListener listener : listeners) {
                event.accept(listener);
            }
        });
    }
}
