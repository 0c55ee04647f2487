/*
 * Holds the settings of a player view: ads, analytics, Verizon Media, live offset, UI language,
 * script and stylesheet paths, cast and PiP set-up. The private constructor copies every field
 * from a Builder, and the getters return the stored references. The Builder starts from defaults
 * and its setters each overwrite one value and return the builder, so calls chain.
 */
package com.valsafen.android.api;

import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.verizonmedia.VerizonMediaConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The configuration of a view's player, the values the view's XML attributes can also set.
 * Instances come only from the Builder.
 */
public class ValsaFenConfig {

    private final AdsConfiguration ads;
    private final List<AnalyticsDescription> analytics;
    private final VerizonMediaConfiguration verizonMediaConfiguration;
    /**
     * An Integer rather than an int, so that null can mean the offset was never set.
     */
    private final Integer liveOffset;
    private final String uiLanguage;
    private final boolean multiSession;
    private final List<String> jsPathsPre;
    private final List<String> jsPaths;
    private final List<String> cssPaths;
    private final boolean hlsDateRange;
    private final boolean defaultCss;
    private final boolean chromeless;
    private final CastStrategy castStrategy;
    private final PipConfiguration pipConfiguration;

    /**
     * Copies the builder's fields one by one. A new field needs a Builder field, a setter and a
     * line here; without the line it keeps Java's default of null or false.
     */
    private ValsaFenConfig(Builder b) {
        this.ads = b.ads;
        this.analytics = b.analytics;
        this.verizonMediaConfiguration = b.verizonMediaConfiguration;
        this.liveOffset = b.liveOffset;
        this.uiLanguage = b.uiLanguage;
        this.multiSession = b.multiSession;
        this.jsPathsPre = b.jsPathsPre;
        this.jsPaths = b.jsPaths;
        this.cssPaths = b.cssPaths;
        this.hlsDateRange = b.hlsDateRange;
        this.defaultCss = b.defaultCss;
        this.chromeless = b.chromeless;
        this.castStrategy = b.castStrategy;
        this.pipConfiguration = b.pipConfiguration;
    }

    public AdsConfiguration getAds() {
        return ads;
    }

    public List<AnalyticsDescription> getAnalytics() {
        return analytics;
    }

    public VerizonMediaConfiguration getVerizonMediaConfiguration() {
        return verizonMediaConfiguration;
    }

    /**
     * Null when not set.
     */
    public Integer getLiveOffset() {
        return liveOffset;
    }

    public String getUiLanguage() {
        return uiLanguage;
    }

    public boolean isMultiSession() {
        return multiSession;
    }

    public List<String> getJsPathsPre() {
        return jsPathsPre;
    }

    public List<String> getJsPaths() {
        return jsPaths;
    }

    public List<String> getCssPaths() {
        return cssPaths;
    }

    public boolean isHlsDateRange() {
        return hlsDateRange;
    }

    /**
     * Named without the "is" prefix of the other boolean getters; it returns true unless the
     * builder turned it off.
     */
    public boolean defaultCss() {
        return defaultCss;
    }

    public boolean isChromeless() {
        return chromeless;
    }

    public CastStrategy getCastStrategy() {
        return castStrategy;
    }

    public PipConfiguration getPipConfiguration() {
        return pipConfiguration;
    }

    /**
     * Defaults: the default ads configuration, the default CSS on, everything else off, empty or
     * null.
     */
    public static class Builder {
        /**
         * The only object field with a non-null default, so getAds returns a configuration unless
         * ads(null) was passed.
         */
        private AdsConfiguration ads = new AdsConfiguration.Builder().build();
        /**
         * Collections.emptyList is immutable, so adding to the list that getAnalytics returns by
         * default throws UnsupportedOperationException.
         */
        private List<AnalyticsDescription> analytics = Collections.emptyList();
        private VerizonMediaConfiguration verizonMediaConfiguration;
        private Integer liveOffset;
        private String uiLanguage;
        private boolean multiSession;
        private List<String> jsPathsPre = Collections.emptyList();
        private List<String> jsPaths = Collections.emptyList();
        private List<String> cssPaths = Collections.emptyList();
        private boolean hlsDateRange;
        /**
         * The only boolean that defaults to true; the others start false.
         */
        private boolean defaultCss = true;
        private boolean chromeless;
        private CastStrategy castStrategy;
        private PipConfiguration pipConfiguration;

        public Builder ads(AdsConfiguration ads) {
            this.ads = ads;
            return this;
        }

        public Builder analytics(AnalyticsDescription... analytics) {
            // Arrays.asList gives a fixed-size list backed by the given array. Calling analytics()
            // with no arguments gives an empty list, the same as the default, while passing a null
            // array throws NullPointerException. jsPathsPre, jsPaths and cssPaths follow the same
            // rule.
            this.analytics = Arrays.asList(analytics);
            return this;
        }

        public Builder verizonMediaConfiguration(VerizonMediaConfiguration verizonMediaConfiguration) {
            this.verizonMediaConfiguration = verizonMediaConfiguration;
            return this;
        }

        /**
         * Passing null puts the offset back to not set.
         */
        public Builder liveOffset(Integer liveOffset) {
            this.liveOffset = liveOffset;
            return this;
        }

        public Builder uiLanguage(String uiLanguage) {
            this.uiLanguage = uiLanguage;
            return this;
        }

        public Builder multiSession(boolean multiSession) {
            this.multiSession = multiSession;
            return this;
        }

        public Builder jsPathsPre(String... jsPathsPre) {
            this.jsPathsPre = Arrays.asList(jsPathsPre);
            return this;
        }

        public Builder jsPaths(String... jsPaths) {
            this.jsPaths = Arrays.asList(jsPaths);
            return this;
        }

        public Builder cssPaths(String... cssPaths) {
            this.cssPaths = Arrays.asList(cssPaths);
            return this;
        }

        public Builder hlsDateRange(boolean hlsDateRange) {
            this.hlsDateRange = hlsDateRange;
            return this;
        }

        public Builder defaultCss(boolean defaultCss) {
            this.defaultCss = defaultCss;
            return this;
        }

        public Builder chromeless(boolean chromeless) {
            this.chromeless = chromeless;
            return this;
        }

        public Builder castStrategy(CastStrategy castStrategy) {
            this.castStrategy = castStrategy;
            return this;
        }

        public Builder pipConfiguration(PipConfiguration pipConfiguration) {
            this.pipConfiguration = pipConfiguration;
            return this;
        }

        public ValsaFenConfig build() {
            // Each call builds a new config from the builder's current state, so the builder can
            // be changed and used again. Configs built earlier keep their own scalar values but
            // share the list objects the builder held when they were built.
            return new ValsaFenConfig(this);
        }
    }
}
