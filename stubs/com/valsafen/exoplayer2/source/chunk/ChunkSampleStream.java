// Stand-in for the native media engine (not served by any registry): a sample stream read from a chunk source, until released; decodes and renders nothing.
package com.valsafen.exoplayer2.source.chunk;

import com.valsafen.exoplayer2.Format;
import com.valsafen.exoplayer2.source.SampleStream;

public class ChunkSampleStream<T extends ChunkSource> implements SampleStream {

    private final T chunkSource;
    private volatile boolean released;

    public ChunkSampleStream(T chunkSource) {
        this.chunkSource = chunkSource;
    }

    public T getChunkSource() {
        return chunkSource;
    }

    @Override
    public Format getFormat(long positionUs) {
        return released ? null : chunkSource.getFormat(positionUs);
    }

    @Override
    public boolean isEnded(long positionUs) {
        return !released && chunkSource.isEnded(positionUs);
    }

    /** A released stream has nothing buffered. */
    public void release() {
        released = true;
    }
}
