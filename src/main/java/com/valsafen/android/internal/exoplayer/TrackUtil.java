/*
 * Index and lookup helpers over ExoPlayer track groups and track buffer lists.
 */
package com.valsafen.android.internal.exoplayer;

import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.TrackGroup;

import java.util.List;

public class TrackUtil {

    /**
     * For a group of three formats, returns [0, 1, 2].
     */
    public static int[] createIdentityIndices(TrackGroup group) {
        int[] indices = new int[group.length];
        for (int i = 0; i < group.length; i++) {
            indices[i] = i;
        }
        return indices;
    }

    /**
     * Matches by Format.equals. A format not in the group throws Error instead of returning -1.
     */
    public static int indexOfFormat(TrackGroup trackGroup, Format format) {
        for (int i = 0; i < trackGroup.length; i++) {
            if (format.equals(trackGroup.getFormat(i))) {
                return i;
            }
        }
        throw new Error("TrackWrapper: unsupported format");
    }

    /**
     * The first match by track type wins. With no match, a required lookup throws Error; otherwise
     * null is returned.
     */
    public static TrackBuffer findTrackWrapper(List<TrackBuffer> trackWrapperList, int trackType, boolean required) {
        for (TrackBuffer wrapper : trackWrapperList) {
            if (wrapper.getTrackType() == trackType)
                return wrapper;
        }
        if (required) {
            throw new Error("TrackWrappers: unsupported trackGroup");
        }
        return null;
    }

}
