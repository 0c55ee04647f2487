// Stand-in for the native media engine (not served by any registry): shared constants; decodes and renders nothing.
package com.valsafen.exoplayer2;

import java.util.UUID;

public final class C {

    /** Marks an unknown time or duration. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    /** The Widevine DRM system id. */
    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private C() {
    }
}
