package com.valsafen.android.internal.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.valsafen.android.R;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ads.AdPreloadType;
import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.ads.GoogleImaConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.analytics.AnalyticsIntegration;
import com.valsafen.android.api.source.analytics.YouboraOptions;
import com.valsafen.android.api.verizonmedia.SkippedAdStrategy;
import com.valsafen.android.api.verizonmedia.VerizonMediaConfiguration;
import com.valsafen.android.api.verizonmedia.VerizonMediaUiConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the styleable ValsaFenView XML attributes into a config: an attribute that is present
 * overrides, an absent one keeps the config's value (a null config stands for the defaults).
 */
public class PlayerConfigResolver {

    // In the order of the enum values of the XML attributes.
    private static final AdPreloadType[] AD_PRELOAD_TYPES = {AdPreloadType.NONE, AdPreloadType.MIDROLL_AND_POSTROLL};
    /**
     * Like AD_PRELOAD_TYPES, these are indexed by the attribute's int value. Reordering them
     * remaps existing XML values, and a value past the end throws ArrayIndexOutOfBoundsException.
     */
    private static final SkippedAdStrategy[] SKIPPED_AD_STRATEGIES = {SkippedAdStrategy.PLAY_ALL, SkippedAdStrategy.PLAY_LAST, SkippedAdStrategy.PLAY_NONE};
    private static final CastStrategy[] CAST_STRATEGIES = {CastStrategy.AUTO, CastStrategy.MANUAL, CastStrategy.DISABLED};

    public static ValsaFenConfig resolve(Context context, ValsaFenConfig config, AttributeSet attrs) {
        // A null config merges into the builder's defaults, so the XML attributes alone can
        // configure the view.
        ValsaFenConfig base = config != null ? config : new ValsaFenConfig.Builder().build();
        // The TypedArray must be recycled, hence the try/finally around building.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValsaFenView);
        try {
            // Boolean fields rely on getBoolean's fallback to the base value. liveOffset,
            // uiLanguage and castStrategy check hasValue so that an absent attribute keeps the
            // base value as is, instead of a typed default.
            return new ValsaFenConfig.Builder()
                    .ads(resolveAds(a, base.getAds()))
                    .analytics(resolveAnalytics(a, base.getAnalytics()))
                    .verizonMediaConfiguration(resolveVerizonMedia(a, base.getVerizonMediaConfiguration()))
                    .liveOffset(a.hasValue(R.styleable.ValsaFenView_liveOffset) ? Integer.valueOf(a.getInt(R.styleable.ValsaFenView_liveOffset, 0)) : base.getLiveOffset())
                    .uiLanguage(a.hasValue(R.styleable.ValsaFenView_uiLanguage) ? a.getString(R.styleable.ValsaFenView_uiLanguage) : base.getUiLanguage())
                    .multiSession(a.getBoolean(R.styleable.ValsaFenView_multiSession, base.isMultiSession()))
                    .jsPathsPre(paths(a, R.styleable.ValsaFenView_jsPathsPre, base.getJsPathsPre()))
                    .jsPaths(paths(a, R.styleable.ValsaFenView_jsPaths, base.getJsPaths()))
                    .cssPaths(paths(a, R.styleable.ValsaFenView_cssPaths, base.getCssPaths()))
                    .hlsDateRange(a.getBoolean(R.styleable.ValsaFenView_hlsDateRange, base.isHlsDateRange()))
                    .defaultCss(a.getBoolean(R.styleable.ValsaFenView_defaultCss, base.defaultCss()))
                    .chromeless(a.getBoolean(R.styleable.ValsaFenView_chromeless, base.isChromeless()))
                    .castStrategy(a.hasValue(R.styleable.ValsaFenView_castStrategy) ? CAST_STRATEGIES[a.getInt(R.styleable.ValsaFenView_castStrategy, 0)] : base.getCastStrategy())
                    .pipConfiguration(resolvePip(a, base.getPipConfiguration()))
                    .build();
        } finally {
            // Runs even when building throws; a must not be used afterwards.
            a.recycle();
        }
    }

    /**
     * Once any ad attribute is present, ads is dereferenced, so it must then be non-null.
     */
    private static AdsConfiguration resolveAds(TypedArray a, AdsConfiguration ads) {
        if (!a.hasValue(R.styleable.ValsaFenView_adShowCountdown) && !a.hasValue(R.styleable.ValsaFenView_adPreloadType)
                && !a.hasValue(R.styleable.ValsaFenView_googleIma) && !a.hasValue(R.styleable.ValsaFenView_adGoogleImaNative)) {
            // With no ad attribute, the config's own object is returned, not a rebuilt one.
            return ads;
        }
        GoogleImaConfiguration ima = ads.googleImaConfiguration();
        if (a.hasValue(R.styleable.ValsaFenView_googleIma) || a.hasValue(R.styleable.ValsaFenView_adGoogleImaNative)) {
            // The native flag alone doesn't turn IMA on.
            boolean imaOn = a.getBoolean(R.styleable.ValsaFenView_googleIma, ima != null);
            // Without the native attribute, native keeps the config's setting. Without IMA in the
            // config, it defaults to false.
            boolean nativeIma = a.getBoolean(R.styleable.ValsaFenView_adGoogleImaNative, ima != null && ima.usingNativeIma());
            // Turning IMA off drops the native flag too: a config with native IMA plus
            // googleIma=false gives null.
            ima = imaOn ? new GoogleImaConfiguration(nativeIma) : null;
        }
        return new AdsConfiguration.Builder()
                .showCountdown(a.getBoolean(R.styleable.ValsaFenView_adShowCountdown, ads.isShowCountdown()))
                .preload(a.hasValue(R.styleable.ValsaFenView_adPreloadType) ? AD_PRELOAD_TYPES[a.getInt(R.styleable.ValsaFenView_adPreloadType, 0)] : ads.isPreload())
                .googleImaConfiguration(ima)
                .build();
    }

