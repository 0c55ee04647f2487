/*
 * Runs the Chromecast integration under Robolectric, with the Cast framework enabled through
 * application meta-data, and checks both directions between page and receiver. Page events and app
 * calls become scripts, and the page's calls on the client, session and media-session bridges
 * drive the Cast SDK and come back as upward-bridge notifications. build must run first in each
 * test, since it installs the options provider, creates the fixture and fetches the bridges.
 * endSession runs after every test and once inside build, because the framework's session can
 * outlive a test. connect reproduces the page starting a cast and the user confirming the receiver
 * dialog.
 */
package com.valsafen.android.internal.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.cast.chromecast.ChromecastConnectionCallback;
import com.valsafen.android.api.cast.chromecast.ErrorCode;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.cast.bridge.ChromecastBridge;
import com.valsafen.android.internal.cast.bridge.ChromecastSessionBridge;
import com.valsafen.android.internal.cast.bridge.MediaSessionBridge;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.cast.chromecast.ChromecastState;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class ChromecastTest {
    private static final String SRC = "https://cdn.test/a.m3u8";
    /**
     * Fields the serializer adds to each source entry, appended whenever an expected source JSON
     * is built.
     */
    private static final String DEFAULTS = ",\"hlsDateRange\":false,\"nativeUiRendering\":true";
    /**
     * Prefixes of the page objects that receive notifications from the client, session and
     * media-session bridges.
     */
    private static final String UP = "chromecastClientUpwardBridge.";
    private static final String SESSION_UP = "chromecastSessionUpwardBridge.";
    private static final String MEDIA_UP = "chromecastMediaSessionUpwardBridge.";

    /**
     * The provider named in the application meta-data, from which the Cast framework takes its
     * options.
     */
    public static class Options implements OptionsProvider {
        @Override
        public CastOptions getCastOptions(Context context) {
            return new CastOptions.Builder().setReceiverApplicationId("CC1AD845").build();
        }
    }

    private PlayerFixture fixture;
    private CastController cast;
    private ChromecastImpl chromecast;
    private ChromecastBridge client;

    private void build(CastStrategy strategy) {
        // Without this meta-data the view has no cast object, as
        // noCastWithoutOptionsProviderMetaData checks.
        Bundle metaData = new Bundle();
        metaData.putString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY, Options.class.getName());
        // The meta-data is set before the fixture is created, so the view the fixture builds
        // already sees the provider.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = metaData;
        fixture = new PlayerFixture(new ValsaFenConfig.Builder().castStrategy(strategy).build());
        cast = (CastController) fixture.view.getCast();
        chromecast = cast.getChromecast();
        // The client bridge is the object the page calls as chromecastClientBridge.
        client = (ChromecastBridge) fixture.page.getJavascriptInterface("chromecastClientBridge");
        // Ends any session a previous test left in the shared framework before this test starts.
        endSession();
    }

    /** Ends the session the process-wide Cast framework may still hold, through the SDK. */
    @After
    public void endSession() {
        // client is null in tests that never call build, such as
        // noCastWithoutOptionsProviderMetaData.
        if (client != null) {
            client.stopSession(true);
        }
    }

    private void idle() {
        // Runs the main looper's queued work, so results posted there, such as a dialog's outcome,
        // are handled before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void stateChange(String state) {
        // Feeds a statechange event to player.cast.chromecast as the page would dispatch it.
        fixture.event("player.cast.chromecast", "statechange", "{\"state\":\"" + state + "\"}");
    }

    /** The page starts casting and the user picks the receiver in the SDK's dialog. */
    private ChromecastSessionBridge connect() {
        // The page first reports connecting, then asks the client to start a session, which opens
        // the receiver dialog.
        stateChange("connecting");
        client.startSession();
        // Confirming the latest dialog picks the receiver, and idle lets the session start that
        // follows finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        stateChange("connected");
        // Once the page reports connected, the client holds the session bridge the tests then
        // drive.
        return client.getCurrentSession();
    }

    private boolean sent(String script) {
        // Searches every recorded script, not just the last, for notifications that later scripts
        // follow.
        return fixture.page.scripts.contains(script);
    }

    @Test
    public void noCastWithoutOptionsProviderMetaData() {
        // A fixture built without the meta-data that build installs gets no cast object.
        assertNull(new PlayerFixture().view.getCast());
    }

    @Test
    public void appCommandsAndSourceAreSentToThePage() {
        build(null);
        chromecast.start();
        chromecast.stop();
        chromecast.join();
        chromecast.leave();
        chromecast.setSource(new SourceDescription(SRC));
        chromecast.setSource(null);
        List<String> scripts = fixture.page.scripts;
        // The four commands are the sixth- to third-last scripts, because the two source
        // assignments follow them.
        assertEquals("[player.cast.chromecast.start(), player.cast.chromecast.stop(), player.cast.chromecast.join(), player.cast.chromecast.leave()]",
                scripts.subList(scripts.size() - 6, scripts.size() - 2).toString());
        // A source is serialized with DEFAULTS appended to its entry.
        assertEquals("player.cast.chromecast.source = {\"sources\":[{\"src\":\"" + SRC + "\"" + DEFAULTS + "}]}", scripts.get(scripts.size() - 2));
        // A null source is sent as undefined.
        assertEquals("player.cast.chromecast.source = undefined", fixture.lastScript());
    }

    @Test
    public void pageCastEventsSetStateAndErrorAndReachTheApp() {
        build(null);
        final List<PlayerCastState> heard = new ArrayList<>();
        // The listener calls getState when it runs, so it records the state the event has already
        // set.
        chromecast.addEventListener(ChromecastEventTypes.STATECHANGE, (CastStateChangeEvent event) -> heard.add(chromecast.getState()));
        stateChange("connected");
        assertEquals(PlayerCastState.CONNECTED, chromecast.getState());
        // isCasting is true while connected and false again once the state is back to available.
        assertTrue(cast.isCasting());
        stateChange("available");
        assertFalse(cast.isCasting());
        assertEquals("[CONNECTED, AVAILABLE]", heard.toString());

        fixture.event("player.cast.chromecast", "error", "{\"error\":{\"errorCode\":\"LOAD_MEDIA_FAILED\",\"description\":\"no media\"}}");
        assertEquals(ErrorCode.LOAD_MEDIA_FAILED, chromecast.getError().getErrorCode());
        assertEquals("no media", chromecast.getError().getDescription());
        // An unknown error code gives a null ErrorCode, and a missing description reads as an
        // empty string.
        fixture.event("player.cast.chromecast", "error", "{\"error\":{\"errorCode\":\"NEW_CODE\"}}");
        assertNull(chromecast.getError().getErrorCode());
        assertEquals("", chromecast.getError().getDescription());
    }

    @Test
    public void connectionCallbackChangesTheSource() {
        build(null);
        // With no connection callback set, onStart sends the started notification with null.
        client.onStart("{\"sources\":[{\"src\":\"" + SRC + "\"}]}");
        assertEquals(UP + "notifyOnStarted(null)", fixture.lastScript());

        final List<String> given = new ArrayList<>();
        final SourceDescription other = new SourceDescription("https://cdn.test/b.mpd");
        chromecast.setConnectionCallback(new ChromecastConnectionCallback() {
            // Records the src of each source a callback is given, or null, and always answers with
            // other.
            SourceDescription answer(SourceDescription source) {
                given.add(source == null ? null : source.getSources().get(0).getSrc());
                return other;
            }
            @Override public SourceDescription onStart(SourceDescription source) { return answer(source); }
            @Override public SourceDescription onJoin(SourceDescription source) { return answer(source); }
            // onStop returns null, so the stop notification carries null and nothing is recorded
            // in given.
            @Override public SourceDescription onStop(SourceDescription source) { return null; }
            @Override public SourceDescription onLeave(SourceDescription source) { return answer(source); }
        });
        // other serialized with DEFAULTS and wrapped in parentheses as the argument of a notify
        // call.
        String otherJson = "({\"sources\":[{\"src\":\"https://cdn.test/b.mpd\"" + DEFAULTS + "}]})";
        client.onStart("{\"sources\":[{\"src\":\"" + SRC + "\"}]}");
        assertEquals(UP + "notifyOnStarted" + otherJson, fixture.lastScript());
        // The string undefined reaches the callback as a null source, as the null in given shows.
        client.onJoin("undefined");
        assertEquals(UP + "notifyOnJoined" + otherJson, fixture.lastScript());
        client.onStop("undefined");
        assertEquals(UP + "notifyOnStopped(null)", fixture.lastScript());
        client.onLeave("{\"sources\":[{\"src\":\"" + SRC + "\"}]}");
        assertEquals(UP + "notifyOnLeft" + otherJson, fixture.lastScript());
        // given holds onStart's SRC, onJoin's null and onLeave's SRC; onStop is absent because it
        // never calls answer.
        assertEquals("[" + SRC + ", null, " + SRC + "]", given.toString());
    }

    @Test
    public void pageStartsAndStopsASessionWithTheReceiver() {
        build(null);
        // Before any session exists, the client reports AVAILABLE.
        assertEquals("AVAILABLE", client.getState());
        ChromecastSessionBridge session = connect();
        assertTrue(sent(UP + "notifySessionStartSucceeded()"));
        assertEquals("CONNECTED", client.getState());
        assertEquals("Stand-in receiver", session.getReceiverName());
        assertEquals("Stand-in receiver", chromecast.getReceiverName());

        // Cleared so that the stop's notification can be checked as the last script.
        fixture.page.scripts.clear();
        client.stopSession(true);
        assertEquals(UP + "notifySessionStateChange()", fixture.lastScript());
        assertEquals("AVAILABLE", client.getState());
        assertNull(client.getCurrentSession());
    }

    @Test
    public void cancelledDialogAbortsTheStart() {
        build(null);
        client.startSession();
        // Cancelling instead of confirming makes the start fail with abort and leaves no session.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals(UP + "notifySessionStartFailed('abort')", fixture.lastScript());
        assertNull(client.getCurrentSession());
    }

    @Test
    public void globalSessionIsHandedToThePlayerFirst() {
        build(null);
        // A session started outside the page, through the process-wide ChromecastState, makes the
        // player send start() rather than give the client a session.
        ChromecastState.getInstance().startSession();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("player.cast.chromecast.start()", fixture.lastScript());
        assertNull(client.getCurrentSession());

        stateChange("connecting");
        // When the page then asks, the client takes the existing session and succeeds with no
        // dialog to confirm.
        client.startSession();
        assertTrue(sent(UP + "notifySessionStartSucceeded()"));
        assertEquals("Stand-in receiver", client.getCurrentSession().getReceiverName());
        // Stopping through ChromecastState clears the client's session as well.
        ChromecastState.getInstance().stopSession();
        assertNull(client.getCurrentSession());
    }

    @Test
    public void pageLoadsMediaSendsMessagesAndSetsVolumeThroughTheSession() {
        build(null);
        ChromecastSessionBridge session = connect();
        // initialize comes before loadMedia. Loading then notifies a media-session state change,
        // followed by load success, after which a media session exists.
        session.initialize();
        session.loadMedia(SRC, "application/x-mpegurl", 10, null, "{\"poster\":\"https://cdn.test/p.jpg\",\"metadata\":{\"title\":\"T\"}}");
        assertTrue(sent(SESSION_UP + "notifyMediaSessionStateChange()"));
        assertEquals(SESSION_UP + "notifyLoadSuccess()", fixture.lastScript());
        assertTrue(session.getMediaSession() != null);

        // After forwarding starts for the namespace, a message on it is passed to the page as
        // notifyMessage with namespace and JSON string. The send is then confirmed with its id, 7.
        session.startForwardingMessages("urn:x-cast:test");
        session.sendMessage("urn:x-cast:test", "{\"a\":1}", 7);
        assertTrue(sent(SESSION_UP + "notifyMessage(\"urn:x-cast:test\", \"{\\\"a\\\":1}\")"));
        assertEquals(SESSION_UP + "notifyMessageSuccess(7)", fixture.lastScript());
        // A volume change is reported back with the level and a muted flag of false.
        session.setVolume(0.35);
        assertEquals(SESSION_UP + "notifyVolumeChange(0.35, false)", fixture.lastScript());

        client.stopSession(true);
        // Once the session has stopped, a send fails with its own id, 8, and a not-connected
        // message.
        session.sendMessage("urn:x-cast:test", "late", 8);
        assertEquals(SESSION_UP + "notifyMessageError(8, \"Not connected to the receiver\")", fixture.lastScript());
    }

    @Test
    public void pageControlsTheReceiverThroughTheMediaSession() {
        build(null);
        ChromecastSessionBridge session = connect();
        session.initialize();
        session.loadMedia(SRC, "application/x-mpegurl", 10, null, "{}");
        MediaSessionBridge media = session.getMediaSession();
        int sentBefore = fixture.page.scripts.size();
        // Before media.initialize, play sends nothing to the page.
        media.play();
        assertEquals(sentBefore, fixture.page.scripts.size());
        media.initialize();
        // initialize reports the current source. The script first checks that the page-side object
        // exists, and the source JSON inside it is escaped twice, with its slashes escaped as
        // well.
        assertTrue(sent("if (" + MEDIA_UP.replace(".", "") + ") {" + MEDIA_UP + "notifySourceChange(\"null\", \"{\\\"sources\\\":\\\"" + SRC.replace("/", "\\\\\\/") + "\\\"}\");}"));

        media.pause();
        assertTrue(fixture.lastScript().contains("\\\"paused\\\":true"));
        media.play();
        assertTrue(fixture.lastScript().contains("\\\"paused\\\":false"));
        media.seek(12.3456);
        assertEquals(MEDIA_UP + "notifySeekSuccess()", fixture.lastScript());
        // The requested rate of 3 shows up as playbackRate 2 in the status sent to the page.
        media.setPlaybackRate(3);
        assertTrue(fixture.lastScript().contains("\\\"playbackRate\\\":2"));
        media.setActiveTracks("[1,3]");
        assertTrue(fixture.lastScript().contains("\\\"activeTracks\\\":[1,3]"));
        // After 250 ms of looper time the reported position is the seek target 12.3456 plus 0.25 s
        // at rate 2, giving 12.8456, which appears as 12.846.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(MEDIA_UP + "notifyTimeChange(12.846)", fixture.lastScript());

        // Stopping the media removes the session's media session, so a later seek fails with a
        // no-media-session error.
        media.stop();
        assertNull(session.getMediaSession());
        media.seek(1);
        assertEquals(MEDIA_UP + "notifySeekError(\"No media session\")", fixture.lastScript());
    }

    @Test
    public void autoStrategyJoinsMediaLeftOnTheReceiver() {
        build(CastStrategy.AUTO);
        ChromecastSessionBridge session = connect();
        session.initialize();
        session.loadMedia(SRC, "video/mp4", 0, null, "{}");
        // stopSession is called with false here so the loaded media stays on the receiver for the
        // next connect to find.
        client.stopSession(false);

        session = connect();
        fixture.page.scripts.clear();
        session.initialize();
        // Under AUTO, initializing a new session that finds media on the receiver sends join() and
        // then the media-session state change.
        assertEquals("[player.cast.chromecast.join(), " + SESSION_UP + "notifyMediaSessionStateChange()]", fixture.page.scripts.toString());
        assertTrue(session.getMediaSession() != null);

        // A receiver status that comes before the page initializes the session leaves the join to initialize.
        client.stopSession(false);
        session = connect();
        // Requests the receiver status through the framework directly, before the page calls
        // initialize.
        CastContext.getSharedInstance(fixture.activity).getSessionManager().getCurrentCastSession().getRemoteMediaClient().requestStatus();
        fixture.page.scripts.clear();
        session.initialize();
        assertEquals("[player.cast.chromecast.join(), " + SESSION_UP + "notifyMediaSessionStateChange()]", fixture.page.scripts.toString());
    }

    @Test
    public void anUnloadBeforeTheMediaSessionIsSetUpLeavesItUnloaded() throws Exception {
        build(null);
        ChromecastSessionBridge session = connect();
        session.initialize();
        session.loadMedia(SRC, "video/mp4", 0, null, "{}");
        final MediaSessionBridge media = session.getMediaSession();
        // The page's calls come on its own thread.
        Thread page = new Thread(() -> {
            // unload follows initialize straight away on this thread, before the main looper has
            // run the setup that initialize starts.
            media.initialize();
            media.unload();
        });
        page.start();
        // Joining ensures both calls have returned before the looper is advanced.
        page.join();
        int sentBefore = fixture.page.scripts.size();
        // 500 ms of main-looper time lets any pending setup run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        media.pause();
        // pause sends nothing, so the media session stayed unloaded.
        assertEquals(sentBefore, fixture.page.scripts.size());
    }
}
