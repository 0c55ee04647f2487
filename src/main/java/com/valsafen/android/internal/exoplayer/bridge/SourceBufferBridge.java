/*
 * Exposes one TrackBuffer to JavaScript, through both the platform and the xwalk interface
 * annotations, as a buffer of timed segments. Base64 segments and initializers are decoded and
 * handed to the track buffer. The owning ExoMediaSource is told through onBufferUpdated after
 * appends, removals and end of stream. The ended flag is set by endOfStream, cleared by reset and
 * read by isEnded. The timestamp offset and the active format are pushed straight into the track
 * buffer for later appends.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.valsafen.android.internal.exoplayer.AudioTrackInfo;
import com.valsafen.android.internal.exoplayer.ExoFormatDescriptor;
import com.valsafen.android.internal.exoplayer.ExoMediaSource;
import com.valsafen.android.internal.exoplayer.TrackBuffer;
import com.valsafen.android.internal.exoplayer.timerange.TimeRange;
import com.valsafen.android.internal.util.ByteDataSource;
import com.valsafen.android.internal.util.json.GsonUtils;
import com.valsafen.exoplayer2.C;
import com.valsafen.exoplayer2.Format;

public class SourceBufferBridge {

    private static final String TAG = "ExoSourceBuffer";
    private final TrackBuffer trackWrapper;
    private final ExoMediaSource theoMediaSource;
    /**
     * Set only by endOfStream and cleared only by reset; append and remove leave it as it is, so
     * data appended after endOfStream still reports ended.
     */
    private boolean ended;

    SourceBufferBridge(TrackBuffer trackWrapper, ExoMediaSource theoMediaSource) {
        this.trackWrapper = trackWrapper;
        this.theoMediaSource = theoMediaSource;
        this.ended = false;
    }

    /**
     * Chooses which JSON shape setActiveFormat parses.
     */
    private boolean isVideoTrack() {
        return trackWrapper.getTrackType() == C.TRACK_TYPE_VIDEO;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void append(final String base64data, final long start, final long end, final boolean initializer) {
        try {
            // The whole segment is decoded into memory from base64 before it is queued.
            ByteDataSource dataSource = ByteDataSource.fromBase64(base64data);
            TimeRange timeRange = TimeRange.create(start, end);
            // The stream ends through endOfStream() only; initializers come through
            // appendInitializer.
            trackWrapper.addSegment(dataSource, timeRange, false);
            // The media source is notified only after the segment is stored, so it sees the new
            // data when notified.
            theoMediaSource.onBufferUpdated();
        } catch (Exception e) {
            throw e;
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void appendInitializer(String base64Init) {
        try {
            ByteDataSource dataSource = ByteDataSource.fromBase64(base64Init);
            // Unlike append, an initializer does not notify the media source.
            trackWrapper.addInitializer(dataSource);
        } catch (Throwable e) {
            throw e;
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String buffered() {
        // Returns the track buffer's current time ranges serialised as JSON.
        return GsonUtils.toJson2(trackWrapper.getTimeRanges());
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void endOfStream() {
        // Pending data is flushed before the flag is set and the source notified, so the source
        // sees the final buffered data together with the ended state.
        trackWrapper.flush();
        this.ended = true;
        theoMediaSource.onBufferUpdated();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public long getTimestampOffsetInUs() {
        // Returns the offset last stored by setTimestampOffsetInUs, in microseconds.
        return trackWrapper.getSampleOffsetUs();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean isEnded() {
        return this.ended;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void remove(final long start, final long end) {
        try {
            TimeRange timeRange = TimeRange.create(start, end);
            // The range is removed before notifying, so the source sees the reduced buffer.
            trackWrapper.remove(timeRange);
            theoMediaSource.onBufferUpdated();
        } catch (Exception e) {
            throw e;
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void reset() {
        // Clears the stream state and the ended flag without notifying the media source.
        trackWrapper.resetStream();
        this.ended = false;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setActiveFormat(final String format) {
        // The track id becomes the group id of the resulting Format.
        String groupId = trackWrapper.getTrackId();
        // Video tracks parse the JSON as ExoFormatDescriptor; every other track type, not only
        // audio, is parsed as AudioTrackInfo.
        Format exoFormat = isVideoTrack() ? new Gson().fromJson(format, ExoFormatDescriptor.class).toFormat(groupId) : new Gson().fromJson(format, AudioTrackInfo.class).toFormat(groupId);
        trackWrapper.setActiveFormat(exoFormat);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setTimestampOffsetInUs(long offset) {
        // Chunks appended from now on are presented at their appended times plus the offset.
        trackWrapper.setSampleOffsetUs(offset);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void unload() {
        // Releases the track buffer but leaves the ended flag untouched.
        trackWrapper.release();
    }
}
