/*
 * Requests the remote status first, and only once it arrives does the session count as
 * initialized. Then the source is sent, a progress listener is added and the first status update
 * is sent. Play, pause, stop, seek, rate and track calls are posted to the main thread and ignored
 * while not initialized. unload clears both flags on the calling thread and removes the listener
 * on the main thread. Because time, status and seek notices pass through evaluateScript, they stop
 * as soon as unload runs. The receiver version should be set before initialize, since only the
 * status answer reads it.
 */
package com.valsafen.android.internal.cast.bridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.utils.ThreadUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes one remote media session to the page and pushes status, time and source changes back to
 * chromecastMediaSessionUpwardBridge. Fields other than receiverVersion are only changed on the
 * main thread, except for the initialized and initializeRequested flags, which unload() clears.
 */
public class MediaSessionBridge {

  private static final String CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE = "chromecastMediaSessionUpwardBridge";
  /**
   * Milliseconds between progress callbacks, so the page gets up to four time updates a second.
   */
  private static final long PROGRESS_INTERVAL = 250;

  private final JavaScriptExecutor javaScript;
  private final RemoteMediaClient remoteMediaClient;
  private final ProgressUpdateListener progressListener;

  /**
   * Null until the page sets it; above zero, sources come from the status custom data, otherwise
   * from the media info's content id.
   */
  private Integer receiverVersion = null;

  /**
   * Keeps the progress listener from being added twice or removed when absent; only touched on the
   * main thread.
   */
  private boolean listenersAttached = false;

  /**
   * Volatile because unload writes it on the page's calling thread while main-thread tasks read
   * it.
   */
  private volatile boolean initialized = false;

  /**
   * Checked in the status answer so that an answer arriving after unload does not initialize the
   * session.
   */
  private volatile boolean initializeRequested = false;

  private boolean isPlayerPaused = false;

