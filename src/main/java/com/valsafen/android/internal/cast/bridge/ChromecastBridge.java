/*
 * Links the Cast framework's state to a web page's script, in both directions. The constructor
 * sets the starting state and registers session and Cast-state listeners. It also records pause
 * and play events from the player and registers this object as the page's chromecastClientBridge.
 * The page reads the state and current session, asks to start or stop sessions, and reports start,
 * join, stop and leave; each report runs through the native connection callback, and the
 * callback's result goes back to chromecastClientUpwardBridge. Cast state changes update the
 * shared state, create or clear the session bridge and notify the page. When the connection drops
 * while the player was paused, the page player is paused again.
 */
package com.valsafen.android.internal.cast.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.cast.chromecast.ChromecastConnectionCallback;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.cast.chromecast.ChromecastScheduler;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;
import com.valsafen.android.internal.utils.ThreadUtil;

public class ChromecastBridge {

  /**
   * Name under which this object is added to the page, so the page calls the annotated methods
   * through it.
   */
  private static final String CHROMECAST_CLIENT_BRIDGE = "chromecastClientBridge";
  /**
   * Global script object that receives every upward notification; each call is built as a script
   * string that starts with this name.
   */
  private static final String CHROMECAST_CLIENT_UPWARD_BRIDGE = "chromecastClientUpwardBridge";

  private ChromecastImpl chromecast;
  private JavaScriptExecutor javaScript;

  private MediaRouter mediaRouter;
  private CastContext castContext;
  private SessionManager sessionManager;
  private MediaRouter.Callback mediaRouterCallback;
  private SessionEventListener sessionManagerListener;
  private CastStateChangeListener castStateListener;

  /**
   * Set by PAUSE and cleared by PLAY player events; read when the Cast state leaves CONNECTED, to
   * pause the page player again.
   */
  private boolean isPlayerPaused = false;
  private CastStrategy castStrategy;

  /**
   * Non-null only after a CONNECTED change has created it on the main thread; cleared by any later
   * non-CONNECTED change.
   */
  private ChromecastSessionBridge chromecastSessionBridge = null;

  /**
   * Last state reported to the page; onCastStateChanged compares against it so repeated states
   * send nothing.
   */
  private ChromecastState state;

