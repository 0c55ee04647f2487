/*
 * Tests the audio and video MediaTrackListImpl that the player fills from addtrack and removetrack
 * events on player.audioTracks and player.videoTracks. Each payload's track fields and quality
 * list are parsed into AudioQuality or VideoQuality objects, and list listeners are told of each
 * change. Enabling a track from the app sends a script addressed by the track's page ref.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valsafen.android.api.event.track.mediatrack.list.MediaTrackListEventTypes;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.list.MediaTrackListImpl;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class MediaTrackListTest {
    private PlayerFixture fixture;
    private MediaTrackListImpl<AudioQuality> audio;
    private MediaTrackListImpl<VideoQuality> video;

    @Before
    public void setUp() {
        fixture = new PlayerFixture();
        audio = fixture.player.getAudioTracks();
        video = fixture.player.getVideoTracks();
    }

    /**
     * Inserts qualities into the JSON as given, so an empty string gives an empty quality array.
     * The track id is "t" plus the ref, and the label is "L" plus the ref.
     */
    private void addTrack(String list, int ref, boolean enabled, String qualities) {
        fixture.event(list, "addtrack", "{\"jsObjectRefId\":" + ref + ",\"track\":{\"kind\":\"main\",\"id\":\"t" + ref + "\",\"uid\":" + ref
                + ",\"label\":\"L" + ref + "\",\"language\":\"nl\",\"enabled\":" + enabled + ",\"qualities\":[" + qualities + "]}}");
    }

    @Test
    public void pageAddsTracksWithQualitiesAndTheAppEnablesOne() {
        List<MediaTrack<?>> added = new ArrayList<>();
        audio.addEventListener(MediaTrackListEventTypes.ADDTRACK, event -> added.add(event.getTrack()));
        // The audio track starts disabled and has one quality; the video track below is enabled
        // and has two.
        addTrack("player.audioTracks", 5, false, "{\"bandwidth\":128000,\"codecs\":\"mp4a.40.2\",\"id\":\"a\",\"uid\":50,\"name\":\"stereo\",\"audioSamplingRate\":48000}");
        addTrack("player.videoTracks", 6, true, "{\"bandwidth\":800000,\"codecs\":\"avc1\",\"id\":\"v1\",\"uid\":60,\"name\":\"sd\",\"height\":360,\"width\":640,\"frameRate\":25},"
                + "{\"bandwidth\":3000000,\"codecs\":\"avc1\",\"id\":\"v2\",\"uid\":61,\"name\":\"hd\",\"height\":1080,\"width\":1920,\"frameRate\":50}");

        assertEquals(1, audio.length());
        MediaTrack<AudioQuality> track = audio.getItem(0);
        assertSame(track, added.get(0));
        assertEquals("main t5 5 L5 nl false", track.getKind() + " " + track.getId() + " " + track.getUid() + " " + track.getLabel() + " "
                + track.getLanguage() + " " + track.isEnabled());
        // Audio qualities carry audioSamplingRate on top of the shared bandwidth, codecs, id, uid
        // and name.
        AudioQuality aq = track.getQualities().getItem(0);
        assertEquals("128000 mp4a.40.2 a 50 stereo 48000", aq.getBandwidth() + " " + aq.getCodecs() + " " + aq.getId() + " " + aq.getUid() + " "
                + aq.getName() + " " + aq.getAudioSamplingRate());

        assertEquals(1, video.length());
        assertTrue(video.getItem(0).isEnabled());
        assertEquals(2, video.getItem(0).getQualities().length());
        // Index 1 is the second, HD quality; the test expects width 1920, height 1080 and frame
        // rate 50.0.
        VideoQuality vq = video.getItem(0).getQualities().getItem(1);
        assertEquals("3000000 v2 61 hd 1920x1080 50.0", vq.getBandwidth() + " " + vq.getId() + " " + vq.getUid() + " " + vq.getName() + " "
                + vq.getWidth() + "x" + vq.getHeight() + " " + vq.getFrameRate());

        // Unlike a text track's mode, enabled changes locally at once, and the script on
        // trackMirroringMap.get(5) is also sent.
        track.setEnabled(true);
        assertTrue(track.isEnabled());
        assertEquals("valsafenEventProcessors.trackMirroringMap.get(5).enabled = true", fixture.lastScript());
    }

    @Test
    public void pageRemovesATrack() {
        List<MediaTrack<?>> removed = new ArrayList<>();
        video.addEventListener(MediaTrackListEventTypes.REMOVETRACK, event -> removed.add(event.getTrack()));
        addTrack("player.videoTracks", 6, true, "");
        addTrack("player.videoTracks", 7, false, "");
        MediaTrack<VideoQuality> gone = video.getItem(0);

        // Ref 9 matches no track and leaves the list unchanged, yet still fires REMOVETRACK, which
        // is why two removals are counted.
        fixture.event("player.videoTracks", "removetrack", "{\"jsObjectRefId\":9}");
        fixture.event("player.videoTracks", "removetrack", "{\"jsObjectRefId\":6}");
        assertEquals(1, video.length());
        // Removing ref 6 leaves only the track announced with ref 7, whose id is t7.
        assertEquals("t7", video.getItem(0).getId());
        assertEquals(2, removed.size());
        assertSame(gone, removed.get(1));
    }
}
