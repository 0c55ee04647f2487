/*
 * Declares one final EventType constant per player event, 27 in all, in alphabetical order of the
 * name string. Each pairs that lowercase name with the FACTORY of its internal implementation
 * class. Only ERROR, SOURCECHANGE and VOLUMECHANGE also pass their class's JS_PROCESSOR_FUNC as a
 * third argument; the rest use the two-argument PlayerEventType constructor. The class holds no
 * state beyond these constants, which are built once at class initialization.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.player.CanPlayEventImpl;
import com.valsafen.android.internal.event.player.CanPlayThroughEventImpl;
import com.valsafen.android.internal.event.player.ContentProtectionErrorEventImpl;
import com.valsafen.android.internal.event.player.ContentProtectionSuccessEventImpl;
import com.valsafen.android.internal.event.player.DestroyEventImpl;
import com.valsafen.android.internal.event.player.DurationChangeEventImpl;
import com.valsafen.android.internal.event.player.EndedEventImpl;
import com.valsafen.android.internal.event.player.ErrorEventImpl;
import com.valsafen.android.internal.event.player.LoadedDataEventImpl;
import com.valsafen.android.internal.event.player.LoadedMetadataEventImpl;
import com.valsafen.android.internal.event.player.MediaEncryptedEventImpl;
import com.valsafen.android.internal.event.player.NoSupportedRepresentationFoundEventImpl;
import com.valsafen.android.internal.event.player.PauseEventImpl;
import com.valsafen.android.internal.event.player.PlayEventImpl;
import com.valsafen.android.internal.event.player.PlayerEventType;
import com.valsafen.android.internal.event.player.PlayingEventImpl;
import com.valsafen.android.internal.event.player.PresentationModeChangeEventImpl;
import com.valsafen.android.internal.event.player.ProgressEventImpl;
import com.valsafen.android.internal.event.player.RateChangeEventImpl;
import com.valsafen.android.internal.event.player.ReadyStateChangeEventImpl;
import com.valsafen.android.internal.event.player.ResizeEventImpl;
import com.valsafen.android.internal.event.player.SeekedEventImpl;
import com.valsafen.android.internal.event.player.SeekingEventImpl;
import com.valsafen.android.internal.event.player.SegmentNotFoundEventImpl;
import com.valsafen.android.internal.event.player.SourceChangeEventImpl;
import com.valsafen.android.internal.event.player.TimeUpdateEventImpl;
import com.valsafen.android.internal.event.player.VolumeChangeEventImpl;
import com.valsafen.android.internal.event.player.WaitingEventImpl;

/**
 * The types of the player events, each under the name the page's player dispatches it with.
 */
public class PlayerEventTypes {
    public static final EventType<CanPlayEvent> CANPLAY =
            new PlayerEventType<>("canplay", CanPlayEventImpl.FACTORY);

    public static final EventType<CanPlayThroughEvent> CANPLAYTHROUGH =
            new PlayerEventType<>("canplaythrough", CanPlayThroughEventImpl.FACTORY);

    /**
     * Its event offers getErrorObject alongside six deprecated getters.
     */
    public static final EventType<ContentProtectionErrorEvent> CONTENTPROTECTIONERROR =
            new PlayerEventType<>("contentprotectionerror", ContentProtectionErrorEventImpl.FACTORY);

    public static final EventType<ContentProtectionSuccessEvent> CONTENTPROTECTIONSUCCESS =
            new PlayerEventType<>("contentprotectionsuccess", ContentProtectionSuccessEventImpl.FACTORY);

    /**
     * DestroyEvent declares no getters of its own, as is also true of
     * NoSupportedRepresentationFoundEvent and SourceChangeEvent.
     */
    public static final EventType<DestroyEvent> DESTROY =
            new PlayerEventType<>("destroy", DestroyEventImpl.FACTORY);

    /**
     * DurationChangeEvent returns a boxed Double, so by type its duration can be null, unlike the
     * primitive times of most events here.
     */
    public static final EventType<DurationChangeEvent> DURATIONCHANGE =
            new PlayerEventType<>("durationchange", DurationChangeEventImpl.FACTORY);

    /**
     * The constant is named after the name string encrypted, while its interface is
     * MediaEncryptedEvent; the event carries the init data and its type as strings.
     */
    public static final EventType<MediaEncryptedEvent> ENCRYPTED =
            new PlayerEventType<>("encrypted", MediaEncryptedEventImpl.FACTORY);

