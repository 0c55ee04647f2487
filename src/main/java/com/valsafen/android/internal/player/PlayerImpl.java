/*
 * Wraps a JavaScript player inside a WebView behind the Java player API: every command becomes a
 * script string sent through the JavaScript executor, and every query is an asynchronous evaluate
 * whose result string is parsed before the caller's callback runs. Player state such as duration,
 * pause, seek and ready state is cached in fields that event processors on the shared dispatcher
 * keep up to date, so getters answer without a round trip. The constructor wires the pieces in a
 * fixed order: track lists, ads, metrics controller, event processors, an initial read of mute and
 * volume, content protection and then the native playback integration. setSource runs the new
 * source through a chain of asynchronous preprocessors before serializing it to JSON for the
 * script side, while setSrc sends a plain URL at once.
 */
package com.valsafen.android.internal.player;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.DurationChangeEvent;
import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.ErrorEvent;
import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.RateChangeEvent;
import com.valsafen.android.api.event.player.ReadyStateChangeEvent;
import com.valsafen.android.api.event.player.SeekedEvent;
import com.valsafen.android.api.event.player.SeekingEvent;
import com.valsafen.android.api.event.player.SourceChangeEvent;
import com.valsafen.android.api.event.player.VolumeChangeEvent;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.yospace.Yospace;
import com.valsafen.android.internal.InternalSdkException;
import com.valsafen.android.internal.abr.AbrController;
import com.valsafen.android.internal.ads.AdsImpl;
import com.valsafen.android.internal.bridge.BridgeSource;
import com.valsafen.android.internal.cache.NativeSegmentDownloader;
import com.valsafen.android.internal.contentprotection.ContentProtectionRegistry;
import com.valsafen.android.internal.contentprotection.provider.InitProvider;
import com.valsafen.android.internal.drm.ContentProtectionAgentFactory;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.exoplayer.ExoPlayerInterceptors;
import com.valsafen.android.internal.exoplayer.ExoPlayerWrapper;
import com.valsafen.android.internal.exoplayer.bridge.WebPlayerIntegration;
import com.valsafen.android.internal.exoplayer.texttrack.TextTrackRendererManager;
import com.valsafen.android.internal.integrations.Integration;
import com.valsafen.android.internal.metrics.MetricsController;
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.list.MediaTrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackListImpl;
import com.valsafen.android.internal.player.texttrack.list.TextTrackListInternal;
import com.valsafen.android.internal.source.AgamaAnalytics;
import com.valsafen.android.internal.source.moat.MoatAnalytics;
import com.valsafen.android.internal.timerange.TimeRangesFactory;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptorRegistry;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;
import com.valsafen.android.internal.vr.VREventContext;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.yospace.YospaceImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * Acts both as the public player and as the internal event source, so the dispatcher keys
 * listeners and processors by this instance.
 */
public class PlayerImpl implements Player, InternalEventDispatcher<PlayerEvent> {

    /**
     * Log tag for the unavailable-feature messages and for failures while setting up native
     * playback.
     */
    private static final String TAG = "ValsaFen";
    /**
     * Name of the global JavaScript object that the scripts below address as the literal player,
     * and the same value getJsRef returns.
     */
    protected static final String JS_OBJECT_NAME = "player";

    /**
     * Every command and query goes through this executor: execute when only completion matters,
     * evaluate when the script's result string is needed.
     */
    private final JavaScriptExecutor javaScript;

    /**
     * Shared with the track lists, text tracks and ads, and it holds the processors that keep the
     * cached state fields below in sync with JavaScript.
     */
    private final PlayerEventDispatcher playerEventDispatcher;

    private final ValsaFenConfig playerConfig;

    /**
     * Created with the same dispatcher as the player, so track events reach the same listeners;
     * clearTracks empties all three lists on each source change.
     */
    private final MediaTrackListImpl<VideoQuality> videoTracks;
    private final MediaTrackListImpl<AudioQuality> audioTracks;
    private final TextTrackListInternal textTracks;
    private final AdsImpl ads;
    private final AbrController abr;

    /**
     * Filled by the create methods near the end of the class, which return null; the matching
     * public getters log and return null and do not read these fields.
     */
    private final VREventContext vr;
    private YospaceImpl yospace;
    private VerizonMediaImpl verizonMedia;

