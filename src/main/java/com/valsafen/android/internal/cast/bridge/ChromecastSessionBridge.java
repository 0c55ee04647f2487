package com.valsafen.android.internal.cast.bridge;

import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.source.metadata.ChromecastMetadataType;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.utils.ThreadUtil;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains the actual interface which is injected in the ValsaFen instance.
 * It dispatches all actions received from JS to the main thread and executes the corresponding Chromecast method.
 */
public class ChromecastSessionBridge {

  /**
   * Contains the MediaSession for the receiver associated with this session.
   */
  private MediaSessionBridge mediaSessionBridge = null;

  /**
   * The receiver name with which this session has been established.
   */
  private String receiverName;

  /**
   * The actual Chromecast CastSession object so that we can perform actions towards it.
   */
  private final CastSession session;

  /**
   * The client allows retrieving and updating the status of the remote receiver.
   */
  private final RemoteMediaClient remoteMediaClient;

  /**
   * Used to dispatch changes that happen on the remote receiver to the active WebView for the player,
   * so that the JS API can be updated.
   */
  private final JavaScriptExecutor javaScript;

  /**
   * Listener for changes that happen on the remote receiver.
   */
  private final MediaStatusCallback callback;

  /**
   * Listener for changes in volume.
   */
  private final CastVolumeListener castListener;

  /**
   * Set by JS through initialize() and unload(); scripts are only executed while it is true.
   */
  private volatile boolean initialized = false;

  /**
   * Flag used to know if some listeners have been attached so that we can later remove them.
   */
  private boolean listenersAttached = false;

  /**
   * Decides in initialize() whether an existing remote media session is joined (AUTO) or stopped
   * (any other strategy).
   */
  private final CastStrategy castStrategy;

  /**
   * Must run on the main thread because listeners are attached here. The receiver name is read
   * once and never refreshed.
   */
  ChromecastSessionBridge(CastSession session, JavaScriptExecutor javaScript, CastStrategy castStrategy) {
    ThreadUtil.assertMainThread();
    this.session = session;
    this.javaScript = javaScript;
    this.castStrategy = castStrategy;
    this.receiverName = session.getCastDevice().getFriendlyName();
    this.remoteMediaClient = session.getRemoteMediaClient();
    this.callback = new MediaStatusCallback();
    this.castListener = new CastVolumeListener();
    attachListeners();
  }

