/*
 * Exposes the player's ad API to Java by sending scripts to the JavaScript player object at
 * player.ads. Commands such as schedule and skip only execute a script, while each request method
 * evaluates an expression and parses the returned string into Ad or AdBreak objects before passing
 * it to the caller's RequestCallback. Event listeners are not stored here; they are registered on
 * the shared player dispatcher with this object as the source.
 */
package com.valsafen.android.internal.ads;

import android.webkit.ValueCallback;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.ads.Omid;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.omid.OmidController;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.android.internal.util.json.JsonArrayWrapper;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class AdsImpl implements Ads, InternalEventDispatcher<AdEvent> {

    private static final String PLAYER_ADS_JS = "player.ads";

    private final JavaScriptExecutor javascript;
    private final EventDispatcher playerEventDispatcher;
    /**
     * Created once per instance and returned by getOmid, so each AdsImpl has its own controller.
     */
    private final OmidController omid;

    public AdsImpl(JavaScriptExecutor javascript, EventDispatcher playerEventDispatcher) {
        this.javascript = javascript;
        this.playerEventDispatcher = playerEventDispatcher;
        omid = new OmidController();
    }

    @Override
    public <T extends AdEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        // Registration is delegated with this object as the source, which is the same way
        // removeEventListener undoes it.
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public Omid getOmid() {
        return omid;
    }

    @Override
    public EventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public <T extends AdEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public void requestCurrentAdBreak(final RequestCallback<AdBreak> callback) {
        // The break goes through the serializer's replacer first, so the string has the shape
        // AdBreakParser reads; when there is no break, the result is the text "null" and the
        // callback receives a null AdBreak.
        javascript.evaluate("AndroidSdkSerializer.adBreakReplacer(player.ads.currentAdBreak)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                AdBreak adBreak = null;

                if (!"null".equals(result)) {
                    JsonObjectWrapper adBreakInfoJson = new JsonObjectWrapper(result);

                    adBreak = AdBreakParser.parse(adBreakInfoJson);
                }

                callback.handleResult(adBreak);
            }
        });
    }

    @Override
    public void requestCurrentAds(final RequestCallback<List<Ad>> callback) {
        // Each current ad is serialized on its own, and the resulting array goes through
        // AdParser.parseAds, so ads of other types appear as null entries in the list.
        javascript.evaluate("player.ads.currentAds.map(ad => AndroidSdkSerializer.adReplacer(ad))", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                JsonArrayWrapper ads = new JsonArrayWrapper(result);

                callback.handleResult(AdParser.parseAds(ads));
            }
        });
    }

    @Override
    public void requestPlaying(final RequestCallback<Boolean> callback) {
        javascript.evaluate(PLAYER_ADS_JS + ".playing", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                // Boolean.valueOf returns true only for "true", ignoring case; "false", "null" or
                // any other text gives false.
                callback.handleResult(Boolean.valueOf(result));
            }
        });
    }

    @Override
    public void requestScheduledAds(final RequestCallback<List<Ad>> callback) {
        // Unlike the current-ads request, the scheduled ads are read without the serializer's
        // replacer.
        javascript.evaluate(PLAYER_ADS_JS + ".scheduledAds", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String jsonString) {
                callback.handleResult(parseScheduledAds(jsonString));
            }
        });
    }

    @Override
    public void schedule(AdDescription ad) {
        // The description is serialized to JSON and embedded as the call argument, giving a script
        // of the form player.ads.schedule({...}).
        String jsSource = PLAYER_ADS_JS + ".schedule(" + GsonUtils.toJson2(ad) + ")";
        javascript.execute(jsSource);
    }

    @Override
    public void skip() {
        javascript.execute("player.ads.skip()");
    }

    /**
     * A null or empty result string gives an empty list without a parse attempt; otherwise the
     * list holds one AdParser.parse result per element, nulls included.
     */
    private List<Ad> parseScheduledAds(String jsonString) {
        if (jsonString != null && !jsonString.equals("")) {
            JsonArrayWrapper scheduledAdsArray = new JsonArrayWrapper(jsonString);

            List<Ad> parsedAds = new ArrayList<>();

            for (int i = 0; i < scheduledAdsArray.length(); i++) {
                parsedAds.add(AdParser.parse(scheduledAdsArray.getJsonObjectAt(i)));
            }
            return parsedAds;
        } else {
            return new ArrayList<>();
        }
    }


    @Override
    public String getJsRef() {
        // The same path that serves as the prefix of the scripts above.
        return PLAYER_ADS_JS;
    }

}