    /**
     * Stays null when the content protection agent cannot be created, which is why
     * releaseIntegrations checks it before unsubscribing.
     */
    private ContentProtectionRegistry contentProtectionIntegrationBridge;

    /**
     * Besides serving metrics, this controller is the first entry in sourceMutators, so each
     * setSource passes through it.
     */
    private MetricsController metricsController;
    private MoatAnalytics moatAnalytics;
    private AgamaAnalytics agamaAnalytics;

    /**
     * Cached copies of JavaScript player state. autoplay and preload change only through their
     * setters; the rest follow the event processors in registerEventListeners, and muted and
     * volume are also seeded once at construction.
     */
    private boolean autoplay = false;
    private double duration = 0.0d;
    private String error;
    private SourceDescription source = null;
    private double volume = 1.0d;
    private boolean ended = false;
    private boolean paused = true;
    private boolean muted = false;
    private PreloadType preload = PreloadType.AUTO;
    private ReadyState readyState = ReadyState.HAVE_NOTHING;
    private boolean seeking = false;
    /**
     * Stays 0.0 until the first RATECHANGE event, since setPlaybackRate only sends the script and
     * does not write this field.
     */
    private double playbackRate = 0.0d;

    /**
     * Preprocessors that may rewrite a source before it reaches JavaScript; setSource copies them
     * into a stack so the list itself is never consumed.
     */
    private List<AsyncSourceChangePreProcessor> sourceMutators = new ArrayList<>();
    /**
     * Holds only integrations whose isEnabled returned true when added; they are reset on each
     * setSource, polled on backgrounding and destroyed on release.
     */
    private List<Integration> integrations = new ArrayList<>();

    /**
     * getMetrics, requestMetrics, destroy and setSource all rely on the metrics controller, so it
     * is created before anything else can call into the player; event processors are registered
     * before the initial mute and volume read is requested.
     */
    public PlayerImpl(
            final CustomWebView webView,
            final JavaScriptExecutor javaScript,
            final PlayerEventDispatcher playerEventDispatcher,
            final ValsaFenConfig playerConfig,
            final WebInterceptorRegistry webInterceptor) {
        this.javaScript = javaScript;
        this.playerEventDispatcher = playerEventDispatcher;
        this.playerConfig = playerConfig;

        // Track lists and ads share the player's dispatcher so their events reach the same
        // listener registry.
        videoTracks = new VideoTrackListImpl(playerEventDispatcher);
        audioTracks = new AudioTrackListImpl(playerEventDispatcher);
        textTracks = new TextTrackListInternal(playerEventDispatcher, javaScript);
        ads = new AdsImpl(javaScript, playerEventDispatcher);

        initBridges();

        abr = new AbrController(javaScript);
        vr = createVr();
        yospace = createYospace();
        verizonMedia = createVerizonMedia();

        initMetricsController();

        registerEventListeners();

        // Values arrive later through callbacks, so right after construction muted and volume
        // still hold their defaults.
        bindPlayerStateListeners();

        // Both steps swallow their failures, so the player is still built when content protection
        // or the native playback path cannot be set up.
        initContentProtection(webView);
        initExoPlayer(webView, webInterceptor);

        initHespBridge(webView);
        initVerizonMediaBridge(webView);
        initYospaceBridge(webView);
        applyConfig(playerConfig, webView);
    }

    private void initBridges() {
    }

    /**
     * Registering here makes metrics the first preprocessor each new source passes through.
     */
    private void initMetricsController() {
        metricsController = new MetricsController(this);
        sourceMutators.add(metricsController);
    }

    /**
     * Runs from the SOURCECHANGE processor so tracks of the previous source are not reported for
     * the new one.
     */
    private void clearTracks() {
        textTracks.removeAllTracks();
        audioTracks.removeAllTracks();
        videoTracks.removeAllTracks();
    }

