/*
 * Extends the base cue with date-range attributes. These are a start date fixed at construction,
 * plus a class, an end date, a duration, a planned duration, an end-on-next flag, three SCTE-35
 * byte arrays and typed custom attributes. DateRangeParser builds the cue and fills those fields
 * through the package-private setters. When a dispatcher is present, init registers an UPDATE
 * processor that runs the parser again on the event's "cue" object, so the same instance changes
 * in place. Equality adds all these fields to the base comparison and compares arrays by content.
 */
package com.valsafen.android.internal.player.cue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEventTypes;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.UpdateEvent;
import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.EventDispatcher;
import com.valsafen.android.internal.util.JsonUtils;
import com.valsafen.android.internal.util.json.JsonObjectWrapper;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

class DateRangeCueImpl extends BaseTextTrackCue implements DateRangeCue {
    private static final String TAG = "b";

    /**
     * startDate is assigned only after super returns, so the init override that the base
     * constructor triggers cannot read it.
     */
    DateRangeCueImpl(EventDispatcher playerEventDispatcher, String jsRef, String id, long uid, double startTime, double endTime, JSONObject content, Date startDate) {
        super(playerEventDispatcher, jsRef, id, uid, startTime, endTime, content);
        this.startDate = startDate;
    }



    private String attributeClass;
    private Double duration;
    private Double plannedDuration;
    private Date endDate;
    /**
     * Non-null when the cue comes from DateRangeParser.create, which throws instead of passing a
     * date it cannot parse.
     */
    private final Date startDate;
    /**
     * The three SCTE-35 setters store the given arrays and the getters hand back the same arrays.
     * Changing one from outside changes this cue's equality and hash.
     */
    private byte[] scte35Cmd;
    private byte[] scte35Out;
    private byte[] scte35In;
    private boolean endOnNext;
    /**
     * Null until setCustomAttributes is first called. Every populate call sets it, even when the
     * JSON has no attributes.
     */
    private CustomAttributesImpl customAttributes;

    void setAttributeClass(String aClass) {
        attributeClass = aClass;
    }

    void setPlannedDuration(Double aPlannedDuration) {
        plannedDuration = aPlannedDuration;
    }

    void setScte35Out(byte[] scte35Out) {
        this.scte35Out = scte35Out;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base check covers id, times and content, and this method adds the date-range fields
        // on top.
        if (!super.equals(o)) return false;
        DateRangeCueImpl that = (DateRangeCueImpl) o;
        return endOnNext == that.endOnNext &&
                Objects.equals(attributeClass, that.attributeClass) &&
                Objects.equals(startDate, that.startDate) &&
                Objects.equals(endDate, that.endDate) &&
                Objects.equals(duration, that.duration) &&
                Objects.equals(plannedDuration, that.plannedDuration) &&
                Arrays.equals(scte35Cmd, that.scte35Cmd) &&
                Arrays.equals(scte35Out, that.scte35Out) &&
                Arrays.equals(scte35In, that.scte35In) &&
                Objects.equals(customAttributes, that.customAttributes);
    }

    @Nullable
    @Override
    public String getAttributeClass() {
        return attributeClass;
    }

    @Nullable
    @Override
    public CustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    @Nullable
    @Override
    public Double getDuration() {
        return duration;
    }

    @Nullable
    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Nullable
    @Override
    public Double getPlannedDuration() {
        return plannedDuration;
    }

    @Nullable
    @Override
    public byte[] getScte35Cmd() {
        return scte35Cmd;
    }

    @Nullable
    @Override
    public byte[] getScte35In() {
        return scte35In;
    }

    @Nullable
    @Override
    public byte[] getScte35Out() {
        return scte35Out;
    }

    @NonNull
    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public int hashCode() {
        // The arrays are folded in with Arrays.hashCode because Objects.hash would hash them by
        // identity. That would break the rule that objects equal under Arrays.equals hash alike.
        int result = Objects.hash(super.hashCode(), attributeClass, startDate, endDate, duration, plannedDuration, endOnNext, customAttributes);
        result = 31 * result + Arrays.hashCode(scte35Cmd);
        result = 31 * result + Arrays.hashCode(scte35Out);
        result = 31 * result + Arrays.hashCode(scte35In);
        return result;
    }