  /**
   * Returns null when this session is not associated to any active media session.
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public MediaSessionBridge getMediaSession() {
    return mediaSessionBridge;
  }

  /**
   * The friendly name of the receiver with which this Chromecast session has been established.
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public String getReceiverName() {
    return receiverName;
  }

  /**
   * Enables script execution and, depending on the cast strategy, joins or stops an existing media session.
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void initialize() {
    // Set before posting, so scripts queued by the posted runnable are allowed to run.
    initialized = true;
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        if(castStrategy == CastStrategy.AUTO) {
          // The null check keeps a bridge already created by onStatusUpdated from being replaced
          // and from a second join.
          if (remoteMediaClient.hasMediaSession() && mediaSessionBridge == null) {
            mediaSessionBridge = new MediaSessionBridge(remoteMediaClient, javaScript);
            // adopt media session on player side
            runScript("player.cast.chromecast.join()");
            // notify of changes in media session state
            runScript("chromecastSessionUpwardBridge.notifyMediaSessionStateChange()");
          }
        } else {
          // For any strategy other than AUTO, a media session already on the receiver is stopped
          // rather than adopted.
          if (remoteMediaClient.hasMediaSession()) {
            remoteMediaClient.stop();
          }
        }
      }
    });
  }

  /**
   * Loads the given source on the receiver and notifies JS of the result.
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void loadMedia(final String src, final String type, final double currentTimeInSeconds, final String serializedCustomData, final String serializedSourceDescription) {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          // Rounds to the nearest millisecond, e.g. 12.3456 s becomes 12346 ms.
          long currentTimeInMilliseconds = Math.round(currentTimeInSeconds * 1000);
          // A null or malformed source description throws and ends up in the catch below, so no
          // load is sent and JS is notified of the failure.
          JSONObject sourceDescription = new JSONObject(serializedSourceDescription);
          MediaMetadata mediaMetadata = buildMediaMetadata(sourceDescription);
          // Null custom data becomes an empty object, so the load options always carry customData.
          JSONObject customData = serializedCustomData != null ? new JSONObject(serializedCustomData) : new JSONObject();
          MediaInfo mediaInfo = new MediaInfo.Builder(src)
            .setContentType(type)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(mediaMetadata)
            .build();
          MediaLoadOptions options = new MediaLoadOptions.Builder()
            .setAutoplay(true)
            .setCustomData(customData)
            .setPlayPosition(currentTimeInMilliseconds)
            .build();
          // Actual load request on Chromecast receiver
          remoteMediaClient.load(mediaInfo, options)
            .setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
              @Override
              public void onResult(RemoteMediaClient.MediaChannelResult result) {
                // Dispatch the result of the load back to the view
                if(result.getStatus().isSuccess()) {
                  runScript("chromecastSessionUpwardBridge.notifyLoadSuccess()");
                } else {
                  // Falls back to a fixed message when the status has none, so notifyLoadFailed
                  // always gets a quoted string argument.
                  String errorMessage = result.getStatus().getStatusMessage();
                  if(errorMessage == null) {
                    errorMessage = "Error while loading";
                  }
                  runScript("chromecastSessionUpwardBridge.notifyLoadFailed(" + JSONObject.quote(errorMessage) + ")");
                }
              }
            });
        } catch (Exception e) {
          // Catches every exception in building the request, not only JSON errors, and settles
          // the page's load as failed.
          Log.d("Chromecast", "Load was called with a parameter that is not valid JSON: " + e.getMessage());
          runScript("chromecastSessionUpwardBridge.notifyLoadFailed(" + JSONObject.quote("Error while loading: " + e.getMessage()) + ")");
        }

      }
    });
  }

  /**
   * Sends a message to the receiver on the given namespace.
   *
   * @param messageId internal ID of this message on JS code so that JS can resolve the corresponding promise on completion
   *                  Must call `chromecastSessionUpwardBridge.notifyMessageSuccess(messageId)` on successful completion
   *                  and `chromecastSessionUpwardBridge.notifyMessageError(messageId, errorMessage)` when an error occurs.
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void sendMessage(final String namespace, final String message, final int messageId) {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        // The result callback runs later; if unload() has cleared the flag by then, the
        // notification is dropped by runScript.
        session.sendMessage(namespace, message)
          .setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status result) {
              // Dispatch the result of the message back to the view
              if(result.isSuccess()) {
                runScript("chromecastSessionUpwardBridge.notifyMessageSuccess(" + messageId + ")");
              } else {
                String errorMessage = result.getStatusMessage();
                if(errorMessage == null) {
                  errorMessage = "Error while sending message";
                }
                // quote() escapes the message so it forms a valid JS string literal inside the
                // generated call.
                runScript("chromecastSessionUpwardBridge.notifyMessageError(" + messageId + ", " + JSONObject.quote(errorMessage) + ")");
              }
            }
          });
      }
    });
  }

  /**
   * Fire-and-forget: JS gets no result, and the real state is reported back through
   * onVolumeChanged.
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setMuted(final boolean muted) {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          session.setMute(muted);
        } catch (IOException e) {
          // When this errors, the resulting muted state won't match the player's one.
        }
      }
    });
  }

  /**
   * The level is passed unchanged; no range checking is done here.
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setVolume(final double newVolumeLevel) {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          session.setVolume(newVolumeLevel);
        } catch (IOException e) {
          // When this errors, the resulting volume won't match the player's one.
        }
      }
    });
  }

  /**
   * JS code must listen for incoming messages with `chromecastSessionUpwardBridge.notifyMessage(namespace, serializedMessage)`
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void startForwardingMessages(final String namespace) {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          // Registering again for the same namespace goes through the session's callback
          // registration for that namespace.
          session.setMessageReceivedCallbacks(namespace, new Cast.MessageReceivedCallback() {
            @Override
            public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
              // Both namespace and message are quoted so arbitrary receiver text cannot break the
              // generated script.
              runScript("chromecastSessionUpwardBridge.notifyMessage(" + JSONObject.quote(namespace) + ", " + JSONObject.quote(message) + ")");
            }
          });
        } catch (IOException e) {
          // There is not much we can do here: we will simply not receive messages sent from receiver
        }
      }
    });
  }

  /**
   * Fire-and-forget; a failure leaves the forwarding callback in place.
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void stopForwardingMessages(final String namespace) {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          session.removeMessageReceivedCallbacks(namespace);
        } catch (IOException e) {
          // There is not much we can do here: we will simply keep receiving messages sent from receiver
        }
      }
    });
  }

  /**
   * The flag is cleared immediately on the calling thread, so callbacks arriving before
   * detachListeners runs are silenced too.
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void unload() {
    // Prevent any more script from being executed
    initialized = false;
    // Stop listening to all events
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        detachListeners();
      }
    });
  }

  /**
   * Main thread only. The flag makes repeated calls harmless.
   */
  private void detachListeners() {
    ThreadUtil.assertMainThread();
    if (listenersAttached) {
      listenersAttached = false;
      session.removeCastListener(castListener);
      remoteMediaClient.unregisterCallback(callback);
    }
  }

  /**
   * Missing metadata or an unknown metadataType name falls back to GENERIC.
   */
  private static int resolveMetadataType(JSONObject metaData) {
    if (metaData != null) {
      String metadataType = metaData.optString("metadataType", null);
      ChromecastMetadataType chromecastType = ChromecastMetadataType.fromName(metadataType);
      if (chromecastType == null) {
        chromecastType = ChromecastMetadataType.GENERIC;
      }
      return chromecastType.getNativeType();
    } else {
      return ChromecastMetadataType.GENERIC.getNativeType();
    }
  }

