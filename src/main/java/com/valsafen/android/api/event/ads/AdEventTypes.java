/*
 * Declares one final EventType constant per ad event, ten in all. Each pairs a lowercase name with
 * the FACTORY of the matching internal Impl class, and each is built through AdEventType rather
 * than the generic EventTypeImpl. The constants are created once when the class initializes, and
 * the class holds no other state.
 */
package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.ads.AdBeginEventImpl;
import com.valsafen.android.internal.event.ads.AdBreakBeginEventImpl;
import com.valsafen.android.internal.event.ads.AdBreakEndEventImpl;
import com.valsafen.android.internal.event.ads.AdEndEventImpl;
import com.valsafen.android.internal.event.ads.AdErrorEventImpl;
import com.valsafen.android.internal.event.ads.AdEventType;
import com.valsafen.android.internal.event.ads.AdFirstQuartileEventImpl;
import com.valsafen.android.internal.event.ads.AdImpressionEventImpl;
import com.valsafen.android.internal.event.ads.AdLoadedEventImpl;
import com.valsafen.android.internal.event.ads.AdMidpointEventImpl;
import com.valsafen.android.internal.event.ads.AdThirdQuartileEventImpl;

/**
 * The types of the ad events, to pass to {@link com.valsafen.android.api.ads.Ads#addEventListener}.
 */
public class AdEventTypes {

    /**
     * The diamond infers AdEventType's type argument from the field's declared type, and every
     * constant except AD_ERROR relies on that.
     */
    public static final EventType<AdBeginEvent> AD_BEGIN = new AdEventType<>("adbegin", AdBeginEventImpl.FACTORY);

    /**
     * The three quartile constants each have their own event interface, and each of those
     * interfaces exposes the Ad through getAd.
     */
    public static final EventType<AdFirstQuartileEvent> AD_FIRST_QUARTILE = new AdEventType<>("adfirstquartile", AdFirstQuartileEventImpl.FACTORY);

    public static final EventType<AdMidpointEvent> AD_MIDPOINT = new AdEventType<>("admidpoint", AdMidpointEventImpl.FACTORY);

    public static final EventType<AdThirdQuartileEvent> AD_THIRD_QUARTILE = new AdEventType<>("adthirdquartile", AdThirdQuartileEventImpl.FACTORY);

    public static final EventType<AdEndEvent> AD_END = new AdEventType<>("adend", AdEndEventImpl.FACTORY);

    public static final EventType<AdImpressionEvent> AD_IMPRESSION = new AdEventType<>("adimpression", AdImpressionEventImpl.FACTORY);

    public static final EventType<AdLoadedEvent> AD_LOADED = new AdEventType<>("adloaded", AdLoadedEventImpl.FACTORY);

    /**
     * Its factory is declared raw, hence the unchecked binding.
     */
    @SuppressWarnings("unchecked")
    public static final EventType<AdErrorEvent> AD_ERROR = new AdEventType<AdErrorEvent>("aderror", AdErrorEventImpl.FACTORY);

    /**
     * The two ad-break constants use their own interfaces, AdBreakBeginEvent and AdBreakEndEvent,
     * which are separate from the per-ad begin and end events.
     */
    public static final EventType<AdBreakBeginEvent> AD_BREAK_BEGIN = new AdEventType<>("adbreakbegin", AdBreakBeginEventImpl.FACTORY);

    public static final EventType<AdBreakEndEvent> AD_BREAK_END = new AdEventType<>("adbreakend", AdBreakEndEventImpl.FACTORY);
}
