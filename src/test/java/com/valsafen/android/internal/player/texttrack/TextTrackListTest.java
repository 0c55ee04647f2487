/*
 * Tests TextTrackListInternal as the page feeds it. An addtrack payload sent to the page-side
 * object carries the track fields, its cues and the page ref of each cue. The list builds
 * MetadataTextTrack objects whose cue class follows the track type: ttml, daterange or neither.
 * Later events, addressed by jsRef strings built from those refs, set active cues, cue fields and
 * mode. A player sourcechange empties the lists and detaches the old objects from further events.
 */
package com.valsafen.android.internal.player.texttrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.exoplayer.texttrack.TtmlType;
import com.valsafen.android.internal.player.cue.BaseTextTrackCue;
import com.valsafen.android.internal.player.cue.TtmlTextCue;
import com.valsafen.android.internal.player.texttrack.list.TextTrackListInternal;
import com.valsafen.android.internal.player.track.text.MetadataTextTrack;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class TextTrackListTest {
    /**
     * The two TTML cues differ in id, uid, times and content; the active-cue lists below name them
     * by this JSON.
     */
    private static final String TTML_1 = "{\"id\":\"c1\",\"uid\":1,\"startTime\":1,\"endTime\":2,\"content\":\"<p>Hi</p>\",\"ttmlType\":\"ttml_text\"}";
    private static final String TTML_2 = "{\"id\":\"c2\",\"uid\":2,\"startTime\":2,\"endTime\":3,\"content\":\"<p>Yo</p>\",\"ttmlType\":\"ttml_text\"}";
    /**
     * The date range cue has a start date, class, duration, a scte35Out string and three custom
     * attributes, one of each declared type: string, number and arraybuffer.
     */
    private static final String DATE_RANGE = "{\"id\":\"ad\",\"uid\":5,\"startTime\":10,\"endTime\":40,\"startDate\":\"2024-01-01T00:00:10.000Z\","
            + "\"class\":\"ad\",\"duration\":30,\"scte35Out\":\"AQID\",\"customAttributes\":{\"X-ID\":{\"type\":\"daterange-ca-type_string\",\"value\":\"a1\"},"
            + "\"X-N\":{\"type\":\"daterange-ca-type_number\",\"value\":2.5},\"X-B\":{\"type\":\"daterange-ca-type_arraybuffer\",\"value\":\"BAUG\"}}}";
    /**
     * Has no TTML type and no date fields, so on an untyped track it becomes a plain
     * BaseTextTrackCue.
     */
    private static final String PLAIN = "{\"id\":\"m\",\"uid\":9,\"startTime\":0,\"endTime\":1,\"content\":\"ID3\"}";

    private PlayerFixture fixture;
    private TextTrackListInternal list;

    @Before
    public void setUp() {
        fixture = new PlayerFixture();
        list = fixture.player.getTextTracks();
    }

    /** The page announces track ref with its cues (cue i has ref 10 * ref + i), as valsafenJavaTextTracks gets it. */
    private MetadataTextTrack announce(int ref, String type, String mode, String active, String... cues) {
        // Cue ref ids are 10 * ref + i, so track 1's cues are 10 and 11 and track 2's first cue is
        // 20; tests later address cues by these numbers.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < cues.length; i++) {
            ids.append(i > 0 ? "," : "").append("{\"jsObjectRefId\":").append(10 * ref + i).append('}');
        }
        // The list is reached through the interface registered on the page, the path page scripts
        // use, rather than through the player's getter.
        TextTrackListInternal pageSide = (TextTrackListInternal) fixture.page.getJavascriptInterface("valsafenJavaTextTracks");
        return pageSide.handleAddTextTrackEvent("{\"jsObjectRefId\":" + ref + ",\"cueObjectRefIdMappings\":[" + ids + "],\"track\":{\"kind\":\"subtitles\","
                + "\"id\":\"t" + ref + "\",\"uid\":" + ref + ",\"label\":\"L" + ref + "\",\"language\":\"en\",\"mode\":\"" + mode + "\",\"readyState\":2,"
                + "\"type\":\"" + type + "\",\"cues\":[" + String.join(",", cues) + "],\"activeCues\":[" + active + "]}}");
    }

    private static String cueEvent(int ref, String cue) {
        // Wraps cue JSON with the page ref of that cue, in the shape that add-cue and removecue
        // handlers read.
        return "{\"jsObjectRefId\":" + ref + ",\"cue\":" + cue + "}";
    }

    @Test
    public void announcedTracksAreListedWithTypedCues() {
        List<TextTrack> added = new ArrayList<>();
        list.addEventListener(TextTrackListEventTypes.ADDTRACK, event -> added.add(event.getTrack()));
        // Track 1 lists TTML_1 then TTML_2 with TTML_2 active, so TTML_2 gets ref 11 and should be
        // the single active cue.
        announce(1, "ttml", "showing", TTML_2, TTML_1, TTML_2);
        announce(2, "daterange", "hidden", "", DATE_RANGE);
        // An empty type string makes the track type NONE.
        announce(3, "", "disabled", "", PLAIN);

        assertEquals(3, list.length());
        // ADDTRACK fires once per track, in the same order the list holds them.
        assertEquals(Arrays.asList(list.getItem(0), list.getItem(1), list.getItem(2)), added);
        MetadataTextTrack ttml = list.getItem(0);
        // Kind, label and language are copied as given, mode and type become enums, and readyState
        // 2 reads as LOADED.
        assertEquals("subtitles L1 en SHOWING TTML LOADED", ttml.getKind() + " " + ttml.getLabel() + " " + ttml.getLanguage() + " "
                + ttml.getMode() + " " + ttml.getType() + " " + ttml.getReadyState());
        assertEquals(2, ttml.getCues().length());
        TtmlTextCue cue = (TtmlTextCue) ttml.getCues().getItem(0);
        assertEquals("c1 1.0 2.0 <p>Hi</p> " + TtmlType.TEXT, cue.getId() + " " + cue.getStartTime() + " " + cue.getEndTime() + " "
                + cue.getContent().optString("content") + " " + cue.getType());
        // The cue's jsRef is built from its page ref, 11, as a cueMirroringMap lookup.
        assertEquals("valsafenEventProcessors.cueMirroringMap.get(11)", ttml.getCues().getItem(1).getJsRef());
        // The active cue is the same object as the listed cue, not a second copy built from the
        // activeCues JSON.
        assertSame(ttml.getCues().getItem(1), ttml.getActiveCues().getItem(0));

        DateRangeCue dateRange = (DateRangeCue) list.getItem(1).getCues().getItem(0);
        assertEquals(TextTrackMode.HIDDEN, list.getItem(1).getMode());
        // The start date survives a round trip through DateUtil.format, and the class and duration
        // are read from the cue JSON.
        assertEquals("2024-01-01T00:00:10.000Z ad 30.0", DateUtil.format(dateRange.getStartDate()) + " " + dateRange.getAttributeClass() + " " + dateRange.getDuration());
        // scte35Out is read into the bytes asserted here, and the absent scte35In gives null
        // rather than an empty array.
        assertArrayEquals(new byte[]{1, 2, 3}, dateRange.getScte35Out());
        assertNull(dateRange.getScte35In());
        // Custom attributes are read by their declared type: the string as a String, the number as
        // a Double and the arraybuffer as bytes.
        assertEquals("a1", dateRange.getCustomAttributes().getString("X-ID"));
        assertEquals(2.5, dateRange.getCustomAttributes().getDouble("X-N"), 0);
        assertArrayEquals(new byte[]{4, 5, 6}, dateRange.getCustomAttributes().getBytes("X-B"));

        TextTrack plain = list.getItem(2);
        assertEquals(TextTrackType.NONE, plain.getType());
        assertEquals(BaseTextTrackCue.class, plain.getCues().getItem(0).getClass());
    }

    @Test
    public void aDateRangeCueWithoutCustomAttributesReadsAsNone() {
        // The second cue is DATE_RANGE with everything from the customAttributes key to the end
        // replaced by a closing brace, which leaves a cue that has no custom attributes.
        announce(2, "daterange", "hidden", "", DATE_RANGE, DATE_RANGE.replaceAll(",\"customAttributes\".*}$", "}"));
        DateRangeCue.CustomAttributes none = ((DateRangeCue) list.getItem(0).getCues().getItem(1)).getCustomAttributes();
        // The attributes object is still returned rather than null, but every lookup gives null
        // and its map is empty.
        assertNull(none.getString("X-ID"));
        assertNull(none.getDouble("X-N"));
        assertNull(none.getBytes("X-B"));
        assertTrue(none.asMap().isEmpty());
    }

    @Test
    public void pageAddsThenRemovesACue() {
        // The track is announced with no cues, so cues arrive only through the add-cue event
        // below.
        MetadataTextTrack pageTrack = announce(2, "daterange", "hidden", "");
        MetadataTextTrack track = list.getItem(0);
        List<TextTrackCue> removed = new ArrayList<>();
        track.addEventListener(TextTrackEventTypes.REMOVECUE, event -> removed.add(event.getCue()));

        // The add-cue handler on the returned object fills the list's track, which shows they are
        // the same track; the new cue's jsRef uses ref 70.
        pageTrack.handleAddCueEvent(cueEvent(70, DATE_RANGE));
        assertEquals(1, track.getCues().length());
        BaseTextTrackCue cue = track.getCues().getItem(0);
        assertEquals("valsafenEventProcessors.cueMirroringMap.get(70)", cue.getJsRef());

        // A removecue whose cue JSON differs, with one attribute renamed, leaves the cue in place
        // but still fires REMOVECUE, with a null cue.
        fixture.event(track.getJsRef(), "removecue", cueEvent(70, DATE_RANGE.replace("\"X-B\"", "\"X-C\"")));
        assertEquals(1, track.getCues().length());
        // Matching JSON removes the cue and sends a script that deletes ref 70 from the page-side
        // cue map.
        fixture.event(track.getJsRef(), "removecue", cueEvent(70, DATE_RANGE));
        assertEquals(0, track.getCues().length());
        assertEquals("valsafenEventProcessors.cueMirroringMap.remove(70);", fixture.lastScript());
        assertEquals(2, removed.size());
        assertNull(removed.get(0));
        assertSame(cue, removed.get(1));

        // The removed cue no longer follows the page's updates.
        fixture.event(cue.getJsRef(), "update", "{\"cue\":{\"duration\":5}}");
        // The duration stays at the 30 from DATE_RANGE, because the update went to a cue that had
        // already been removed.
        assertEquals(30.0, ((DateRangeCue) cue).getDuration(), 0);
    }

    @Test
    public void pageEventsSetActiveCuesCueFieldsAndTrackMode() {
        // Track 1's cues get refs 10 and 11, and track 2's date range cue gets ref 20.
        announce(1, "ttml", "disabled", "", TTML_1, TTML_2);
        announce(2, "daterange", "hidden", "", DATE_RANGE);
        MetadataTextTrack ttml = list.getItem(0);

        // cuechange replaces the active cues with the already-listed cue objects that match the
        // given JSON; an empty array clears them.
        fixture.event(ttml.getJsRef(), "cuechange", "{\"activeCues\":[" + TTML_2 + "]}");
        assertEquals(1, ttml.getActiveCues().length());
        assertSame(ttml.getCues().getItem(1), ttml.getActiveCues().getItem(0));
        fixture.event(ttml.getJsRef(), "cuechange", "{\"activeCues\":[]}");
        assertEquals(0, ttml.getActiveCues().length());

        DateRangeCue cue = (DateRangeCue) list.getItem(1).getCues().getItem(0);
        List<Object> updates = new ArrayList<>();
        cue.addEventListener(TextTrackCueEventTypes.UPDATE, updates::add);
        // An update sent to cue ref 20 overwrites only the fields it carries, here end date,
        // duration and scte35In, and fires exactly one UPDATE.
        fixture.event("valsafenEventProcessors.cueMirroringMap.get(20)", "update",
                "{\"cue\":{\"endDate\":\"2024-01-01T00:00:50.000Z\",\"duration\":40,\"scte35In\":\"BwgJ\"}}");
        assertEquals(1, updates.size());
        assertEquals("2024-01-01T00:00:50.000Z 40.0", DateUtil.format(cue.getEndDate()) + " " + cue.getDuration());
        assertArrayEquals(new byte[]{7, 8, 9}, cue.getScte35In());

        List<TextTrack> changed = new ArrayList<>();
        list.addEventListener(TextTrackListEventTypes.TRACKLISTCHANGE, event -> changed.add(event.getTrack()));
        // The list-level change event picks the track by jsObjectRefId 1 and updates its mode and
        // readyState. readyState 3 reads as ERROR, and TRACKLISTCHANGE reports that track.
        fixture.event("player.textTracks", "change", "{\"jsObjectRefId\":1,\"track\":{\"mode\":\"showing\",\"readyState\":3}}");
        assertEquals(TextTrackMode.SHOWING, ttml.getMode());
        assertEquals(TextTrackReadyState.ERROR, ttml.getReadyState());
        assertSame(ttml, changed.get(0));
    }

    @Test
    public void appSettingTheModeSendsTheScriptOnTheTrack() {
        announce(4, "", "disabled", "");
        // setMode only sends a script on the track's page-side map entry, ref 4.
        list.getItem(0).setMode(TextTrackMode.SHOWING);
        assertEquals("valsafenEventProcessors.trackMirroringMap.get(4).mode = 'showing'", fixture.lastScript());
        // The local mode stays DISABLED; it changes only when the page reports a change event.
        assertEquals(TextTrackMode.DISABLED, list.getItem(0).getMode());
    }

    @Test
    public void sourceChangeEmptiesTheListsAndDropsTheirHandlers() {
        announce(1, "ttml", "showing", "", TTML_1);
        announce(2, "daterange", "hidden", "", DATE_RANGE);
        // Audio and video tracks arrive as addtrack events on their player lists, with refs 5 and
        // 6.
        fixture.event("player.audioTracks", "addtrack", "{\"jsObjectRefId\":5,\"track\":{\"uid\":5,\"enabled\":true,\"qualities\":[]}}");
        fixture.event("player.videoTracks", "addtrack", "{\"jsObjectRefId\":6,\"track\":{\"uid\":6,\"enabled\":true,\"qualities\":[]}}");
        MetadataTextTrack ttml = list.getItem(0);
        DateRangeCue cue = (DateRangeCue) list.getItem(1).getCues().getItem(0);
        List<Object> heard = new ArrayList<>();
        ttml.addEventListener(TextTrackEventTypes.CUECHANGE, heard::add);
        cue.addEventListener(TextTrackCueEventTypes.UPDATE, heard::add);
        assertEquals("2 1 1", list.length() + " " + fixture.player.getAudioTracks().length() + " " + fixture.player.getVideoTracks().length());

        // One sourcechange on the player empties the text, audio and video lists together.
        fixture.event("player", "sourcechange", "{}");
        assertEquals("0 0 0", list.length() + " " + fixture.player.getAudioTracks().length() + " " + fixture.player.getVideoTracks().length());
        // Events sent to the old track and cue refs reach no listener and change no cached state.
        fixture.event(ttml.getJsRef(), "cuechange", "{\"activeCues\":[" + TTML_1 + "]}");
        fixture.event("valsafenEventProcessors.cueMirroringMap.get(20)", "update", "{\"cue\":{\"duration\":5}}");
        assertTrue(heard.isEmpty());
        assertEquals(0, ttml.getActiveCues().length());
        assertEquals(30.0, cue.getDuration(), 0);

        // The lists keep their own handlers for the next source.
        announce(1, "ttml", "showing", "", TTML_1);
        assertEquals(1, list.length());
        // The re-announced track is a new object, not the one dropped at the source change.
        assertNotSame(ttml, list.getItem(0));
    }
}
