/*
 * Tests PlayerImpl against a recording page. Commands and setters become script strings collected
 * in the fixture's scripts list. Requests wait until the fixture answers the exact script they
 * sent, and page events sent through the fixture update cached state that the getters then return
 * with no page round trip. Most tests note the script count first, so they check only the scripts
 * their own calls produced.
 */
package com.valsafen.android.internal.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valsafen.android.api.abr.AbrStrategyConfiguration;
import com.valsafen.android.api.abr.AbrStrategyType;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class PlayerImplTest {

    private PlayerFixture fixture;
    private PlayerImpl player;
    /**
     * Collects, in order, the values that request callbacks and seek callbacks deliver; the
     * assertions read it as a list.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        fixture = new PlayerFixture();
        player = fixture.player;
    }

    /**
     * Returns a live view of the scripts recorded since index start, so scripts recorded earlier,
     * such as any sent while the fixture was built, do not affect the comparison.
     */
    private List<String> scriptsFrom(int start) {
        return fixture.page.scripts.subList(start, fixture.page.scripts.size());
    }

    @Test
    public void controlsAndSettersSendTheirScripts() {
        int start = fixture.page.scripts.size();
        player.play();
        player.pause();
        player.stop();
        // The callback does not run yet; it waits for the page to answer this exact script, which
        // happens further down.
        player.setCurrentTime(12.5, () -> results.add("seeked"));
        player.setMuted(true);
        player.setVolume(0.5);
        player.setPlaybackRate(2);
        player.setPreload(PreloadType.METADATA);
        player.setCurrentProgramDateTime(new Date(1500000000000L));
        player.getAbr().setAbrStrategy(new AbrStrategyConfiguration.Builder().type(AbrStrategyType.QUALITY).build());
        player.getAbr().setTargetBuffer(20);
        // Formatting per setter: the integer playback rate 2 prints as 2.0 because it is held as a
        // double, the target buffer stays the integer 20, the preload enum becomes a quoted
        // lower-case name, the Date becomes its epoch milliseconds inside new Date, and the ABR
        // configuration is serialised as JSON.
        assertEquals("[player.play(), player.pause(), player.stop(), player.currentTime = 12.5, player.muted = true, player.volume = 0.5, "
                + "player.playbackRate = 2.0, player.preload = 'metadata', player.currentProgramDateTime = new Date(1500000000000), "
                + "player.abr.strategy = {\"type\":\"quality\"}, player.abr.targetBuffer = 20]", scriptsFrom(start).toString());
        // These getters return the values just set locally; no page answer has been given for
        // them.
        assertTrue(player.isMuted());
        assertEquals(PreloadType.METADATA, player.getPreload());
        assertEquals(20, player.getAbr().getTargetBuffer());

        assertTrue(results.isEmpty());
        // Answering with the seek script's own text resolves the pending seek callback, which adds
        // "seeked".
        fixture.page.answer("player.currentTime = 12.5", "12.5");
        assertEquals("[seeked]", results.toString());
    }

    @Test
    public void setSourceRunsThePreprocessorsAndAutoplayPlaysAfterEitherSource() {
        Metrics before = player.getMetrics();
        SourceDescription source = SourceDescription.Builder.sourceDescription(TypedSource.Builder.typedSource("https://cdn.example/a.m3u8").build()).build();
        String setSource = "valsafenSdkUtils.setSource({\"sources\":[{\"src\":\"https://cdn.example/a.m3u8\",\"hlsDateRange\":false,\"nativeUiRendering\":true}]})";
        // The script sent includes hlsDateRange false and nativeUiRendering true even though the
        // builder set neither, so these are defaults the serialisation adds.
        player.setSource(source);
        assertEquals(setSource, fixture.lastScript());
        // Setting a source replaces the Metrics object, so metrics from the previous source are
        // not carried over.
        assertNotSame(before, player.getMetrics());
        assertEquals(source, player.getSource());

        int start = fixture.page.scripts.size();
        player.setAutoplay(true);
        player.setSource(source);
        player.setSrc("https://cdn.example/b\".mp4");
        // With autoplay on, each setSource and each setSrc is followed by play(). The src is
        // JSON-escaped, so each slash becomes \/ and the quote becomes \".
        assertEquals("[player.autoplay = true, " + setSource + ", player.play(), player.src = \"https:\\/\\/cdn.example\\/b\\\".mp4\", player.play()]",
                scriptsFrom(start).toString());
        // The getter returns the raw string that was passed in, not the escaped form that was sent
        // to the page.
        assertEquals("https://cdn.example/b\".mp4", player.getSrc());
    }

    @Test
    public void pageEventsKeepTheCachedStateAndSourceChangeEmptiesTheTracks() {
        // These answers resolve the muted and volume queries the player already has pending, and
        // they fill the cache the getters read.
        fixture.page.answer("player.muted", "true");
        fixture.page.answer("player.volume", "0.7");
        assertTrue(player.isMuted());
        assertEquals(0.7, player.getVolume(), 0);

        // Each event's JSON payload overwrites the matching cached field. A play event clears
        // paused, and volumechange overwrites both volume and muted, turning the earlier true into
        // false.
        fixture.event("player", "play", "{\"currentTime\":1}");
        fixture.event("player", "volumechange", "{\"volume\":0.3,\"currentTime\":1,\"muted\":false}");
        fixture.event("player", "durationchange", "{\"duration\":60}");
        // A readyState of 4 maps to HAVE_ENOUGH_DATA.
        fixture.event("player", "readystatechange", "{\"readyState\":4,\"currentTime\":1}");
        fixture.event("player", "ratechange", "{\"playbackRate\":2,\"currentTime\":1}");
        fixture.event("player", "seeking", "{\"currentTime\":5}");
        // The error getter returns the event's "error" string, "boom", not the nested errorObject.
        fixture.event("player", "error", "{\"error\":\"boom\",\"errorObject\":{\"code\":5000,\"message\":\"boom\"}}");
        assertFalse(player.isPaused());
        assertFalse(player.isMuted());
        assertEquals(0.3, player.getVolume(), 0);
        assertEquals(60, player.getDuration(), 0);
        assertEquals(ReadyState.HAVE_ENOUGH_DATA, player.getReadyState());
        assertEquals(2, player.getPlaybackRate(), 0);
        assertTrue(player.isSeeking());
        assertEquals("boom", player.getError());

        // seeked clears the seeking flag set by seeking, and ended sets the ended flag.
        fixture.event("player", "seeked", "{\"currentTime\":5}");
        fixture.event("player", "ended", "{\"currentTime\":60}");
        assertFalse(player.isSeeking());
        assertTrue(player.isEnded());

        String track = "{\"jsObjectRefId\":\"t1\",\"track\":{\"kind\":\"main\",\"id\":\"1\",\"uid\":1,\"label\":\"l\",\"enabled\":true,\"qualities\":[],"
                + "\"type\":\"ttml\",\"mode\":\"showing\",\"readyState\":2}}";
        fixture.event("player.videoTracks", "addtrack", track);
        fixture.event("player.audioTracks", "addtrack", track);
        // The text track enters through the list's own add handler rather than a player event,
        // while audio and video tracks above come in as addtrack events; the three lists hold one
        // track each, a total of three.
        player.getTextTracks().handleAddTextTrackEvent(track);
        assertEquals(3, player.getVideoTracks().length() + player.getAudioTracks().length() + player.getTextTracks().length());

        // sourcechange empties all three track lists, sets paused back to true and clears ended.
        fixture.event("player", "sourcechange", "{}");
        assertEquals(0, player.getVideoTracks().length() + player.getAudioTracks().length() + player.getTextTracks().length());
        assertTrue(player.isPaused());
        assertFalse(player.isEnded());
    }

    @Test
    public void requestsTurnThePagesAnswersIntoValues() {
        // Each request is resolved by the answer to its script. A "null" current time becomes 0.0,
        // a non-numeric video height "x" becomes 0, and epoch milliseconds become a Date. The
        // buffered answer becomes TimeRanges of length 1 ending at 10.0.
        player.requestCurrentTime(results::add);
        fixture.page.answer("player.currentTime", "12.5");
        player.requestCurrentTime(results::add);
        fixture.page.answer("player.currentTime", "null");
        player.requestVideoWidth(results::add);
        fixture.page.answer("player.videoWidth", "1280");
        player.requestVideoHeight(results::add);
        fixture.page.answer("player.videoHeight", "\"x\"");
        player.requestCurrentProgramDateTime(results::add);
        fixture.page.answer("player.currentProgramDateTime", "1500000000000");
        player.requestBuffered(ranges -> results.add(ranges.length() + " " + ranges.getEnd(0)));
        fixture.page.answer("AndroidSdkSerializer.timeRangesToArray(player.buffered)", "[{\"start\":0,\"end\":10}]");
        assertEquals("[12.5, 0.0, 1280, 0, " + new Date(1500000000000L) + ", 1 10.0]", results.toString());

        try {
            // A null callback is rejected right away with IllegalArgumentException; no script is
            // awaited.
            player.requestMetrics(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void requestMetricsAsksThePageForTheDroppedFramesAndANewSourceStartsAfresh() {
        player.requestMetrics(results::add);
        // The page's metrics object is read into Metrics, and its droppedVideoFrames of 7 is kept.
        fixture.page.answer("player.metrics", "{\"droppedVideoFrames\":7}");
        Metrics metrics = (Metrics) results.get(0);
        assertEquals(7, metrics.getDroppedVideoFrames());
        player.requestMetrics(results::add);
        // An answer that is not an object makes the callback receive null, while getMetrics still
        // returns the earlier Metrics instance.
        fixture.page.answer("player.metrics", "\"x\"");
        assertNull(results.get(1));
        assertSame(metrics, player.getMetrics());

        // A new source installs fresh Metrics, so dropped frames read 0 again.
        player.setSource(SourceDescription.Builder.sourceDescription(TypedSource.Builder.typedSource("https://cdn.example/a.m3u8").build()).build());
        assertEquals(0, player.getMetrics().getDroppedVideoFrames());
    }
}
