/*
 * Drives the bridge the page uses to feed media into the native engine. A media source holds
 * source buffers, formats are JSON, segments are base64 with start and end in µs, and buffered
 * ranges come back as JSON. Engine work is posted to the Robolectric main looper, so every step
 * that needs a result idles it, and idling for a duration also advances playback time. start
 * reaches the engine through reflection on the bridge. events reads back the invokeCallback
 * scripts the engine sent to the page. retainedSegments reads the segment registry's map to check
 * that segments are released.
 */
package com.valsafen.android.internal.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.exoplayer.bridge.MediaSourceBridge;
import com.valsafen.android.internal.exoplayer.bridge.SourceBufferBridge;
import com.valsafen.android.internal.exoplayer.bridge.WebPlayerIntegration;
import com.valsafen.android.internal.exoplayer.timerange.TimeRange;
import com.valsafen.android.internal.exoplayer.timerange.TimeRangeSet;
import com.valsafen.android.internal.player.texttrack.list.TextTrackListInternal;
import com.valsafen.android.internal.player.track.text.MetadataTextTrack;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;
import com.valsafen.exoplayer2.ExoPlayer;
import com.valsafen.exoplayer2.ui.SubtitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class MediaBridgeTest {

    /**
     * At 1920x1080 the 16:9 aspect ratio sets the measured surface height in
     * surfaceShowsAndFitsTheVideo.
     */
    private static final String VIDEO = "{\"mimeType\":\"video/mp4\",\"codecs\":\"avc1.4d401f\",\"bitrate\":5000000,\"width\":1920,\"height\":1080,\"frameRate\":25}";
    private static final String AUDIO = "{\"mimeType\":\"audio/mp4\",\"codecs\":\"mp4a.40.2\",\"bitrate\":128000,\"channelCount\":2,\"sampleRate\":48000}";
    /**
     * Short base64 payload, used both as initializer and as media data.
     */
    private static final String SEGMENT = "AAECAw==";

    private PlayerFixture fixture;
    private WebPlayerIntegration bridge;
    private ExoPlayerWrapper engine;

    /**
     * Every test must call this before using bridge, engine or fixture. It reads the bridge's
     * player field through reflection because the engine is not exposed.
     */
    private void start(ValsaFenConfig config) throws Exception {
        fixture = new PlayerFixture(config);
        bridge = (WebPlayerIntegration) fixture.page.getJavascriptInterface("valsafenExoPlayerBridge");
        Field player = WebPlayerIntegration.class.getDeclaredField("player");
        player.setAccessible(true);
        engine = (ExoPlayerWrapper) player.get(bridge);
    }

    /** A prepared source with one video buffer holding [0, 4 s) of the given format. */
    private SourceBufferBridge playable(String format, int listener) {
        MediaSourceBridge source = bridge.prepareMediaSource();
        SourceBufferBridge video = source.addVideoSourceBuffer("v", "[" + format + "]");
        if (listener >= 0) {
            bridge.startForwardingEvents(listener);
        }
        source.prepare(4_000_000, 1);
        video.setActiveFormat(format);
        video.appendInitializer(SEGMENT);
        video.append(SEGMENT, 0, 4_000_000, false);
        // Runs the work posted by prepare and append, so the buffer is filled when this returns.
        idle(Duration.ZERO);
        return video;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Each range holds startUs.time and endUs.time in µs. Integer division gives whole seconds, so
     * 6_000_000 to 8_000_000 becomes "6-8".
     */
    private static String ranges(SourceBufferBridge buffer) throws JSONException {
        JSONArray array = new JSONArray(buffer.buffered());
        StringBuilder ranges = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            JSONObject range = array.getJSONObject(i);
            ranges.append(range.getJSONObject("startUs").getLong("time") / 1_000_000).append('-')
                .append(range.getJSONObject("endUs").getLong("time") / 1_000_000).append(' ');
        }
        return ranges.toString().trim();
    }

    /** How many appended segments the engine can still find. */
    private static int retainedSegments() throws Exception {
        // Reads the registry's dataByUri map through reflection. Its size counts the initializers
        // and media segments still held.
        Field segments = SegmentRegistry.class.getDeclaredField("dataByUri");
        segments.setAccessible(true);
        return ((Map<?, ?>) segments.get(SegmentRegistry.get(null))).size();
    }

    /** The events forwarded to the page's listener, as "type arg". */
    private List<String> events(int listener) throws JSONException {
        // Matches scripts of the form invokeCallback(id, [json]);. Cutting the prefix and the
        // trailing ");" leaves a JSON array whose first string holds the message's type and args.
        String prefix = "valsafenExoCallbackHandler.invokeCallback(" + listener + ", ";
        List<String> events = new ArrayList<>();
        for (String script : fixture.page.scripts) {
            if (script.startsWith(prefix)) {
                JSONObject message = new JSONObject(new JSONArray(script.substring(prefix.length(), script.length() - 2)).getString(0));
                JSONArray args = message.getJSONArray("args");
                // Only the first arg is kept, for example "durationchange 4" or "error Unsupported
                // format: ...".
                events.add(message.getString("type") + (args.length() > 0 ? " " + args.getString(0) : ""));
            }
        }
        return events;
    }

    @Test
    public void appendedSegmentsBecomeBufferedRanges() throws Exception {
        start(null);
        MediaSourceBridge source = bridge.prepareMediaSource();
        SourceBufferBridge video = source.addVideoSourceBuffer("v", "[" + VIDEO + "]");
        SourceBufferBridge audio = source.addAudioSourceBuffer("a", "[" + AUDIO + "]");
        // Prepares a 20 s source with callback id 7, and the page is answered at once with an
        // empty array.
        source.prepare(20_000_000, 7);
        assertTrue(fixture.page.scripts.contains("valsafenExoCallbackHandler.invokeCallback(7, []);"));
        video.setActiveFormat(VIDEO);
        video.appendInitializer(SEGMENT);
        video.append(SEGMENT, 0, 2_000_000, false);
        video.append(SEGMENT, 2_000_000, 4_000_000, false);
        // 0-2 and 2-4 touch and merge into 0-4. The gap from 4 to 6 leaves 6-8 as a separate
        // range.
        video.append(SEGMENT, 6_000_000, 8_000_000, false);
        audio.setActiveFormat(AUDIO);
        audio.appendInitializer(SEGMENT);
        // The page's initializer flag on the last segments does not end the streams.
        audio.append(SEGMENT, 0, 4_000_000, true);
        assertEquals("0-4 6-8", ranges(video));
        assertEquals("0-4", ranges(audio));

        // A 10 s offset moves the next 0-2 append to 10-12. The removal of 0-4 then takes out the
        // original 0-4, not 10-12, so removal times are not shifted by the offset.
        video.setTimestampOffsetInUs(10_000_000);
        assertEquals(10_000_000, video.getTimestampOffsetInUs());
        video.append(SEGMENT, 0, 2_000_000, true);
        video.remove(0, 4_000_000);
        assertEquals("6-8 10-12", ranges(video));

        // Seek takes milliseconds. 12 s is the end of the buffered data, yet the source counts as
        // ended only after endOfStream has been called.
        bridge.seek(12_000);
        assertFalse(bridge.isEnded());
        source.endOfStream(20_000_000);
        bridge.seek(12_000);
        assertTrue(video.isEnded() && source.isEnded() && bridge.isEnded());
    }

    @Test
    public void playbackReachesTheEngineAndEventsThePage() throws Exception {
        start(null);
        playable(VIDEO, 3);
        bridge.play();
        idle(Duration.ZERO);
        assertTrue(bridge.isPlaying());
        bridge.setPlaybackRate(2);
        // At rate 2, idling 500 ms moves the position 1 s, giving 1_000 ms.
        idle(Duration.ofMillis(500));
        assertEquals(1_000, bridge.getCurrentTimeInMs());
        bridge.pause();
        bridge.seek(3_000);
        bridge.setVolume(0.5f);
        // The player is paused, so a second of idling leaves the position at the 3 s seek target.
        idle(Duration.ofSeconds(1));
        assertEquals(3_000, bridge.getCurrentTimeInMs());
        assertEquals(0.5f, engine.getVolume(), 0);
        // The duration is reported in ms: the 4_000_000 µs prepared in playable becomes 4_000.
        assertEquals(4_000, bridge.getDuration());
        assertFalse(bridge.isPlaying());
        bridge.play();
        // Playing from 3 s, one second of idle reaches the 4 s end.
        idle(Duration.ofSeconds(1));
        assertTrue(bridge.isEnded());
        assertEquals("[readystatechange buffering, durationchange 4, readystatechange ready, play, playing, pause, seeked, "
            + "play, playing, readystatechange ended, ended]", events(3).toString());
    }

    @Test
    public void unsupportedMediaIsAnErrorForThePage() throws Exception {
        start(null);
        // The av01 codec is not supported. The page gets the error message, then readystatechange
        // idle.
        playable(VIDEO.replace("avc1.4d401f", "av01.0.05M.08"), 3);
        assertEquals("[readystatechange buffering, durationchange 4, error Unsupported format: video/av01 av01.0.05M.08, "
            + "readystatechange idle]", events(3).toString());
    }

    @Test
    public void supportsFormatAnswersFromCodecAndDrm() throws Exception {
        start(null);
        String widevine = "[{\"schemeId\":\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\",\"pssh\":\"AAAA\"}]";
        assertTrue(bridge.supportsFormat("video/mp4", "avc1.4d401f", "[]"));
        assertTrue(bridge.supportsFormat("audio/mp4", "mp4a.40.2", widevine));
        assertFalse(bridge.supportsFormat("video/mp4", "av01.0.05M.08", "[]"));
        assertFalse(bridge.supportsFormat("video/mp4", "avc1.4d401f", widevine.replace("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed", "9a04f079-9840-4286-ab92-e65be0885f95")));
    }

    @Test
    public void surfaceShowsAndFitsTheVideo() throws Exception {
        start(null);
        playable(VIDEO, -1);
        ViewGroup container = (ViewGroup) fixture.webView.getParent();
        // The video surface is the first child of the WebView's parent, so it sits behind the
        // WebView.
        View surface = container.getChildAt(0);
        bridge.hide();
        idle(Duration.ZERO);
        assertEquals(View.INVISIBLE, surface.getVisibility());
        bridge.show();
        idle(Duration.ZERO);
        assertEquals(View.VISIBLE, surface.getVisibility());
        assertEquals(View.VISIBLE, fixture.webView.getVisibility());
        // With an AT_MOST 1000x1000 bound, width is 1000 and height is 1000×1080/1920 = 562.5,
        // truncated to 562.
        surface.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(1000, surface.getMeasuredWidth());
        assertEquals(562, surface.getMeasuredHeight());
    }

    @Test
    public void chromelessNativeUiSwapsTheWebViewAndShowsTtmlCues() throws Exception {
        // In chromeless mode, a source with nativeUiRendering true makes show() set the WebView to
        // GONE and draw subtitles natively.
        start(new ValsaFenConfig.Builder().chromeless(true).build());
        String cue = "{\"id\":\"c1\",\"uid\":5,\"startTime\":0,\"endTime\":2,\"content\":\"Hello\",\"ttmlType\":\"ttml_text\"}";
        // Cue ref 9 is mapped for this track, and the track's jsRef becomes the owner that later
        // entercue events are sent under.
        TextTrack track = ((TextTrackListInternal) fixture.page.getJavascriptInterface("valsafenJavaTextTracks")).handleAddTextTrackEvent(
            "{\"jsObjectRefId\":1,\"cueObjectRefIdMappings\":[{\"jsObjectRefId\":9}],\"track\":{\"kind\":\"subtitles\",\"id\":\"t\",\"uid\":3,"
                + "\"label\":\"en\",\"mode\":\"showing\",\"readyState\":2,\"type\":\"ttml\",\"cues\":[" + cue + "]}}");
        bridge.onSourceSelected("{\"src\":\"https://cdn.example/a.mpd\",\"nativeUiRendering\":true}");
        playable(VIDEO, -1);
        bridge.show();
        idle(Duration.ZERO);
        assertEquals(View.GONE, fixture.webView.getVisibility());
        fixture.event(((MetadataTextTrack) track).getJsRef(), "entercue", "{\"cue\":" + cue + "}");
        ViewGroup container = (ViewGroup) fixture.webView.getParent();
        // The native SubtitleView is the last child of the container.
        SubtitleView subtitles = (SubtitleView) container.getChildAt(container.getChildCount() - 1);
        assertEquals("Hello", subtitles.getCues().get(0).text.toString());
        // A second TTML track that is not showing leaves the shown cues alone.
        ((TextTrackListInternal) fixture.page.getJavascriptInterface("valsafenJavaTextTracks")).handleAddTextTrackEvent(
            "{\"jsObjectRefId\":2,\"track\":{\"kind\":\"subtitles\",\"id\":\"u\",\"uid\":4,\"label\":\"fr\",\"mode\":\"disabled\",\"readyState\":2,\"type\":\"ttml\",\"cues\":[]}}");
        idle(Duration.ZERO);
        assertEquals(1, subtitles.getCues().size());
        // hide() brings the WebView back to VISIBLE.
        bridge.hide();
        idle(Duration.ZERO);
        assertEquals(View.VISIBLE, fixture.webView.getVisibility());
    }

    @Test
    public void replacedAndUnloadedInitializersAreReleased() throws Exception {
        start(null);
        // Taken as a baseline, since the registry may already hold entries before this test.
        int before = retainedSegments();
        SourceBufferBridge video = playable(VIDEO, -1);
        video.appendInitializer(SEGMENT);
        // The buffered chunk keeps the initializer it was appended with.
        assertEquals(before + 3, retainedSegments());
        // Removing the chunk frees its media segment and the first initializer, leaving only the
        // current initializer (+1).
        video.remove(0, 4_000_000);
        assertEquals(before + 1, retainedSegments());
        video.unload();
        assertEquals(before, retainedSegments());
    }

    @Test
    public void overlappingRangesStartAtTheRequestedStart() {
        TimeRangeSet set = new TimeRangeSet();
        set.addRange(TimeRange.create(0, 2_000_000));
        set.addRange(TimeRange.create(4_000_000, 6_000_000));
        // The result is keyed by range start. A query of 4-8 overlaps only the 4-6 range, so 0-2
        // is left out.
        assertEquals("[4000000]", set.getOverlappingRanges(TimeRange.create(4_000_000, 8_000_000)).keySet().toString());
    }

    @Test
    public void destroyingStopsAndReleasesTheEngine() throws Exception {
        start(null);
        playable(VIDEO, 3);
        ViewGroup container = (ViewGroup) fixture.webView.getParent();
        View surface = container.getChildAt(0);
        // After destroy, the engine is idle, the surface is removed from the container, and a
        // later seek forwards no new events to the page.
        fixture.player.destroy();
        idle(Duration.ZERO);
        assertEquals(ExoPlayer.STATE_IDLE, engine.getPlaybackState());
        assertEquals(-1, container.indexOfChild(surface));
        int forwarded = events(3).size();
        bridge.seek(1_000);
        idle(Duration.ZERO);
        assertEquals(forwarded, events(3).size());
    }
}
