// Stand-in for the Cast framework and its receiver device, which no registry here serves:
// a session's client for the media player of the one stand-in receiver. The player decodes nothing: it keeps
// the loaded media and load options, its play/pause state, position, playback rate and active tracks; the
// position moves on with the clock while playing, and playback finishes at the end of a known duration.
// The player belongs to the receiver, so it outlives the sessions; only the client of the connected session
// may drive it, and that client tells its callbacks of each change.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteMediaClient {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    // The receiver's player. mediaInfo is null while it has no media session.
    private static MediaInfo mediaInfo;
    private static JSONObject customData;
    private static int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private static int idleReason = MediaStatus.IDLE_REASON_NONE;
    private static double playbackRate = 1;
    private static long[] activeTrackIds;
    /** The position at anchorTime (elapsed realtime), both in milliseconds. */
    private static long anchorPosition;
    private static long anchorTime;
    /** The client of the latest session, the one told of changes while its session is connected. */
    private static RemoteMediaClient current;

    private static final Runnable FINISH = new Runnable() {
        @Override
        public void run() {
            anchor();
            playerState = MediaStatus.PLAYER_STATE_IDLE;
            idleReason = MediaStatus.IDLE_REASON_FINISHED;
            changed();
        }
    };

    private final CastSession session;
    private final List<Callback> callbacks = new ArrayList<>();
    private final Map<ProgressListener, Runnable> progressTicks = new HashMap<>();

    public RemoteMediaClient(CastSession session) {
        this.session = session;
        current = this;
    }

    /** Loads media; the load options' custom data is what the receiver reports in its status. */
    public PendingResult<MediaChannelResult> load(final MediaInfo info, final MediaLoadOptions options) {
        return command(false, new Runnable() {
            @Override
            public void run() {
                mediaInfo = info;
                customData = options.getCustomData();
                anchorPosition = options.getPlayPosition();
                playerState = options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
                idleReason = MediaStatus.IDLE_REASON_NONE;
                playbackRate = 1;
                activeTrackIds = null;
            }
        });
    }

    public PendingResult<MediaChannelResult> play() {
        return setPlayerState(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public PendingResult<MediaChannelResult> pause() {
        return setPlayerState(MediaStatus.PLAYER_STATE_PAUSED);
    }

    /** Ends the media session. */
    public PendingResult<MediaChannelResult> stop() {
        return command(true, new Runnable() {
            @Override
            public void run() {
                mediaInfo = null;
                customData = null;
                activeTrackIds = null;
                anchorPosition = 0;
                playerState = MediaStatus.PLAYER_STATE_IDLE;
                idleReason = MediaStatus.IDLE_REASON_CANCELED;
            }
        });
    }

    public PendingResult<MediaChannelResult> seek(final MediaSeekOptions options) {
        return command(true, new Runnable() {
            @Override
            public void run() {
                anchorPosition = Math.max(0, options.getPosition());
                if (options.getResumeState() == MediaSeekOptions.RESUME_STATE_PLAY) {
                    playerState = MediaStatus.PLAYER_STATE_PLAYING;
                } else if (options.getResumeState() == MediaSeekOptions.RESUME_STATE_PAUSE) {
                    playerState = MediaStatus.PLAYER_STATE_PAUSED;
                }
            }
        });
    }

    public PendingResult<MediaChannelResult> setPlaybackRate(final double rate) {
        return command(true, new Runnable() {
            @Override
            public void run() {
                playbackRate = rate;
            }
        });
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(final long[] trackIds) {
        return command(true, new Runnable() {
            @Override
            public void run() {
                activeTrackIds = trackIds.clone();
            }
        });
    }

    /** Asks the receiver for its status, which reaches the callbacks as a status update. */
    public PendingResult<MediaChannelResult> requestStatus() {
        return command(false, null);
    }

    public boolean hasMediaSession() {
        return mediaInfo != null;
    }

    /** Null while the receiver has no media session. */
    public MediaStatus getMediaStatus() {
        return mediaInfo == null ? null : new MediaStatus(playbackRate, activeTrackIds, customData);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isLiveStream() {
        return mediaInfo != null && mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    /** In milliseconds; -1 when not known, 0 without media. */
    public long getStreamDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
    }

    public long getApproximateStreamPosition() {
        return position();
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** The listener gets the position and duration every periodMs on the main thread, while there is media. */
    public void addProgressListener(final ProgressListener listener, final long periodMs) {
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!session.isConnected()) {
                    return;
                }
                if (mediaInfo != null) {
                    listener.onProgressUpdated(position(), getStreamDuration());
                }
                HANDLER.postDelayed(this, periodMs);
            }
        };
        removeProgressListener(listener);
        progressTicks.put(listener, tick);
        HANDLER.postDelayed(tick, periodMs);
    }

    public void removeProgressListener(ProgressListener listener) {
        Runnable tick = progressTicks.remove(listener);
        if (tick != null) {
            HANDLER.removeCallbacks(tick);
        }
    }

    private PendingResult<MediaChannelResult> setPlayerState(final int state) {
        return command(true, new Runnable() {
            @Override
            public void run() {
                playerState = state;
            }
        });
    }

    /** Runs a change on the receiver's player and hands back its outcome. */
    private PendingResult<MediaChannelResult> command(boolean needsMedia, Runnable change) {
        // This stub applies the change and calls the status callbacks at once on the calling
        // thread, before the result is handed back, and it never checks the thread. The Cast
        // framework requires the main thread and reports the outcome later, once the receiver
        // answers.
        final Status status;
        if (!session.isConnected() || current != this) {
            status = new Status(CastStatusCodes.NETWORK_ERROR, "Not connected to the receiver");
        } else if (needsMedia && mediaInfo == null) {
            status = new Status(CastStatusCodes.INVALID_REQUEST, "No media session");
        } else {
            anchor();
            if (change != null) {
                change.run();
            }
            changed();
            status = new Status(CastStatusCodes.SUCCESS, null);
        }
        return new PendingResult<MediaChannelResult>(new MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    private static long position() {
        long position = anchorPosition;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position += (long) ((SystemClock.elapsedRealtime() - anchorTime) * playbackRate);
        }
        long duration = mediaInfo != null ? mediaInfo.getStreamDuration() : -1;
        return duration >= 0 ? Math.min(position, duration) : position;
    }

    private static void anchor() {
        anchorPosition = position();
        anchorTime = SystemClock.elapsedRealtime();
    }

    /** Plans the end of playback and tells the connected client's callbacks. */
    private static void changed() {
        HANDLER.removeCallbacks(FINISH);
        long duration = mediaInfo != null ? mediaInfo.getStreamDuration() : -1;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING && duration >= 0 && playbackRate > 0) {
            HANDLER.postDelayed(FINISH, (long) Math.ceil((duration - position()) / playbackRate));
        }
        if (current != null && current.session.isConnected()) {
            for (Callback callback : new ArrayList<>(current.callbacks)) {
                callback.onStatusUpdated();
            }
        }
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public interface MediaChannelResult extends Result {
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
