/*
 * Turns the SDK configuration into an ordered map that becomes the configuration object of the
 * page's player. Six entries are copied straight from the config, and a cast section is added only
 * when a receiver app id is given.
 */
package com.valsafen.android.internal;

import com.valsafen.android.api.ValsaFenConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the configuration the page's player is created with; serialised with Gson, which leaves
 * out the null values.
 */
public class PlayerConfigurationFactory {

    public static Object create(ValsaFenConfig config, String chromecastReceiverAppId) {
        // LinkedHashMap keeps the keys in insertion order, so the serialised object lists them in
        // this order.
        Map<String, Object> playerConfig = new LinkedHashMap<>();
        playerConfig.put("ads", config.getAds());
        playerConfig.put("analytics", config.getAnalytics());
        playerConfig.put("uiLanguage", config.getUiLanguage());
        playerConfig.put("liveOffset", config.getLiveOffset());
        playerConfig.put("hlsDateRange", config.isHlsDateRange());
        playerConfig.put("verizonMedia", config.getVerizonMediaConfiguration());
        // A null or empty app id leaves out the whole cast entry, strategy included. For example,
        // id "ABC" yields cast = {chromecast: {appID: "ABC"}, strategy: the config's cast
        // strategy}.
        if (chromecastReceiverAppId != null && !chromecastReceiverAppId.isEmpty()) {
            Map<String, Object> chromecast = new LinkedHashMap<>();
            chromecast.put("appID", chromecastReceiverAppId);
            Map<String, Object> cast = new LinkedHashMap<>();
            cast.put("chromecast", chromecast);
            cast.put("strategy", config.getCastStrategy());
            playerConfig.put("cast", cast);
        }
        return playerConfig;
    }
}
