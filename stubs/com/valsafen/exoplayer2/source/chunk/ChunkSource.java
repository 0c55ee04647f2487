// Stand-in for the native media engine (not served by any registry): the buffered chunks behind a ChunkSampleStream; decodes and renders nothing.
package com.valsafen.exoplayer2.source.chunk;

import com.valsafen.exoplayer2.Format;

public interface ChunkSource {

    /** The format of the chunk holding media at positionUs, or null when no chunk holds it. */
    Format getFormat(long positionUs);

    /** Whether the last chunk ends the stream and positionUs is at or after its end. */
    boolean isEnded(long positionUs);
}