  /**
   * Main thread only. The flag prevents registering the same listeners twice.
   */
  private void attachListeners() {
    ThreadUtil.assertMainThread();
    if (!listenersAttached) {
      listenersAttached = true;
      session.addCastListener(castListener);
      remoteMediaClient.registerCallback(callback);
    }
  }

  /**
   * Throws JSONException from get() or toWebImage, which loadMedia catches.
   */
  private static MediaMetadata buildMediaMetadata(JSONObject sourceDescription) throws JSONException {
    JSONObject metaData = sourceDescription.optJSONObject("metadata");
    int metadataType = resolveMetadataType(metaData);

    MediaMetadata mediaMetadata = new MediaMetadata(metadataType);
    // optString returns an empty string when absent, so only a non-empty poster adds an image, and
    // it is added before any "images" entries.
    String poster = sourceDescription.optString("poster");
    if (poster != null && !poster.isEmpty()) {
      mediaMetadata.addImage(new WebImage(Uri.parse(poster)));
    }

    if (metaData != null) {
      Iterator<String> keys = metaData.keys();
      while (keys.hasNext()) {
        final String key = keys.next();
        final Object value = metaData.get(key);
        switch (key) {
          case "releaseDate":
            // Stored both as a parsed date and as the raw string under the same key.
            mediaMetadata.putDate(key, DateUtil.parseDate(value.toString()));
            mediaMetadata.putString(key, value.toString());
            continue;
          case "images":
            // A non-array "images" value is silently ignored.
            if (value instanceof JSONArray) {
              JSONArray arr = (JSONArray) value;
              for (int i = 0; i < arr.length(); i++) {
                mediaMetadata.addImage(toWebImage(arr.get(i)));
              }
            }
            continue;
          case "metadataType":
          // These keys only select the metadata type and are not copied as strings.
          case "type":
            continue;
          default:
            // Any other value, including nested objects, is stored by its toString() form.
            mediaMetadata.putString(key, value.toString());
        }
      }
    }
    return mediaMetadata;
  }

  /**
   * Every upward notification goes through here, so nothing reaches JS before initialize() or
   * after unload().
   */
  private void runScript(String script) {
    if (initialized) {
      // Execute that script on the main view
      javaScript.executeScript(script);
    }
  }

  /**
   * An object entry needs "src"; width and height default to 0. Any other entry is used as a URL
   * via its string form.
   */
  protected static WebImage toWebImage(Object object) throws JSONException {
    if (object instanceof JSONObject) {
      JSONObject imageJSON = (JSONObject) object;
      String url = imageJSON.getString("src");
      int width = imageJSON.optInt("width", 0);
      int height = imageJSON.optInt("height", 0);
      return new WebImage(Uri.parse(url), width, height);
    } else {
      return new WebImage(Uri.parse(String.valueOf(object)));
    }
  }

  private final static String SESSION_BRIDGE = "chromecastSessionUpwardBridge";

  /**
   * Keeps mediaSessionBridge in step with the receiver: created when a session appears, dropped
   * when it ends.
   */
  private class MediaStatusCallback extends RemoteMediaClient.Callback {

    @Override
    public void onStatusUpdated() {
      ThreadUtil.assertMainThread();

      // Update or remove the existing media session bridge
      boolean isMediaSessionStillActive = remoteMediaClient.hasMediaSession();

      if (mediaSessionBridge != null) {
        // The update is sent before dropping, so JS sees the final status of the ending session.
        mediaSessionBridge.sendStatusUpdate();
        if (!isMediaSessionStillActive) {
          // Drop the media session
          mediaSessionBridge = null;
          // Notify that the player should drop the media session as well
          runScript(SESSION_BRIDGE + ".notifyMediaSessionStateChange()");
        }
      } else {
        // Before the page initializes, initialize() creates the bridge and joins.
        if (isMediaSessionStillActive && initialized) {
          // Create new media session bridge
          mediaSessionBridge = new MediaSessionBridge(remoteMediaClient, javaScript);
          // Notify that the player should adopt the new media session
          runScript(SESSION_BRIDGE + ".notifyMediaSessionStateChange()");
        }
      }
    }
  }

  private class CastVolumeListener extends Cast.Listener {
    @Override
    public void onVolumeChanged() {
      // Reads volume and mute on the main thread and sends both together in one notification.
      ThreadUtil.runOrPostToMainThread(new Runnable() {
        @Override
        public void run() {
          double newVolume = session.getVolume();
          boolean isMuted = session.isMute();
          runScript(SESSION_BRIDGE + ".notifyVolumeChange(" + newVolume + ", " + isMuted + ")");
        }
      });
    }
  }
}
