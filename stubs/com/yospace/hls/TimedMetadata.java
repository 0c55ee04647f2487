// Stand-in for the server-side ad service SDK, no registry serves it; it contacts no server.
package com.yospace.hls;

/**
 * Timed metadata taken from the ID3 tags of a live stream: either a media id, sequence, type and
 * duration set, or a program marker with an offset.
 */
public class TimedMetadata {
    private final String mediaId;
    private final String sequence;
    private final String type;
    private final String duration;
    private final String program;
    private final float offset;

    private TimedMetadata(String mediaId, String sequence, String type, String duration, String program, float offset) {
        this.mediaId = mediaId;
        this.sequence = sequence;
        this.type = type;
        this.duration = duration;
        this.program = program;
        this.offset = offset;
    }

    public static TimedMetadata createFromId3Tags(String mediaId, String sequence, String type, String duration) {
        return new TimedMetadata(mediaId, sequence, type, duration, null, 0);
    }

    public static TimedMetadata createFromId3Tags(String program, float offset) {
        return new TimedMetadata(null, null, null, null, program, offset);
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getSequence() {
        return sequence;
    }

    public String getType() {
        return type;
    }

    public String getDuration() {
        return duration;
    }

    public String getProgram() {
        return program;
    }

    public float getOffset() {
        return offset;
    }
}
