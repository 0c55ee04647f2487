/*
 * Builds the player's HTML page by reading a bundled template asset and replacing each marker
 * comment or token with a style tag, a script tag, a flag or a configuration value. The config
 * decides which assets are included: chromeless mode, default CSS, ads, analytics and
 * picture-in-picture. So do the presence of a cast options provider and the globalOnly flag. When
 * a feature is off, its marker becomes a different comment instead of being removed, so the output
 * still shows what was skipped. The last token receives the player configuration serialized to
 * JSON.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.cast.framework.OptionsProvider;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.analytics.AnalyticsIntegration;
import com.valsafen.android.internal.PlayerConfigurationFactory;
import com.valsafen.android.internal.util.AssetUtils;
import com.valsafen.android.internal.util.HtmlTagUtils;
import com.valsafen.android.internal.util.json.GsonUtils;

public class HtmlBuilder {

    private final ValsaFenConfig config;

    /**
     * May be null. Null disables the cast sender script and leaves the receiver app ID empty.
     */
    private final OptionsProvider castOptionsProvider;

    /**
     * Selects the core page variant. It changes the page title, adds the cache helper script and
     * is written into the page as the __GLOBAL_ONLY__ value.
     */
    private final boolean globalOnly;

    public HtmlBuilder(ValsaFenConfig config, OptionsProvider castOptionsProvider, boolean globalOnly) {
        this.config = config;
        this.castOptionsProvider = castOptionsProvider;
        this.globalOnly = globalOnly;
    }

    /**
     * Scans the configured analytics entries in order and returns true at the first whose
     * integration equals the given one, or false if none match.
     */
    private static boolean hasAnalytics(ValsaFenConfig cfg, AnalyticsIntegration integration) {
        for (AnalyticsDescription desc : cfg.getAnalytics()) {
            if (desc.getIntegration().equals(integration)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the template from the context's assets again on every call, through buildHtml.
     */
    public String createHtml(Context context) {
        return buildHtml(context);
    }

    private String buildHtml(Context context) {
        // The receiver ID is fetched only when a provider exists. The resulting value, possibly an
        // empty string, fills the page token and is also passed into the player configuration
        // below.
        String chromecastReceiverAppId = castOptionsProvider != null ? castOptionsProvider.getCastOptions(context).getReceiverApplicationId() : "";
        boolean chromecastEnabled = castOptionsProvider != null;
        // Web ad scripts are needed only when an IMA configuration exists and does not use the
        // native path. A null at any step of the chain gives false.
        boolean googleImaEnabled =
                config.getAds() != null &&
                        config.getAds().googleImaConfiguration() != null &&
                        !config.getAds().googleImaConfiguration().usingNativeIma();
        // Picture-in-picture helpers need API 26 (O) or later as well as a PiP configuration.
        boolean pip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config.getPipConfiguration() != null;

        String html = AssetUtils.readAsset("valsafen/player.template.html", context);
        html = html.replaceAll("<!-- PAGE_TITLE_GOES_HERE -->", globalOnly ? "ValsaFen Core" : "ValsaFen WebView");

        // The bundled UI stylesheet is included only when default CSS is requested and the player
        // is not chromeless. Otherwise a not-loaded marker comment is left in its place.
        html = html.replaceAll("<!-- DEFAULT_CSS_GOES_HERE -->", config.defaultCss() && !config.isChromeless() ? HtmlTagUtils.styleTag("valsafen/ui.css") : "<!-- VALSAFEN_CSS_NOT_LOADED -->");
        html = html.replaceAll("<!-- SDK_CSS_GOES_HERE -->", HtmlTagUtils.styleTag("valsafen/sdk-ui.css"));
        // Most markers use replaceAll, which reads its arguments as a regex and a replacement
        // pattern. The lines fed with configuration-supplied values (CSS and JS paths, receiver
        // ID, player JSON) use replace, which treats both literally.
        html = html.replace("<!-- CSS_PATHS_GOES_HERE -->", HtmlTagUtils.styleTag(config.getCssPaths()));
        html = html.replaceAll("<!-- SERIALIZER_JS_GOES_HERE -->", HtmlTagUtils.scriptTag("valsafen/serializer.js"));
        html = html.replaceAll("<!-- SDK_UTILS_JS_GOES_HERE -->", HtmlTagUtils.scriptTag("valsafen/sdk-utils.js"));
        html = html.replaceAll("<!-- EVENT_PROCESSORS_JS_GOES_HERE -->", HtmlTagUtils.scriptTag("valsafen/event-processors.js"));
        html = html.replaceAll("<!-- CHROMECAST_SENDER_JS_GOES_HERE -->", chromecastEnabled ? HtmlTagUtils.scriptTag("valsafen/chromecast-sender.js") : "<!-- CHROMECAST_SENDER_JS_NOT_LOADED -->");
        html = html.replaceAll("<!-- GOOGLE_IMA_JS_GOES_HERE -->", googleImaEnabled ? HtmlTagUtils.scriptTag("https://imasdk.googleapis.com/js/sdkloader/ima3.js") : "<!-- GOOGLE_IMA_NOT_LOADED -->");
        // This analytics script is added only when hasAnalytics finds the matching integration in
        // the config.
        html = html.replaceAll("<!-- YOUBORA_JS_GOES_HERE -->", hasAnalytics(config, AnalyticsIntegration.YOUBORA) ? HtmlTagUtils.scriptTag("https://smartplugin.youbora.com/v6/js/adapters/valsafen2/6.7.7/sp.min.js") : "<!-- YOUBORA_NOT_LOADED -->");
        // Both markers for this integration are always replaced by a not-loaded comment, whatever
        // the config contains.
        html = html.replaceAll("<!-- VALSAFEN_CONVIVA_JS -->", "<!-- CONVIVA_NOT_LOADED -->");
        html = html.replaceAll("<!-- CONVIVA_SDK_GOES_HERE -->", "<!-- CONVIVA_NOT_LOADED -->");
        html = html.replaceAll("<!-- CALLBACK_UTILS_JS_GOES_HERE -->", HtmlTagUtils.scriptTag("valsafen/javascript-interface-callback-utils.js"));
        html = html.replaceAll("<!-- SEGMENT_DOWNLOAD_HELPER_JS_GOES_HERE -->", HtmlTagUtils.scriptTag("valsafen/segment-download-helper.js"));
        // The cache helper script is loaded only in the globalOnly variant.
        html = html.replaceAll("<!-- CACHE_HELPER_JS_GOES_HERE -->", globalOnly ? HtmlTagUtils.scriptTag("valsafen/cache-helper.js") : "<!-- CACHE_HELPER_JS_NOT_LOADED -->");
        // Chromeless mode swaps the main player script for its chromeless build.
        html = html.replaceAll("<!-- VALSAFEN_JS_GOES_HERE -->", HtmlTagUtils.scriptTag(config.isChromeless() ? "valsafen/ValsaFen.chromeless.js" : "valsafen/ValsaFen.js"));
        html = html.replaceAll("<!-- FULLSCREEN_JS_GOES_HERE -->", HtmlTagUtils.scriptTag("valsafen/fullscreen.js"));
        html = html.replaceAll("<!-- PIP_JS_GOES_HERE -->", pip ? HtmlTagUtils.scriptTag("valsafen/pip-utils.js") : "<!-- PIP_JS_NOT_LOADED -->");
        html = html.replace("<!-- JS_PATHS_GOES_HERE -->", HtmlTagUtils.scriptTag(config.getJsPaths()));
        html = html.replace("<!-- PRETHEO_JS_PATHS_GOES_HERE -->", HtmlTagUtils.scriptTag(config.getJsPathsPre()));
        html = html.replace("__CHROMECAST_RECEIVER_APPID_GOES_HERE__", chromecastReceiverAppId);
        // Booleans are written into the page as the text true or false.
        html = html.replaceAll("__CHROMELESS_ENABLED__", String.valueOf(config.isChromeless()));
        html = html.replaceAll("__GLOBAL_ONLY__", String.valueOf(globalOnly));
        // Because this replacement runs last, no earlier marker substitution can touch the
        // inserted JSON.
        html = html.replace("__PLAYER_CONFIGURATION_GOES_HERE__", GsonUtils.toJson2(PlayerConfigurationFactory.create(config, chromecastReceiverAppId)));

        return html;
    }
}
