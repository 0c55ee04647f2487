/*
 * Drives the player's ads API against a recorded page and checks both directions. Each API call
 * must send a given script, and the page's JSON answers and events, fed back through the fixture,
 * must become typed ads, ad breaks and event objects. page.answer is given the exact expression a
 * request evaluated and the JSON to return, so each request is made before its answer. Verizon
 * Media ad-break lists and the Yospace integration are built directly on the player's dispatcher
 * and JavaScript handle.
 */
package com.valsafen.android.internal.ads;

import static com.valsafen.android.api.source.addescription.SpotXAdDescription.Builder.spotxAdDescription;
import static com.valsafen.android.api.source.addescription.SpotXAdDescription.SpotXDataQueryParameter.Builder.spotxDataQueryParameters;
import static com.valsafen.android.api.source.SourceDescription.Builder.sourceDescription;
import static com.valsafen.android.api.source.TypedSource.Builder.typedSource;
import static com.valsafen.android.api.source.ssai.YoSpaceDescription.Builder.yoSpaceDescription;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.ads.AdBeginEvent;
import com.valsafen.android.api.event.ads.AdEventTypes;
import com.valsafen.android.api.event.ads.AdIntegrationKind;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEventTypes;
import com.valsafen.android.api.event.yospace.YospaceEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.internal.ads.yospace.AdUiBridge;
import com.valsafen.android.internal.verizonmedia.AdBreakListImpl;
import com.valsafen.android.internal.verizonmedia.AdImpl;
import com.valsafen.android.internal.yospace.YospaceImpl;
import com.valsafen.android.testing.PlayerFixture;
import com.valsafen.android.testing.RecordingWebViewShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class AdsTest {

    /**
     * A linear ad with an empty integration, one progressive media file and one static companion.
     * The tests expect the empty integration to read back as DEFAULT.
     */
    private static final String LINEAR = "{\"type\":\"linear\",\"id\":\"a1\",\"integration\":\"\",\"skipOffset\":5,\"duration\":30,"
            + "\"mediaFiles\":[{\"delivery\":\"progressive\",\"resourceURI\":\"http://a/1.mp4\",\"type\":\"video/mp4\",\"height\":360,\"width\":640}],"
            + "\"companions\":[{\"adSlotId\":\"s1\",\"altText\":\"alt\",\"clickThrough\":\"http://c\",\"height\":250,\"resourceURI\":\"http://r\",\"width\":300,\"type\":\"static\"}]}";
    /**
     * An ad break holding LINEAR. Its maxRemainingDuration of 12.7 is the value the nonlinear ad
     * and the break events are checked by.
     */
    private static final String BREAK = "{\"ads\":[" + LINEAR + "],\"maxDuration\":60,\"maxRemainingDuration\":12.7,\"timeOffset\":10,\"integration\":\"google-ima\"}";

    private final PlayerFixture fixture = new PlayerFixture();
    private final Ads ads = fixture.player.getAds();
    /**
     * Collects whatever callbacks and listeners hand back, in arrival order, so tests assert on
     * positions and on its toString.
     */
    private final List<Object> got = new ArrayList<>();

    @Test
    public void scheduleAndSkipSendTheirScripts() {
        // The scheduled JSON shows the builder's fields in set order with integration spotx added
        // last, and the parameter 2.5 stays a JSON number.
        ads.schedule(spotxAdDescription("123").cacheBuster(true)
                .queryParameters(spotxDataQueryParameters().param("k", "v").param("n", 2.5).build()).build());
        assertEquals("player.ads.schedule({\"id\":\"123\",\"cacheBuster\":true,\"queryParameters\":{\"k\":\"v\",\"n\":2.5},\"integration\":\"spotx\"})",
                fixture.lastScript());
        ads.skip();
        assertEquals("player.ads.skip()", fixture.lastScript());
    }

    @Test
    public void currentAdsAreTypedByKindAndIntegration() {
        // The callback receives one list; addAll spreads it so each ad lands at its own index.
        ads.requestCurrentAds(got::addAll);
        // Five entries: the plain linear ad, a nonlinear ad with a nested break, a google-ima
        // linear ad with IMA fields, a freewheel linear ad and an unknown overlay type.
        fixture.page.answer("player.ads.currentAds.map(ad => AndroidSdkSerializer.adReplacer(ad))", "[" + LINEAR + ","
                + "{\"type\":\"nonlinear\",\"id\":\"n1\",\"clickThrough\":\"http://click\",\"resourceURI\":\"http://res\",\"adBreak\":" + BREAK + "},"
                + "{\"type\":\"linear\",\"id\":\"g1\",\"integration\":\"google-ima\",\"duration\":15,\"adSystem\":\"GDFP\",\"creativeId\":\"c9\","
                + "\"wrapperAdIds\":[\"w1\",\"w2\"],\"bitrate\":800,\"universalAdIds\":[{\"adIdRegistry\":\"ad-id.org\",\"adIdValue\":\"u1\"}]},"
                + "{\"type\":\"linear\",\"id\":\"f1\",\"integration\":\"freewheel\",\"duration\":7},"
                + "{\"type\":\"overlay\",\"id\":\"x1\"}]");
        // All five entries keep a slot, including the unknown type, which becomes null at index 4.
        assertEquals(5, got.size());

        LinearAd linear = (LinearAd) got.get(0);
        // skipOffset 5 and duration 30 come from LINEAR, and its empty integration reads as
        // DEFAULT.
        assertEquals("a1 linear 5 30 DEFAULT", linear.getId() + " " + linear.getType() + " " + linear.getSkipOffset() + " "
                + linear.getDuration() + " " + linear.getIntegration());
        MediaFile file = linear.getMediaFiles().get(0);
        // Width and height print as 640x360 from the JSON's width 640 and height 360.
        assertEquals("progressive http://a/1.mp4 video/mp4 640x360",
                file.getDelivery() + " " + file.getResourceURI() + " " + file.getType() + " " + file.getWidth() + "x" + file.getHeight());
        CompanionAd companion = linear.getCompanions().get(0);
        assertEquals("s1 alt http://c http://r static 300x250", companion.getAdSlotId() + " " + companion.getAltText() + " "
                + companion.getClickThrough() + " " + companion.getResourceURI() + " " + companion.getType() + " "
                + companion.getWidth() + "x" + companion.getHeight());

        NonLinearAd nonLinear = (NonLinearAd) got.get(1);
        // The nested adBreak is parsed too; 12.7 is BREAK's maxRemainingDuration.
        assertEquals("n1 nonlinear http://click http://res 12.7", nonLinear.getId() + " " + nonLinear.getType() + " "
                + nonLinear.getClickThrough() + " " + nonLinear.getResourceURI() + " " + nonLinear.getAdBreak().getMaxRemainingDuration());

        // An ad whose integration is google-ima is built as a GoogleImaAd that is also a LinearAd.
        GoogleImaAd ima = (GoogleImaAd) got.get(2);
        assertEquals(15, ((LinearAd) ima).getDuration());
        assertEquals(AdIntegrationKind.GOOGLE_IMA, ima.getIntegration());
        // wrapperCreativeIds is absent from the JSON and prints as an empty list, while
        // wrapperAdIds keeps its JSON order.
        assertEquals("GDFP c9 [w1, w2] [] 800 ad-id.org u1", ima.getAdSystem() + " " + ima.getCreativeId() + " " + ima.getWrapperAdIds()
                + " " + ima.getWrapperCreativeIds() + " " + ima.getVastMediaBitrate() + " "
                + ima.getUniversalAdIds().get(0).getAdIdRegistry() + " " + ima.getUniversalAdIds().get(0).getAdIdValue());

        // an unknown integration kind is the player's own; an unknown ad type gives no ad
        assertTrue(got.get(3) instanceof LinearAd && !(got.get(3) instanceof GoogleImaAd));
        assertEquals(AdIntegrationKind.DEFAULT, ((Ad) got.get(3)).getIntegration());
        assertNull(got.get(4));
    }

    @Test
    public void adBreakScheduledAdsAndPlayingComeFromThePage() {
        // requestCurrentAdBreak answers with one AdBreak, or with null when the page returns null.
        ads.requestCurrentAdBreak(got::add);
        fixture.page.answer("AndroidSdkSerializer.adBreakReplacer(player.ads.currentAdBreak)", BREAK);
        AdBreak adBreak = (AdBreak) got.get(0);
        // The break's google-ima string becomes GOOGLE_IMA, and its ads list is parsed from the
        // nested LINEAR.
        assertEquals("60 12.7 10 GOOGLE_IMA a1", adBreak.getMaxDuration() + " " + adBreak.getMaxRemainingDuration() + " "
                + adBreak.getTimeOffset() + " " + adBreak.getIntegration() + " " + adBreak.getAds().get(0).getId());
        // A second request appends at index 1, so a null answer shows up as a null element rather
        // than a missing one.
        ads.requestCurrentAdBreak(got::add);
        fixture.page.answer("AndroidSdkSerializer.adBreakReplacer(player.ads.currentAdBreak)", "null");
        assertNull(got.get(1));

        ads.requestScheduledAds(got::add);
        fixture.page.answer("player.ads.scheduledAds", "[" + LINEAR + "]");
        // Scheduled ads arrive as a single list object at index 2, read from
        // player.ads.scheduledAds without the serializer's replacer.
        assertEquals("a1", ((List<Ad>) got.get(2)).get(0).getId());

        ads.requestPlaying(got::add);
        fixture.page.answer("player.ads.playing", "true");
        // The page's true arrives as a Boolean true.
        assertEquals(true, got.get(3));
    }

    @Test
    public void adEventsReachTheListenerOfTheirType() {
        // Each listener records the event type and the id of the event's ad, so the final string
        // shows which listener got which event.
        ads.addEventListener(AdEventTypes.AD_BEGIN, e -> got.add(e.getType() + " " + e.getAd().getId()));
        ads.addEventListener(AdEventTypes.AD_FIRST_QUARTILE, e -> got.add(e.getType() + " " + e.getAd().getId()));
        ads.addEventListener(AdEventTypes.AD_MIDPOINT, e -> got.add(e.getType() + " " + e.getAd().getId()));
        ads.addEventListener(AdEventTypes.AD_THIRD_QUARTILE, e -> got.add(e.getType() + " " + e.getAd().getId()));
        ads.addEventListener(AdEventTypes.AD_END, e -> got.add(e.getType() + " " + e.getAd().getId()));
        ads.addEventListener(AdEventTypes.AD_IMPRESSION, e -> got.add(e.getType() + " " + e.getAd().getId()));
        ads.addEventListener(AdEventTypes.AD_LOADED, e -> got.add(e.getType() + " " + e.getAd().getId()));
        // Only the error listener appends the message, which it takes from the event's message
        // field.
        ads.addEventListener(AdEventTypes.AD_ERROR, e -> got.add(e.getType() + " " + e.getAd().getId() + " " + e.getError()));
        ads.addEventListener(AdEventTypes.AD_BREAK_BEGIN, e -> got.add(e.getType() + " " + e.getAdBreak().getMaxRemainingDuration()));
        ads.addEventListener(AdEventTypes.AD_BREAK_END, e -> got.add(e.getType() + " " + e.getAdBreak().getAds().get(0).getId()));
        // Adding a listener sends a script that registers a page listener. That listener forwards
        // the stringified event to valsafenEventDispatcher under the player.ads target.
        assertTrue(fixture.page.scripts.contains("player.ads.addEventListener(\"adbreakend\", function (event) { "
                + "valsafenEventDispatcher.handleEvent(\"player.ads\", \"adbreakend\", JSON.stringify(event)); });"));

        List<String> names = Arrays.asList("adbegin", "adfirstquartile", "admidpoint", "adthirdquartile", "adend",
                "adimpression", "adloaded", "aderror", "adbreakbegin", "adbreakend");
        for (String name : names) {
            // Break events carry BREAK as their ad field and ad events carry LINEAR. Every event
            // carries the message boom, which only aderror reads.
            fixture.event("player.ads", name, "{\"message\":\"boom\",\"ad\":" + (name.startsWith("adbreak") ? BREAK : LINEAR) + "}");
        }
        // The order follows the names list, so each page event reached the one listener of its own
        // type.
        assertEquals("[adbegin a1, adfirstquartile a1, admidpoint a1, adthirdquartile a1, adend a1, adimpression a1, "
                + "adloaded a1, aderror a1 boom, adbreakbegin 12.7, adbreakend a1]", got.toString());
    }

    @Test
    public void errorWithoutAdStillArrivesAndRemovedListenerHearsNothing() {
        // Kept in a variable so the same instance can be passed to removeEventListener.
        EventListener<AdBeginEvent> begin = e -> got.add(e);
        ads.addEventListener(AdEventTypes.AD_BEGIN, begin);
        ads.addEventListener(AdEventTypes.AD_ERROR, e -> got.add(e.getAd() + " " + e.getError()));
        // An aderror with no ad field still reaches its listener, whose getAd() is null, which
        // gives the entry "null no fill".
        fixture.event("player.ads", "aderror", "{\"message\":\"no fill\"}");
        ads.removeEventListener(AdEventTypes.AD_BEGIN, begin);
        // Sent after removal, so got ends up holding only the error line.
        fixture.event("player.ads", "adbegin", "{\"ad\":" + LINEAR + "}");
        assertEquals("[null no fill]", got.toString());
    }

    /**
     * Builds a Verizon Media ad JSON that varies only in uid, so two ads differ in nothing else.
     */
    private static String vmAd(int uid) {
        return "{\"uid\":" + uid + ",\"startTime\":0,\"endTime\":5,\"duration\":5,\"apiFramework\":\"\",\"creative\":\"c\",\"mimeType\":\"video/mp4\","
                + "\"width\":640,\"height\":360,\"events\":{},\"companions\":[],\"extensions\":[],\"freeWheelParameters\":{}}";
    }

    @Test
    public void verizonMediaAdBreakFromThePageDropsTheAdItIsToldOf() {
        // Built directly on the player's dispatcher; the ADD_ADBREAK listener captures the parsed
        // break for the later checks.
        AdBreakListImpl adBreaks = new AdBreakListImpl(fixture.player.getPlayerEventDispatcher());
        adBreaks.addEventListener(VerizonMediaAdBreakListEventTypes.ADD_ADBREAK, e -> got.add(e.getAdBreak()));
        // Break uid 7 holds ads with uids 1 and 2.
        adBreaks.handleAddAdBreak("{\"adBreak\":{\"uid\":7,\"startTime\":0,\"endTime\":10,\"duration\":10,\"skipOffset\":-1,\"ads\":["
                + vmAd(1) + "," + vmAd(2) + "]}}");
        VerizonMediaAdBreak adBreak = (VerizonMediaAdBreak) got.get(0);
        // the same ad but for its uid: the second is removed, not the first
        fixture.event("verizonMediaAndroidClient.getAdBreak(7).ads", "removead", "{\"ad\":" + vmAd(2) + "}");
        // The remove event addresses break 7's ads through the expression getAdBreak(7).ads, and
        // the count drops from 2 to 1.
        assertEquals(1, adBreak.getAds().length());
        // The remaining ad is the one with uid 1.
        assertEquals(1, ((AdImpl) adBreak.getAds().getItem(0)).getUid());
    }

    @Test
    public void yospaceSourceWhoseSessionFailsIsHandedOnAndTheChangeHeard() {
        // The Yospace integration gets the player, its JavaScript handle, the event dispatcher and
        // an AdUiBridge over the same JavaScript.
        YospaceImpl yospace = new YospaceImpl(fixture.player, fixture.player.getJavaScript(), fixture.player.getPlayerEventDispatcher(),
                new AdUiBridge(fixture.player.getJavaScript()));
        yospace.addEventListener(YospaceEventTypes.SESSIONCHANGED, e -> got.add(e.getType()));
        // A live HLS source carrying a Yospace SSAI description built with no extra settings.
        SourceDescription source = sourceDescription(typedSource("https://cdn.example.com/live.m3u8").ssai(yoSpaceDescription().build()).build()).build();
        yospace.handleNewSource(source, got::add);
        // The SESSIONCHANGED event is heard before the callback, and the callback receives the
        // very source object that was passed in.
        assertEquals(Arrays.asList(YospaceEventTypes.SESSIONCHANGED, source), got);
    }
}
