// Stand-in for the native media engine (not served by any registry): what the player asks of one stream of media: its format at a position and whether it ended; decodes and renders nothing.
package com.valsafen.exoplayer2.source;

import com.valsafen.exoplayer2.Format;

public interface SampleStream {

    /** The format of the media buffered at positionUs, or null when nothing is buffered there. */
    Format getFormat(long positionUs);

    /** Whether the stream has ended at or before positionUs, so no media follows. */
    boolean isEnded(long positionUs);
}