    /**
     * Keeps the config's order and appends the attribute's Youbora entry last; analytics must be
     * non-null.
     */
    private static AnalyticsDescription[] resolveAnalytics(TypedArray a, List<AnalyticsDescription> analytics) {
        List<AnalyticsDescription> result = new ArrayList<>();
        // Null when the attribute is absent, and then every config entry passes through.
        String youboraAccountCode = a.getString(R.styleable.ValsaFenView_youboraAccountCode);
        for (AnalyticsDescription description : analytics) {
            // The attribute's Youbora account replaces the config's.
            if (youboraAccountCode == null || description.getIntegration() != AnalyticsIntegration.YOUBORA) {
                result.add(description);
            }
        }
        // Example: config [Youbora(A), X] with attribute B gives [X, Youbora(B)].
        if (youboraAccountCode != null) {
            result.add(YouboraOptions.Builder.youboraOptions(youboraAccountCode).build());
        }
        return result.toArray(new AnalyticsDescription[0]);
    }

    private static VerizonMediaConfiguration resolveVerizonMedia(TypedArray a, VerizonMediaConfiguration verizonMedia) {
        // With none of the six attributes present, verizonMedia is returned unchanged, even when
        // null.
        if (!a.hasValue(R.styleable.ValsaFenView_verizonmedia_defaultSkipOffset) && !a.hasValue(R.styleable.ValsaFenView_verizonmedia_onSeekOverAd)
                && !a.hasValue(R.styleable.ValsaFenView_verizonmedia_ui_contentNotification) && !a.hasValue(R.styleable.ValsaFenView_verizonmedia_ui_adNotification)
                && !a.hasValue(R.styleable.ValsaFenView_verizonmedia_ui_assetMarkers) && !a.hasValue(R.styleable.ValsaFenView_verizonmedia_ui_adBreakMarkers)) {
            return verizonMedia;
        }
        // With any attribute present, a null config is built from the defaults.
        VerizonMediaConfiguration base = verizonMedia != null ? verizonMedia : new VerizonMediaConfiguration.Builder().build();
        // getUI() is dereferenced below, so the base must supply a non-null UI config.
        VerizonMediaUiConfiguration ui = base.getUI();
        // defaultSkipOffset can use getInt's fallback directly. The strategy needs hasValue,
        // because its fallback would otherwise pick index 0, PLAY_ALL.
        return new VerizonMediaConfiguration.Builder()
                .defaultSkipOffset(a.getInt(R.styleable.ValsaFenView_verizonmedia_defaultSkipOffset, base.getDefaultSkipOffset()))
                .skippedAdStrategy(a.hasValue(R.styleable.ValsaFenView_verizonmedia_onSeekOverAd) ? SKIPPED_AD_STRATEGIES[a.getInt(R.styleable.ValsaFenView_verizonmedia_onSeekOverAd, 0)] : base.getOnSeekOverAd())
                .ui(new VerizonMediaUiConfiguration.Builder()
                        .contentNotification(a.getBoolean(R.styleable.ValsaFenView_verizonmedia_ui_contentNotification, ui.isContentNotificationEnabled()))
                        .adNotification(a.getBoolean(R.styleable.ValsaFenView_verizonmedia_ui_adNotification, ui.isAdNotificationEnabled()))
                        .assetMarkers(a.getBoolean(R.styleable.ValsaFenView_verizonmedia_ui_assetMarkers, ui.isAssetMarkersEnabled()))
                        .adBreakMarkers(a.getBoolean(R.styleable.ValsaFenView_verizonmedia_ui_adBreakMarkers, ui.isAdBreakMarkersEnabled()))
                        .build())
                .build();
    }

    /**
     * An absent attribute keeps the config's value, possibly null. false gives null, which turns
     * PiP off. true keeps the config's value or builds a default one.
     */
    private static PipConfiguration resolvePip(TypedArray a, PipConfiguration pip) {
        if (!a.hasValue(R.styleable.ValsaFenView_pip)) {
            return pip;
        }
        if (!a.getBoolean(R.styleable.ValsaFenView_pip, false)) {
            return null;
        }
        return pip != null ? pip : new PipConfiguration.Builder().build();
    }

    /**
     * The attribute is a comma-separated list of paths.
     */
    private static String[] paths(TypedArray a, int index, List<String> paths) {
        if (!a.hasValue(index)) {
            // An absent attribute copies the config's list, which must then be non-null.
            return paths.toArray(new String[0]);
        }
        List<String> result = new ArrayList<>();
        // Blank entries are dropped and the rest trimmed: " a.js, ,b.js" gives [a.js, b.js]. An
        // attribute of only blanks and commas gives an empty array, replacing the config's paths.
        for (String path : a.getString(index).split(",")) {
            if (!path.trim().isEmpty()) {
                result.add(path.trim());
            }
        }
        return result.toArray(new String[0]);
    }
}
