/*
 * Declares the player a view exposes. Plain getters return state and subsystem handles at once.
 * Buffered, played and seekable ranges, current time, program date time and video size come only
 * through request methods that pass the value to a RequestCallback, and metrics can be read either
 * way. Every action and setter comes as a pair: one plain, one that also takes a DoneCallback.
 * Player events are dispatched through the inherited EventDispatcher.
 */
package com.valsafen.android.api.player;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.yospace.Yospace;

import java.util.Date;

/**
 * The player of a view: playback control, its state, tracks and subsystems, and the player events.
 */
public interface Player extends EventDispatcher<PlayerEvent> {
    /**
     * Each track list is itself an EventDispatcher of TrackListEvent, so track list events are
     * listened to on the list, not on the player.
     */
    TextTrackList getTextTracks();

    MediaTrackList<VideoQuality> getVideoTracks();

    MediaTrackList<AudioQuality> getAudioTracks();

    Abr getAbr();

    Ads getAds();

    double getDuration();

    String getError();

    HespApi getHespApi();

    Metrics getMetrics();

    double getPlaybackRate();

    /**
     * PreloadType values carry the page's preload strings: none, metadata and auto.
     */
    PreloadType getPreload();

    ReadyState getReadyState();

    SourceDescription getSource();

    String getSrc();

    VR getVR();

    VerizonMedia getVerizonMedia();

    double getVolume();

    Yospace getYospace();

    boolean isAutoplay();

    boolean isEnded();

    boolean isMuted();

    boolean isPaused();

    boolean isSeeking();

    void pause();

    void pause(DoneCallback doneCallback);

    void play();

    void play(DoneCallback doneCallback);

    void stop();

    void stop(DoneCallback doneCallback);

    /**
     * Ranges are never returned directly; the callback gets them as a TimeRanges value.
     */
    void requestBuffered(RequestCallback<TimeRanges> callback);

    void requestPlayed(RequestCallback<TimeRanges> callback);

    void requestSeekable(RequestCallback<TimeRanges> callback);

    /**
     * Program date time is read and set as a java.util.Date.
     */
    void requestCurrentProgramDateTime(RequestCallback<Date> callback);

    void requestCurrentTime(RequestCallback<Double> callback);

    void requestMetrics(RequestCallback<Metrics> callback);

    /**
     * Video height and width arrive boxed as Integer through their callbacks.
     */
    void requestVideoHeight(RequestCallback<Integer> callback);

    void requestVideoWidth(RequestCallback<Integer> callback);

    void setAutoplay(boolean autoplay);

    void setAutoplay(boolean autoplay, DoneCallback doneCallback);

    void setCurrentProgramDateTime(Date date);

    void setCurrentProgramDateTime(Date date, DoneCallback doneCallback);

    void setCurrentTime(double currentTime);

    void setCurrentTime(double currentTime, DoneCallback doneCallback);

    void setMuted(boolean muted);

    void setMuted(boolean muted, DoneCallback doneCallback);

    void setPlaybackRate(double playbackRate);

    void setPlaybackRate(double playbackRate, DoneCallback doneCallback);

    void setPreload(PreloadType preload);

    void setPreload(PreloadType preload, DoneCallback doneCallback);

    /**
     * setSource takes a full SourceDescription; setSrc takes a bare URL, which new
     * SourceDescription(src) would wrap as one untyped source.
     */
    void setSource(SourceDescription source);

    void setSource(SourceDescription source, DoneCallback doneCallback);

    void setSrc(String src);

    void setSrc(String src, DoneCallback doneCallback);

    void setVolume(double volume);

    void setVolume(double volume, DoneCallback doneCallback);
}