  public MediaSessionBridge(final RemoteMediaClient client, final JavaScriptExecutor javaScript) {
    // Construction is only allowed on the main thread.
    ThreadUtil.assertMainThread();
    this.remoteMediaClient = client;
    this.javaScript = javaScript;
    this.progressListener = new ProgressUpdateListener();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setReceiverVersion(final int value) {
    // Read only when a later initialize's status answer arrives.
    this.receiverVersion = value;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void initialize() {
    initializeRequested = true;
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        remoteMediaClient.requestStatus().setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
          @Override
          public void onResult(RemoteMediaClient.MediaChannelResult result) {
            // An unload that came before this answer leaves the session unloaded.
            if (!initializeRequested) {
              return;
            }
            // The source notice uses javaScript directly and is not gated. initialized must turn
            // true before sendStatusUpdate, whose evaluateScript would otherwise drop the update.
            sendSourceChange();
            initialized = true;
            attachProgressListener();
            sendStatusUpdate();
          }
        });
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void play() {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        // Commands that come before the status answer or after unload are dropped without any
        // notice.
        if (initialized) {
          remoteMediaClient.play();
        }
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void pause() {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        if (initialized) {
          remoteMediaClient.pause();
        }
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void stop() {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        if (initialized) {
          remoteMediaClient.stop();
        }
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void seek(final double time) {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        if (initialized) {
          // Seconds become rounded milliseconds, e.g. 12.3456 gives 12346.
          final long millis = Math.round(time * 1000d);
          MediaSeekOptions options = new MediaSeekOptions.Builder()
            .setPosition(millis)
            .setResumeState(MediaSeekOptions.RESUME_STATE_UNCHANGED)
            .build();
          remoteMediaClient.seek(options).setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
            @Override
            public void onResult(RemoteMediaClient.MediaChannelResult result) {
              // Seek results are reported only while initialized, since both notices go through
              // evaluateScript.
              if (result.getStatus().isSuccess()) {
                evaluateScript(CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifySeekSuccess()");
              }
              else {
                // A null status message falls back to fixed text; JSONObject.quote turns it into a
                // script string literal.
                String message = result.getStatus().getStatusMessage();
                if (message == null) {
                  message = "Error while seeking";
                }
                evaluateScript(CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifySeekError(" + JSONObject.quote(message) + ")");
              }
            }
          });
        }
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setPlaybackRate(final double playbackRate) {
    // clamp playbackRate
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        if (initialized) {
          // Examples: 3.0 gives 2.0, 0.25 gives 0.5, and 1.25 stays 1.25.
          final double clamped = Math.max(Math.min(playbackRate, 2.0), 0.5);
          remoteMediaClient.setPlaybackRate(clamped);
        }
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setActiveTracks(final String trackIds) {
    try {
      // Expects a JSON array of numbers, e.g. "[1,3]" gives {1, 3}; parsing runs on the calling
      // thread, and a parse error drops the whole call.
      final JSONArray array = new JSONArray(trackIds);
      final long[] tracks = new long[array.length()];
      for (int i = 0; i < array.length(); i++) {
        tracks[i] = array.getLong(i);
      }
      ThreadUtil.runOrPostToMainThread(new Runnable() {
        @Override
        public void run() {
          if (initialized) {
            remoteMediaClient.setActiveMediaTracks(tracks);
          }
        }
      });
    } catch (JSONException e) {
      // a malformed track id list is ignored
    }
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void unload() {
    // The flags clear at once on the calling thread, so queued commands and outgoing notices stop
    // before the listener is removed.
    this.initialized = false;
    this.initializeRequested = false;
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        detachProgressListener();
      }
    });
  }

  private void detachProgressListener() {
    ThreadUtil.assertMainThread();
    if (listenersAttached) {
      remoteMediaClient.removeProgressListener(progressListener);
      listenersAttached = false;
    }
  }

  private void sendSourceChange() {
    JSONObject source = null;
    JSONObject sourceDescription = null;
    // With a positive version, both objects are read from the receiver's custom data; otherwise
    // only a sourceDescription of the form {"sources": contentId} is built and source stays null.
    if (this.receiverVersion != null && this.receiverVersion > 0) {
      final MediaStatus status = remoteMediaClient.getMediaStatus();
      if (status != null) {
        final JSONObject customData = status.getCustomData();
        if (customData != null) {
          sourceDescription = customData.optJSONObject("sourceDescription");
          source = customData.optJSONObject("currentSource");
        }
      }
    } else {
      final MediaInfo info = remoteMediaClient.getMediaInfo();
      if (info != null) {
        try {
          sourceDescription = new JSONObject();
          sourceDescription.put("sources", info.getContentId());
        } catch (JSONException e) {
          sourceDescription = null;
        }
      }
    }
    // String.valueOf turns a null object into "null", so the page always gets two quoted strings
    // to parse; the if guard skips the call when the upward bridge object is falsy.
    javaScript.execute("if (" + CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ") {" +
      CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifySourceChange(" + JSONObject.quote(String.valueOf(source)) + ", " + JSONObject.quote(String.valueOf(sourceDescription)) + ");" +
    "}");
  }

  private void sendTimeUpdate() {
    // Reads the client's approximate position rather than the callback's value; milliseconds
    // become seconds, e.g. 61500 gives 61.5.
    double time = (double)remoteMediaClient.getApproximateStreamPosition();
    evaluateScript(CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifyTimeChange(" + (time / 1000d) + ")");
  }

  /**
   * Public and main-thread only.
   */
  public void sendStatusUpdate() {
    ThreadUtil.assertMainThread();
    JSONObject status = new JSONObject();
    MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
    // Duration, paused and tracks come straight from the client; buffers, rate and active tracks
    // need a media status and are left out without one.
    addDuration(status);
    addPaused(status);
    addTracks(status);
    if (mediaStatus != null) {
      addBuffers(status, mediaStatus);
      addPlaybackRate(status, mediaStatus);
      addActiveTracks(status, mediaStatus);
    }
    // "ended" is added only for an idle player that finished; other idle reasons leave the key
    // absent.
    if (remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE && remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
      putSafely(status, "ended", true);
    }
    // The status is sent as a quoted JSON string that the page must parse.
    evaluateScript(CHROMECAST_MEDIA_SESSION_UPWARD_BRIDGE + ".notifyMediaStatusUpdate(" + JSONObject.quote(status.toString()) + ")");
  }

  private void attachProgressListener() {
    ThreadUtil.assertMainThread();
    if (!listenersAttached) {
      remoteMediaClient.addProgressListener(progressListener, PROGRESS_INTERVAL);
      listenersAttached = true;
    }
  }

  private void addBuffers(final JSONObject status, final MediaStatus mediaStatus) {
    JSONObject customData = mediaStatus.getCustomData();
    if (customData != null) {
      JSONObject buffers = customData.optJSONObject("buffers");
      if (buffers == null) {
        return;
      }
      putSafely(status, "buffers", buffers);
    }
  }

  /**
   * Every time, status and seek notice passes here and is dropped while not initialized.
   */
  private void evaluateScript(String script) {
    if (initialized) {
      javaScript.execute(script);
    }
  }

  /**
   * A failed put is logged and the key is left out.
   */
  private void putSafely(final JSONObject json, final String key, final Object value) {
    try {
      json.put(key, value);
    } catch (JSONException e) {
      Log.e("ChromecastMediaSession", "JSONException from JSONObject.put while" +
        "constructing media status update", e);
    }
  }

  private void addDuration(final JSONObject status) {
    // Live streams carry no duration; otherwise milliseconds become seconds.
    if (!remoteMediaClient.isLiveStream()) {
      double duration = remoteMediaClient.getStreamDuration();
      putSafely(status, "duration", duration / 1000d);
    }
  }

  private void addPaused(final JSONObject status) {
    putSafely(status, "paused", remoteMediaClient.isPaused());
  }

  private void addActiveTracks(final JSONObject status, final MediaStatus mediaStatus) {
    JSONArray tracks = new JSONArray();
    long[] activeTracks = mediaStatus.getActiveTrackIds();
    if (activeTracks != null) {
      for (long track : activeTracks) {
        // Each track id is narrowed to int before it is added.
        tracks.put((int)track);
      }
      putSafely(status, "activeTracks", tracks);
    }
  }

  private void addPlaybackRate(final JSONObject status, final MediaStatus mediaStatus) {
    putSafely(status, "playbackRate", mediaStatus.getPlaybackRate());
  }

  private void addTracks(final JSONObject status) {
    final MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
    // Without media info or tracks, the "tracks" key is left out.
    if (mediaInfo == null) return;
    final List<MediaTrack> mediaTracks = mediaInfo.getMediaTracks();
    if (mediaTracks == null) return;
    JSONArray array = new JSONArray();
    for (MediaTrack track : mediaTracks) {
      // Each track is added in its Cast JSON form.
      array.put(track.toJson());
    }
    putSafely(status, "tracks", array);
  }

  /**
   * The callback's progress and duration values are ignored; sendTimeUpdate reads the position
   * itself.
   */
  private class ProgressUpdateListener implements RemoteMediaClient.ProgressListener {
    @Override
    public void onProgressUpdated(long progressMs, long durationMs) {
      ThreadUtil.assertMainThread();
      sendTimeUpdate();
    }
  }
}
