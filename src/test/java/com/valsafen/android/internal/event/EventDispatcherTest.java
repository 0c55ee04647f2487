/*
 * Checks how the event dispatcher links page events to typed Java listeners. Adding a listener
 * makes the dispatcher inject a page script that calls valsafenEventDispatcher.handleEvent with
 * owner, type and the stringified event. fixture.event stands in for that call from the page.
 * Events are routed by owner ("player" or "player.ads") and type. Processors run before listeners
 * and update player state. Removing listeners, or all of an owner's listeners, stops delivery.
 */
package com.valsafen.android.internal.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.ads.AdEventTypes;
import com.valsafen.android.api.event.player.ErrorEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.VolumeChangeEvent;
import com.valsafen.android.internal.player.PlayerImpl;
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
public class EventDispatcherTest {

    /**
     * Listeners read errorObject.message, so "boom" appears in calls.
     */
    private static final String ERROR_JSON = "{\"error\":\"boom\",\"errorObject\":{\"code\":5000,\"message\":\"boom\"}}";

    private PlayerFixture fixture;
    private PlayerImpl player;
    private EventDispatcher dispatcher;
    /**
     * Records processors and listeners in the order they ran, so one string comparison checks both
     * content and ordering.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        fixture = new PlayerFixture();
        player = fixture.player;
        dispatcher = player.getPlayerEventDispatcher();
    }

    @Test
    public void firstListenerAsksThePageToForwardTheEvent() {
        assertEquals(dispatcher, fixture.page.getJavascriptInterface("valsafenEventDispatcher"));
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, event -> { });
        assertEquals("player.addEventListener(\"timeupdate\", function (event) { valsafenEventDispatcher.handleEvent(\"player\", \"timeupdate\", JSON.stringify(event)); });",
                fixture.lastScript());
        // volumechange is forwarded through a page-side processor before stringifying. It is
        // looked for anywhere in scripts, not only in the last script.
        assertTrue(fixture.page.scripts.contains("player.addEventListener(\"volumechange\", function (event) { valsafenEventDispatcher.handleEvent(\"player\", \"volumechange\", "
                + "JSON.stringify(valsafenEventProcessors.player_volumeChangedEvent_processor(event))); });"));
    }

    @Test
    public void eventReachesItsListenersTypedAfterProcessors() {
        final List<VolumeChangeEvent> volumes = new ArrayList<>();
        // When this added processor runs, the player's volume already reads 0.25, and it runs
        // before the listener.
        dispatcher.addEventProcessor(player, PlayerEventTypes.VOLUMECHANGE, (event, json) -> calls.add("processor " + player.getVolume()));
        player.addEventListener(PlayerEventTypes.VOLUMECHANGE, event -> {
            calls.add("listener " + player.getVolume() + " " + player.isMuted());
            volumes.add(event);
        });
        EventListener<ErrorEvent> errors = event -> calls.add("error " + event.getErrorObject().getMessage());
        player.addEventListener(PlayerEventTypes.ERROR, errors);
        // Registered under the ads owner, so the "adbegin" sent later under owner "player" never
        // reaches it.
        player.getAds().addEventListener(AdEventTypes.AD_BEGIN, event -> calls.add("ad begin"));

        fixture.event("player", "volumechange", "{\"volume\":0.25,\"currentTime\":12.5,\"muted\":true}");
        assertEquals("[processor 0.25, listener 0.25 true]", calls.toString());
        // The JSON becomes a typed VolumeChangeEvent whose volume, currentTime and type are parsed
        // from the payload.
        assertEquals(0.25, volumes.get(0).getVolume(), 0);
        assertEquals(12.5, volumes.get(0).getCurrentTime(), 0);
        assertEquals(PlayerEventTypes.VOLUMECHANGE, volumes.get(0).getType());

        calls.clear();
        fixture.event("player", "error", ERROR_JSON);
        assertEquals("[error boom]", calls.toString());

        calls.clear();
        player.removeEventListener(PlayerEventTypes.ERROR, errors);
        fixture.event("player", "error", ERROR_JSON);
        // None of these three events has a live listener under its owner and type: the error
        // listener was removed, adbegin was sent under the wrong owner, and pause was never
        // listened for.
        fixture.event("player", "adbegin", "{}");
        fixture.event("player", "pause", "{\"currentTime\":1}");
        assertTrue(calls.isEmpty());
    }

    @Test
    public void removingAllListenersOfAnOwnerDropsItsProcessorsToo() {
        player.addEventListener(PlayerEventTypes.VOLUMECHANGE, event -> calls.add("player"));
        player.getAds().addEventListener(AdEventTypes.AD_LOADED, event -> calls.add("ads"));

        // Drops the player's listeners and processors but keeps the listeners of the "player.ads"
        // owner.
        dispatcher.removeAllEventListeners(player);
        fixture.event("player", "volumechange", "{\"volume\":0.25,\"currentTime\":1,\"muted\":true}");
        fixture.event("player.ads", "adloaded", "{}");
        assertEquals("[ads]", calls.toString());
        // With the processors gone, volumechange no longer updates the player, so the volume stays
        // 1.0.
        assertEquals(1.0, player.getVolume(), 0);

        // The no-argument form clears every owner, so the second adloaded adds nothing to calls.
        dispatcher.removeAllEventListeners();
        fixture.event("player.ads", "adloaded", "{}");
        assertEquals(1, calls.size());
    }
}