    public static final EventType<EndedEvent> ENDED =
            new PlayerEventType<>("ended", EndedEventImpl.FACTORY);

    /**
     * One of the three constants that pass a JS_PROCESSOR_FUNC; its event offers a
     * ValsaFenException through getErrorObject and a deprecated string.
     */
    public static final EventType<ErrorEvent> ERROR =
            new PlayerEventType<>("error", ErrorEventImpl.FACTORY, ErrorEventImpl.JS_PROCESSOR_FUNC);

    /**
     * LoadedDataEvent declares getCurrentTime as a String, as WaitingEvent does, while every other
     * event here with that getter returns a double.
     */
    public static final EventType<LoadedDataEvent> LOADEDDATA =
            new PlayerEventType<>("loadeddata", LoadedDataEventImpl.FACTORY);

    public static final EventType<LoadedMetadataEvent> LOADEDMETADATA =
            new PlayerEventType<>("loadedmetadata", LoadedMetadataEventImpl.FACTORY);

    public static final EventType<NoSupportedRepresentationFoundEvent> NOSUPPORTEDREPRESENTATIONFOUND =
            new PlayerEventType<>("nosupportedrepresentationfound", NoSupportedRepresentationFoundEventImpl.FACTORY);

    public static final EventType<PauseEvent> PAUSE =
            new PlayerEventType<>("pause", PauseEventImpl.FACTORY);

    public static final EventType<PlayEvent> PLAY =
            new PlayerEventType<>("play", PlayEventImpl.FACTORY);

    public static final EventType<PlayingEvent> PLAYING =
            new PlayerEventType<>("playing", PlayingEventImpl.FACTORY);

    /**
     * The interface here is PresentationModeChange, without the Event suffix, though its factory
     * comes from PresentationModeChangeEventImpl.
     */
    public static final EventType<PresentationModeChange> PRESENTATIONMODECHANGE =
            new PlayerEventType<>("presentationmodechange", PresentationModeChangeEventImpl.FACTORY);

    public static final EventType<ProgressEvent> PROGRESS =
            new PlayerEventType<>("progress", ProgressEventImpl.FACTORY);

    /**
     * RateChangeEvent reports the playback rate next to the current time.
     */
    public static final EventType<RateChangeEvent> RATECHANGE =
            new PlayerEventType<>("ratechange", RateChangeEventImpl.FACTORY);

    public static final EventType<ReadyStateChangeEvent> READYSTATECHANGE =
            new PlayerEventType<>("readystatechange", ReadyStateChangeEventImpl.FACTORY);

    /**
     * ResizeEvent gives the width and height as ints.
     */
    public static final EventType<ResizeEvent> RESIZE =
            new PlayerEventType<>("resize", ResizeEventImpl.FACTORY);

    public static final EventType<SeekedEvent> SEEKED =
            new PlayerEventType<>("seeked", SeekedEventImpl.FACTORY);

    public static final EventType<SeekingEvent> SEEKING =
            new PlayerEventType<>("seeking", SeekingEventImpl.FACTORY);

    /**
     * Its event carries an error string, a retry count and the start time of the segment.
     */
    public static final EventType<SegmentNotFoundEvent> SEGMENTNOTFOUND =
            new PlayerEventType<>("segmentnotfound", SegmentNotFoundEventImpl.FACTORY);

    /**
     * Passes a JS_PROCESSOR_FUNC, while SourceChangeEvent itself declares no getters.
     */
    public static final EventType<SourceChangeEvent> SOURCECHANGE =
            new PlayerEventType<>("sourcechange", SourceChangeEventImpl.FACTORY, SourceChangeEventImpl.JS_PROCESSOR_FUNC);

    /**
     * TimeUpdateEvent adds a java.util.Date for the program date time besides the double current
     * time.
     */
    public static final EventType<TimeUpdateEvent> TIMEUPDATE =
            new PlayerEventType<>("timeupdate", TimeUpdateEventImpl.FACTORY);

    /**
     * The last constant with a JS_PROCESSOR_FUNC; VolumeChangeEvent reports the volume as a
     * double.
     */
    public static final EventType<VolumeChangeEvent> VOLUMECHANGE =
            new PlayerEventType<>("volumechange", VolumeChangeEventImpl.FACTORY, VolumeChangeEventImpl.JS_PROCESSOR_FUNC);

    public static final EventType<WaitingEvent> WAITING =
            new PlayerEventType<>("waiting", WaitingEventImpl.FACTORY);
}