  /**
   * Must run on the main thread. Joins the Cast framework, follows the player's paused state and
   * hands this bridge to the page.
   */
  public ChromecastBridge(ChromecastImpl chromecast, Context context, JavaScriptExecutor javaScript, InternalEventDispatcher<PlayerEvent> player, CastStrategy castStrategy) {
    this.chromecast = chromecast;
    this.javaScript = javaScript;
    this.castStrategy = castStrategy;
    this.mediaRouter = MediaRouter.getInstance(context);
    this.castContext = CastContext.getSharedInstance(context);
    this.sessionManager = castContext.getSessionManager();
    this.sessionManagerListener = new SessionEventListener();
    this.castStateListener = new CastStateChangeListener();
    // A session that is already connected becomes the page's only through startSession(), so
    // until then the receiver counts as available, as in onCastStateChanged.
    int castState = castContext.getCastState();
    // Any other framework value, such as NO_DEVICES_AVAILABLE, maps to UNAVAILABLE.
    this.state = castState == CastState.CONNECTING ? ChromecastState.CONNECTING
      : castState == CastState.NOT_CONNECTED || castState == CastState.CONNECTED ? ChromecastState.AVAILABLE
      : ChromecastState.UNAVAILABLE;
    // The state is set before the listeners are added, so the first callback compares against the
    // starting value.
    sessionManager.addSessionManagerListener(sessionManagerListener);
    castContext.addCastStateListener(castStateListener);
    // These processors only flip isPlayerPaused; they do not alter the events.
    chromecast.getPlayerEventDispatcher().addEventProcessor(player, PlayerEventTypes.PAUSE, new EventProcessor<PauseEvent>() {
      @Override
      public void handle(PauseEvent event, JsonObjectWrapper json) {
        isPlayerPaused = true;
      }
    });
    chromecast.getPlayerEventDispatcher().addEventProcessor(player, PlayerEventTypes.PLAY, new EventProcessor<PlayEvent>() {
      @Override
      public void handle(PlayEvent event, JsonObjectWrapper json) {
        isPlayerPaused = false;
      }
    });
    // Added last, after every field is assigned.
    javaScript.addJavascriptInterface(this, CHROMECAST_CLIENT_BRIDGE);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public String getState() {
    // Text form of the current ChromecastState, changed only by the constructor and
    // onCastStateChanged.
    return this.state.toString();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public ChromecastSessionBridge getCurrentSession() {
    // Null until a CONNECTED state change has created the session bridge, and again after any
    // later change away from CONNECTED.
    return this.chromecastSessionBridge;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void startSession() {
    // Page calls may arrive on a thread other than the main thread, while the Cast framework calls
    // here are made on the main thread.
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        // When already connected, the listener is invoked directly so the page gets the same start
        // notifications as on a real state change. Otherwise the cast dialog is shown, and
        // cancelling it is reported as aborted.
        if (castContext.getCastState() == CastState.CONNECTED) {
          castStateListener.onCastStateChanged(CastState.CONNECTED);
        } else {
          // This ChromecastState is a different class from the enum held in state, and it opens
          // the device picker.
          com.valsafen.android.internal.cast.chromecast.ChromecastState.getInstance().showCastDialog(new Runnable() {
            @Override
            public void run() {
              // The abort notice is run through ChromecastScheduler rather than executed at once.
              ChromecastScheduler.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                  javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStartFailed('abort')");
                }
              });
            }
          });
        }
      }
    });
  }

  /**
   * Ends the current Cast session on the main thread.
   *
   * @param killSession passed on to {@link SessionManager#endCurrentSession(boolean)}
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void stopSession(final boolean killSession) {
    // The end request is posted to the main thread like startSession; the resulting state change
    // then reaches the page through the Cast state listener.
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        sessionManager.endCurrentSession(killSession);
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void onStart(String source) {
    // Without a connection callback the page gets notifyOnStarted(null); with one, the literal
    // "undefined" from the page means no source and passes null, and otherwise the JSON is parsed.
    // The callback's return value replaces the description that is sent back.
    ChromecastConnectionCallback callback = chromecast.getConnectionCallback();
    SourceDescription description = null;
    if (callback != null) {
      if (!"undefined".equals(source)) {
        description = GsonUtils.fromJson2(source, SourceDescription.class);
      }
      description = chromecast.getConnectionCallback().onStart(description);
    }
    // The description is put into the script as JSON text, so the page receives an object literal
    // or null.
    javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifyOnStarted(" + GsonUtils.toJson2(description) + ")");
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void onJoin(String source) {
    // Same flow as onStart, answering through notifyOnJoined.
    ChromecastConnectionCallback callback = chromecast.getConnectionCallback();
    SourceDescription description = null;
    if (callback != null) {
      if (!"undefined".equals(source)) {
        description = GsonUtils.fromJson2(source, SourceDescription.class);
      }
      description = chromecast.getConnectionCallback().onJoin(description);
    }
    javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifyOnJoined(" + GsonUtils.toJson2(description) + ")");
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void onStop(String source) {
    // Same flow as onStart, answering through notifyOnStopped.
    ChromecastConnectionCallback callback = chromecast.getConnectionCallback();
    SourceDescription description = null;
    if (callback != null) {
      if (!"undefined".equals(source)) {
        description = GsonUtils.fromJson2(source, SourceDescription.class);
      }
      description = chromecast.getConnectionCallback().onStop(description);
    }
    javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifyOnStopped(" + GsonUtils.toJson2(description) + ")");
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void onLeave(String source) {
    // Same flow as onStart, answering through notifyOnLeft.
    ChromecastConnectionCallback callback = chromecast.getConnectionCallback();
    SourceDescription description = null;
    if (callback != null) {
      if (!"undefined".equals(source)) {
        description = GsonUtils.fromJson2(source, SourceDescription.class);
      }
      description = chromecast.getConnectionCallback().onLeave(description);
    }
    javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifyOnLeft(" + GsonUtils.toJson2(description) + ")");
  }

  /**
   * Only start failures are forwarded; successful starts and ends reach the page through
   * CastStateChangeListener.
   */
  private class SessionEventListener implements SessionManagerListener {

    @Override
    public void onSessionEnded(Session session, int error) {
    }

    @Override
    public void onSessionEnding(Session session) {

    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {

    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {

    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
      // The numeric error becomes its status-code name, which is put inside single quotes in the
      // script.
      final String errorMessage = CastStatusCodes.getStatusCodeString(error);
      javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStartFailed('" + errorMessage + "')");
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
    }

    @Override
    public void onSessionStarting(Session session) {

    }

    @Override
    public void onSessionSuspended(Session session, int reason) {

    }
  }

  private class CastStateChangeListener implements CastStateListener {

    @Override
    public void onCastStateChanged(final int castState) {
      // Any value not matched below stays UNAVAILABLE.
      ChromecastState newState = ChromecastState.UNAVAILABLE;

      if (castState == CastState.NOT_CONNECTED) {
        newState = ChromecastState.AVAILABLE;
      }
      else if (castState == CastState.CONNECTING) {
        newState = ChromecastState.CONNECTING;
      }
      else if (castState == CastState.CONNECTED) {
        newState = ChromecastState.CONNECTED;
        // When the native chromecast is neither connecting nor connected, it is started and the
        // method returns without updating state or notifying the page. The state becomes CONNECTED
        // only on a CONNECTED callback that finds it connecting or connected.
        if (chromecast.getState() != PlayerCastState.CONNECTING && chromecast.getState() != PlayerCastState.CONNECTED) {
          chromecast.start();
          return;
        }
      }
      
      // Repeats are dropped; for example, NOT_CONNECTED after AVAILABLE sends nothing.
      if (newState == state) {
        return;
      }

      state = newState;

      if (castState == CastState.CONNECTED) {
        // The session bridge is built on the main thread from the current Cast session before the
        // notices are sent, so a page that reacts by calling getCurrentSession finds it.
        ThreadUtil.runOrPostToMainThread(new Runnable() {
          @Override
          public void run() {
            chromecastSessionBridge = new ChromecastSessionBridge(sessionManager.getCurrentCastSession(), javaScript, castStrategy);
            javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStartSucceeded()");
            javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStateChange()");
          }
        });
      } else {
        // Leaving CONNECTED clears the session bridge at once, and the page player is paused again
        // if the last player event was PAUSE.
        chromecastSessionBridge = null;
        javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStateChange()");
        if (isPlayerPaused) {
          javaScript.execute("player.pause()");
        }
      }
    }
  }
}