    @Override
    public boolean isEndOnNext() {
        return endOnNext;
    }

    void setEndDate(Date aEndDate) {
        endDate = aEndDate;
    }

    void setScte35In(byte[] scte35In) {
        this.scte35In = scte35In;
    }

    void setDuration(Double aDuration) {
        duration = aDuration;
    }

    void setEndOnNext(boolean aEndOnNext) {
        endOnNext = aEndOnNext;
    }

    void setScte35Cmd(byte[] scte35Cmd) {
        this.scte35Cmd = scte35Cmd;
    }

    void setCustomAttributes(@Nullable Map<String, Object> customAttributes) {
        // Always wraps, even for null, which becomes an empty map, so getCustomAttributes is
        // non-null after any populate. The map itself is kept as given.
        this.customAttributes = new CustomAttributesImpl(customAttributes);
    }

    @Override
    public void init() {
        // init is invoked from the base constructor, before this class's field initialisers; only
        // the dispatcher, already set by the base, is used here. Lookup copies have none.
        if (getPlayerEventDispatcher() == null) {
            return;
        }
        // An update sets endOnNext, the SCTE-35 arrays and the custom attributes every time,
        // resetting any that are absent. Class, end date and the two durations are only
        // overwritten when present.
        this.getPlayerEventDispatcher().addEventProcessor(this, TextTrackCueEventTypes.UPDATE, new EventProcessor<UpdateEvent>() {
            @Override
            public void handle(UpdateEvent event, JsonObjectWrapper wrapper) {
                // try to update the cue
                try {
                    // If the end date fails to parse, populate has already applied the class and
                    // then stops. Duration and the later fields keep their old values, and the
                    // exception is dropped.
                    DateRangeParser.populate(JsonUtils.getJsonObject(wrapper.getJsonObject(), "cue"), DateRangeCueImpl.this);
                } catch (ParseException ignored) {
                }
            }
        });
    }

    /**
     * Typed read access to the parsed custom attributes. Each value is a String, a Double or a
     * byte array, according to the declared type in the JSON.
     */
    class CustomAttributesImpl implements CustomAttributes {
        private Map<String, Object> customAttributesHash;

        private CustomAttributesImpl(Map<String, Object> customAttributes) {
            // Mapping null to an empty map lets every other method read the map without null
            // checks.
            customAttributesHash = customAttributes == null ? Collections.<String, Object>emptyMap() : customAttributes;
        }

        @Override
        public Map<String, Object> asMap() {
            // A read-only view rather than a copy, so later changes to the wrapped map still show
            // through.
            return Collections.unmodifiableMap(customAttributesHash);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || CustomAttributesImpl.class != o.getClass()) return false;
            CustomAttributesImpl that = (CustomAttributesImpl) o;
            // Byte array values are compared by content, as the cue compares its SCTE-35 fields.
            if (!customAttributesHash.keySet().equals(that.customAttributesHash.keySet())) return false;
            // deepEquals compares byte arrays element by element, and other values with equals.
            for (String key : customAttributesHash.keySet()) {
                if (!Objects.deepEquals(customAttributesHash.get(key), that.customAttributesHash.get(key))) return false;
            }
            return true;
        }

        @Override
        public byte[] getBytes(String key) {
            // A key held under another type throws ClassCastException; for example, getBytes on a
            // number attribute throws. An arraybuffer whose Base64 failed is stored as null, so it
            // returns null here too.
            return customAttributesHash.containsKey(key) ? (byte[]) customAttributesHash.get(key) : null;
        }

        @Override
        public Double getDouble(String key) {
            return customAttributesHash.containsKey(key) ? (Double) customAttributesHash.get(key) : null;
        }

        @Override
        public String getString(String key) {
            return customAttributesHash.containsKey(key) ? (String) customAttributesHash.get(key) : null;
        }

        @Override
        public int hashCode() {
            // Keys only, as byte array values hash by identity.
            return Objects.hash(customAttributesHash.keySet());
        }
    }
}