    /**
     * One-time seed of the mute and volume caches; afterwards the VOLUMECHANGE processor keeps
     * them current.
     */
    private void bindPlayerStateListeners(){
        javaScript.evaluate("player.muted", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // parseBoolean yields true only for "true" in any letter case, so an unexpected
                // result such as "null" leaves muted false.
                muted = Boolean.parseBoolean(value);
            }
        });
        javaScript.evaluate("player.volume", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // A result that does not parse leaves volume at its previous value, 1.0 unless an
                // event already changed it.
                try {
                    volume = Double.parseDouble(value);
                } catch (NumberFormatException e) {

                }
            }
        });
    }

    @Override
    public <T extends PlayerEvent> void addEventListener(final EventType<T> eventType, EventListener<? super T> eventListener) {
        // Passes this player as the target so the dispatcher can tell its listeners apart from
        // those of other event sources.
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public String getJsRef() {
        return "player";
    }

    @Override
    public TextTrackListInternal getTextTracks() {
        return textTracks;
    }

    @Override
    public MediaTrackListImpl<VideoQuality> getVideoTracks() {
        return videoTracks;
    }

    @Override
    public Abr getAbr() {
        return abr;
    }

    @Override
    public Ads getAds() {
        return ads;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public HespApi getHespApi() {
        // Always logs an error and returns null, so callers must null-check; getVR,
        // getVerizonMedia and getYospace behave the same way.
        Log.e(TAG, "trying to do getHespApi(), but HESP feature is not enabled in this build. Returning null.");
        return null;
    }

    @Override
    public Metrics getMetrics() {
        // Delegates to the metrics controller created in the constructor.
        return metricsController.getMetrics();
    }

    @Override
    public double getPlaybackRate() {
        return playbackRate;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public PreloadType getPreload() {
        return preload;
    }

    @Override
    public ReadyState getReadyState() {
        return readyState;
    }

    @Override
    public SourceDescription getSource() {
        return source;
    }

    @Override
    public String getSrc() {
        try {
            // Reports the src of the first entry in the current source; when no source is set the
            // NullPointerException is caught and an empty string is returned.
            return source.getSources().get(0).getSrc();
        } catch (NullPointerException e) {
            return "";
        }
    }

    @Override
    public VR getVR() {
        Log.e(TAG, "trying to do getVR(), but vr feature is not enabled in this build. Returning null.");
        return null;
    }

    @Override
    public VerizonMedia getVerizonMedia() {
        Log.e(TAG, "trying to do getVerizonMedia(), but VerizonMedia feature is not enabled in this build. Returning null.");
        return null;
    }

    @Override
    public double getVolume() {
        return volume;
    }

    @Override
    public Yospace getYospace() {
        Log.e(TAG, "trying to do getYospace(), but Yospace feature is not enabled in this build. Returning null.");
        return null;
    }

    @Override
    public boolean isAutoplay() {
        return autoplay;
    }

    @Override
    public boolean isEnded() {
        return ended;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isSeeking() {
        return seeking;
    }

    /**
     * True as soon as one enabled integration asks to resume; with no integrations registered the
     * answer is false.
     */
    public boolean shouldResumeAfterBackground() {
        for (Integration i : integrations) {
            if (i.shouldResumeAfterBackground()) return true;
        }
        return false;
    }

    @Override
    public void pause() {
        // Overloads without a callback pass null, which the callback variants accept as meaning no
        // completion notice.
        pause(null);
    }

    @Override
    public void play() {
        play(null);
    }

    @Override
    public <T extends PlayerEvent> void removeEventListener(final EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public void requestBuffered(final RequestCallback<TimeRanges> callback) {
        // The script-side serializer turns the TimeRanges object into a JSON array, which is
        // wrapped and converted back to TimeRanges; with a null callback the script still runs but
        // the result is dropped.
        final String js = "AndroidSdkSerializer.timeRangesToArray(player.buffered)";
        javaScript.evaluate(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String source) {
                if (callback != null) {
                    JsonArrayWrapper arr = new JsonArrayWrapper(source);
                    callback.handleResult(TimeRangesFactory.fromJsonArray(arr.getJsonArray()));
                }
            }
        });
    }

    @Override
    public void requestCurrentProgramDateTime(final RequestCallback<Date> callback) {
        // getTime yields epoch milliseconds, and that number as a string is handed to DateUtil to
        // build the Date.
        final String js = "player.currentProgramDateTime.getTime()";
        javaScript.evaluate(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String dateTimeStr) {
                if (callback != null) {
                    callback.handleResult(DateUtil.parseTimestamp(dateTimeStr));
                }
            }
        });
    }

    @Override
    public void requestCurrentTime(final RequestCallback<Double> callback) {
        // A result such as "12.5" becomes 12.5, while a null result or one that fails to parse is
        // reported as 0.
        final String js = "player.currentTime";
        javaScript.evaluate(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String source) {
                if (callback != null) {
                    double time = 0d;
                    if (source != null) {
                        try {
                            time = Double.parseDouble(source);
                        } catch (NumberFormatException e) {
                            //do nothing
                        }
                    }
                    callback.handleResult(time);
                }
            }
        });
    }

    @Override
    public void requestMetrics(final RequestCallback<Metrics> callback) {
        // Unlike the other request methods, which ignore a null callback, this one rejects it
        // before asking the metrics controller.
        if (callback == null) {
            throw new IllegalArgumentException("The given callback cannot be null.");
        }
        metricsController.requestMetrics(callback);
    }

    /**
     * Same serialize-and-convert path as requestBuffered, applied to the played ranges.
     */
    @Override
    public void requestPlayed(final RequestCallback<TimeRanges> callback) {
        final String js = "AndroidSdkSerializer.timeRangesToArray(player.played)";
        javaScript.evaluate(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String source) {
                if (callback != null) {
                    JsonArrayWrapper arr = new JsonArrayWrapper(source);
                    callback.handleResult(TimeRangesFactory.fromJsonArray(arr.getJsonArray()));
                }
            }
        });
    }

    /**
     * Same path as requestBuffered, applied to the seekable ranges.
     */
    @Override
    public void requestSeekable(final RequestCallback<TimeRanges> callback) {
        final String js = "AndroidSdkSerializer.timeRangesToArray(player.seekable)";
        javaScript.evaluate(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String source) {
                if (callback != null) {
                    JsonArrayWrapper arr = new JsonArrayWrapper(source);
                    callback.handleResult(TimeRangesFactory.fromJsonArray(arr.getJsonArray()));
                }
            }
        });
    }

    @Override
    public void requestVideoHeight(final RequestCallback<Integer> callback) {
        // The result must be a plain integer string: "720" gives 720, while a null result or a
        // decimal such as "720.0" fails parseInt and yields 0.
        final String js = "player.videoHeight";
        javaScript.evaluate(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String source) {
                if (callback != null) {
                    int height = 0;
                    try {
                        height = Integer.parseInt(source);
                    } catch (NumberFormatException e) {
                        //do nothing
                    }
                    callback.handleResult(height);
                }
            }
        });
    }

    /**
     * Same parsing and fallback to 0 as requestVideoHeight.
     */
    @Override
    public void requestVideoWidth(final RequestCallback<Integer> callback) {
        final String js = "player.videoWidth";
        javaScript.evaluate(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String source) {
                if (callback != null) {
                    int width = 0;
                    try {
                        width = Integer.parseInt(source);
                    } catch (NumberFormatException e) {
                        //do nothing
                    }
                    callback.handleResult(width);
                }
            }
        });
    }

    @Override
    public void setAutoplay(boolean autoplay) {
        // Each of these convenience setters forwards to the callback variant with a null callback.
        setAutoplay(autoplay, null);
    }

    @Override
    public void setCurrentProgramDateTime(Date date) {
        setCurrentProgramDateTime(date, null);
    }

    @Override
    public void setCurrentTime(double currentTime) {
        setCurrentTime(currentTime, null);
    }

    @Override
    public void setMuted(boolean muted) {
        setMuted(muted, null);
    }

    @Override
    public void setPlaybackRate(double playbackRate) {
        setPlaybackRate(playbackRate, null);
    }

    @Override
    public void setPreload(PreloadType preload) {
        setPreload(preload, null);
    }

    @Override
    public void setSource(SourceDescription source) {
        setSource(source, null);
    }

    @Override
    public void setSrc(String src) {
        setSrc(src, null);
    }

    @Override
    public void setVolume(double volume) {
        setVolume(volume, null);
    }

    @Override
    public void stop() {
        stop(null);
    }

    public JavaScriptExecutor getJavaScript() {
        return javaScript;
    }

    @Override
    public void pause(DoneCallback doneCallback) {
        // The callback, which may be null, is handed to the executor with the script.
        javaScript.execute("player.pause()", doneCallback);
    }

    @Override
    public void play(DoneCallback doneCallback) {
        javaScript.execute("player.play()", doneCallback);
    }

    @Override
    public void setAutoplay(boolean autoplay, DoneCallback doneCallback) {
        // Cached before the script runs because setSource and setSrc read this field to decide
        // whether to call play after loading.
        this.autoplay = autoplay;
        javaScript.execute("player.autoplay = " + autoplay, doneCallback);
    }

    @Override
    public void setCurrentProgramDateTime(Date date, DoneCallback doneCallback) {
        // DateUtil renders the Date as a JavaScript expression that is assigned to the program
        // date time.
        String js = "player.currentProgramDateTime = " + DateUtil.toJavaScript(date);
        javaScript.execute(js, doneCallback);
    }

    @Override
    public void setCurrentTime(double currentTime, final DoneCallback callback) {
        // Uses evaluate rather than execute, so the callback fires once the assignment's result
        // comes back; the result value itself is ignored. For example 12.5 becomes the script
        // player.currentTime = 12.5.
        String js = "player.currentTime = " + currentTime;
        javaScript.evaluate(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callback != null) {
                    callback.handleResult();
                }
            }
        });
    }

    @Override
    public void setMuted(boolean muted, DoneCallback doneCallback) {
        // The cache changes at once, and a later VOLUMECHANGE event overwrites it with the value
        // reported by JavaScript.
        this.muted = muted;
        javaScript.execute("player.muted = " + muted, doneCallback);
    }

    @Override
    public void setPlaybackRate(double playbackRate, DoneCallback doneCallback) {
        // Only the script is sent; the cached rate follows the RATECHANGE event.
        javaScript.execute("player.playbackRate = " + playbackRate, doneCallback);
    }

    @Override
    public void setPreload(PreloadType preload, DoneCallback doneCallback) {
        // The preload type string is placed between single quotes to form a JavaScript string
        // literal.
        javaScript.execute("player.preload = '" + preload.getType() + "'", doneCallback);
        this.preload = preload;
    }

    @Override
    public void setSource(SourceDescription source, final DoneCallback doneCallback) {
        // Copying into a Stack makes the preprocessors run last-added first, as runSourceMutators
        // pops them one at a time.
        final Stack<AsyncSourceChangePreProcessor> remainingMutators = new Stack<>();
        remainingMutators.addAll(sourceMutators);

        // Integrations are reset before any preprocessor runs, so none of them carries state from
        // the previous source into the new one.
        for (Integration i : integrations) {
            i.reset();
        }

        runSourceMutators(source, remainingMutators, new RequestCallback<SourceDescription>() {
            @Override
            public void handleResult(SourceDescription source) {
                // Runs only after the whole preprocessor chain has called back, so the JSON sent
                // to the script helper reflects every rewrite.
                String stringFormat = com.valsafen.android.internal.util.json.GsonUtils.toJson2(source);
                String js = "valsafenSdkUtils.setSource(" + stringFormat + ")";
                javaScript.execute(js, doneCallback);
                // With autoplay on, play is requested right after the setSource script has been
                // submitted.
                if (autoplay) {
                    play();
                }
                // Assigned last, so getSource and getSrc keep returning the previous source while
                // asynchronous preprocessors are still running.
                PlayerImpl.this.source = source;
            }
        });
    }

    @Override
    public void setSrc(String src, DoneCallback doneCallback) {
        // Quoted as a JavaScript string literal so that the URL cannot break out of the expression
        javaScript.execute("player.src = " + JSONObject.quote(src), doneCallback);
        // Unlike setSource, this replaces the cached source at once and skips both the
        // preprocessors and the integration reset.
        source = new SourceDescription(src);
        if (autoplay) {
            play();
        }
    }

    @Override
    public void setVolume(double volume, DoneCallback doneCallback) {
        // Only the script is sent; the cached volume follows the VOLUMECHANGE event.
        javaScript.execute("player.volume = " + volume, doneCallback);
    }

    @Override
    public void stop(DoneCallback doneCallback) {
        // The stop script is sent first, then any ad session held by the yospace field is released
        // when that field is set.
        javaScript.execute("player.stop()", doneCallback);

        if (yospace != null) {
            yospace.releaseSession();
        }
    }

    @Override
    public MediaTrackListImpl<AudioQuality> getAudioTracks() {
        return audioTracks;
    }

    /**
     * Shuts down the metrics controller and then releases integrations without a completion
     * callback.
     */
    public void destroy() {
        metricsController.destroy();
        releaseIntegrations(null);
    }

    private void applyConfig(final ValsaFenConfig config, final CustomWebView webView) {
    }

    /**
     * On InternalSdkException the registry is left null and the player runs without content
     * protection.
     */
    private void initContentProtection(final CustomWebView webView) {
        try {
            InitProvider contentProtectionAgent = ContentProtectionAgentFactory
                    .getInstance(webView.getAsView().getContext())
                    .getInitProvider();
            contentProtectionIntegrationBridge = new ContentProtectionRegistry(this.javaScript, contentProtectionAgent);
        } catch (InternalSdkException ignore) {
        }
    }

    /**
     * Exposes a segment downloader to JavaScript, adds the interceptor, builds the native player
     * with two bridge sources naming its JavaScript handler and listener, then wraps it with
     * subtitle renderers in an integration exposed to the page. Any Throwable, including
     * NoClassDefFoundError when the libraries are absent, is caught and logged at debug level, so
     * the player then works without this integration.
     */
    private void initExoPlayer(final CustomWebView webView, final WebInterceptorRegistry webInterceptor) {
        try {
            initSegmentDownloader(webView.getAsView().getContext());
            webInterceptor.addInterceptor(ExoPlayerInterceptors.webInterceptor);
            // The string names the JavaScript-side object that each bridge source talks to.
            BridgeSource callbackHandler = new BridgeSource(getJavaScript(), "valsafenExoCallbackHandler");
            BridgeSource listener = new BridgeSource(getJavaScript(), "valsafenExoListener");
            ExoPlayerWrapper exoPlayer = ExoPlayerWrapper.Builder
                    .create(webView.getAsView().getContext())
                    .setMultiSession(playerConfig.isMultiSession())
                    .setCallbackHandler(callbackHandler)
                    .setListener(listener)
                    .build();
            exoPlayer.setVolume(1f);

            // Renderers are attached to the WebView's parent; if that parent is not a ViewGroup,
            // the cast fails and the catch-all below handles it.
            TextTrackRendererManager subtitleRenderers = new TextTrackRendererManager(
                    this,
                    (ViewGroup) webView.getAsView().getParent());
            InitProvider contentProtectionAgent = ContentProtectionAgentFactory
                    .getInstance(webView.getAsView().getContext())
                    .getInitProvider();
            WebPlayerIntegration exoPlayerBridge = new WebPlayerIntegration(
                    (ViewGroup) webView.getAsView().getParent(),
                    exoPlayer,
                    subtitleRenderers,
                    webView,
                    playerConfig.isChromeless(),
                            contentProtectionAgent
            );
            
            // Exposed under this name so page scripts can call the integration directly.
            getJavaScript().addJavascriptInterface(exoPlayerBridge, "valsafenExoPlayerBridge");
            // Registered only when the integration reports itself enabled.
            addIntegration(exoPlayerBridge);
        } catch (NoClassDefFoundError error) {
            Log.d(TAG, "Unable to play DRM offline drm content because correct libraries not included.");
        } catch (Throwable throwable) {
            Log.d(TAG, "Unable to play DRM offline drm content. Unknown device error.");
        }
    }

    private void initSegmentDownloader(Context context) {
        NativeSegmentDownloader nativeSegmentDownloader = new NativeSegmentDownloader(getJavaScript(), context);
        // Page scripts reach the downloader through this interface name.
        getJavaScript().addJavascriptInterface(nativeSegmentDownloader, "valsafenNativeSegmentDownloader");
    }

    /**
     * Walks the stack through callbacks rather than a loop, because each preprocessor may answer
     * asynchronously. With mutators pushed as A then B, B sees the original source, A gets B's
     * result and the final callback gets A's result; a preprocessor that never calls back leaves
     * the source unapplied.
     */
    private void runSourceMutators(final SourceDescription sourceDescription, final Stack<AsyncSourceChangePreProcessor> remainingMutators, final RequestCallback<SourceDescription> callback) {
        if (remainingMutators.empty()) {
            callback.handleResult(sourceDescription);
        } else {
            final AsyncSourceChangePreProcessor mutator = remainingMutators.pop();
            mutator.handleNewSource(sourceDescription, new RequestCallback<SourceDescription>() {
                @Override
                public void handleResult(SourceDescription result) {
                    runSourceMutators(result, remainingMutators, callback);
                }
            });
        }
    }

    public void releaseIntegrations(DoneCallback doneCallback) {
        // The registry may be null when content protection setup failed.
        if (contentProtectionIntegrationBridge != null) {
            contentProtectionIntegrationBridge.unsubscribe();
        }

        for (Integration i : integrations) {
            i.destroy();
        }
        // The callback runs synchronously after each integration's destroy has returned.
        if (doneCallback != null) doneCallback.handleResult();
    }

    private void addIntegration(Integration integration) {
        // Integrations that report themselves disabled are dropped, so later reset, resume and
        // destroy calls never reach them.
        if (!integration.isEnabled())
            return;

        integrations.add(integration);
    }

    /**
     * Each processor updates a cached field when its event arrives from JavaScript, before
     * listeners see it, which keeps the getters consistent with the script player.
     */
    private void registerEventListeners() {
        // Clearing tracks at source change
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.SOURCECHANGE, new EventProcessor<SourceChangeEvent>() {
            @Override
            public void handle(SourceChangeEvent event, JsonObjectWrapper json) {
                // A new source starts with empty track lists, paused and not ended; duration,
                // ready state and error are left for their own events to change.
                clearTracks();
                paused = true;
                ended = false;
            }
        });

        // Duration
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.DURATIONCHANGE, new EventProcessor<DurationChangeEvent>() {
            @Override
            public void handle(DurationChangeEvent event, JsonObjectWrapper json) {
                duration = event.getDuration();
            }
        });

        // volume
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.VOLUMECHANGE, new EventProcessor<VolumeChangeEvent>() {
            @Override
            public void handle(VolumeChangeEvent event, JsonObjectWrapper json) {
                volume = event.getVolume();
                // volume comes from the typed event while muted is read from the raw event JSON.
                muted = json.getBoolean("muted");
            }
        });

        // ended & paused
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.ENDED, new EventProcessor<EndedEvent>() {
            @Override
            public void handle(EndedEvent event, JsonObjectWrapper json) {
                ended = true;
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.PAUSE, new EventProcessor<PauseEvent>() {
            @Override
            public void handle(PauseEvent event, JsonObjectWrapper json) {
                paused = true;
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.PLAY, new EventProcessor<PlayEvent>() {
            @Override
            public void handle(PlayEvent event, JsonObjectWrapper json) {
                // Playing clears the ended flag, so a replay after the end reports ended as false.
                ended = false;
                paused = false;
            }
        });

        // ReadyState
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.READYSTATECHANGE, new EventProcessor<ReadyStateChangeEvent>() {
            @Override
            public void handle(ReadyStateChangeEvent event, JsonObjectWrapper json) {
                readyState = event.getReadyState();
            }
        });

        // Seeking
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.SEEKING, new EventProcessor<SeekingEvent>() {
            @Override
            public void handle(SeekingEvent event, JsonObjectWrapper json) {
                // Seeking away also clears ended; seeking stays true until the matching SEEKED
                // event.
                ended = false;
                seeking = true;
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.SEEKED, new EventProcessor<SeekedEvent>() {
            @Override
            public void handle(SeekedEvent event, JsonObjectWrapper json) {
                seeking = false;
            }
        });

        // Rate
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.RATECHANGE, new EventProcessor<RateChangeEvent>() {
            @Override
            public void handle(RateChangeEvent event, JsonObjectWrapper json) {
                playbackRate = event.getPlaybackRate();
            }
        });

        // Error
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.ERROR, new EventProcessor<ErrorEvent>() {
            @Override
            public void handle(ErrorEvent event, JsonObjectWrapper json) {
                // Keeps the latest error string; the SOURCECHANGE processor does not clear it.
                error = event.getError();
            }
        });
    }

    private void initVerizonMediaBridge(CustomWebView customWebView) {

    }

    private void initYospaceBridge(CustomWebView customWebView) {

    }

    private void initHespBridge(CustomWebView customWebView) {

    }

    /**
     * These factories return null, leaving vr, yospace and verizonMedia unset; stop checks yospace
     * before using it.
     */
    private VREventContext createVr() {
        return null;
    }

    private VerizonMediaImpl createVerizonMedia() {
        return null;
    }

    private YospaceImpl createYospace() {
        return null;
    }
}
